/*
 * Accepts every item, so a list using it shows its whole input.
 */
package com.lorsarix.columbusviewer.gui.searchablelist;

public class DefaultListFilter implements ListFilterInterface {

    @Override
    public boolean match(String arg, Object object) {
	return true;
    }
}
