/*
 * Keeps the speed profile in the SpeedRanges preferences node as one "name,limit" key per band,
 * and reloads and notifies observers on a matching stored change.
 */
package com.lorsarix.columbusviewer.preferences.panels;

import com.lorsarix.columbus.statistics.SpeedProfile;

import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

public class SpeedProfileWithPreferences extends SpeedProfile
		implements PreferenceChangeListener {

	private Preferences prefs = Preferences.userRoot().node("/com/lorsarix/columbusviewer").node("SpeedRanges");

	public SpeedProfileWithPreferences() {
	}

	public void register() {
		prefs.addPreferenceChangeListener(this);
	}

	public void read() {
		this.clear();
		try {
			String[] keys = prefs.keys();
			if (keys.length == 0) {
				resetToDefaultProfile();
			} else {
				for (int i = 0; i < keys.length; i++) {
					// The number of keys sets how many entries are read. For example, "Range 2,20"
					// splits at index 7 into the name "Range 2" and the limit 20; a malformed
					// value falls back to the default profile.
					String value = prefs.get("Value" + i, "Range " + i + "," + (i * 10));
					int idx = value.indexOf(',');
					String rangeName = value.substring(0, idx);
					long rangeUpperLimit = Integer.parseInt(value.substring(idx + 1));

					this.addSpeedProfile(rangeName, rangeUpperLimit);
				}
			}
		} catch (Exception ex) {
			resetToDefaultProfile();
		}
	}

	public void commit() {
		for (int i = 0; i < this.size(); i++) {
			prefs.put("Value" + i, this.getNameForIndex(i) + "," + this.getUpperLimitForIndex(i));
		}
	}

	@Override
	public void preferenceChange(PreferenceChangeEvent evt) {
		// Only a change to Value6 triggers a reload; writes to other keys alone notify no
		// observers.
		if (evt.getKey().equals("Value6")) {
			read();
			setChanged();
			notifyObservers();
		}
	}
}
