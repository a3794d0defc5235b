/*
 * Builds a MainWindow and checks how the selection in its searchable file list drives the rest of
 * the window: the point table, the trip graphs, the file info labels and which toolbar buttons are
 * enabled. It also checks the search filter over place names, countries, country codes and file
 * names, the list colour, and the About box label. Each test gets a new window from the field and
 * a new MetaLib from the setup method. list is the first JList found inside the searchable list.
 */
package com.lorsarix.columbusviewer.gui.main;

import static com.lorsarix.columbusviewer.TestData.find;
import static com.lorsarix.columbusviewer.TestData.log;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.columbusviewer.TestData;
import com.lorsarix.columbusviewer.gui.about.AboutBox;
import com.lorsarix.columbusviewer.gui.searchablefilelist.JColumbusFileInfoRenderer;
import com.lorsarix.columbusviewer.gui.searchablefilelist.PlaceInfoListFilter;
import com.lorsarix.columbusviewer.gui.searchablelist.ObservableArrayList;
import com.lorsarix.columbusviewer.metalib.MetaLib;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.geonames.base.Place;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainWindowTest {

    MainWindow mw = new MainWindow();
    JList<?> list;

    @BeforeAll
    static void standIns() throws Exception {
        TestData.standIns();
    }

    /** As ColumbusViewer's main does, with two logs whose places are in the metadata library. */
    @BeforeEach
    void window() {
        MetaLib metalib = new MetaLib();
        // The places are stored before the files are loaded; readMeta then takes them from the
        // library, which is where the Berlin label and the place search get their text.
        metalib.setTags(new Place("Berlin", "Germany", "DE"), new Place("Paris", "France", "FR"), new ArrayList<>(), log("trip.csv"));
        metalib.setTags(new Place("Trento", "Italy", "IT"), new Place("Rovereto", "Italy", "IT"), new ArrayList<>(), log("pro.csv"));
        ObservableArrayList<ColumbusV900ExtendedFile> files = new ObservableArrayList<>();
        for (String name : new String[]{"trip.csv", "pro.csv"}) {
            ColumbusV900ExtendedFile file = new ColumbusV900ExtendedFile(metalib);
            file.loadFile(log(name));
            file.readMeta();
            files.getArrayList().add(file);
        }
        mw.getSearchableList().setFilter(new PlaceInfoListFilter());
        mw.getSearchableList().setCellRenderer(new JColumbusFileInfoRenderer());
        mw.getSearchableList().setInput(files);
        list = find(mw.getSearchableList(), JList.class).get(0);
    }

    /**
     * Buttons are told apart by tooltip text; orElseThrow fails the test when no button carries
     * that tooltip.
     */
    JButton toolbarButton(String toolTip) {
        return find(mw.getToolBar(), JButton.class).stream().filter(b -> toolTip.equals(b.getToolTipText())).findFirst().orElseThrow();
    }

    @Test
    void selectingAFileFillsTheTableGraphsAndFileInfoAndEnablesTheToolbar() {
        assertEquals(2, list.getModel().getSize());
        // With nothing selected, a button that works on selected files starts disabled.
        assertFalse(toolbarButton("Save selected files to GPX").isEnabled());

        list.setSelectedIndex(0);
        JTable table = find(mw.getColumbusV900Viewer(), JTable.class).get(0);
        assertEquals(7, table.getRowCount());
        assertEquals(60L, table.getValueAt(1, 5));
        assertTrue(find(mw, JLabel.class).stream().anyMatch(l -> "Berlin (Germany)".equals(l.getText())));
        assertTrue(toolbarButton("Close selected files").isEnabled());
        assertTrue(toolbarButton("Convert selected files as V900").isEnabled());

        // The graphs are sized and painted into an off-screen image. Counting strongly red pixels
        // (red above 200, green and blue below 150) checks that a speed line was drawn; more than
        // 50 such pixels are needed.
        mw.getTripGraphs().setSize(400, 200);
        BufferedImage graphs = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        mw.getTripGraphs().paint(graphs.getGraphics());
        int speedLine = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                Color pixel = new Color(graphs.getRGB(x, y));
                speedLine += pixel.getRed() > 200 && pixel.getGreen() < 150 && pixel.getBlue() < 150 ? 1 : 0;
            }
        }
        assertTrue(speedLine > 50, "speed line pixels: " + speedLine);

        list.setSelectedIndex(1);
        // pro.csv, a COMPLEX log, shows 11 columns in the same table instance, so one table serves
        // every selection.
        assertEquals(11, table.getColumnCount());
        // Clearing the selection empties the table and disables the selection buttons again.
        list.clearSelection();
        assertEquals(0, table.getRowCount());
        assertFalse(toolbarButton("Reveal selected files in Finder").isEnabled());
    }

    @Test
    void theSearchKeepsFilesByPlaceNameCountryCountryCodeOrFileName() {
        JTextField search = find(mw.getSearchableList(), JTextField.class).get(0);
        String[][] cases = {{"Ber", "trip.csv"}, {"Fra", "trip.csv"}, {"IT", "pro.csv"}, {"Rov", "pro.csv"}, {"pro", "pro.csv"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            assertEquals(1, list.getModel().getSize(), c[0]);
            assertEquals(c[1], ((ColumbusV900ExtendedFile) list.getModel().getElementAt(0)).getFile().getName());
        }
        // Lower-case ber matches nothing while Ber matches Berlin, so the search is
        // case-sensitive.
        search.setText("ber");
        assertEquals(0, list.getModel().getSize());
        search.setText("");
        assertEquals(2, list.getModel().getSize());

        Color background = list.getBackground();
        // setListColor changes only the list's text colour; the background stays as it was.
        mw.getSearchableList().setListColor(Color.BLUE);
        assertEquals(Color.BLUE, list.getForeground());
        assertEquals(background, list.getBackground());
    }

    @Test
    void aboutShowsTheProgramsName() {
        assertTrue(find(new AboutBox(), JLabel.class).stream().anyMatch(l -> "ColumbusViewer".equals(l.getText())));
    }
}
