/*
 * Stand-in for org.avillafiorita.menu.Menu (no registry serves it): the description of one menu of
 * a menu bar, read by the program that builds the bar.
 */
package org.avillafiorita.menu;

public class Menu {

    public String menuTitle;
    public boolean enabled;
    public MenuSpec[] items;

    public Menu(String menuTitle, boolean enabled, MenuSpec[] items) {
        this.menuTitle = menuTitle;
        this.enabled = enabled;
        this.items = items;
    }
}
