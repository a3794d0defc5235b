/*
 * Writes every log to one KML document as a placemark holding a line string, one coordinate line a
 * point, overwriting any file of that name.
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
 * Writes logs as KML, one placemark with a line a log.
 */
public class KMLAdaptor {

    public static void save(String filename, ColumbusV900Files files) throws IOException {
        try (Writer out = Files.newBufferedWriter(Paths.get(filename), StandardCharsets.UTF_8)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n");
            for (ColumbusV900File file : files) {
                out.write(" <Placemark>\n  <LineString>\n   <altitudeMode>absolute</altitudeMode>\n   <coordinates>\n");
                for (int i = 0; i < file.size(); i++) {
                    ColumbusV900Record record = file.get(i);
                    // KML wants longitude first: latitude 46.06915, longitude 11.12174 and height
                    // 200 give 11.121740,46.069150,200; Locale.ROOT keeps the decimal point, and
                    // the height is in absolute metres as altitudeMode says.
                    out.write(String.format(Locale.ROOT, "    %.6f,%.6f,%d\n", record.getLongitude(), record.getLatitude(), record.getElevation()));
                }
                out.write("   </coordinates>\n  </LineString>\n </Placemark>\n");
            }
            out.write("</Document>\n</kml>\n");
        }
    }
}
