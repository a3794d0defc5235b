package com.lorsarix.osmv.gui;

import java.io.IOException;

import stubs.GeoNamesServer;
import stubs.TileServer;

/** Starts the tile and GeoNames stand-ins once, on ports of their own, and points the settings at them. */
public class StandIns {

    private static boolean started;

    public static synchronized void start() throws IOException {
        if (!started) {
            System.setProperty("osmv.tiles.host", "http://127.0.0.1:" + TileServer.start(0).getAddress().getPort());
            System.setProperty("geonames.url", "http://127.0.0.1:" + GeoNamesServer.start(0).getAddress().getPort() + "/");
            started = true;
        }
    }
}
