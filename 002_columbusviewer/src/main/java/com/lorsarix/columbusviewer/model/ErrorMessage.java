/*
 * Pairs a file with a short reason it could not be loaded.
 */
package com.lorsarix.columbusviewer.model;

import java.io.File;

public class ErrorMessage {

    public File file;
    public String cause;

    public void set(File file, String cause) {
        this.file = file;
        this.cause = cause;
    }
}
