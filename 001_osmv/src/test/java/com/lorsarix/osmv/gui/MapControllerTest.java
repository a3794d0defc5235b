/*
 * Builds each controller type on a 600 by 400 map, presses its buttons, moves its zoom slider and
 * drags the map, then checks the viewport's origin and zoom. The expected origins are the view's
 * centre in world pixels, kept within the world: at zoom 2 the world spans 1024 pixels and starts
 * centred at 512.
 */
package com.lorsarix.osmv.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorsarix.osmv.gui.JOSVControllerListener.ControllerAction;
import com.lorsarix.osmv.gui.mapcontroller.JMapController;
import com.lorsarix.osmv.gui.mapcontroller.JMapControllerArrow;
import com.lorsarix.osmv.gui.mapcontroller.JMapControllerCompact;
import com.lorsarix.osmv.gui.mapcontroller.JMapControllerLarge;
import com.lorsarix.osmv.tile.getter.TileService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSlider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class MapControllerTest {

    @BeforeAll
    static void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * Walks the component tree depth first, so buttons inside nested panels are found too, in the
     * order they appear.
     */
    static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Picks a button by the file name of its icon, so zoom-in matches a description ending in
     * /zoom-in.png; a missing button fails the test through orElseThrow.
     */
    static JButton button(Container controller, String icon) {
        return find(controller, JButton.class).stream()
                .filter(b -> ((ImageIcon) b.getIcon()).getDescription().endsWith("/" + icon + ".png"))
                .findFirst().orElseThrow();
    }

    /** A map that keeps the actions its controller sends it. */
    static class RecordingMap extends JOpenStreetMap {
        List<ControllerAction> actions = new ArrayList<>();

        @Override
        public void controllerActionPerformed(ControllerAction action) {
            actions.add(action);
            super.controllerActionPerformed(action);
        }
    }

    static RecordingMap map(JMapController controller) {
        RecordingMap map = new RecordingMap();
        map.setController(controller);
        map.setSize(600, 400);
        // Calling componentResized by hand makes the map take up its 600 by 400 size without any
        // window or layout.
        map.componentResized(null);
        return map;
    }

    @ParameterizedTest
    @ValueSource(classes = {JMapControllerCompact.class, JMapControllerArrow.class, JMapControllerLarge.class})
    void arrowsPanUpToTheWorldsEdgeAndTheCentreButtonGoesBackToTheMiddle(Class<? extends JMapController> type) throws Exception {
        JMapController controller = type.getDeclaredConstructor().newInstance();
        JOpenStreetMap map = map(controller);
        button(controller, "zoom-in").doClick();
        button(controller, "zoom-in").doClick();
        assertEquals(new Point(512, 512), map.getViewPort().getOrigin());

        button(controller, "left").doClick();
        button(controller, "up").doClick();
        // Each arrow press moves the view by 256 pixels; three more presses from 256 would pass 0
        // and the view stays at the edge, as six presses the other way stay at 1024.
        assertEquals(new Point(256, 256), map.getViewPort().getOrigin());
        for (int i = 0; i < 3; i++) {
            button(controller, "left").doClick();
            button(controller, "up").doClick();
        }
        assertEquals(new Point(0, 0), map.getViewPort().getOrigin());
        for (int i = 0; i < 6; i++) {
            button(controller, "right").doClick();
            button(controller, "down").doClick();
        }
        assertEquals(new Point(1024, 1024), map.getViewPort().getOrigin());

        button(controller, "center").doClick();
        assertEquals(new Point(512, 512), map.getViewPort().getOrigin());
    }

    @ParameterizedTest
    @ValueSource(classes = {JMapControllerCompact.class, JMapControllerArrow.class, JMapControllerLarge.class})
    void zoomButtonsStopAtTheServicesLimitsAndTheSliderFollowsThemOrJumpsLevels(Class<? extends JMapController> type) throws Exception {
        JMapController controller = type.getDeclaredConstructor().newInstance();
        RecordingMap map = map(controller);
        map.setTileService(TileService.LANDSCAPE_MAP);
        JSlider slider = find(controller, JSlider.class).get(0);
        // The landscape service goes up to zoom 14, which the slider takes as its maximum.
        assertEquals(14, slider.getMaximum());
        assertEquals(List.of(), map.actions);

        button(controller, "zoom-out").doClick();
        assertEquals(0, map.getViewPort().getZoom());
        button(controller, "zoom-in").doClick();
        assertEquals(1, map.getViewPort().getZoom());
        assertEquals(1, slider.getValue());
        assertEquals(new Point(256, 256), map.getViewPort().getOrigin());

        slider.setValue(4);
        assertEquals(4, map.getViewPort().getZoom());
        // Jumping from zoom 1 to 4 through the slider keeps the view centred: 256 times 2 to the
        // third gives 2048.
        assertEquals(new Point(2048, 2048), map.getViewPort().getOrigin());
        slider.setValue(3);
        assertEquals(3, map.getViewPort().getZoom());

        slider.setValue(14);
        button(controller, "zoom-in").doClick();
        // Zoom-in at the maximum of 14 is ignored, and zoom-out moves the slider with the map.
        assertEquals(14, map.getViewPort().getZoom());
        button(controller, "zoom-out").doClick();
        assertEquals(13, slider.getValue());

        map.getViewPort().setMaxZoom(19);
        map.getViewPort().moveZoom(19);
        // Setting the controller again makes the slider read the viewport's zoom, here 19 after
        // the limit was raised.
        map.setController(controller);
        assertEquals(19, map.getViewPort().getZoom());
        assertEquals(19, slider.getValue());
    }

    @Test
    void draggingTheMapMovesTheViewButNotPastTheWorldsEdge() {
        JOpenStreetMap map = map(new JMapControllerCompact());
        map.getViewPort().moveZoom(2);
        map.mousePressed(new MouseEvent(map, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 200, 1, false));
        map.mouseDragged(new MouseEvent(map, MouseEvent.MOUSE_DRAGGED, 0, 0, 250, 150, 1, false));
        map.mouseReleased(new MouseEvent(map, MouseEvent.MOUSE_RELEASED, 0, 0, 250, 150, 1, false));
        // Dragging from (300, 200) to (250, 150) moves the view 50 pixels the other way, from 512
        // to 562 on each axis.
        assertEquals(new Point(562, 562), map.getViewPort().getOrigin());

        map.mousePressed(new MouseEvent(map, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false));
        // Without a drag event the release alone applies the move: x would go to 562 - 600 = -38,
        // past the edge, and is left at 562, while y moves by 10 to 552.
        map.mouseReleased(new MouseEvent(map, MouseEvent.MOUSE_RELEASED, 0, 0, 600, 10, 1, false));
        assertEquals(new Point(562, 552), map.getViewPort().getOrigin());
    }
}
