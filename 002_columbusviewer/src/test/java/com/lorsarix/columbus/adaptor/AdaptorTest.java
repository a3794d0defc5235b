/*
 * Tests the export of logs built from GPX tracks to GPX and KML. A shared helper turns each track
 * of a sample GPX file into a ColumbusV900File. The tests write those logs out, read the result
 * back with Tracks or a plain DOM parser, and check counts, coordinates, times and the derived
 * speed.
 */
package com.lorsarix.columbus.adaptor;

import static com.lorsarix.columbusviewer.TestData.log;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lorsarix.columbus.data.ColumbusV900File;
import com.lorsarix.columbus.data.ColumbusV900Files;
import com.lorsarix.gpx.Track;
import com.lorsarix.gpx.Tracks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

class AdaptorTest {

    @TempDir
    File dir;

    /**
     * Loads both tracks of rides.gpx and converts each into its own log, in file order.
     */
    static ColumbusV900Files bothTracks() throws Exception {
        Tracks tracks = new Tracks();
        tracks.load(log("rides.gpx"));
        ColumbusV900Files files = new ColumbusV900Files();
        for (Track track : tracks) {
            ColumbusV900File file = new ColumbusV900File();
            file.load(track);
            files.add(file);
        }
        return files;
    }

    @Test
    void aGpxWithTwoTracksGivesTwoTracksThatSurviveGpxExportAndReload() throws Exception {
        ColumbusV900Files files = bothTracks();
        assertEquals(2, files.size());
        File gpx = new File(dir, "out.gpx");
        // The exported file is read back with the same GPX reader, so the export must keep one trk
        // per log.
        GPXAdaptor.save(gpx.getPath(), files);

        Tracks again = new Tracks();
        again.load(gpx);
        assertEquals(2, again.size());
        Track evening = again.get(1);
        // The third point of the second track keeps its longitude, elevation and time exactly.
        // Converting the reloaded track again gives speed 33, the same value as loading the track
        // directly in ColumbusV900FileTest.
        assertEquals(3, evening.size());
        assertEquals(-0.02, evening.get(2).lon);
        assertEquals(15, evening.get(2).ele);
        assertEquals(files.get(1).get(2).getDate(), evening.get(2).time);
        ColumbusV900File reloaded = new ColumbusV900File();
        reloaded.load(evening);
        assertEquals(33, reloaded.get(2).getSpeed());

        // A missing parent folder must give IOException rather than being created.
        assertThrows(IOException.class, () -> GPXAdaptor.save(new File(dir, "missing/out.gpx").getPath(), files));
    }

    @Test
    void kmlHasALineOfLonLatEleCoordinatesForEachLog() throws Exception {
        File kml = new File(dir, "out.kml");
        KMLAdaptor.save(kml.getPath(), bothTracks());
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(kml);
        assertEquals(2, doc.getElementsByTagName("LineString").getLength());
        // The second coordinates element holds one whitespace-separated tuple per point:
        // longitude, latitude and elevation, with six decimals for the angles and a whole number
        // for the elevation.
        String[] coordinates = doc.getElementsByTagName("coordinates").item(1).getTextContent().trim().split("\\s+");
        assertEquals(3, coordinates.length);
        assertEquals("-0.010000,0.000000,12", coordinates[1]);
    }

    @Test
    void aGpxThatIsNotXmlOrHasABadOrUntimedPointIsRefused() throws Exception {
        File broken = new File(dir, "broken.gpx");
        Files.writeString(broken.toPath(), "<gpx><trk><trkpt lat=");
        assertThrows(SAXException.class, () -> new Tracks().load(broken));
        Files.writeString(broken.toPath(), "<gpx><trk><trkseg><trkpt lat=\"x\" lon=\"1\"/></trkseg></trk></gpx>");
        assertThrows(SAXException.class, () -> new Tracks().load(broken));
        Files.writeString(broken.toPath(), "<gpx><trk><trkseg><trkpt lat=\"1\" lon=\"1\"><ele>3</ele></trkpt></trkseg></trk></gpx>");
        assertThrows(SAXException.class, () -> new Tracks().load(broken));
        Files.writeString(broken.toPath(), "<gpx><trk><trkseg/></trk><trk><trkseg><trkpt lat=\"1\" lon=\"1\"><time>2009-06-04T12:00:00Z</time></trkpt></trkseg></trk></gpx>");
        Tracks tracks = new Tracks();
        tracks.load(broken);
        assertEquals(1, tracks.size());
        assertEquals(1, tracks.get(0).size());
    }
}
