/*
 * Handles the macOS application-menu events. About opens a new fixed-size window holding an
 * AboutBox, Preferences shows the frame stored in prefsWindow, and Quit marks the event handled
 * before calling Controller.quit. The other callbacks do nothing.
 */
package com.lorsarix.columbusviewer.controller;

import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.ApplicationListener;
import com.lorsarix.columbusviewer.gui.about.AboutBox;

import javax.swing.JFrame;

public class OSXAppListener implements ApplicationListener {
	
	/**
	 * This field has to be assigned before the first Preferences event, because handlePreferences
	 * uses it directly.
	 */
	public JFrame prefsWindow;

	@Override
	public void handleAbout(ApplicationEvent event) {
		JFrame aboutBox = new JFrame();
		AboutBox content = new AboutBox();
		aboutBox.setSize(content.getPreferredSize());
		aboutBox.setResizable(false);
		aboutBox.add(content);
		
		aboutBox.setVisible(true);
		// Marking the event handled tells the platform the About request was dealt with here.
		event.setHandled(true);
	}

	@Override
	public void handleOpenApplication(ApplicationEvent event) {
	}

	@Override
	public void handleOpenFile(ApplicationEvent event) {
	}

	@Override
	public void handlePreferences(ApplicationEvent event) {
		prefsWindow.setVisible(true);
	}

	@Override
	public void handlePrintFile(ApplicationEvent event) {
	}

	@Override
	public void handleQuit(ApplicationEvent event) {
		event.setHandled(true);
		Controller.quit();
	}

	@Override
	public void handleReOpenApplication(ApplicationEvent event) {
	}

}
