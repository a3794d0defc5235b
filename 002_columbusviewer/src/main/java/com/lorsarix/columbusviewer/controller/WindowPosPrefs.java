/*
 * Saves and restores window bounds in the java.util.prefs user node
 * "/com/lorsarix/columbusviewer". Each window's bounds are stored under one of the key constants
 * as an "x,y,width,height" string. On retrieval the caller's default rectangle is returned when
 * the key is missing or its value cannot be parsed.
 */
package com.lorsarix.columbusviewer.controller;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

public class WindowPosPrefs {
	
	public final static String MAIN_WINDOW_STR = "MainWindowBounds";
	public final static String INSPECTOR_WINDOW_STR = "InspectorWindowBounds";
	public final static String PREFERENCE_WINDOW_STR = "PreferenceWindowBounds";
	
	/**
	 * These are the fallback bounds that callers pass to retrieveWindowBounds, one for each key
	 * above.
	 */
	public final static Rectangle 	 MAIN_WINDOW_DEFAULT_POS = new Rectangle(10, 25, 914, 829);
	public final static Rectangle INSPECTOR_WINDOW_DEFAULT_POS = new Rectangle(930, 50, 424, 514);
	public final static Rectangle PREFERENCE_WINDOW_DEFAULT_POS = new Rectangle(50, 50, 914, 829);

    public WindowPosPrefs() {
    	
    }
    
    public static void storeWindowBounds(String prefString, Rectangle r) {
    	storeRectanglePreference(prefString, r);
    }
   
    public static Rectangle retrieveWindowBounds(String prefString, Rectangle defaultPosition) {
    	return retrieveRectanglePreference(prefString, defaultPosition);
    }
    
    private static Rectangle retrieveRectanglePreference(String preference, Rectangle defaultRect) {
    	Preferences prefs = Preferences.userRoot().node("/com/lorsarix/columbusviewer");
    	// If the key is absent, get returns the default rectangle already formatted as a string,
    	// so stored values and defaults go through the same parsing below.
    	String position = prefs.get(preference, defaultRect.x + "," + defaultRect.y + "," + defaultRect.width + "," + defaultRect.height);
    	int x, y, w, h;
    	try {
    		int i, j;
    		// The value is split at its three commas. For "10,25,914,829" the commas are at 2, 5
    		// and 9, which gives x=10, y=25, w=914 and h=829.
    		i = position.indexOf(',');
    		x = Integer.parseInt(position.substring(0, i));
    		j = position.indexOf(',', i + 1);
    		y = Integer.parseInt(position.substring(i + 1, j));
    		i = position.indexOf(',', j + 1);
    		w = Integer.parseInt(position.substring(j + 1, i));
    		h = Integer.parseInt(position.substring(i + 1));
    	} catch (Exception e) {
    		x = defaultRect.x;
    		y = defaultRect.y;
    		w = defaultRect.width;
    		h = defaultRect.height;
    	}
    	return new Rectangle(x, y, w, h);    	
    }
    
    private static void storeRectanglePreference(String preference, Rectangle bounds) {
    	Preferences prefs = Preferences.userRoot().node("/com/lorsarix/columbusviewer");
    	prefs.put(preference, bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height);
    }

}
