/*
 * Feeds trip.csv to a JStatistics through a selection list it observes, and checks its labels and
 * its stops and speed tables against the statistics test's figures. It then changes the
 * SpeedProfile it was given and clears the selection.
 */
package com.lorsarix.columbusviewer.gui.statistics;

import static com.lorsarix.columbusviewer.TestData.find;
import static com.lorsarix.columbusviewer.TestData.log;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.columbus.statistics.SpeedProfile;
import com.lorsarix.columbusviewer.TestData;
import com.lorsarix.columbusviewer.gui.searchablelist.ObservableArrayList;
import com.lorsarix.columbusviewer.metalib.MetaLib;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InspectorTest {

    @BeforeAll
    static void standIns() throws Exception {
        TestData.standIns();
    }

    @Test
    void oneSelectedFileFillsTheTabsAndAChangedSpeedProfileIsFollowedAtOnce() {
        JStatistics inspector = new JStatistics();
        SpeedProfile profile = new SpeedProfile();
        inspector.setSpeedProfiles(profile);
        ColumbusV900ExtendedFile trip = new ColumbusV900ExtendedFile(new MetaLib());
        trip.loadFile(log("trip.csv"));
        ObservableArrayList<ColumbusV900ExtendedFile> selection = new ObservableArrayList<>();
        selection.addObserver(inspector);
        selection.getArrayList().add(trip);
        selection.forceNotifyObservers();

        List<String> labels = find(inspector, JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList());
        // 4448 m shows as 4.45 km; 420, 180 and 240 s show as hours, minutes and seconds.
        for (String shown : new String[]{"trip.csv", "7", "4.45 km", "2", "0 h 07 min 00 s", "0 h 03 min 00 s", "0 h 04 min 00 s",
            "70.0", "44.5", "38.1", "130.0", "90.0", "0.67"}) {
            assertTrue(labels.contains(shown), shown + " in " + labels);
        }
        List<JTable> tables = find(inspector, JTable.class);
        JTable stops = tables.get(0);
        JTable speeds = tables.get(1);
        assertEquals(2, stops.getRowCount());
        // Row 1 is the second stop: 180 s long, starting 180 s in, 2224 m from the start shown as
        // 2.2km.
        assertEquals("0:03:00", stops.getValueAt(1, 0));
        assertEquals("0:03:00", stops.getValueAt(1, 1));
        assertEquals("2.2km", stops.getValueAt(1, 2));
        assertEquals(7, speeds.getRowCount());
        // Column 3 is each range's share of the total time: 240 of 420 s is 57.14%.
        assertEquals("57.14%", speeds.getValueAt(0, 3));

        // With the first limit lowered to 1 km/h, only 120 of the 420 s stay in the first range,
        // 28.57%, and the table follows as soon as update is called.
        profile.set(0, 1);
        inspector.update(profile, null);
        assertEquals("28.57%", speeds.getValueAt(0, 3));

        selection.clearAndNotify();
        assertEquals(0, stops.getRowCount());
        assertEquals("N/A", speeds.getValueAt(0, 3));
    }
}
