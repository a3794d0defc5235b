/*
 * Builds the About panel: the program name in bold and centred, above a one-line description, with
 * a preferred size of 360 by 140 pixels.
 */
package com.lorsarix.columbusviewer.gui.about;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The content of the About window: the program's name.
 */
public class AboutBox extends javax.swing.JPanel {

    public AboutBox() {
        JLabel name = new JLabel("ColumbusViewer", SwingConstants.CENTER);
        name.setFont(new Font("Lucida Grande", Font.BOLD, 20));
        JLabel what = new JLabel("Viewer of Columbus V-900 logs and GPX tracks", SwingConstants.CENTER);
        setLayout(new java.awt.BorderLayout());
        add(name, java.awt.BorderLayout.CENTER);
        add(what, java.awt.BorderLayout.SOUTH);
        setPreferredSize(new Dimension(360, 140));
    }
}
