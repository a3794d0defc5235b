/*
 * Shows the stops from a Statistics object as a four-column table, one row per stop. Cells are
 * built on demand by getValueAt from each stop's durations, distance and start-point date, and
 * headers come from getColumnName.
 */
package com.lorsarix.columbusviewer.gui.statistics;

import com.lorsarix.columbus.statistics.Formatter;
import com.lorsarix.columbus.statistics.Statistics;

import javax.swing.table.AbstractTableModel;

/**
 * Table model which will define the way the stop data is
 * displayed in it {@link javax.swing.JTable} JComponent
 *
 */
public class StopsTableModel extends AbstractTableModel {

    private Statistics statistics;

    /**
     * Construct a new object
     * @param stats the statistics to display
     */
    public StopsTableModel(Statistics stats) {
        this.statistics = stats;
    }

    @Override
    public int getRowCount() {
        // Reads the list size on every call, so the row count follows the Statistics object held
        // by reference.
        return (statistics.stops.size());
    }

    @Override
    public int getColumnCount() {
        // @todo - make this a class constant
        return 4;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // A new COMPACT formatter is made for each cell request, and the duration, length and date
        // columns all use it.
        Formatter formatter = new Formatter(Formatter.DataFormat.COMPACT);

        switch (columnIndex) {
            case 0:
                return (formatter.duration(statistics.stops.get(rowIndex).getTime()));
            case 1:
                return (formatter.duration(statistics.stops.get(rowIndex).getTimeFromStart()));
            case 2:
                return (formatter.length(statistics.stops.get(rowIndex).getDistanceFromStart()));
            case 3:
                // The last column formats the start point's date under the "Trip Time" header;
                // unknown column indexes fall through to null.
                return (formatter.date(statistics.stops.get(rowIndex).getStartPoint().getDate()));
            default:
                return (null);
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return ("Stopped for");
            case 1:
                return ("After (time)");
            case 2:
                return ("After (distance)");
            case 3:
                return ("Trip Time");
            default:
                return null;
        }
    }
}
