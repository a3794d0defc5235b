package com.lorsarix.columbus.statistics;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes lengths, speeds, durations and dates for display, in full (LONG)
 * or short (COMPACT).
 */
public class Formatter {

    public enum DataFormat {
        LONG, COMPACT
    }

    private final DataFormat format;

    public Formatter() {
        this(DataFormat.LONG);
    }

    public Formatter(DataFormat format) {
        this.format = format;
    }

    /** @param metres a length, shown in km */
    public String length(long metres) {
        return String.format(format == DataFormat.LONG ? "%.2f km" : "%.1fkm", metres / 1000.0);
    }

    /** @param metres a length, shown in m */
    public String lengthM(long metres) {
        return metres + (format == DataFormat.LONG ? " m" : "m");
    }

    /** @param kmh a speed in km/h */
    public String speed(long kmh) {
        return kmh + (format == DataFormat.LONG ? " km/h" : "km/h");
    }

    /** @param seconds a duration, as in "1 h 02 min 05 s" or "1:02:05" */
    public String duration(long seconds) {
        return String.format(format == DataFormat.LONG ? "%d h %02d min %02d s" : "%d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public String date(Date date) {
        return new SimpleDateFormat(format == DataFormat.LONG ? "EEE d MMM yyyy, HH:mm:ss" : "yy-MM-dd HH:mm:ss").format(date);
    }
}
