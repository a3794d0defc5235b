/*
 * Writes every log in the list to one GPX file, each as a track with one segment of points,
 * overwriting any file of that name; an empty list gives a gpx element with no tracks.
 */
package com.lorsarix.columbus.adaptor;

import com.lorsarix.columbus.data.ColumbusV900File;
import com.lorsarix.columbus.data.ColumbusV900Files;
import com.lorsarix.columbus.data.ColumbusV900Record;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

/**
 * Writes logs as GPX 1.1, one track a log.
 */
public class GPXAdaptor {

    public static void save(String filename, ColumbusV900Files files) throws IOException {
        try (Writer out = Files.newBufferedWriter(Paths.get(filename), StandardCharsets.UTF_8)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<gpx version=\"1.1\" creator=\"ColumbusViewer\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
            for (ColumbusV900File file : files) {
                out.write(" <trk>\n  <trkseg>\n");
                for (int i = 0; i < file.size(); i++) {
                    ColumbusV900Record record = file.get(i);
                    // Locale.ROOT keeps the decimal point whatever the default locale; the time
                    // prints as an ISO-8601 instant in UTC, ending in Z.
                    out.write(String.format(Locale.ROOT, "   <trkpt lat=\"%.6f\" lon=\"%.6f\"><ele>%d</ele><time>%s</time></trkpt>\n",
                            record.getLatitude(), record.getLongitude(), record.getElevation(), record.getDate().toInstant()));
                }
                out.write("  </trkseg>\n </trk>\n");
            }
            out.write("</gpx>\n");
        }
    }
}
