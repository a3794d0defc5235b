/*
 * Shows icons for the fastest, highest and lowest points of a log, but only when exactly one log
 * is loaded. update recomputes these three points from the pushed log list and notifies observers.
 * Each paint draws the matching icon for each point and records a clickable rectangle. doAction
 * then selects one of those rectangles for the shared callout painter.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.lorsarix.columbus.statistics.PointOfInterest;
import com.lorsarix.columbus.statistics.Statistics;
import com.lorsarix.columbusviewer.gui.jmapviewer.MyJMapViewer;
import com.lorsarix.columbusviewer.gui.jmapviewer.PaintedPointOfInterest;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class StatisticsPOI extends Overlay implements Observer {

    private Image highestImg;
    private Image lowestImg;
    private Image fastestImg;
    /**
     * Icons are scaled to this square size, and hit rectangles use the same size.
     */
    private static int IMAGE_SIZE = 32;
    private boolean paintCallOut = false;
    private PaintedPointOfInterest calloutPOI;
    /**
     * Points of interest from the last single-log update, in the order speed, max elevation, min
     * elevation.
     */
    private ArrayList<PointOfInterest> pois = new ArrayList<PointOfInterest>();
    private ArrayList<PaintedPointOfInterest> buttons = new ArrayList<PaintedPointOfInterest>();

    /**
     * Icons load relative to this class's package. On an IOException the error is logged, and the
     * icons that were not loaded stay null.
     */
    public StatisticsPOI() {
        try {
            URL url = getClass().getResource("resources/highest.png");
            BufferedImage bi = ImageIO.read(url);
            highestImg = bi.getScaledInstance(IMAGE_SIZE, IMAGE_SIZE, Image.SCALE_SMOOTH);
            url = getClass().getResource("resources/lowest.png");
            bi = ImageIO.read(url);
            lowestImg = bi.getScaledInstance(IMAGE_SIZE, IMAGE_SIZE, Image.SCALE_SMOOTH);
            url = getClass().getResource("resources/fastest.png");
            bi = ImageIO.read(url);
            fastestImg = bi.getScaledInstance(IMAGE_SIZE, IMAGE_SIZE, Image.SCALE_SMOOTH);
        } catch (IOException ex) {
            Logger.getLogger(MyJMapViewer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument must be a non-null ArrayList of log files, since size() is called on it
        // directly.
        ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;
        // statistics markers are only shown when exactly one log is loaded
        if (columbusLogs.size() == 1) {
            pois.clear();
            Statistics s = new Statistics();
            s.compute(columbusLogs.get(0));
            pois.add(s.maxSpeed);
            pois.add(s.maxElevation);
            pois.add(s.minElevation);
            setChanged();
            notifyObservers();
        } else {
            pois.clear();
        }
    }

    @Override
    public void doActualPaint(Graphics2D g2, ViewPort viewport, int width, int height) {


        // Hit areas are rebuilt on every paint so they follow pans and zooms.
        buttons.clear();
        for (PointOfInterest poi : pois) {
            Point p = viewport.latlon2world(poi.getLocation().getLatitude(), poi.getLocation().getLongitude());
            p = viewport.world2panel(p, width, height);
            // Icons are chosen by matching the exact names assigned by Statistics. A point with
            // any other name still gets a hit rectangle but no icon.
            if (poi.getName().equals("Max Speed")) {
                if (fastestImg != null) {
                    g2.drawImage(fastestImg, p.x - IMAGE_SIZE / 2, p.y - IMAGE_SIZE, null);
                }
            }
            if (poi.getName().equals("Max Elevation")) {
                g2.drawImage(highestImg, p.x - IMAGE_SIZE / 2, p.y - IMAGE_SIZE, null);
            }
            if (poi.getName().equals("Min Elevation")) {
                g2.drawImage(lowestImg, p.x - IMAGE_SIZE / 2, p.y - IMAGE_SIZE, null);
            }


            // Matches the icon bounds, bottom-centered on the point, e.g. p=(200,300) gives the
            // rectangle (184,268,32,32).
            Rectangle r = new Rectangle(p.x - IMAGE_SIZE / 2, p.y - IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE);

            PaintedPointOfInterest ppoi = new PaintedPointOfInterest();
            ppoi.set(poi, r);
            buttons.add(ppoi);

        }
    }

    @Override
    public void doActualPaintCallOut(Graphics2D g2, ViewPort viewport, int width, int height) {

        if (paintCallOut) {

            CallOut.paintCallOut(calloutPOI, g2, viewport, width, height);
        }
    }

    @Override
    public boolean doAction(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        for (PaintedPointOfInterest poi : buttons) {
            if (poi.getRect().contains(x, y)) {
                paintCallOut = true;
                calloutPOI = poi;

                return true;
            }
        }
        paintCallOut = false;
        calloutPOI = null;
        return false;
    }
}
