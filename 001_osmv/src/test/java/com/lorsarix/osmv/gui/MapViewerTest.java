/*
 * Checks that JOpenStreetViewer fetches and paints the tiles it shows and that CachedTileServer
 * answers a repeated request from its cache, both against the local tile server from StandIns.
 * Tiles arrive asynchronously, so the tests poll with waitFor.
 */
package com.lorsarix.osmv.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.osmv.gui.JOSVControllerListener.ControllerAction;
import com.lorsarix.osmv.tile.cache.SimpleHashTileCache;
import com.lorsarix.osmv.tile.cache.TileCacheInterface;
import com.lorsarix.osmv.tile.cache.TileSimpleCache;
import com.lorsarix.osmv.tile.getter.CachedTileServer;
import com.lorsarix.osmv.tile.tilespec.Tile;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import stubs.TileServer;

class MapViewerTest {

    @BeforeAll
    static void standIns() throws Exception {
        StandIns.start();
    }

    static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then asserts once more so a timeout
        // fails the test.
        for (int i = 0; i < 100 && !condition.get(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.get());
    }

    static BufferedImage screen(JOpenStreetViewer viewer) {
        BufferedImage image = new BufferedImage(viewer.getWidth(), viewer.getHeight(), BufferedImage.TYPE_INT_RGB);
        viewer.paintComponent(image.getGraphics());
        return image;
    }

    @Test
    void tilesOfTheVisibleAreaAreFetchedAndDrawnWhileTilesOfAnOldZoomAreDropped() throws Exception {
        JOpenStreetViewer viewer = new JOpenStreetViewer();
        viewer.setSize(256, 256);
        viewer.componentResized(null);

        viewer.controllerActionPerformed(ControllerAction.RECENTER);
        // Waits until the recentred 256 by 256 view shows TileServer.LIGHT at this pixel.
        waitFor(() -> screen(viewer).getRGB(128, 200) == TileServer.LIGHT.getRGB());

        BufferedImage red = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        red.getGraphics().setColor(Color.RED);
        red.getGraphics().fillRect(0, 0, 256, 256);
        // A zoom 3 tile handed in directly leaves the pixel unchanged, so it is not drawn into the
        // current view.
        viewer.tileGotten(new Tile(new TileSpecification(3, 0, 0), red));
        assertEquals(TileServer.LIGHT.getRGB(), screen(viewer).getRGB(128, 200));
    }

    @ParameterizedTest
    @ValueSource(classes = {TileSimpleCache.class, SimpleHashTileCache.class})
    void aTileAskedForAgainComesFromTheCacheThatCountsTheHit(Class<? extends TileCacheInterface> cacheClass) throws Exception {
        CachedTileServer server = new CachedTileServer();
        TileCacheInterface cache = cacheClass.getDeclaredConstructor().newInstance();
        server.setCache(cache);
        // The listener may run on another thread, hence a CopyOnWriteArrayList.
        List<Tile> gotten = new CopyOnWriteArrayList<>();
        server.registerListener(gotten::add);
        ArrayList<TileSpecification> tiles = new ArrayList<>(List.of(new TileSpecification(1, 1, 0)));

        server.getTiles(tiles);
        waitFor(() -> gotten.size() == 1);
        // The second tile is counted with no wait, so a cached tile reaches the listener before
        // getTiles returns.
        server.getTiles(tiles);

        assertEquals(2, gotten.size());
        assertNotNull(cache.get(new TileSpecification(1, 1, 0)));
        // Checked after the test's own cache.get, which is counted too: 3 requests, one miss on
        // the first fetch and hits for the repeat and for that get.
        assertTrue(cache.getStats().toString().startsWith(" Hits: 2 Requests: 3"), cache.getStats().toString());
    }
}
