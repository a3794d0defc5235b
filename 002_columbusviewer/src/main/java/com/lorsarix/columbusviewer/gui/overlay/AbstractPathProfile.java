/*
 * Draws every loaded log as a thick polyline with circular waypoint markers, plus start and
 * arrival flag images, leaving subclasses to choose fill, outline and path colors. update stores
 * the log list pushed by an observed model and re-notifies this overlay's own observers so the
 * viewer repaints. Each paint rebuilds a list of clickable rectangles, one per waypoint, which
 * doAction hit-tests to pick the waypoint whose callout is drawn.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.lorsarix.columbus.data.ColumbusV900Record;
import com.lorsarix.columbus.statistics.PointOfInterest;
import com.lorsarix.columbusviewer.gui.jmapviewer.MyJMapViewer;
import com.lorsarix.columbusviewer.gui.jmapviewer.PaintedPointOfInterest;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.BasicStroke;
import java.awt.Color;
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

public abstract class AbstractPathProfile extends Overlay implements Observer {

    /**
     * Role of a waypoint within its file, passed to the color callbacks so the end points can be
     * styled apart from the rest.
     */
    public static enum PointTye {

        FIRST, LAST, OTHER
    };
    /**
     * Selection state set by doAction and read by both paint methods.
     */
    private boolean paintCallOut = false;
    private PaintedPointOfInterest calloutPOI;
    private Image startImg;
    private Image endImg;
    protected ArrayList<ColumbusV900ExtendedFile> columbusLogs;
    /**
     * Hit areas from the most recent paint, in drawing order.
     */
    private ArrayList<PaintedPointOfInterest> buttons = new ArrayList<PaintedPointOfInterest>();

    public abstract java.awt.Color getPointFillColor(ColumbusV900Record waypoint, PointTye point);

    public abstract java.awt.Color getPointOutlineColor(ColumbusV900Record waypoint, PointTye point);

    public abstract java.awt.Color getPathColor();

 
    /**
     * Flag images are resolved relative to this class's package. On an IOException the error is
     * logged, the image stays null, and the flag is skipped in paint.
     */
    public AbstractPathProfile() {
        try {
            URL url = getClass().getResource("resources/start-flag.png");
            BufferedImage bi = ImageIO.read(url);
            startImg = bi.getScaledInstance(32, 32, Image.SCALE_SMOOTH);
            url = getClass().getResource("resources/arrival-flag.png");
            bi = ImageIO.read(url);
            endImg = bi.getScaledInstance(32, 32, Image.SCALE_SMOOTH);
        } catch (IOException ex) {
            Logger.getLogger(MyJMapViewer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void update(Observable o, Object o1) {
        columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) o1;
        
        // setChanged is required first, or notifyObservers sends nothing.
        setChanged();
        notifyObservers();
    }

    @Override
    public void doActualPaint(Graphics2D g2, ViewPort viewport, int width, int height) {
        // Marker half-size shrinks as zoom grows, with integer division: zoom 0 gives 6 (size 12),
        // zoom 7 gives 5 (size 10), zoom 14 gives 4 (size 8).
        int size_h = 6 - viewport.getZoom() / 7;
        int size = size_h * 2;

        // Cleared before repainting so hit-testing always matches the positions just drawn.
        buttons.clear();
        if (columbusLogs != null) {
            for (ColumbusV900ExtendedFile file : columbusLogs) {
                Point pp = null;
                Point fp = null;
                Point lp = null;

                // first pass: path segments, skipping points too close to the previous one
                for (int i = 0; i < file.size(); i++) {
                    ColumbusV900Record waypoint = file.get(i);
                    Point p = viewport.latlon2world(waypoint.getLatitude(), waypoint.getLongitude());

                    p = viewport.world2panel(p, width, height);
                    if (i == 0) {

                        pp = p;
                    } else if (i == file.size() - 1) {
                        g2.setColor(getPathColor());
                        g2.setStroke(new BasicStroke(7));
                        g2.drawLine(pp.x, pp.y, p.x, p.y);
                        // Resets the stroke so the markers drawn next get a 1-pixel outline.
                        g2.setStroke(new BasicStroke(1));
                    } else if (Math.abs(p.x - pp.x) > size || Math.abs(p.y - pp.y) > size) {
                        g2.setColor(getPathColor());
                        g2.setStroke(new BasicStroke(7));
                        g2.drawLine(pp.x, pp.y, p.x, p.y);
                        g2.setStroke(new BasicStroke(1));
                        pp = p;
                    }
                }

                // second pass: waypoint markers and their clickable areas
                for (int i = 0; i < file.size(); i++) {
                    ColumbusV900Record waypoint = file.get(i);
                    Point p = viewport.latlon2world(waypoint.getLatitude(), waypoint.getLongitude());

                    p = viewport.world2panel(p, width, height);
                    if (i == 0) {

                        g2.setColor(getPointFillColor(waypoint, PointTye.FIRST));
                        g2.fillOval(p.x - size_h, p.y - size_h, size, size);
                        g2.setColor(getPointOutlineColor(waypoint, PointTye.FIRST));
                        g2.drawOval(p.x - size_h, p.y - size_h, size, size);
                        pp = p;
                        fp = p;
                    } else if (i == file.size() - 1) {
                        g2.setColor(getPointFillColor(waypoint, PointTye.LAST));
                        g2.fillOval(p.x - size_h, p.y - size_h, size, size);
                        g2.setColor(getPointOutlineColor(waypoint, PointTye.LAST));
                        g2.drawOval(p.x - size_h, p.y - size_h, size, size);
                        lp = p;

                    } else if (Math.abs(p.x - pp.x) > size || Math.abs(p.y - pp.y) > size) {
                        g2.setColor(getPointFillColor(waypoint, PointTye.OTHER));
                        g2.fillOval(p.x - size_h, p.y - size_h, size, size);
                        g2.setColor(getPointOutlineColor(waypoint, PointTye.OTHER));
                        g2.drawOval(p.x - size_h, p.y - size_h, size, size);

                        pp = p;
                    }


                    // A hit rectangle is added for every waypoint, including ones whose marker was
                    // skipped, so buttons grows by file.size() per file.
                    PaintedPointOfInterest poi = new PaintedPointOfInterest();
                    Rectangle r = new Rectangle(p.x - size_h, p.y - size_h, size, size);


                    PointOfInterest po = new PointOfInterest();
                    po.setName("Point: " + waypoint.getIndex());
                    po.setLocation(waypoint);
                    poi.set(po, r);

                    poi.setRect(r);

                    buttons.add(poi);

                }

                if (startImg != null && fp != null) {
                    // Anchors the flag's bottom-center on the point, so the flag stands above the
                    // marker.
                    g2.drawImage(startImg, fp.x - startImg.getWidth(null) / 2, fp.y - startImg.getHeight(null), null);
                }
                if (endImg != null && lp != null) {
                    g2.drawImage(endImg, lp.x - endImg.getWidth(null) / 2, lp.y - endImg.getHeight(null), null);
                }

                // Drawn after this file's markers so the box covers them.
                if (paintCallOut) {
                    CallOut.paintCallOut(calloutPOI, g2, viewport, width, height);
                }
            }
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
