/*
 * Extends Place with a position, kept in a public latlon field that callers read directly.
 */
package com.lorsarix.geonames.base;

/**
 * A place together with its position.
 */
public class GeolocatedPlace extends Place {

    private static final long serialVersionUID = 1L;

    public LatLon latlon;

    public GeolocatedPlace(String name, String country, String countryCode, LatLon latlon) {
        super(name, country, countryCode);
        this.latlon = latlon;
    }
}
