package com.lorsarix.columbusviewer.controller;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the main window quits the application.
 */
public class MyWindowListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        Controller.quit();
    }
}
