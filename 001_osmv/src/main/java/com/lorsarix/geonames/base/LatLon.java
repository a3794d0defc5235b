package com.lorsarix.geonames.base;

/**
 * A position on the earth, in decimal degrees.
 */
public class LatLon {

    private final double lat;
    private final double lon;

    public LatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
