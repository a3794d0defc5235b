/*
 * Paints an information box for a selected point of interest. The box is a raised white rectangle
 * 150 pixels wide, centered horizontally over the marker's rectangle, with its bottom 10 pixels
 * above the rectangle's top. Inside are five text lines: name, latitude, longitude, elevation and
 * speed.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.lorsarix.columbus.statistics.Formatter;
import com.lorsarix.columbusviewer.gui.jmapviewer.PaintedPointOfInterest;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class CallOut {

    public static void paintCallOut(
                                    PaintedPointOfInterest paintedPoi,
                                    Graphics2D g2,
                                    ViewPort viewport,
                                    int width,
                                    int height) {

        // A null selection draws nothing, so callers can pass an empty selection straight through.
        if (paintedPoi != null) {

            FontMetrics metrics = g2.getFontMetrics(g2.getFont());
            int HEIGHT = metrics.getHeight();
            int INSET = 5;
            int X_SIZE = 150;
            // Tall enough for five text lines plus a 5-pixel inset above and below, e.g. a font
            // height of 15 gives 85.
            int Y_SIZE = HEIGHT * 5 + INSET * 2;

            g2.setColor(Color.white);
            // Left edge example: a rect at x=100 with width 8 gives 100 - (150-8)/2 = 29. With a
            // box height of 85 and the rect's y at 300, the top is 300 - 95 = 205.
            g2.fill3DRect(paintedPoi.getRect().x - (X_SIZE - (int) paintedPoi.getRect().getWidth()) / 2, paintedPoi.getRect().y - (Y_SIZE + 10), X_SIZE, Y_SIZE, true);

            g2.setColor(Color.gray);
            g2.draw3DRect(paintedPoi.getRect().x - (X_SIZE - (int) paintedPoi.getRect().getWidth()) / 2, paintedPoi.getRect().y - (Y_SIZE + 10), X_SIZE, Y_SIZE, true);
            g2.setColor(Color.black);
            g2.drawString(paintedPoi.getPoi().getName(), paintedPoi.getRect().x - (X_SIZE - (int) paintedPoi.getRect().getWidth()) / 2 + INSET, paintedPoi.getRect().y - (Y_SIZE + 10) + HEIGHT);
            // Lines after the name sit 3 extra pixels lower, spacing them from the title.
            g2.drawString("Lat: " + paintedPoi.getPoi().getLocation().getLatitude(), paintedPoi.getRect().x - (X_SIZE - (int) paintedPoi.getRect().getWidth()) / 2 + INSET, paintedPoi.getRect().y - (Y_SIZE + 10) + HEIGHT * 2 + 3);
            g2.drawString("Lon: " + paintedPoi.getPoi().getLocation().getLongitude(), paintedPoi.getRect().x - (X_SIZE - (int) paintedPoi.getRect().getWidth()) / 2 + INSET, paintedPoi.getRect().y - (Y_SIZE + 10) + HEIGHT * 3 + 3);
            Formatter formatter = new Formatter();
            // Elevation is truncated to a whole number before formatting.
            g2.drawString("Elevation: " + formatter.lengthM((long) paintedPoi.getPoi().getLocation().getElevation()), paintedPoi.getRect().x - (X_SIZE - (int) paintedPoi.getRect().getWidth()) / 2 + INSET, paintedPoi.getRect().y - (Y_SIZE + 10) + HEIGHT * 4 + 3);
            g2.drawString("Speed: " + formatter.speed(paintedPoi.getPoi().getLocation().getSpeed()), paintedPoi.getRect().x - (X_SIZE - (int) paintedPoi.getRect().getWidth()) / 2 + INSET, paintedPoi.getRect().y - (Y_SIZE + 10) + HEIGHT * 5 + 3);


        }
    }
}
