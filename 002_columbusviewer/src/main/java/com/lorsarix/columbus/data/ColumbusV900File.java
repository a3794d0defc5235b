/*
 * Holds the points of one Columbus V-900 log, read from the logger's CSV file or taken from a GPX
 * track, and writes them back as CSV. Loading picks simple or professional records by the header,
 * so fileType matches the kind of records held; save writes the header for that type and asks each
 * record for its row with or without the fix columns. Both loads clear the points first.
 */
package com.lorsarix.columbus.data;

import com.lorsarix.columbus.statistics.Statistics;
import com.lorsarix.gpx.Track;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;

/**
 * A Columbus V-900 log: a header line, then one comma separated row a point,
 * whose fields the logger may pad with NUL characters.
 */
public class ColumbusV900File {

    /** SIMPLE is the logger's standard mode, COMPLEX its professional mode. */
    public enum FileType {
        SIMPLE, COMPLEX
    }

    static final String SIMPLE_HEADER = "INDEX,TAG,DATE,TIME,LATITUDE N/S,LONGITUDE E/W,HEIGHT,SPEED,HEADING,VOX";
    static final String COMPLEX_HEADER = "INDEX,TAG,DATE,TIME,LATITUDE N/S,LONGITUDE E/W,HEIGHT,SPEED,HEADING,FIX MODE,VALID,PDOP,HDOP,VDOP,VOX";

    protected File file;
    FileType fileType = FileType.SIMPLE;
    ArrayList<ColumbusV900Record> records = new ArrayList<ColumbusV900Record>();

    public void load(File file) throws FileNotFoundException, IOException, FileNotRecognizedException {
        this.file = file;
        records.clear();
        // ISO-8859-1 maps each byte to one character, so the NUL padding comes through as
        // characters that clean can drop.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.ISO_8859_1))) {
            // An empty file gives null here, which clean turns into an empty header and so into
            // FileNotRecognizedException.
            String header = clean(in.readLine());
            if (SIMPLE_HEADER.equals(header)) {
                fileType = FileType.SIMPLE;
            } else if (COMPLEX_HEADER.equals(header)) {
                fileType = FileType.COMPLEX;
            } else {
                throw new FileNotRecognizedException(file.getName() + " has no Columbus V-900 header");
            }
            String line;
            while ((line = in.readLine()) != null) {
                line = clean(line);
                if (!line.isEmpty()) {
                    // A limit of -1 keeps trailing empty fields, so a row ending in a comma still
                    // has its empty VOX field, which the record reads as the last.
                    String[] fields = line.split(",", -1);
                    for (int i = 0; i < fields.length; i++) {
                        fields[i] = fields[i].trim();
                    }
                    records.add(fileType == FileType.COMPLEX ? new ColumbusV900ExtendedRecord(fields) : new ColumbusV900Record(fields));
                }
            }
            if (records.isEmpty()) {
                throw new FileNotRecognizedException(file.getName() + " has no points");
            }
        } catch (NumberFormatException | DateTimeParseException | IndexOutOfBoundsException ex) {
            // Bad numbers, bad dates or too few fields are reported as an unrecognised file;
            // points read before the bad row stay in the list.
            throw new FileNotRecognizedException(file.getName() + ": " + ex.getMessage());
        }
    }

    private static String clean(String line) {
        return line == null ? "" : line.replace("\0", "").trim();
    }

    /**
     * Takes the points of a GPX track, as the simple mode's track points. The
     * speed is the point's own, given in m/s, or else the one from the point
     * before.
     */
    public void load(Track track) {
        records.clear();
        fileType = FileType.SIMPLE;
        Track.Point previous = null;
        for (Track.Point point : track) {
            double speed = 0;
            if (point.speed != null) {
                speed = point.speed;
            } else if (previous != null && point.time.after(previous.time)) {
                // Without a given speed, the distance is divided by the seconds between the
                // points; a time not after the previous one leaves 0.
                speed = Statistics.distance(previous.lat, previous.lon, point.lat, point.lon)
                        / ((point.time.getTime() - previous.time.getTime()) / 1000.0);
            }
            // Speed times 3.6 turns m/s into km/h, so 10 m/s is stored as 36; heights are rounded,
            // 203.6 to 204, and the index counts from 1.
            records.add(new ColumbusV900Record(records.size() + 1, "T", point.time, point.lat, point.lon,
                    (int) Math.round(point.ele), Math.round(speed * 3.6), 0, ""));
            previous = point;
        }
    }

    public void save(String filename) throws IOException {
        try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), StandardCharsets.ISO_8859_1))) {
            out.write(fileType == FileType.COMPLEX ? COMPLEX_HEADER : SIMPLE_HEADER);
            out.newLine();
            for (ColumbusV900Record record : records) {
                out.write(record.toCsv(fileType == FileType.COMPLEX));
                out.newLine();
            }
        }
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public int size() {
        return records.size();
    }

    public ColumbusV900Record get(int index) {
        return records.get(index);
    }

    public FileType getFileType() {
        return fileType;
    }
}
