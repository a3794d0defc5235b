package com.lorsarix.columbus.data;

import java.util.ArrayList;

/**
 * Logs to be written out together.
 */
public class ColumbusV900Files extends ArrayList<ColumbusV900File> {

    /**
     * @return one log with the points of all, in order, numbered again from
     * 1; it is in professional mode when all of them are
     */
    public ColumbusV900File merge() {
        ColumbusV900File merged = new ColumbusV900File();
        merged.fileType = ColumbusV900File.FileType.COMPLEX;
        for (ColumbusV900File file : this) {
            if (file.getFileType() != ColumbusV900File.FileType.COMPLEX) {
                merged.fileType = ColumbusV900File.FileType.SIMPLE;
            }
            for (ColumbusV900Record record : file.records) {
                ColumbusV900Record copy = record.clone();
                copy.index = merged.records.size() + 1;
                merged.records.add(copy);
            }
        }
        return merged;
    }
}
