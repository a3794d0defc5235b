package com.lorsarix.columbus.data;

/**
 * Thrown for a file that is not a Columbus V-900 log.
 */
public class FileNotRecognizedException extends Exception {

    public FileNotRecognizedException(String message) {
        super(message);
    }
}
