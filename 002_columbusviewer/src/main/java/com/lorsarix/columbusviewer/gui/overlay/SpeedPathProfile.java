/*
 * Colors intermediate waypoint markers by speed band, and gives the first and last markers a fixed
 * purple. Outlines and path lines share one color. Both a log-list model and a SpeedProfile can
 * notify this class, and only the former replaces the stored logs.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.lorsarix.columbus.data.ColumbusV900Record;
import com.lorsarix.columbus.statistics.SpeedProfile;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Observable;

public class SpeedPathProfile extends AbstractPathProfile {

    private SpeedProfile speedProfiles = new SpeedProfile();

    /**
     * Indexed by the speed profile's ordinal, which must fall between 0 and 6.
     */
    protected Color[] speedProfilesColors = {
        Color.GREEN,
        new Color(255, 255, 0),
        new Color(255, 200, 0),
        new Color(255, 150, 0),
        new Color(255, 100, 0),
        new Color(255, 50, 0),
        new Color(255, 0, 0)};

    protected Color firstPointColor = new Color(121, 39, 157);
    protected Color lastPointColor = new Color(121, 39, 157);
    protected Color outlineColor = new Color(153, 85, 251);

    @Override
    public Color getPointFillColor(ColumbusV900Record waypoint,
                                   PointTye point) {
        switch (point) {
            case FIRST:
                return firstPointColor;
            case LAST:
                return lastPointColor;
            default:
                return getSpeedColor(waypoint, point);

        }
    }

    @Override
    public Color getPointOutlineColor(ColumbusV900Record waypoint,
                                      PointTye point) {
        return outlineColor;
    }

    @Override
    public Color getPathColor() {
        return outlineColor;
    }

    private Color getSpeedColor(ColumbusV900Record waypoint,
                                PointTye point) {
        long speed = waypoint.getSpeed();
        // Speed is mapped to a band index by the current profile.
        return speedProfilesColors[speedProfiles.getOrdinal(speed)];

    }

    public void setSpeedProfiles(SpeedProfile sp) {
        // Replacing the profile does not trigger a repaint by itself.
        speedProfiles = sp;
    }

    @Override
    public void update(Observable o, Object o1) {
        // A SpeedProfile notification only means the bands changed, so the logs are kept and only
        // a repaint notice is forwarded. Any other observable's argument is taken as the log list.
        if (o instanceof SpeedProfile == false) {
            columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) o1;
        }
        setChanged();
        notifyObservers();
    }

    public void setColor(Color newColor) {
        // Changes outline and path color only; markers filled by speed or the end-point purple
        // stay the same.
        outlineColor = newColor;
    }
}
