package com.lorsarix.osmv.gui;

import com.lorsarix.osmv.tile.getter.CachedTileServer;
import com.lorsarix.osmv.tile.getter.DefaultTileServer;
import com.lorsarix.osmv.tile.getter.TileServerListener;
import com.lorsarix.osmv.tile.tilespec.Tile;
import com.lorsarix.osmv.tile.tilespec.TileComputer;
import com.lorsarix.osmv.tile.tilespec.TileComputer.WhatTiles;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Core widget of the whole application. Displays tiles as needeed.
 */
@SuppressWarnings("serial")
public class JOpenStreetViewer extends JPanel 
        implements TileServerListener, JOSVControllerListener, ComponentListener, MouseListener, MouseMotionListener{

    /** How you get actually the tiles. */
    protected DefaultTileServer getter;
    /** The viewport implementation. */
    protected ViewPort viewport;
    /** Default background color. */
    Color backgroundColor = Color.YELLOW;


    /** All the following is to manage the offscreen buffer. */

    static final int OFFSCREENBUFFER_PADDING = 512;

    private BufferedImage offscreenBuffer;
    private Graphics2D graphics;

    private BufferedImage scrollImage;

    public JOpenStreetViewer(){
        viewport = new ViewPort();
        // create a larger image to use as back buffer on zoom and scroll
        int width = this.getWidth();
        int height = this.getHeight();
        offscreenBuffer = new BufferedImage(width + OFFSCREENBUFFER_PADDING ,
                height + OFFSCREENBUFFER_PADDING,
                BufferedImage.TYPE_INT_RGB);
        graphics = offscreenBuffer.createGraphics();
        graphics.setBackground(backgroundColor);
        graphics.fillRect(0, 0, width + OFFSCREENBUFFER_PADDING, height + OFFSCREENBUFFER_PADDING);

        // react to resizes of the panel
        addComponentListener(this);
        // Allow panning by dragging on the panel
        addMouseMotionListener(this);
        addMouseListener(this);

        setTileServer(new CachedTileServer());
    }

    /**
     * Get the viewport currently used.
     * @return    the active viewport
     */
    @Override
    public ViewPort getViewPort() {
        return viewport;
    }


    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // draw whole off screen buffer
        g.drawImage(offscreenBuffer, -OFFSCREENBUFFER_PADDING/2, -OFFSCREENBUFFER_PADDING/2, null);
    }


    /**
     * Sets the provider of the tiles to display.
     *
     * @param 	newserver	new getter to use
     */
    public void setTileServer(DefaultTileServer newserver){
        if(getter!=null){
            getter.deleteListener(this);
        }
        getter = newserver;
        getter.registerListener(this);
    }


    /**
     * The gotten tile is called by the dispatcher. Anyway the call is
     * asynchronous in the sense that it could be, due to delays, after the
     * actual change of zoom level or panning position asked to the ViewPort.
     * So the needed check is done.
     *
     * @param 	tile 	the gotten tile
     */
    @Override
    public void tileGotten(Tile tile){

        if(tile!=null){
            // If zoom level is not changed
            if(tile.getTileSpecification().getZoom() == viewport.getZoom()){

                BufferedImage image = tile.getImage();

                if (image==null){
                    Logger.getLogger(JOpenStreetViewer.class.getName()).log(Level.WARNING, "Null image gotten from dispacther");
                } else {

                    int width = offscreenBuffer.getWidth();
                    int height = offscreenBuffer.getHeight();

                    Point worldCoord = TileComputer.coordOf(tile.getTileSpecification());
                    Point offscreenBufferCoord = viewport.world2panel(worldCoord,
                            width,
                            height);

                    // draw in offscreen buffer
                    graphics.drawImage(image,offscreenBufferCoord.x,offscreenBufferCoord.y,null);

                    // paint on screen
                    // Do not draw on top of the panel - otherwise it's deleted at next autorefresh from Java.
                    // We draw into the backbuffer - and the Java autorefresh will draw on top of the panel when needed.
                    repaint();
                }
            } else {
            Logger.getLogger(JOpenStreetViewer.class.getName()).log(Level.INFO,
                    "Discharging tile " + tile.getTileSpecification() + "(old zoom level)");
            }
        }
    }


    /**
     * To display canvas changes requests emitted by the user, when the buffered
     * image is moved/resized accordingly, then we have to query the Tilegetter
     * for the tiles dimensions and their positions before they can be displayed
     * in the canvas. Later on, when computed, they will be added to the canvas
     * at correct coordinates.
     *
     */
    @Override
    public void controllerActionPerformed(ControllerAction action){
        int width = offscreenBuffer.getWidth();
        int height = offscreenBuffer.getHeight();

        BufferedImage newOffscreenBuffer = new BufferedImage(width,
                height,
                BufferedImage.TYPE_INT_RGB);

        graphics.dispose();

        graphics = newOffscreenBuffer.createGraphics();
        graphics.setBackground(backgroundColor);
        graphics.fillRect(0, 0, width, height);

        WhatTiles tilesToGet = WhatTiles.ALL;
        int newX, newY, newWidth, newHeight;
        switch(action){
                case LEFT:
                    graphics.drawImage(offscreenBuffer, OFFSCREENBUFFER_PADDING/2, 0, null);
                    tilesToGet = WhatTiles.TO_THE_LEFT;
                    break;
                case RIGHT:
                    graphics.drawImage(offscreenBuffer, -OFFSCREENBUFFER_PADDING/2, 0, null);
                    tilesToGet = WhatTiles.TO_THE_RIGHT;
                    break;
                case UP:
                    graphics.drawImage(offscreenBuffer, 0, OFFSCREENBUFFER_PADDING/2, null);
                    tilesToGet = WhatTiles.ABOVE;
                    break;
                case DOWN:
                    graphics.drawImage(offscreenBuffer, 0, -OFFSCREENBUFFER_PADDING/2, null);
                    tilesToGet = WhatTiles.BELOW;
                    break;
                case ZOOM_IN:
                    newX = -1*width/2;
                    newY = -1*height/2;
                    newWidth = width + width/2;
                    newHeight = height + height/2;
                    graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    graphics.drawImage(offscreenBuffer, newX, newY, newWidth, newHeight, 0, 0, width, height, null);
                    tilesToGet = WhatTiles.ALL;
                    break;
                case ZOOM_OUT:
                    newX = width/4;
                    newY = height/4;
                    newWidth = width/2 + width/4;
                    newHeight = height/2 + height/4;
                    graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    graphics.drawImage(offscreenBuffer, newX, newY, newWidth, newHeight, 0, 0, width, height, null);
                    tilesToGet = WhatTiles.ALL;
                    break;
                case RECENTER:
                case MULTIPLE_ZOOM:
                    tilesToGet = WhatTiles.ALL;
            break;
        }
        // Release the resources of the old buffer
        offscreenBuffer.flush();
        offscreenBuffer = newOffscreenBuffer;

        repaint();

        ArrayList<TileSpecification> tiles = TileComputer.tilesFor(
                viewport,
                getWidth(),
                getHeight(),
                tilesToGet);

        getter.getTiles(tiles);
    }


    /** Listener management for resize events on the canvas. */
    @Override
    public void componentResized(ComponentEvent e) {

        int newWidth = getWidth() + OFFSCREENBUFFER_PADDING;
        int newHeight = getHeight() + OFFSCREENBUFFER_PADDING;

        BufferedImage newOffscreenBuffer = new BufferedImage(newWidth,
                newHeight,
                BufferedImage.TYPE_INT_RGB);

        graphics.dispose();

        graphics = newOffscreenBuffer.createGraphics();
        graphics.setBackground(backgroundColor);
        graphics.fillRect(0, 0, newWidth, newHeight);

        int oldWidth = offscreenBuffer.getWidth();
        int oldHeight = offscreenBuffer.getHeight();

        graphics.drawImage(offscreenBuffer, (newWidth - oldWidth) / 2, (newHeight - oldHeight) / 2, null);

        offscreenBuffer.flush();
        // drop the last buffered image.                           
        offscreenBuffer = newOffscreenBuffer;

        ArrayList<TileSpecification> tiles = TileComputer.tilesFor(
                viewport,
                getWidth(),
                getHeight(),
                WhatTiles.ALL);

        getter.getTiles(tiles);
    }


    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }
    
    
    /** Panning listener related. Explained in the following **/

    int x0 = -1;
    int y0 = -1;

    /**
     * In order to get feedbacks to mouse dragging, queries to the TileGetter
     * are avoided. Just save current point coordinate in x0 and y0 and move the
     * scroll image accordingly.
     */
    @Override
    public void mouseDragged(MouseEvent e){
        int x = e.getX();
        int y = e.getY();

        if(viewport.isShiftSound(x0 - x, 0)){
            viewport.shiftX(x0 - x);
        }
        if(viewport.isShiftSound(0, y0 - y)){
            viewport.shiftY(y0 - y);
        }

        graphics.drawImage(scrollImage, x - x0, y - y0, null);

        repaint();

        x0 = x;
        y0 = y;

        Graphics2D g = scrollImage.createGraphics();
        g.drawImage(offscreenBuffer,0,0,offscreenBuffer.getWidth(),offscreenBuffer.getHeight(),null);
        g.dispose();
    }

    @Override
    public void mouseMoved(MouseEvent e) {}
    @Override
    public void mouseClicked(MouseEvent e) {}

    /**
     * Saves the press point and a copy of the offscreen buffer, used as the
     * image to move around while panning.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        x0 = e.getX();
        y0 = e.getY();

        // create the temporary image 
        int width = offscreenBuffer.getWidth();
        int height = offscreenBuffer.getHeight();
        scrollImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scrollImage.createGraphics();
        g.drawImage(offscreenBuffer, 0, 0, width, height, null);
        g.dispose();
    }

    /**
     * At release, the viewport is shifted by the remaining drag distance. The
     * actual image display is acted at once, while the tiles are then queried
     * at the new coordinates.
     */
    @Override
    public void mouseReleased(MouseEvent e) {

        int x = e.getX();
        int y = e.getY();
        
        int xDiff = x0 - x;
        int yDiff = y0 - y;

        if(viewport.isShiftSound(xDiff, 0)){
            viewport.shiftX(xDiff);
        }
        if(viewport.isShiftSound(0, yDiff)){
            viewport.shiftY(yDiff);
        }
        
        // actual move of the image to the new location
        graphics.drawImage(scrollImage, x - x0, y - y0, null);

        repaint();

        // new query of tile to the getter
        ArrayList<TileSpecification> tiles = TileComputer.tilesFor(viewport, getWidth(), getHeight(), WhatTiles.ALL);
        getter.getTiles(tiles);

    }

    @Override
    public void mouseEntered(MouseEvent e) {}
    @Override
    public void mouseExited(MouseEvent e) {}

}
