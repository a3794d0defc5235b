/*
 * Drives the locator combo box of JOpenStreetMapWithLocator against the local GeoNames server and
 * checks where the viewport's origin ends up.
 */
package com.lorsarix.osmv.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;

import javax.swing.ComboBoxModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LocatorTest {

    @BeforeAll
    static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    void aPlaceNameRecentresTheMapOrOffersItsMatchesOrLeavesTheMapAlone() {
        JOpenStreetMapWithLocator map = new JOpenStreetMapWithLocator();
        map.getViewPort().moveZoom(6);
        Point trento = map.getViewPort().latlon2world(46.0679, 11.1211);

        // A name with a single match recentres the map on it; the latitude read back may be off by
        // 0.05 degrees at zoom 6.
        map.locator.setSelectedItem("Trento");
        assertEquals(trento, map.getViewPort().getOrigin());
        assertEquals(46.0679, map.getViewPort().world2lat(), 0.05);

        map.locator.setSelectedItem("Xyzzy");
        assertEquals(trento, map.getViewPort().getOrigin());

        // Paris has two matches, so they are listed in the model instead, and only picking one
        // moves the map.
        map.locator.setSelectedItem("Paris");
        ComboBoxModel<?> matches = map.locator.getModel();
        assertEquals(2, matches.getSize());
        assertEquals("Paris (United States)", matches.getElementAt(1).toString());
        map.locator.setSelectedItem(matches.getElementAt(1));
        assertEquals(map.getViewPort().latlon2world(33.6609, -95.5555), map.getViewPort().getOrigin());
    }
}
