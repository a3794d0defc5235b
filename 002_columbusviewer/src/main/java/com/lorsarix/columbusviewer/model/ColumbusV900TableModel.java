/*
 * Presents the records of one ColumbusV900ExtendedFile as a Swing table, with one row per record.
 * The column count depends on the file type: 7 basic columns, or 11 for COMPLEX files, which add
 * the validity and the PDOP, HDOP and VDOP values read from ColumbusV900ExtendedRecord. setModel
 * swaps the file being shown, and the caller must then fire the table change events, as
 * JColumbusV900Viewer does.
 */
package com.lorsarix.columbusviewer.model;

import com.lorsarix.columbus.data.ColumbusV900ExtendedRecord;
import com.lorsarix.columbus.data.ColumbusV900File;
import com.lorsarix.columbus.data.ColumbusV900Record;
import com.lorsarix.columbus.statistics.Formatter;

import javax.swing.table.AbstractTableModel;

public class ColumbusV900TableModel extends AbstractTableModel {

    private ColumbusV900ExtendedFile file;

    public ColumbusV900TableModel(ColumbusV900ExtendedFile file) {
        this.file = file;
    }

    @Override
    public int getRowCount() {
        return file.size();
    }

    @Override
    public int getColumnCount() {
        // Columns 7 to 10 are requested only for COMPLEX files, and for those columns getValueAt
        // casts each record to ColumbusV900ExtendedRecord.
        return file.getFileType() == ColumbusV900File.FileType.COMPLEX ? 11 : 7;
    }
    
    /**
     * Fires no events itself; callers must fire fireTableStructureChanged so that the column count
     * is read again.
     */
    public void setModel(ColumbusV900ExtendedFile file) {
        this.file = file;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ColumbusV900Record record = file.get(rowIndex);
        // A new compact formatter is built on each cell read, and only the date column uses it.
        Formatter formatter = new Formatter(Formatter.DataFormat.COMPACT);
        switch (columnIndex) {
            case 0:
                return record.getIndex();
            case 1:
                return formatter.date(record.getDate());
            case 2:
                return record.getTag();
            case 3:
                return record.getLatitude();
            case 4:
                return record.getLongitude();
            case 5:
                return record.getSpeed();
            case 6:
                return record.getElevation();
            case 7:
                return ((ColumbusV900ExtendedRecord) record).getValidity();
            case 8:
                return ((ColumbusV900ExtendedRecord) record).getPdop();
            case 9:
                return ((ColumbusV900ExtendedRecord) record).getHdop();
            case 10:
                return ((ColumbusV900ExtendedRecord) record).getVdop();
            default:
                // An unknown column index gives an empty cell.
                return null;
        }
    }
    
    

    @Override
    public String getColumnName(int columnIndex) {
        // The names follow the same column order as getValueAt.
        switch (columnIndex) {
            case 0:
                return "Index";
            case 1:
                return "Date";
            case 2:
                return "Tag";
            case 3:
                return "Latitude";
            case 4:
                return "Longitude";
            case 5:
                return "Speed";
            case 6:
                return "Elevation";
            case 7:
                return "Validity";
            case 8:
                return "PDOP";
            case 9:
                return "HDOP";
            case 10:
                return "VDOP";
            default:
                return null;
        }
    }
}
