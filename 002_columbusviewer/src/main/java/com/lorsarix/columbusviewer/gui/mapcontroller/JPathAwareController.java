/*
 * Replaces the map controller's center-button behaviour so that recentering targets the first
 * waypoint of the first loaded log, or the middle of the world when no log is loaded. The log list
 * arrives through the Observer callback and is kept until the button is pressed.
 */
package com.lorsarix.columbusviewer.gui.mapcontroller;

import com.lorsarix.columbus.data.ColumbusV900Record;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.osmv.gui.JOSVControllerListener;
import com.lorsarix.osmv.gui.mapcontroller.JMapControllerCompact;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class JPathAwareController extends JMapControllerCompact implements Observer {

    private ArrayList<ColumbusV900ExtendedFile> columbusLogs;

    public JPathAwareController() {
        // Precondition: the superclass has already attached a listener to jButtonCenter, because
        // indexing 0 on an empty listener array would throw.
        jButtonCenter.removeActionListener(jButtonCenter.getActionListeners()[0]);
        jButtonCenter.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPathAwareButtonCenterActionPerformed(evt);
            }
        });

    }

    private void jPathAwareButtonCenterActionPerformed(java.awt.event.ActionEvent evt) {
        Point centerOfTheWorld;

        if (columbusLogs != null && columbusLogs.size() > 0) {
            // Uses the first record of the first file as the center target.
            ColumbusV900Record waypoint = columbusLogs.get(0).get(0);
            centerOfTheWorld = josv.getViewPort().latlon2world(waypoint.getLatitude(), waypoint.getLongitude());
        } else {
            // Fallback to the world's midpoint, e.g. a world size of 512 gives an origin of
            // (256,256).
            int centerOfTheWorldCoord = josv.getViewPort().getWorldSize() / 2;
            centerOfTheWorld = new Point(centerOfTheWorldCoord, centerOfTheWorldCoord);
        }
        josv.getViewPort().setOrigin(centerOfTheWorld);
        // Tells controller listeners that the view moved, so the map can repaint.
        notify(JOSVControllerListener.ControllerAction.RECENTER);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Unchecked cast: the observed model must pass an ArrayList of log files as the argument.
        columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;
    }
}
