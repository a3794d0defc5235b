/*
 * Declares per-file metadata operations keyed by a File: rating, tags, and start and end places,
 * plus read() and write() to load and save the whole store.
 */
package com.lorsarix.columbusviewer.metadata;

import com.lorsarix.geonames.base.Place;

import java.io.File;
import java.util.ArrayList;

public interface MetaDataInterface {
    
    public double getRating(File file);
    public int setRating(double rating, File file);
    public ArrayList<String> getTags(File file);
    public int setTags(Place fromPlace, Place endPlace, ArrayList<String> tags, File file);
    public Place getStartPlace(File file);
    public Place getEndPlace(File file);
    public void setStartPlace(File file, Place place);
    public void setEndPlace(File file, Place place);

    public void read();
    public void write();
}
