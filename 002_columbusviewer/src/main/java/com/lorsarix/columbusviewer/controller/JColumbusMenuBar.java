/*
 * Builds the application menu bar from the static menus table, in which each MenuSpec with an
 * actionPerformed override is the listener that calls the matching static Controller method. The
 * constructor walks the table once. It turns each spec into a JMenuItem and each null entry into a
 * separator, and it keeps the three save and export items in fields. As an Observer, update later
 * enables those three items only while the list it receives is non-empty. Until the first
 * notification they keep the disabled state given in the table.
 */
package com.lorsarix.columbusviewer.controller;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.avillafiorita.menu.Menu;
import org.avillafiorita.menu.MenuSpec;

public class JColumbusMenuBar extends JMenuBar implements Observer {
	
	/**
	 * In this table a null entry becomes a separator, VK_SPACE as the shortcut means the item gets
	 * no keyboard accelerator, and the boolean arguments end up as the enabled state of each menu
	 * and item. The Edit menu and its items define no actionPerformed and start disabled.
	 */
	private static Menu[] menus = {
		new Menu("File", true, new MenuSpec[] {
				new MenuSpec("Open CSV or GPX Files...", (char)KeyEvent.VK_O, true) {
					public void actionPerformed(ActionEvent e) {Controller.openFiles(); }
				},
				new MenuSpec("Directory Browser", (char)KeyEvent.VK_B, true) {
					public void actionPerformed(ActionEvent e) {Controller.openBrowser(); }
				},
				new MenuSpec("Close", (char)KeyEvent.VK_W, true) {
					public void actionPerformed(ActionEvent e) {Controller.closeFiles(); }
				},
				null,
				new MenuSpec("Save as V900...", (char)KeyEvent.VK_SPACE, false) {
					public void actionPerformed(ActionEvent e) {Controller.saveAsV900(); }
				},
				new MenuSpec("Save as GPX...", (char)KeyEvent.VK_S, false) {
					public void actionPerformed(ActionEvent e) {Controller.exportGPX(); }
				},
				null,
				new MenuSpec("Export as KML...", (char)KeyEvent.VK_SPACE, false) {
					public void actionPerformed(ActionEvent e) {Controller.exportKML(); }
				}
		}),
		new Menu("Edit", false, new MenuSpec[] {
				new MenuSpec("Undo", (char)KeyEvent.VK_Z, false),
				new MenuSpec("Redo", (char)KeyEvent.VK_Y, false),
				null,
				new MenuSpec("Cut", (char)KeyEvent.VK_X, false),
				new MenuSpec("Copy", (char)KeyEvent.VK_C, false),
				new MenuSpec("Paste", (char)KeyEvent.VK_V, false),
		}),
		new Menu("View", true, new MenuSpec[] {
				new MenuSpec("Show/Hide Toolbar", (char)KeyEvent.VK_SPACE, true) {
					public void actionPerformed(ActionEvent e) {Controller.toggleToolBar(); }
				}
		}),
		new Menu("Tools", true, new MenuSpec[] {
				new MenuSpec("Extract GPX Tracks", (char)KeyEvent.VK_SPACE, true) {
					public void actionPerformed(ActionEvent e) {Controller.extractGPXTracks(); }
				},
				new MenuSpec("Reveal Selected Items in Finder", (char)KeyEvent.VK_SPACE, true) {
					public void actionPerformed(ActionEvent e) {Controller.revealInFinder(); }
				}
		}),		
		new Menu("Window", true, new MenuSpec[] {
				new MenuSpec("Show/Hide Inspector", (char)KeyEvent.VK_SPACE, true) {
					public void actionPerformed(ActionEvent e) {Controller.toggleInspectorWindow(); }
				}
		})
	};	
	
	/**
	 * These three fields are filled only when an item's text equals one of the three titles tested
	 * in the constructor, so a title changed in the table must also be changed there, or update
	 * will dereference null.
	 */
	JMenuItem ExportAsGPX;
	JMenuItem ExportAsKML;
	JMenuItem SaveAsV900;
	
	public JColumbusMenuBar() {
		JMenu aMenu;
		JMenuItem aMenuItem;
		
		for(int i=0; i < menus.length; i++) {
			aMenu = new JMenu(menus[i].menuTitle);
			aMenu.setEnabled(menus[i].enabled);
			for(int j=0; j < menus[i].items.length; j++) {
				if(menus[i].items[j] != null) {
					// The shortcut character is also passed to the JMenuItem constructor as the
					// item's mnemonic.
					aMenuItem = new JMenuItem(menus[i].items[j].title, menus[i].items[j].accelerator);			
					aMenuItem.addActionListener(menus[i].items[j]);
					// Any key other than the VK_SPACE sentinel is combined with the platform's
					// menu shortcut modifier, so VK_O becomes Cmd+O on macOS and Ctrl+O on other
					// systems.
					if(menus[i].items[j].accelerator != (char)KeyEvent.VK_SPACE) {
						aMenuItem.setAccelerator(KeyStroke.getKeyStroke(menus[i].items[j].accelerator, 
								Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
					}
					aMenuItem.setEnabled(menus[i].items[j].enabled);
					aMenu.add(aMenuItem);
					if(aMenuItem.getText().equals("Save as GPX...")) ExportAsGPX = aMenuItem;
					if(aMenuItem.getText().equals("Export as KML...")) ExportAsKML = aMenuItem;
					if(aMenuItem.getText().equals("Save as V900...")) SaveAsV900 = aMenuItem;					
				} else {
					aMenu.add(new JSeparator());
				}
			}
			add(aMenu);
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		// The argument is cast without a check, so observers must send an ArrayList of files. An
		// empty list disables all three items, and a list with one file enables them.
		ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;
		boolean nonNullSelection = columbusLogs.size() > 0;
		
		ExportAsGPX.setEnabled(nonNullSelection);
		ExportAsKML.setEnabled(nonNullSelection);
		SaveAsV900.setEnabled(nonNullSelection);		
	}
}
