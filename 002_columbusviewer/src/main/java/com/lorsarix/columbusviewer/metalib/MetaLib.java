/*
 * Keeps user metadata (rating, tags, start and end place) for each file in a map keyed by the
 * file's normalized absolute path. The map is saved with Java object serialization to a fixed file
 * under the user's home directory. Each setter creates a default MetaData record when the key is
 * missing, stores it and sets the changed flag. Getters fall back to defaults without storing
 * anything. read() replaces the in-memory map from disk, so calling it after edits discards them,
 * and write() saves nothing unless a setter has run.
 */
package com.lorsarix.columbusviewer.metalib;

import com.lorsarix.columbusviewer.metadata.MetaDataInterface;
import com.lorsarix.geonames.base.Place;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lightweight metadata library for storing user ratings, tags, 
 * custom place names etc.
 */
public class MetaLib implements MetaDataInterface, java.io.Serializable {

    private static final long serialVersionUID = -8498619679249538448L;
    /**
     * Set by every setter and never cleared; serialize() writes only while it is true.
     */
    private transient boolean changed = false;

    /**
     * Built anew on each call from the user.home system property, so reading and writing use the
     * same path as long as that property is unchanged.
     */
    private String metaLibFile() {
        return (System.getProperty("user.home") + "/Library/Preferences/com.lorsarix.ColumbusMetaData.serialization");
    }

    /**
     * One file's record, serialized as part of the map; the fixed serialVersionUID keeps saved
     * files readable across compatible field changes, while incompatible ones make deserialize()
     * log a failure.
     */
    public static class MetaData implements java.io.Serializable {

        private static final long serialVersionUID = -9212598754774611646L;
        /**
         * A record created by a setter starts at 0.0; the -1.0 result comes from getRating() only
         * when no record exists.
         */
        Double rating = new Double(0.0);   // -1 indicates error; 0 is default
        Place startPlace = new Place();
        Place endPlace = new Place();
        public ArrayList<String> tags = new ArrayList<String>();
    }
    HashMap<String, MetaData> metalib = new HashMap<String, MetaData>();

    /**
     * Returns -1.0 for a file with no record, so callers can tell a known but unrated file (0.0 by
     * default) from an unknown one.
     */
    @Override
    public double getRating(File file) {
        if (metalib.containsKey(toHashKey(file))) {
            double rating = metalib.get(toHashKey(file)).rating;
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Gotten rating for {0}: {1}", new Object[]{toHashKey(file), rating});    
            return (rating);
        } else {
            return (-1.0);
        }
    }

    /**
     * A missing record is created with empty tags and empty places before the rating is set; the
     * result is always 0.
     */
    @Override
    public int setRating(double rating, File file) {
        MetaData md = metalib.get(toHashKey(file));
        if (md == null) {
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "No metadata available for {0}", toHashKey(file));
            md = new MetaData();
        }
        Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Set metadata rating for {0} to {1}", new Object[]{toHashKey(file), rating});
        md.rating = rating;
        metalib.put(toHashKey(file), md);
        changed = true;
        return 0;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that edits it changes the map
     * without setting changed; a missing record or null tags give a fresh empty list.
     */
    @Override
    public ArrayList<String> getTags(File file) {
        if (metalib.containsKey(toHashKey(file))) {
            ArrayList<String> tags = metalib.get(toHashKey(file)).tags;
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Read metadata tags for {0}: {1}", new Object[]{toHashKey(file), tags});
            return (tags != null ? tags : new ArrayList<String>());
        } else {
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "No metadata tags for {0}; returning empty tags", toHashKey(file));
            return (new ArrayList<String>());
        }
    }

    /**
     * Replaces the tags and both places in one call while keeping any existing rating, then logs
     * the whole record; the result is always 0.
     */
    @Override
    public int setTags(Place fromPlace, Place endPlace, ArrayList<String> tags, File file) {
        MetaData md = metalib.get(toHashKey(file));
        if (md == null) {
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "No metadata available for {0}", toHashKey(file));
            md = new MetaData();
        }
        md.tags = tags;
        md.startPlace = fromPlace;
        md.endPlace = endPlace;
        metalib.put(toHashKey(file), md);
        changed = true;
        Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Set metadata for {0}\n - rating: {1}\n - starPlace: {2}\n - endPlace: {3}\n - tags: {4}\n", 
                new Object[] { 
                    toHashKey(file), 
                    md.rating, 
                    md.startPlace.toString(), 
                    md.endPlace.toString(), 
                    md.tags
                });
        return 0;
    }
    
    /**
     * For an unknown file a new empty Place is returned but not stored, so edits to it are not
     * kept; getEndPlace below uses the same fallback.
     */
    @Override
    public Place getStartPlace(File file) {
        if (metalib.containsKey(toHashKey(file))) {
            Place place = metalib.get(toHashKey(file)).startPlace;
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Gotten metadata start place for {0}, {1}", new Object[]{toHashKey(file), place});
            return (place);
        } else {
            return (new Place());
        }
    }

    @Override
    public Place getEndPlace(File file) {
        if (metalib.containsKey(toHashKey(file))) {
            Place place = metalib.get(toHashKey(file)).endPlace;
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Gotten metadata end place for {0}, {1}", new Object[]{toHashKey(file), place});
            return (place);
        } else {
            return (new Place());
        }
    }

    /**
     * Changes only the start place; the rating, tags and end place of an existing record stay as
     * they were.
     */
    @Override
    public void setStartPlace(File file, Place place) {
        MetaData md = metalib.get(toHashKey(file));
        if (md == null) {
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "No metadata available for {0}", toHashKey(file));
            md = new MetaData();
        }
        md.startPlace = place;
        metalib.put(toHashKey(file), md);
        changed = true;
        Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Set info for {0}\n - rating: {1}\n - starPlace: {2}\n - endPlace: {3}\n - tags: {4}\n", 
                new Object[] { 
                    toHashKey(file), 
                    md.rating, 
                    md.startPlace.toString(), 
                    md.endPlace.toString(), 
                    md.tags
                });
    }

    /**
     * Mirror of setStartPlace for the end place; the other fields of an existing record are kept.
     */
    @Override
    public void setEndPlace(File file, Place place) {
        MetaData md = metalib.get(toHashKey(file));
        if (md == null) {
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "No metadata available for {0}", toHashKey(file));
            md = new MetaData();
        }
        md.endPlace = place;
        metalib.put(toHashKey(file), md);
        changed = true;
        Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Set info for {0}\n - rating: {1}\n - starPlace: {2}\n - endPlace: {3}\n - tags: {4}\n", 
                new Object[] { 
                    toHashKey(file), 
                    md.rating, 
                    md.startPlace.toString(), 
                    md.endPlace.toString(), 
                    md.tags
                });
    }

    /**
     * Read metadata from file on disk.
     */
    @Override
    public void read() {
        deserialize();
    }
    
    /**
     * Write metadata to disk.
     */
    @Override
    public void write() {
        serialize();
    }
    
    private void serialize() {
        // Skips writing when no setter ran, so an unchanged map never overwrites the file; an
        // IOException is logged rather than thrown, and changed stays true.
        if (changed == true) {
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Trying to serialize metadata lib to file.");
            try (FileOutputStream fos = new FileOutputStream(metaLibFile());
                    ObjectOutputStream out = new ObjectOutputStream(fos)) {
                // Only the map is written, not this MetaLib, so every stored MetaData and Place
                // must be serializable, otherwise the write fails with a logged
                // NotSerializableException.
                out.writeObject(metalib);
                out.close();
                Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Success! Metadata lib wrote to file {0}.", metaLibFile());
            } catch (IOException ex) {
                Logger.getLogger(MetaLib.class.getName()).log(Level.SEVERE, "Failure! IO Exception while trying to read metadatalib from file!", ex);
            }
        } else {
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Metalib file does not need to be save. This is normal, since no metadata has been changed during this session.");
        }
    }
    
    @SuppressWarnings("unchecked")
    private void deserialize() {
        // If the metalib file does not exist yet, log it and
        // keep the current (default) metalib.
        File metalibFile = new File(metaLibFile());
        // A missing file is the first-run case: the current map is kept and nothing is created
        // here.
        if (metalibFile.exists() == false) {
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Metalib file {0} does not (yet) exist. (It will be created when exiting the app.)", metaLibFile());
            return;
        }
    
        Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Trying to read metadata from file {0}.", metaLibFile());
        try (FileInputStream fis = new FileInputStream(metaLibFile());
                ObjectInputStream in = new ObjectInputStream(fis)) {
            // The unchecked cast expects the map written by serialize(); metalib is reassigned
            // only when readObject succeeds, so after a logged failure the previous map stays in
            // place.
            metalib = (HashMap<String, MetaData>) in.readObject();
            in.close();
            Logger.getLogger(MetaLib.class.getName()).log(Level.INFO, "Success! {0} metadata records read from file!", metalib.size());
        } catch (IOException ex) {
            Logger.getLogger(MetaLib.class.getName()).log(Level.SEVERE, "Failure! IO Exception while trying to write metadata lib.", ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MetaLib.class.getName()).log(Level.SEVERE, "Failure! Class no found exception while trying to write metadata lib.", ex);
        }
    }
    
    /**
     * Normalizes the path so different spellings of one file share a record, for example a
     * relative "trips/../a.gpx" with working directory /home/u becomes "/home/u/a.gpx"; symbolic
     * links are not resolved, so a link and its target get separate records.
     */
    private String toHashKey(File file) {
        return (file.toPath().toAbsolutePath().normalize().toString());
    }
}
