/*
 * Reads a GPX file into a list of tracks, one per trk element that has points. load parses the
 * whole document, then gathers the trkpt descendants of each trk, so the points of all its
 * segments join one track in document order. Each call appends to what the list already holds.
 */
package com.lorsarix.gpx;

import java.io.File;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The tracks (trk) of a GPX file, in order.
 */
public class Tracks extends ArrayList<Track> {

    public void load(File file) throws SAXException, IOException, ParserConfigurationException {
        NodeList trks = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("trk");
        try {
            for (int i = 0; i < trks.getLength(); i++) {
                Track track = new Track();
                NodeList trkpts = ((Element) trks.item(i)).getElementsByTagName("trkpt");
                for (int j = 0; j < trkpts.getLength(); j++) {
                    Element trkpt = (Element) trkpts.item(j);
                    String ele = text(trkpt, "ele");
                    String time = text(trkpt, "time");
                    String speed = text(trkpt, "speed");
                    // A point needs a time; elevation defaults to 0 and speed stays null when
                    // absent.
                    if (time == null) {
                        throw new SAXException(file.getName() + ": a track point has no time");
                    }
                    // A missing lat or lon attribute reads as an empty string and fails parsing.
                    // The time must carry an offset, as in 2009-06-04T12:00:00Z.
                    track.add(new Track.Point(Double.parseDouble(trkpt.getAttribute("lat")), Double.parseDouble(trkpt.getAttribute("lon")),
                            ele == null ? 0 : Double.parseDouble(ele),
                            Date.from(OffsetDateTime.parse(time).toInstant()),
                            speed == null ? null : Double.valueOf(speed)));
                }
                if (!track.isEmpty()) {
                    add(track);
                }
            }
        } catch (NumberFormatException | DateTimeParseException ex) {
            throw new SAXException(file.getName() + ": " + ex.getMessage(), ex);
        }
    }

    /**
     * Returns the first descendant with the tag, trimmed, or null when there is none.
     */
    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}
