/*
 * Base for a preferences tab: load stored values, restore defaults, and check then store input.
 */
package com.lorsarix.columbusviewer.preferences.panels;

import javax.swing.JPanel;

public abstract class AbstractPreferencePanel extends JPanel{

	public abstract void setValues();
	public abstract void resetValues();
	public abstract boolean checkAndCommit();
}
