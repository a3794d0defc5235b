/*
 * Holds the map display settings, stores them as four keys under a MapConfiguration preferences
 * node, and applies them to the path and POI overlays. The panel uses read, the setters and
 * commit. The viewer side uses control and then register, after which every stored change re-reads
 * the node and reapplies it to the overlays. control has to supply the overlays before any change
 * event arrives, since set uses them directly.
 */
package com.lorsarix.columbusviewer.preferences.panels;

import com.lorsarix.columbusviewer.gui.overlay.SimplePathProfile;
import com.lorsarix.columbusviewer.gui.overlay.SpeedPathProfile;
import com.lorsarix.columbusviewer.gui.overlay.StatisticsPOI;
import com.lorsarix.osmv.tile.getter.TileService;

import java.awt.Color;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

public class MapConfigurationPreferences
		implements PreferenceChangeListener {

	private static String TILE_RENDERER_KEY = "TileRenderer";
	private static String PATH_COLOR_KEY = "PathColor";
	private static String SHOW_SPEED_KEY = "ShowSpeedOnPath";
	private static String SHOW_POI_KEY = "ShowPOIs";
	/**
	 * Kept as a name, since tileRenderer is a String that is converted through TileService.get on
	 * the way out.
	 */
	private static String DEFAULT_TILE_RENDERER = TileService.MAPQUEST_OSM.getName();
	private static Color DEFAULT_PATH_COLOR = new Color(153, 85, 251);
	private String tileRenderer;
	private Color pathColor;
	private boolean showSpeedOnPath;
	private boolean showPOI;
	private SimplePathProfile simplePP;
	private SpeedPathProfile speedPP;
	private StatisticsPOI poi;
	private Preferences prefs = Preferences.userRoot().node("/com/lorsarix/columbusviewer").node("MapConfiguration");

	public MapConfigurationPreferences() {
	}

	public void register() {
		prefs.addPreferenceChangeListener(this);
	}

	public void resetToDefaultValues() {
		tileRenderer = DEFAULT_TILE_RENDERER;
		pathColor = DEFAULT_PATH_COLOR;
		showSpeedOnPath = true;
		showPOI = true;
	}

	public void read() {
		try {
			tileRenderer = prefs.get(TILE_RENDERER_KEY, DEFAULT_TILE_RENDERER);

			// The color is stored as its packed ARGB int, and new Color(int) rebuilds it opaque.
			// For example, the default (153, 85, 251) is stored as 0xFF9955FB and read back as the
			// same color.
			int theColor = prefs.getInt(PATH_COLOR_KEY, DEFAULT_PATH_COLOR.getRGB());
			pathColor = new Color(theColor);

			showPOI = prefs.getBoolean(SHOW_POI_KEY, true);
			showSpeedOnPath = prefs.getBoolean(SHOW_SPEED_KEY, true);

		} catch (Exception ex) {
			// Any failure while reading replaces all four fields with defaults, including those
			// already read.
			resetToDefaultValues();
		}
	}

	/**
	 * Writes all four keys, and each put can fire a change event on this node. commit and set lock
	 * the same monitor.
	 */
	public synchronized void commit() {
		prefs.put(TILE_RENDERER_KEY, tileRenderer);
		prefs.putInt(PATH_COLOR_KEY, pathColor.getRGB());
		prefs.putBoolean(SHOW_POI_KEY, showPOI);
		prefs.putBoolean(SHOW_SPEED_KEY, showSpeedOnPath);
	}

	@Override
	public void preferenceChange(PreferenceChangeEvent evt) {
		set();
	}

	/**
	 * Re-reads the store rather than trusting the fields. It then turns on exactly one path
	 * profile, the speed one when showSpeedOnPath is true and the simple one otherwise, and gives
	 * both pathColor.
	 */
	private synchronized void set() {
		read();
		speedPP.setActive(showSpeedOnPath);
		speedPP.setColor(pathColor);
		simplePP.setActive(!showSpeedOnPath);
		simplePP.setColor(pathColor);
		poi.setActive(showPOI);
		poi.forceNotifyObservers();
	}

	/**
	 * Keeps the three overlays and applies the current stored settings to them at once.
	 */
	public void control(SpeedPathProfile speedPP, SimplePathProfile simplePP, StatisticsPOI poi) {
		this.speedPP = speedPP;
		this.simplePP = simplePP;
		this.poi = poi;
		set();
	}

	/**
	 * @return the pathColor
	 */
	public Color getPathColor() {
		return pathColor;
	}

	/**
	 * @param pathColor the pathColor to set
	 */
	public void setPathColor(Color pathColor) {
		this.pathColor = pathColor;
	}

	/**
	 * @return the showPOI
	 */
	public boolean isShowPOI() {
		return showPOI;
	}

	/**
	 * @param showPOI the showPOI to set
	 */
	public void setShowPOI(boolean showPOI) {
		this.showPOI = showPOI;
	}

	/**
	 * @return the showSpeedOnPath
	 */
	public boolean isShowSpeedOnPath() {
		return showSpeedOnPath;
	}

	/**
	 * @param showSpeedOnPath the showSpeedOnPath to set
	 */
	public void setShowSpeedOnPath(boolean showSpeedOnPath) {
		this.showSpeedOnPath = showSpeedOnPath;
	}

	/**
	 * @return the tileRenderer
	 */
	public TileService getTileRenderer() {
		// The name saved by setTileRenderer, or read from the store, is mapped back to its
		// TileService.
		return TileService.get(tileRenderer);
	}

	/**
	 * @param tileService the tile service whose name becomes the tileRenderer
	 */
	public void setTileRenderer(TileService tileService) {
		this.tileRenderer = tileService.getName();
	}
}
