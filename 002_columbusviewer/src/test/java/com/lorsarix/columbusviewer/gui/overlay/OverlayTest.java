/*
 * Puts a speed path, a simple path and statistics markers on a MyJMapViewer, each observing the
 * selection list. It shows trip.csv by adding it to the selection and forcing a notification.
 * Tests find where a point falls on the 800 × 400 panel with the viewport's latlon2world and
 * world2panel, paint the map into an image and compare pixel colours at those places.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import static com.lorsarix.columbusviewer.TestData.find;
import static com.lorsarix.columbusviewer.TestData.log;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.columbusviewer.TestData;
import com.lorsarix.columbusviewer.gui.jmapviewer.MyJMapViewer;
import com.lorsarix.columbusviewer.gui.mapcontroller.JPathAwareController;
import com.lorsarix.columbusviewer.gui.searchablelist.ObservableArrayList;
import com.lorsarix.columbusviewer.metalib.MetaLib;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The map of the main window with the overlays that ColumbusViewer's main adds, showing trip.csv. */
class OverlayTest {

    MyJMapViewer map = new MyJMapViewer();
    ObservableArrayList<ColumbusV900ExtendedFile> selection = new ObservableArrayList<>();
    SpeedPathProfile speedPath = new SpeedPathProfile();
    ColumbusV900ExtendedFile trip = new ColumbusV900ExtendedFile(new MetaLib());

    @BeforeAll
    static void standIns() throws Exception {
        TestData.standIns();
    }

    @BeforeEach
    void map() {
        SimplePathProfile simplePath = new SimplePathProfile();
        // The simple path is switched off so that only the speed path's colours appear at the
        // points.
        simplePath.setActive(false);
        StatisticsPOI pois = new StatisticsPOI();
        for (Overlay overlay : new Overlay[]{speedPath, simplePath, pois}) {
            selection.addObserver((java.util.Observer) overlay);
            map.addOverlay(overlay);
        }
        map.setSize(800, 400);
        // componentResized is called by hand, with a null event, after setSize, because no window
        // is shown to fire it.
        map.componentResized(null);
        map.getViewPort().moveZoom(14);
        trip.loadFile(log("trip.csv"));
        selection.getArrayList().add(trip);
        selection.forceNotifyObservers();
    }

    Point onScreen(int index) {
        Point world = map.getViewPort().latlon2world(trip.get(index).getLatitude(), trip.get(index).getLongitude());
        return map.getViewPort().world2panel(world, 800, 400);
    }

    BufferedImage screen() {
        BufferedImage image = new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB);
        map.paint(image.getGraphics());
        return image;
    }

    @Test
    void theCentreButtonGoesToTheFirstPointWhereThePathItsSpeedsAndMarkersAreDrawn() throws Exception {
        JPathAwareController controller = new JPathAwareController();
        selection.addObserver(controller);
        selection.forceNotifyObservers();
        map.setController(controller);
        find(controller, JButton.class).stream()
                .filter(b -> ((ImageIcon) b.getIcon()).getDescription().endsWith("/center.png")).findFirst().orElseThrow().doClick();
        // After the click the view's origin is the world point of latitude 0, longitude 0, and the
        // first point shows at the panel's middle, (400, 200).
        assertEquals(map.getViewPort().latlon2world(0, 0), map.getViewPort().getOrigin());

        BufferedImage screen = screen();
        Point first = onScreen(0);
        Point second = onScreen(1);
        assertEquals(new Point(400, 200), first);
        // The first point, at 0 km/h, is drawn purple; the second, at 60 km/h, orange.
        assertEquals(new Color(121, 39, 157).getRGB(), screen.getRGB(first.x, first.y));
        assertEquals(new Color(255, 100, 0).getRGB(), screen.getRGB(second.x, second.y));
        BufferedImage highest = ImageIO.read(getClass().getResource("resources/highest.png"));
        BufferedImage lowest = ImageIO.read(getClass().getResource("resources/lowest.png"));
        Point third = onScreen(2);
        Point sixth = onScreen(5);
        // Each marker image's pixel (8, 24) is compared with the screen 8 left of and 8 above its
        // point. The highest marker is at the third point (130 m), the lowest at the sixth (90 m).
        assertEquals(highest.getRGB(8, 24), screen.getRGB(third.x - 8, third.y - 8));
        assertEquals(lowest.getRGB(8, 24), screen.getRGB(sixth.x - 8, sixth.y - 8));
    }

    @Test
    void aClickedPointGetsACallOutAndAClickElsewhereTakesItAway() {
        Point second = onScreen(1);
        Point calloutEdge = new Point(second.x - 75, second.y - 20);
        // doAction returns false for a click at (10, 10), away from the path, and true for a click
        // on the second point. A pixel 75 left of and 20 above that point is Color.GRAY.brighter()
        // while the call-out is open, and white before and after.
        assertFalse(speedPath.doAction(new MouseEvent(map, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false)));
        assertEquals(Color.WHITE.getRGB(), screen().getRGB(calloutEdge.x, calloutEdge.y));
        assertTrue(speedPath.doAction(new MouseEvent(map, MouseEvent.MOUSE_CLICKED, 0, 0, second.x, second.y, 1, false)));
        assertEquals(Color.GRAY.brighter().getRGB(), screen().getRGB(calloutEdge.x, calloutEdge.y));
        assertFalse(speedPath.doAction(new MouseEvent(map, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false)));
        assertEquals(Color.WHITE.getRGB(), screen().getRGB(calloutEdge.x, calloutEdge.y));
    }
}
