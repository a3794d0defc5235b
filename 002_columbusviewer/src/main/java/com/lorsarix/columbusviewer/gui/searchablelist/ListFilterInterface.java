/*
 * Contract for deciding whether an item stays visible for a given search text.
 */
package com.lorsarix.columbusviewer.gui.searchablelist;

public interface ListFilterInterface {
    /**
     * Returns true to keep the object in the displayed list.
     */
    public boolean match(String arg, Object object);
}
