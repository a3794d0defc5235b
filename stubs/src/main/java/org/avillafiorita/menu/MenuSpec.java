/*
 * Stand-in for org.avillafiorita.menu.MenuSpec (no registry serves it): the description of one
 * menu item. It is the item's ActionListener; a plain spec does nothing, and a program overrides
 * actionPerformed for an item that acts.
 */
package org.avillafiorita.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MenuSpec implements ActionListener {

    public String title;
    public char accelerator;
    public boolean enabled;

    public MenuSpec(String title, char accelerator, boolean enabled) {
        this.title = title;
        this.accelerator = accelerator;
        this.enabled = enabled;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
