/*
 * Paints paths in a single configurable color: markers are filled with it, while outlines and path
 * lines use its darker variant.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.lorsarix.columbus.data.ColumbusV900Record;

import java.awt.Color;

public class SimplePathProfile extends AbstractPathProfile {

    Color color = Color.YELLOW;

    @Override
    public Color getPointFillColor(ColumbusV900Record waypoint,
                                   PointTye point) {
        return color;
    }

    @Override
    public Color getPointOutlineColor(ColumbusV900Record waypoint,
                                      PointTye point) {
        return color.darker();
    }

    @Override
    public Color getPathColor() {
        return color.darker();
    }

    /**
     * Does not notify observers, so the new color shows on the next repaint.
     */
    public void setColor(Color newColor) {
        color = newColor;
    }
}
