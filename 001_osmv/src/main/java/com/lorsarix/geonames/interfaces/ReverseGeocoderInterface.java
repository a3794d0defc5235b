package com.lorsarix.geonames.interfaces;

import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;

/**
 * Names the place at a position.
 */
public interface ReverseGeocoderInterface {

    /**
     * @param latlon the position
     * @return the nearest place, an empty place when none is known
     */
    public Place reverseGeocode(LatLon latlon);
}
