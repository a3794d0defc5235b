/*
 * Follows places and tags through MetaLib's write and read. Loading pro.csv makes its places be
 * looked up from its coordinates at the local GeoNames server whose address TestData.standIns put
 * in geonames.url. Tags are typed into a JColumbusFileInfo, and a freshly read MetaLib must return
 * both.
 */
package com.lorsarix.columbusviewer.metalib;

import static com.lorsarix.columbusviewer.TestData.find;
import static com.lorsarix.columbusviewer.TestData.log;
import static com.lorsarix.columbusviewer.TestData.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorsarix.columbusviewer.TestData;
import com.lorsarix.columbusviewer.gui.fileinfo.JColumbusFileInfo;
import com.lorsarix.columbusviewer.gui.searchablelist.ObservableArrayList;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlacesTest {

    @BeforeAll
    static void standIns() throws Exception {
        TestData.standIns();
    }

    @Test
    void placesFoundByReverseGeocodingAndEditedTagsAreKeptAcrossAQuitAndARestart() throws Exception {
        MetaLib metalib = new MetaLib();
        metalib.read();
        ColumbusV900ExtendedFile sydney = new ColumbusV900ExtendedFile(metalib);
        sydney.loadFile(log("pro.csv"));
        // The places arrive after loadFile returns, so the test waits until the end place is no
        // longer empty.
        waitFor(() -> !metalib.getEndPlace(log("pro.csv")).isEmpty());
        assertEquals("Sydney (Australia)", sydney.getStartingPlace().toString());
        assertEquals("AU", metalib.getStartPlace(log("pro.csv")).getCountryCode());

        JColumbusFileInfo info = new JColumbusFileInfo();
        ObservableArrayList<ColumbusV900ExtendedFile> selection = new ObservableArrayList<>();
        selection.addObserver(info);
        selection.getArrayList().add(sydney);
        selection.forceNotifyObservers();
        JTextField tags = find(info, JTextField.class).get(0);
        // The text is split at commas and trimmed, and the empty part after the last comma is
        // dropped, leaving harbour and night ride; postActionEvent acts as pressing Enter.
        tags.setText("harbour,  night ride, ");
        tags.postActionEvent();
        metalib.write();

        MetaLib restarted = new MetaLib();
        restarted.read();
        assertEquals(List.of("harbour", "night ride"), restarted.getTags(log("pro.csv")));
        assertEquals("Sydney", restarted.getEndPlace(log("pro.csv")).getName());
        ColumbusV900ExtendedFile again = new ColumbusV900ExtendedFile(restarted);
        // setFile with readMeta, without loading points, is enough to get places and tags from the
        // library; the tags come back joined by a comma and a space.
        again.setFile(log("pro.csv"));
        again.readMeta();
        assertEquals("Sydney (Australia)", again.getStartingPlace().toString());
        assertEquals("harbour, night ride", again.getCommaSeparatedTags());
    }
}
