package com.lorsarix.geonames.interfaces;

import com.lorsarix.geonames.base.GeolocatedPlace;

import java.util.ArrayList;

/**
 * Finds the places that go by a name.
 */
public interface GeocoderInterface {

    /**
     * @param name the name to look for
     * @return the matching places, an empty list when there are none
     */
    public ArrayList<GeolocatedPlace> geocode(String name);
}
