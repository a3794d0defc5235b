package com.lorsarix.columbus.data;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

/**
 * One point of a Columbus V-900 log, as the logger writes it in simple mode:
 * INDEX,TAG,DATE,TIME,LATITUDE N/S,LONGITUDE E/W,HEIGHT,SPEED,HEADING,VOX.
 * DATE (YYMMDD) and TIME (HHMMSS) are in UTC, the height in metres, the
 * speed in km/h.
 */
public class ColumbusV900Record implements Cloneable {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyMMddHHmmss");

    int index;
    private String tag;
    private Date date;
    private double latitude;
    private double longitude;
    private int elevation;
    private long speed;
    private int heading;
    private String vox;

    ColumbusV900Record(int index, String tag, Date date, double latitude, double longitude,
            int elevation, long speed, int heading, String vox) {
        this.index = index;
        this.tag = tag;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
        this.speed = speed;
        this.heading = heading;
        this.vox = vox;
    }

    /** Reads the first nine fields of a row and the voice file in the last. */
    ColumbusV900Record(String[] fields) {
        this(Integer.parseInt(fields[0]), fields[1],
                Date.from(LocalDateTime.parse(fields[2] + fields[3], DATE_TIME).toInstant(ZoneOffset.UTC)),
                coordinate(fields[4], 'S'), coordinate(fields[5], 'W'), Integer.parseInt(fields[6]),
                Long.parseLong(fields[7]), Integer.parseInt(fields[8]), fields[fields.length - 1]);
    }

    /** 46.069150N gives 46.06915, 11.121740W gives -11.12174 */
    private static double coordinate(String field, char negative) {
        double degrees = Double.parseDouble(field.substring(0, field.length() - 1));
        return field.charAt(field.length() - 1) == negative ? -degrees : degrees;
    }

    /** @return the row of this point, with the fix columns of professional mode when asked */
    String toCsv(boolean complex) {
        String dateTime = DATE_TIME.format(date.toInstant().atOffset(ZoneOffset.UTC));
        return index + "," + tag + "," + dateTime.substring(0, 6) + "," + dateTime.substring(6) + ","
                + String.format(Locale.ROOT, "%.6f%c,%.6f%c,", Math.abs(latitude), latitude < 0 ? 'S' : 'N',
                        Math.abs(longitude), longitude < 0 ? 'W' : 'E')
                + elevation + "," + speed + "," + heading + "," + (complex ? fixColumns() : "") + vox;
    }

    /** @return the professional mode's columns between HEADING and VOX, which a simple record has not */
    String fixColumns() {
        return "";
    }

    @Override
    public ColumbusV900Record clone() {
        try {
            return (ColumbusV900Record) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    public int getIndex() {
        return index;
    }

    public String getTag() {
        return tag;
    }

    public Date getDate() {
        return date;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** @return the height in metres */
    public int getElevation() {
        return elevation;
    }

    /** @return the speed in km/h */
    public long getSpeed() {
        return speed;
    }
}
