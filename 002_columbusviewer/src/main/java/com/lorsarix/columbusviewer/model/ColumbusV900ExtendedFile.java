/*
 * Extends a loaded Columbus V900 track with tags, a rating and start and end places that are kept
 * through a MetaDataInterface. After loadFile or loadGPX loads the points through the superclass,
 * readMetaMaybeGeolocate starts a background thread. That thread reads the stored metadata and,
 * where a stored place is empty, asks the Geonames service to reverse geocode the first or last
 * point, then writes the result back. The places and tags are written by that thread while callers
 * may read them through the getters, so a getter can still return the initial empty Place shortly
 * after loading.
 */
package com.lorsarix.columbusviewer.model;

import com.lorsarix.columbus.data.ColumbusV900File;
import com.lorsarix.columbus.data.FileNotRecognizedException;
import com.lorsarix.columbusviewer.metadata.MetaDataInterface;
import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;
import com.lorsarix.geonames.geonamesws.Geonames;
import com.lorsarix.geonames.interfaces.ReverseGeocoderInterface;
import com.lorsarix.gpx.Track;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ColumbusV900ExtendedFile extends ColumbusV900File {

    // volatile: the places and tags are found on a thread of their own (readMetaMaybeGeolocate)
    private volatile Place startingPlace = new Place();
    private volatile Place endingPlace = new Place();
    private volatile ArrayList<String> tags = new ArrayList<String>();
    /**
     * Filled from the store by readMeta; the shown OpenMetaManager returns -1 when it cannot read
     * a rating.
     */
    private double rating = 0;
    /**
     * Must be set, by the first constructor or by setMdi, before any load, because the background
     * thread and readMeta call it without a null check.
     */
    private MetaDataInterface mdi;

    public ColumbusV900ExtendedFile(MetaDataInterface mdi) {
        this.mdi = mdi;
    }

    /**
     * Constructor for an empty ColumbusV900ExtendedFile
     * 
     */
    public ColumbusV900ExtendedFile() {
    }

    /**
     * Load the data from the Columbus v900 log file
     *
     * @param file
     * @return
     */
    public ErrorMessage loadFile(File file) {
        // Stays null when loading succeeds, so a null result means success.
        ErrorMessage message = null;
        try {
            super.load(file);
            // Only starts the metadata thread; failures inside that thread are not reported in the
            // returned message.
            this.readMetaMaybeGeolocate();
        } catch (FileNotFoundException ex) {
            message = new ErrorMessage();
            message.set(file, "could not be found.");
        } catch (IOException ex) {
            message = new ErrorMessage();
            message.set(file, "caused an IO exception.");
        } catch (FileNotRecognizedException ex) {
            message = new ErrorMessage();
            message.set(file, "does not seem to be a Columbus V900 file.");
        }

        return message;
    }

    public ErrorMessage loadGPX(Track track) {
        super.load(track);
        this.readMetaMaybeGeolocate();
        // Always null, because loading from a track reports no errors here.
        return null;
    }

    private void readMetaMaybeGeolocate() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Set only when a place was newly found by reverse geocoding, so the store is
                // written only when something new was learned.
                boolean storeTags = false;
                ReverseGeocoderInterface rgi = new Geonames();
                // Fills the tags, rating and both places from the store before deciding what to
                // geocode.
                readMeta();
                if (ColumbusV900ExtendedFile.this.startingPlace.isEmpty()) {
                    Logger.getLogger(ColumbusV900ExtendedFile.class.getName()).log(Level.INFO, "requesting reverse geocode of start {0} {1}", new Object[]{get(0).getLatitude(), get(0).getLongitude()});
                    // Uses the first record's position, so the track needs at least one record.
                    startingPlace = rgi.reverseGeocode(new LatLon(get(0).getLatitude(), get(0).getLongitude()));
                    storeTags = !startingPlace.isEmpty();
                }

                endingPlace = mdi.getEndPlace(file);
                if (endingPlace.isEmpty()) {
                    // The last record gives the end position, e.g. index 99 for a track of 100
                    // points.
                    final int lastIndex = size() - 1;
                    Logger.getLogger(ColumbusV900ExtendedFile.class.getName()).log(Level.INFO, "requesting reverse geocode of end position {0} {1}", new Object[]{get(lastIndex).getLatitude(), get(lastIndex).getLongitude()});
                    endingPlace = rgi.reverseGeocode(new LatLon(get(lastIndex).getLatitude(), get(lastIndex).getLongitude()));
                    storeTags = storeTags || !endingPlace.isEmpty();
                }

                // AUTO STORE PLACE
                if (storeTags) {
                    // Passes the tags read earlier along with both places, so the stored tags are
                    // written again; with OpenMetaManager a null tag list writes only the places.
                    mdi.setTags(startingPlace, endingPlace, tags, file);
                }

            }
        }).start();
    }

    public void readMeta() {
        // The store may return null here, for example when OpenMetaManager's tool fails.
        this.tags = mdi.getTags(file);
        this.rating = mdi.getRating(file);
        startingPlace = mdi.getStartPlace(file);
        endingPlace = mdi.getEndPlace(file);
    }

    /**
     * Replaces the tags and writes them together with the current places, so the stored places are
     * rewritten as well.
     */
    public void writeMeta(ArrayList<String> tags) {
        this.tags = tags;
        mdi.setTags(startingPlace, endingPlace, this.tags, file);
    }

    public Place getEndingPlace() {
        return endingPlace;
    }

    public Place getStartingPlace() {
        return startingPlace;
    }

    /**
     * Date of the first record, which is the start of the track.
     */
    public Date getDate() {
        return get(0).getDate();
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Joins tags with a comma and a space, e.g. tags beach and city give "beach, city"; an empty
     * list gives an empty string.
     */
    public String getCommaSeparatedTags() {
        StringBuilder builder = new StringBuilder();
        for (String s : tags) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(s);
        }
        return builder.toString();
    }

    public MetaDataInterface getMdi() {
        return mdi;
    }

    public void setMdi(MetaDataInterface mdi) {
        this.mdi = mdi;
    }
}
