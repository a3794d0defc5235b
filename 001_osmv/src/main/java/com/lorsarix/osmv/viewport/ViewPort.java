package com.lorsarix.osmv.viewport;

import java.awt.Point;

public class ViewPort {
    /**
     * Upper bound for the zoom level, used by isSound and isZoomIncreaseSound; it is a public
     * mutable field, and setMaxZoom also changes it.
     */
    public int MAX_ZOOM = 18;
    
    private int zoom = 0;
    /**
     * Held in world pixel coordinates at the current zoom; the default 128,128 is the middle of
     * the 256-pixel world at zoom 0.
     */
    private Point x0y0 = new Point(128, 128); // center of the viewport

    public ViewPort() {
        
    }
    
    public ViewPort(int zoom, int x0, int y0) {
        this.zoom = zoom;
        this.x0y0 = new Point(x0, y0);
    }
    
    public void setMaxZoom(int newMaxZoom) {
        MAX_ZOOM = newMaxZoom;
    }
    
    public Point getOrigin() {
        return this.x0y0;
    }
    
    public void setOrigin(Point x0y0) {
        this.x0y0 = x0y0;
    }
    
    /**
     * The result depends on the current zoom, so set the zoom before calling this.
     */
    public void setOrigin(double lat, double lon) {
        Point newPos = latlon2world(lat, lon);
        this.setOrigin(newPos);
        System.err.println("ORIGIN IS " + this.x0y0);
    }
    
    public int getZoom() {
        return zoom;
    }
    
    public void setZoom(int zoom) {        
        this.zoom = zoom;
    }
    
    public void decreaseZoom() {        
        this.zoom -= 1;
        // The world size halves with the zoom, so halving the origin keeps the same map point;
        // integer division truncates, e.g. 255 becomes 127.
        this.x0y0 = new Point(this.x0y0.x / 2, this.x0y0.y / 2);
    }
    
    public void increaseZoom() {
        this.zoom += 1;
        this.x0y0 = new Point(this.x0y0.x * 2, this.x0y0.y * 2);
    }
    
    public void moveZoom(int newZoom) {
        int zoomDifference = newZoom - this.zoom;
        // The factor is 2 to the zoom difference, e.g. zoom 2 to 5 gives 8 and origin (300,200)
        // becomes (2400,1600); an equal zoom gives 1, so the else branch leaves the origin
        // unchanged.
        int multiplicationFactor = 1 << Math.abs(zoomDifference);
        if (zoomDifference > 0) {
            this.zoom = newZoom;
            this.x0y0 = new Point(this.x0y0.x * multiplicationFactor, this.x0y0.y * multiplicationFactor);
        }
        else {
            this.zoom = newZoom;
            this.x0y0 = new Point(this.x0y0.x / multiplicationFactor, this.x0y0.y / multiplicationFactor);
        }
    }
    
    public boolean isSound() {
        boolean zoomIsSound = this.zoom >= 0 && this.zoom <= MAX_ZOOM;
        // Both bounds are inclusive, so a coordinate equal to the world size still counts as
        // sound.
        boolean x0IsSound = this.x0y0.x >= 0 && this.x0y0.x <= this.getWorldSize();
        boolean y0IsSound = this.x0y0.y >= 0 && this.x0y0.y <= this.getWorldSize();
        
        return zoomIsSound && x0IsSound && y0IsSound;
    }
    
    /**
     * Tests where the origin would land after a shift, without changing the origin.
     */
    public boolean isShiftSound(int x, int y) {
        int destX = this.x0y0.x + x;
        int destY = this.x0y0.y + y;
        
        boolean isXSound = destX >= 0 && destX <= this.getWorldSize();
        boolean isYSound = destY >= 0 && destY <= this.getWorldSize();
        
        return isXSound && isYSound;
    }
    
    public boolean isZoomIncreaseSound() {
        return (this.zoom + 1) <= MAX_ZOOM;
    }
    
    public boolean isZoomDecreaseSound() {
        return (this.zoom - 1) >= 0;
    }
    
    public int getWorldSize() {
        // Doubles per level, e.g. zoom 3 gives 256 * 8 = 2048 pixels.
        return 256 << this.zoom;
    }
    
    public Point world2panel(Point p, int width, int height) {     
        // The origin maps to the panel centre, e.g. origin x 1000 on an 800-wide panel puts world
        // x 1000 at panel x 400; panel2world undoes this.
        int xPanel = p.x - (this.getOrigin().x - width/2);
        int yPanel = p.y - (this.getOrigin().y - height/2);
        return new Point(xPanel, yPanel);
    }
    
    public Point panel2world(Point p, int width, int height) {     
        int xWorld = p.x + (this.getOrigin().x - width/2);
        int yWorld = p.y + (this.getOrigin().y - height/2);
        return new Point(xWorld, yWorld);
    }
    
    public Point latlon2world(double lat, double lon) {
        int worldSize = this.getWorldSize();
        // Spherical Mercator projection: latitude 0 maps to worldSize/2, and the cast truncates
        // toward zero.
        int latCoord = (int)(worldSize * (1 - Math.log(Math.tan(lat * Math.PI / 180) + 1 / Math.cos(lat * Math.PI / 180)) / Math.PI) / 2);
        int lonCoord = (int)(worldSize * (lon + 180) / 360);        
        return new Point(lonCoord, latCoord);
    }
    
    public double world2lat() {
        int worldSize = this.getWorldSize();
        // Inverts the Mercator formula, using only the origin's y.
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (double) this.x0y0.y / worldSize))));
    }
    
    public double world2lon() {
        int worldSize = this.getWorldSize();
        return 360 * ((double) this.x0y0.x / worldSize) - 180;
    }
    
    public void shiftX(int shift) {
        // translate changes the Point in place, and getOrigin returns this same object, so callers
        // holding it see the shift.
        this.x0y0.translate(shift, 0);
    }
    
    public void shiftY(int shift) {
        this.x0y0.translate(0, shift);
    }
    
    
    @Override
    public String toString() {
        return "Looking @ zoom: " + this.zoom + " " + this.x0y0;
    }

}
