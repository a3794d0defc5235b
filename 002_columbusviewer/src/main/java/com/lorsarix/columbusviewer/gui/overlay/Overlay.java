/*
 * Base class for map layers. An active flag gates both the main paint and the callout paint, while
 * doAction is not gated by it. Layers extend Observable so they can tell the viewer to repaint.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.Observable;

/**
 * The two paint passes are split into separate entry points so a caller can draw all callouts
 * after all layer bodies.
 */
public abstract class Overlay extends Observable {

    private boolean isActive = true;

    public void setActive(boolean activeBit) {
        isActive = activeBit;
    }

    public void paint(Graphics2D g, ViewPort viewport, int width, int height) {
        if (isActive) {
            doActualPaint(g, viewport, width, height);
        }
    }

    public abstract void doActualPaint(Graphics2D g2, ViewPort viewport, int width, int height);

    public void paintCallOut(Graphics2D g, ViewPort viewport, int width, int height) {
        if (isActive) {
            doActualPaintCallOut(g, viewport, width, height);
        }
    }

    public abstract void doActualPaintCallOut(Graphics2D g2, ViewPort viewport, int width, int height);

    public abstract boolean doAction(MouseEvent e);

    /**
     * setChanged must come first, otherwise notifyObservers does nothing.
     */
    public void forceNotifyObservers() {
        setChanged();
        notifyObservers();
    }
}
