/*
 * Exercises the static Controller against two ObservableArrayLists and a new MetaLib, installed
 * before each test so that no test sees another's open files. It covers opening logs and GPX
 * tracks, the error messages for bad files, closing only the selection, the Finder reveal request,
 * the toolbar toggle, track naming and stored window bounds. openFiles appends to the files list
 * it was given. The actions on selected files read the selection list, which the tests fill by
 * hand.
 */
package com.lorsarix.columbusviewer.controller;

import static com.lorsarix.columbusviewer.TestData.log;
import static com.lorsarix.columbusviewer.TestData.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.columbus.data.ColumbusV900File;
import com.lorsarix.columbusviewer.TestData;
import com.lorsarix.columbusviewer.gui.searchablelist.ObservableArrayList;
import com.lorsarix.columbusviewer.metalib.MetaLib;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.columbusviewer.model.ErrorMessage;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.JToolBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ControllerTest {

    ObservableArrayList<ColumbusV900ExtendedFile> files = new ObservableArrayList<>();
    ObservableArrayList<ColumbusV900ExtendedFile> selection = new ObservableArrayList<>();

    @BeforeAll
    static void standIns() throws Exception {
        TestData.standIns();
    }

    @BeforeEach
    void controller() {
        Controller.setFiles(files);
        Controller.setSelection(selection);
        Controller.mdi = new MetaLib();
    }

    @Test
    void openingListsEveryCsvLogAndEveryGpxTrackWhileABadFileIsNamedWithItsCause() {
        // Three files give four entries because rides.gpx holds more than one track, each listed
        // on its own after the two CSV logs; the fourth entry still refers to rides.gpx.
        Controller.openFiles(new File[]{log("trip.csv"), log("pro.csv"), log("rides.gpx")});
        ArrayList<ColumbusV900ExtendedFile> open = files.getArrayList();
        assertEquals(4, open.size());
        assertEquals(ColumbusV900File.FileType.COMPLEX, open.get(1).getFileType());
        assertEquals(log("rides.gpx"), open.get(3).getFile());
        assertEquals(3, open.get(3).size());

        // Called on its own, loadFile returns an ErrorMessage that carries the file and a cause
        // text instead of throwing.
        ErrorMessage notALog = new ColumbusV900ExtendedFile(Controller.mdi).loadFile(log("notalog.csv"));
        assertEquals(log("notalog.csv"), notALog.file);
        assertEquals("does not seem to be a Columbus V900 file.", notALog.cause);
        assertEquals("could not be found.", new ColumbusV900ExtendedFile(Controller.mdi).loadFile(log("missing.csv")).cause);
    }

    @Test
    void closingRemovesTheSelectedFilesOnly() {
        Controller.openFiles(new File[]{log("trip.csv"), log("pro.csv")});
        // Only trip.csv is selected, so pro.csv must remain.
        selection.getArrayList().add(files.getArrayList().get(0));
        Controller.closeFiles();
        assertEquals(1, files.getArrayList().size());
        assertEquals("pro.csv", files.getArrayList().get(0).getFile().getName());
    }

    @Test
    void revealAsksTheFinderToShowEverySelectedFile() throws Exception {
        // The osascript request text is expected in the file named by the OSASCRIPT_LOG
        // environment variable; deleting it first keeps an earlier run's text from passing the
        // check.
        Path requests = Paths.get(System.getenv("OSASCRIPT_LOG"));
        Files.deleteIfExists(requests);
        Controller.openFiles(new File[]{log("trip.csv"), log("pro.csv")});
        selection.getArrayList().addAll(files.getArrayList());
        Controller.revealInFinder();
        // The request may be written after revealInFinder returns, so the test polls, up to 100 ×
        // 50 ms, until the script's activate line appears.
        waitFor(() -> {
            try {
                return Files.readString(requests).contains("activate");
            } catch (IOException notYet) {
                return false;
            }
        });
        // Both selected files go into one reveal list, in selection order, each as a POSIX file
        // path.
        assertTrue(Files.readString(requests).contains("tell app \"Finder\" to reveal {POSIX file \""
                + log("trip.csv") + "\", POSIX file \"" + log("pro.csv") + "\"}"));
    }

    @Test
    void theToolbarIsShownAndHiddenInTurn() {
        JToolBar toolBar = new JToolBar();
        Controller.setToolBar(toolBar);
        // A new JToolBar starts visible, so the first toggle hides it.
        Controller.toggleToolBar();
        assertFalse(toolBar.isVisible());
        Controller.toggleToolBar();
        assertTrue(toolBar.isVisible());
    }

    @Test
    void extractedTracksAreNamedAfterTheirDay() throws Exception {
        Controller.openFiles(new File[]{log("rides.gpx")});
        assertEquals("09070100", Controller.v900FileName(files.getArrayList().get(0).getDate()));
        assertEquals("09070200", Controller.v900FileName(files.getArrayList().get(1).getDate()));
    }

    @Test
    void windowPositionsAreStoredForTheNextStart() throws Exception {
        Rectangle bounds = new Rectangle(40, 60, 800, 700);
        WindowPosPrefs.storeWindowBounds(WindowPosPrefs.MAIN_WINDOW_STR, bounds);
        assertEquals(bounds, WindowPosPrefs.retrieveWindowBounds(WindowPosPrefs.MAIN_WINDOW_STR, WindowPosPrefs.MAIN_WINDOW_DEFAULT_POS));

        // A malformed entry written straight into the preferences node makes retrieveWindowBounds
        // fall back to the default it is passed.
        Preferences.userRoot().node("/com/lorsarix/columbusviewer").put(WindowPosPrefs.INSPECTOR_WINDOW_STR, "12,x");
        assertEquals(WindowPosPrefs.INSPECTOR_WINDOW_DEFAULT_POS,
                WindowPosPrefs.retrieveWindowBounds(WindowPosPrefs.INSPECTOR_WINDOW_STR, WindowPosPrefs.INSPECTOR_WINDOW_DEFAULT_POS));
    }
}
