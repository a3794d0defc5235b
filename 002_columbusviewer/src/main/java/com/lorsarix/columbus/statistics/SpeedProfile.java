package com.lorsarix.columbus.statistics;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Ranges of speed, each with a name, its upper limit in km/h (included) and
 * a value, the time in seconds spent in it. A range starts above the limit
 * of the one before; the last one takes every speed above that. A new
 * profile holds the default ranges.
 */
public class SpeedProfile extends Observable {

    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<Long> upperLimits = new ArrayList<Long>();
    private final ArrayList<Long> values = new ArrayList<Long>();

    public SpeedProfile() {
        resetToDefaultProfile();
    }

    public final void resetToDefaultProfile() {
        clear();
        addSpeedProfile("Stopped", 3);
        addSpeedProfile("Slow", 10);
        addSpeedProfile("Fair", 30);
        addSpeedProfile("Medium", 50);
        addSpeedProfile("Quite fast", 90);
        addSpeedProfile("Rather fast", 130);
        addSpeedProfile("Fast", Integer.MAX_VALUE);
    }

    public void clear() {
        names.clear();
        upperLimits.clear();
        values.clear();
    }

    public void addSpeedProfile(String name, long upperLimit) {
        names.add(name);
        upperLimits.add(upperLimit);
        values.add(0L);
    }

    public int size() {
        return names.size();
    }

    /** Sets the upper limit of a range. */
    public void set(int index, long upperLimit) {
        upperLimits.set(index, upperLimit);
    }

    public String getNameForIndex(int index) {
        return names.get(index);
    }

    public long getUpperLimitForIndex(int index) {
        return upperLimits.get(index);
    }

    /** @return the range's speeds, as in "10 - 30 km/h" or "above 130 km/h" */
    public String getRangeForIndex(int index) {
        long from = index == 0 ? 0 : upperLimits.get(index - 1);
        return index == size() - 1 ? "above " + from + " km/h" : from + " - " + upperLimits.get(index) + " km/h";
    }

    /** @return the seconds spent in the range */
    public long getValueForIndex(int index) {
        return values.get(index);
    }

    void addValueForIndex(int index, long seconds) {
        values.set(index, values.get(index) + seconds);
    }

    void resetValues() {
        for (int i = 0; i < values.size(); i++) {
            values.set(i, 0L);
        }
    }

    /** @return the index of the range the speed (km/h) falls in */
    public int getOrdinal(long speed) {
        for (int i = 0; i < size() - 1; i++) {
            if (speed <= upperLimits.get(i)) {
                return i;
            }
        }
        return size() - 1;
    }

    /**
     * @return 0 when every upper limit is above the one before, else the
     * index of the first range whose limit is not
     */
    public int isSound() {
        for (int i = 1; i < size(); i++) {
            if (upperLimits.get(i) <= upperLimits.get(i - 1)) {
                return i;
            }
        }
        return 0;
    }
}
