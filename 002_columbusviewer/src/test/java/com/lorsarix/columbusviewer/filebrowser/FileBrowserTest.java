/*
 * Builds a JExtendedFileBrowser over the test logs folder and follows one path through it.
 * readFiles lists the folder, and places and tags come from the MetaLib installed as
 * Controller.mdi. The search field narrows the list, Open Selected adds the chosen log to the
 * Controller's files list, and Reread lists the folder again.
 */
package com.lorsarix.columbusviewer.filebrowser;

import static com.lorsarix.columbusviewer.TestData.find;
import static com.lorsarix.columbusviewer.TestData.log;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorsarix.columbusviewer.TestData;
import com.lorsarix.columbusviewer.controller.Controller;
import com.lorsarix.columbusviewer.gui.searchablelist.ObservableArrayList;
import com.lorsarix.columbusviewer.metalib.MetaLib;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.geonames.base.Place;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FileBrowserTest {

    @BeforeAll
    static void standIns() throws Exception {
        TestData.standIns();
    }

    @Test
    void aFoldersLogsShowTheirStoredPlacesAndTagsCanBeSearchedAndOpened() {
        MetaLib metalib = new MetaLib();
        // trip.csv gets Trento as start, Levico Terme as end and the tag lake; the browser must
        // show these stored values.
        metalib.setTags(new Place("Trento", "Italy", "IT"), new Place("Levico Terme", "Italy", "IT"), new ArrayList<>(List.of("lake")), log("trip.csv"));
        Controller.mdi = metalib;
        ObservableArrayList<ColumbusV900ExtendedFile> open = new ObservableArrayList<>();
        Controller.setFiles(open);

        JExtendedFileBrowser browser = new JExtendedFileBrowser();
        // The folder is set directly and read without a file dialog.
        browser.currentDir = log("trip.csv").getParentFile();
        browser.readFiles();
        JList<?> list = find(browser, JList.class).get(0);
        assertEquals(4, list.getModel().getSize());
        ColumbusV900ExtendedFile trip = browser.files.getArrayList().stream()
                .filter(f -> f.getFile().getName().equals("trip.csv")).findFirst().orElseThrow();
        assertEquals("Levico Terme", trip.getEndingPlace().getName());

        JTextField search = find(browser, JTextField.class).get(0);
        // The search matches tags (lak) as well as place names (Lev), and the list narrows on each
        // text change without Enter being pressed.
        search.setText("lak");
        assertEquals(1, list.getModel().getSize());
        search.setText("Lev");
        assertEquals(1, list.getModel().getSize());
        list.setSelectedIndex(0);
        find(browser, JButton.class).stream().filter(b -> b.getText().equals("Open Selected")).findFirst().orElseThrow().doClick();
        assertEquals(1, open.getArrayList().size());
        // The opened file is fully loaded: trip.csv has seven points.
        assertEquals(7, open.getArrayList().get(0).size());

        search.setText("");
        browser.currentDir.toPath();
        find(browser, JButton.class).stream().filter(b -> b.getText().equals("Reread")).findFirst().orElseThrow().doClick();
        assertEquals(4, list.getModel().getSize());
    }
}
