/*
 * Pairs a point of interest with the screen rectangle where it was drawn. The setters store the
 * given references as they are, without checks.
 */
package com.lorsarix.columbusviewer.gui.jmapviewer;

import com.lorsarix.columbus.statistics.PointOfInterest;

import java.awt.Rectangle;

/**
 * Struct to memorize the screen position of a painted POI and the POI itself
 * 
 */
public class PaintedPointOfInterest {

        private PointOfInterest poi;
        private Rectangle rect;

        public PointOfInterest getPoi() {
            return poi;
        }

        public void setPoi(PointOfInterest poi) {
            this.poi = poi;
        }

        public Rectangle getRect() {
            return rect;
        }

        public void setRect(Rectangle rect) {
            this.rect = rect;
        }

        /**
         * Sets both fields in one call. Neither argument is checked, so either may be null.
         */
        public void set(PointOfInterest poi, Rectangle rect) {
            this.poi = poi;
            this.rect = rect;
        }
}
