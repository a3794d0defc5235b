package com.lorsarix.columbusviewer.gui.statistics;

import com.lorsarix.columbus.statistics.Formatter;
import com.lorsarix.columbus.statistics.Statistics;

import javax.swing.table.AbstractTableModel;

/**
 * Table model which will define the way the speed profile data is
 * displayed in it {@link javax.swing.JTable} JComponent
 *
 */
public class SpeedProfileTableModel extends AbstractTableModel {

    private Statistics statistics;

    /**
     * Construct a new object and set its data.
     * @param stats the statistics to display
     */
    public SpeedProfileTableModel(Statistics stats) {
        this.statistics = stats;
    }

    @Override
    public int getRowCount() {
        return (statistics.speedProfiles.size());
    }

    @Override
    public int getColumnCount() {
        // @todo - make this a class constant
        return 4;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Formatter formatter = new Formatter(Formatter.DataFormat.COMPACT);

        switch (columnIndex) {
            case 0:
                return (statistics.speedProfiles.getNameForIndex(rowIndex));
            case 1:
                return (statistics.speedProfiles.getRangeForIndex(rowIndex));
            case 2:
                return (formatter.duration(statistics.speedProfiles.getValueForIndex(rowIndex)));
            case 3:
                if (statistics.totalTime != 0) {
                    return (String.format("%1$2.2f%%", 100.0 * statistics.speedProfiles.getValueForIndex(rowIndex) / statistics.totalTime));
                }
                return ("N/A");
            default:
                return (null);
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return ("Name");
            case 1:
                return ("Range");
            case 2:
                return ("Time");
            case 3:
                return ("Percentage");
            default:
                return null;
        }
    }
}
