/*
 * Matches items whose toString starts with the search text, case-sensitively; an empty text
 * matches everything.
 */
package com.lorsarix.columbusviewer.gui.searchablelist;

/*
 * Matches items whose string form starts with the search text.
 */
public class SimpleListFilter implements ListFilterInterface {
    
    public boolean match(String arg, Object o) {
	return o.toString().startsWith(arg);
    }
}
