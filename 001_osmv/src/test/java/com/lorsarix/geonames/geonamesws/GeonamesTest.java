/*
 * Checks Geonames against the local GeoNames server that StandIns.start() launches and names in
 * geonames.url: a name search, a reverse lookup, and calls that must fail quietly.
 */
package com.lorsarix.geonames.geonamesws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.geonames.base.GeolocatedPlace;
import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;
import com.lorsarix.osmv.gui.StandIns;

import java.net.ServerSocket;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GeonamesTest {

    @BeforeAll
    static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    void findsEveryPlaceOfANameAndTheNearestPlaceToAPosition() {
        Geonames geonames = new Geonames();
        List<GeolocatedPlace> londons = geonames.geocode("london");
        assertEquals(2, londons.size());
        assertEquals("London (Canada)", londons.get(1).toString());
        assertEquals(42.9834, londons.get(1).latlon.getLat());
        assertEquals(-81.2330, londons.get(1).latlon.getLon());

        Place near = geonames.reverseGeocode(new LatLon(46.05, 11.20));
        assertEquals("Pergine Valsugana", near.getName());
        assertEquals("Italy", near.getCountry());
        assertEquals("IT", near.getCountryCode());
    }

    @Test
    void aRefusedOrFailedCallGivesNoPlace() throws Exception {
        String url = System.getProperty("geonames.url");
        Geonames geonames = new Geonames();
        try {
            // An empty user name is still sent, as username=, and the test expects no place back
            // from either call.
            System.setProperty("geonames.username", "");
            assertTrue(geonames.geocode("Trento").isEmpty());
            assertTrue(geonames.reverseGeocode(new LatLon(46, 11)).isEmpty());

            System.clearProperty("geonames.username");
            // Binding port 0 picks a free port, and closing the socket before the calls leaves
            // nothing listening there, so each connection is refused, the IOException is caught
            // and the results are empty.
            try (ServerSocket closed = new ServerSocket(0)) {
                System.setProperty("geonames.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
            }
            assertTrue(geonames.geocode("Trento").isEmpty());
            assertEquals("", geonames.reverseGeocode(new LatLon(46, 11)).getCountry());
        } finally {
            // Restores the address StandIns set, so later tests still reach the local server.
            System.setProperty("geonames.url", url);
        }
    }
}
