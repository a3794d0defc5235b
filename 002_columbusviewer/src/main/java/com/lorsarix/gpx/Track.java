package com.lorsarix.gpx;

import java.util.ArrayList;
import java.util.Date;

/**
 * The points of one GPX track, in order.
 */
public class Track extends ArrayList<Track.Point> {

    /** A track point: degrees, metres, its time and, where the file gives it, its speed in m/s. */
    public static class Point {

        public final double lat;
        public final double lon;
        public final double ele;
        public final Date time;
        public final Double speed;

        Point(double lat, double lon, double ele, Date time, Double speed) {
            this.lat = lat;
            this.lon = lon;
            this.ele = ele;
            this.time = time;
            this.speed = speed;
        }
    }
}
