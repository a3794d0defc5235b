/*
 * Tests two preference panels against the real java.util.prefs user store. In the first test a
 * speed limit is committed, refused for bad values and reset to its default. In the second, a map
 * configuration change turns off the speed colouring of the path and stores the tile renderer for
 * the next start. Both tests count observer notifications with an AtomicInteger and wait for them
 * with waitFor instead of asserting straight after a commit.
 */
package com.lorsarix.columbusviewer.preferences;

import static com.lorsarix.columbusviewer.TestData.find;
import static com.lorsarix.columbusviewer.TestData.log;
import static com.lorsarix.columbusviewer.TestData.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.columbusviewer.TestData;
import com.lorsarix.columbusviewer.gui.overlay.SimplePathProfile;
import com.lorsarix.columbusviewer.gui.overlay.SpeedPathProfile;
import com.lorsarix.columbusviewer.gui.overlay.StatisticsPOI;
import com.lorsarix.columbusviewer.gui.searchablelist.ObservableArrayList;
import com.lorsarix.columbusviewer.metalib.MetaLib;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.columbusviewer.preferences.panels.MapConfigurationPanel;
import com.lorsarix.columbusviewer.preferences.panels.MapConfigurationPreferences;
import com.lorsarix.columbusviewer.preferences.panels.SpeedProfilePreferencePanel;
import com.lorsarix.columbusviewer.preferences.panels.SpeedProfileWithPreferences;
import com.lorsarix.osmv.tile.getter.TileService;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PreferencesTest {

    /**
     * Writes under this user node outlast the test run, which is why the setup clears it first.
     */
    static final Preferences ROOT = Preferences.userRoot().node("/com/lorsarix/columbusviewer");

    @BeforeAll
    static void standIns() throws Exception {
        TestData.standIns();
        // clear removes this node's keys, so read() starts from the defaults that the tests look
        // for, such as the medium limit of 50.
        ROOT.node("SpeedRanges").clear();
        ROOT.node("MapConfiguration").clear();
    }

    @Test
    void speedLimitsAreCommittedWhenValidRefusedOtherwiseAndRevertedToTheDefault() throws Exception {
        SpeedProfileWithPreferences profile = new SpeedProfileWithPreferences();
        profile.read();
        profile.register();
        AtomicInteger changes = new AtomicInteger();
        profile.addObserver((o, arg) -> changes.incrementAndGet());
        SpeedProfilePreferencePanel panel = new SpeedProfilePreferencePanel();
        // The medium field is picked by its default text, so this needs the cleared store and no
        // other text field showing 50.
        JTextField medium = find(panel, JTextField.class).stream().filter(f -> "50".equals(f.getText())).findFirst().orElseThrow();

        medium.setText("45");
        assertTrue(panel.checkAndCommit());
        // Exactly one notification is expected, and index 3 is the limit edited here.
        waitFor(() -> changes.get() == 1 && profile.getUpperLimitForIndex(3) == 45);
        // The limit is stored under Value3 as the range name and the limit, separated by a comma.
        assertEquals("Medium,45", ROOT.node("SpeedRanges").get("Value3", null));

        for (String refused : new String[]{"fast", "30", "20"}) {
            medium.setText(refused);
            // A refused value makes the panel show an error dialog. In a headless JVM that throws
            // HeadlessException, which the test takes as proof that the message appeared.
            assertThrows(HeadlessException.class, panel::checkAndCommit, "the error message is shown for " + refused);
        }
        // None of the refused values reached the store.
        assertEquals("Medium,45", ROOT.node("SpeedRanges").get("Value3", null));

        // resetValues puts back 50 and commits it, which yields the second notification.
        panel.resetValues();
        assertEquals("50", medium.getText());
        waitFor(() -> changes.get() == 2 && profile.getUpperLimitForIndex(3) == 50);
    }

    @Test
    void theMapOverlaysFollowAChangedConfigurationAndTheTileRendererIsKeptForTheNextStart() throws Exception {
        SpeedPathProfile speedPath = new SpeedPathProfile();
        SimplePathProfile simplePath = new SimplePathProfile();
        StatisticsPOI pois = new StatisticsPOI();
        AtomicInteger repaints = new AtomicInteger();
        pois.addObserver((o, arg) -> repaints.incrementAndGet());
        MapConfigurationPreferences preferences = new MapConfigurationPreferences();
        preferences.read();
        // The overlays are handed to the preferences before register, so a commit can reconfigure
        // them.
        preferences.control(speedPath, simplePath, pois);
        preferences.register();
        MapConfigurationPanel panel = new MapConfigurationPanel();
        panel.bind(preferences);
        panel.setValues();

        ColumbusV900ExtendedFile trip = new ColumbusV900ExtendedFile(new MetaLib());
        trip.loadFile(log("trip.csv"));
        ObservableArrayList<ColumbusV900ExtendedFile> selection = new ObservableArrayList<>();
        selection.addObserver(speedPath);
        selection.addObserver(simplePath);
        selection.getArrayList().add(trip);
        // The observers are notified by force so that both path overlays receive the loaded trip.
        selection.forceNotifyObservers();
        ViewPort view = new ViewPort();
        view.moveZoom(14);

        List<JCheckBox> boxes = find(panel, JCheckBox.class);
        assertEquals("Show speed on path", boxes.get(0).getText());
        boxes.get(0).setSelected(false);
        find(panel, JComboBox.class).get(0).setSelectedItem(TileService.OUTDOORS_MAP);
        // The count is taken here so that only notifications caused by this commit are awaited.
        int before = repaints.get();
        panel.checkAndCommit();
        waitFor(() -> repaints.get() >= before + 4);

        BufferedImage speed = new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB);
        speedPath.paint(speed.createGraphics(), view, 800, 400);
        BufferedImage simple = new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB);
        simplePath.paint(simple.createGraphics(), view, 800, 400);
        // With speed on the path switched off, the speed overlay leaves the centre pixel as the
        // image's initial black, so the low 24 bits are 0.
        assertEquals(0, speed.getRGB(400, 200) & 0xFFFFFF);
        // For TYPE_INT_RGB, getRGB reports full alpha, so this matches only an opaque path colour
        // drawn over the centre pixel.
        assertEquals(preferences.getPathColor().getRGB(), simple.getRGB(400, 200));

        // A fresh instance reads the store as the next program start would.
        MapConfigurationPreferences nextStart = new MapConfigurationPreferences();
        nextStart.read();
        assertEquals(TileService.OUTDOORS_MAP, nextStart.getTileRenderer());
    }
}
