/*
 * Map component that keeps an ordered list of overlays, draws them on top of the map and passes
 * mouse clicks and drags to each of them. It observes every overlay added through addOverlay and
 * repaints on any notification, so an overlay only has to notify its observers to be redrawn.
 */
package com.lorsarix.columbusviewer.gui.jmapviewer;

import com.lorsarix.columbusviewer.gui.overlay.Overlay;
import com.lorsarix.osmv.gui.JOpenStreetMapWithLocator;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MyJMapViewer extends JOpenStreetMapWithLocator implements Observer, MouseListener {

    private ArrayList<Overlay> overlays;


    public MyJMapViewer() {
        super();
        overlays = new ArrayList<Overlay>();
    }

    /**
     * Stops observing each overlay before the list is emptied, so overlays that have been removed
     * no longer trigger repaints.
     */
    public void clearOverlays() {
        for (Overlay overlay : overlays) {
            overlay.deleteObserver(this);
        }
        overlays.clear();
    }

    public void addOverlay(Overlay o) {
        overlays.add(o);
        o.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        int width = getWidth();
        int height = getHeight();

        // Paints in two passes, all overlay bodies first and then all callouts, so no overlay body
        // can cover another overlay's callout.
        for(Overlay overlay:overlays) {
            overlay.paint(g2, viewport, width, height);
        }
        for(Overlay overlay:overlays) {
            overlay.paintCallOut(g2, viewport, width, height);
        }
    }


    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        // The base map handles the event before any overlay sees it.
        super.mouseClicked(mouseEvent);
        for (Overlay overlay : overlays) {
           overlay.doAction(mouseEvent);
        }
        
    }

    @Override
    public void mouseDragged(MouseEvent mouseEvent) {
        super.mouseDragged(mouseEvent);
        for (Overlay overlay : overlays) {
            overlay.doAction(mouseEvent);
        }
    }

}
