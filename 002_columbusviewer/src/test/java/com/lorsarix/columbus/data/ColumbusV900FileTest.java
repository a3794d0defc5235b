/*
 * Tests reading, saving, checking and merging of Columbus V-900 CSV logs, and building them from
 * GPX tracks. Sample logs come from TestData.log, and files the tests write go to a temporary
 * folder. Each check loads into a fresh ColumbusV900File, so no state is shared between cases.
 */
package com.lorsarix.columbus.data;

import static com.lorsarix.columbusviewer.TestData.log;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lorsarix.gpx.Tracks;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ColumbusV900FileTest {

    @TempDir
    File dir;

    /**
     * Loads a file into a new log; any refusal passes out as the thrown exception.
     */
    static ColumbusV900File load(File file) throws Exception {
        ColumbusV900File log = new ColumbusV900File();
        log.load(file);
        return log;
    }

    @Test
    void readsBothModesWithTheirPaddingSignsAndUtcTimes() throws Exception {
        ColumbusV900File simple = load(log("trip.csv"));
        assertEquals(ColumbusV900File.FileType.SIMPLE, simple.getFileType());
        assertEquals(7, simple.size());
        ColumbusV900Record second = simple.get(1);
        assertEquals(2, second.getIndex());
        assertEquals("T", second.getTag());
        assertEquals(Date.from(Instant.parse("2009-06-04T12:01:00Z")), second.getDate());
        assertEquals(0.01, second.getLongitude());
        assertEquals(110, second.getElevation());
        assertEquals(60, second.getSpeed());

        // pro.csv is read as COMPLEX, and its records carry validity and the three dilution
        // values; a negative latitude and elevation keep their sign.
        ColumbusV900File pro = load(log("pro.csv"));
        assertEquals(ColumbusV900File.FileType.COMPLEX, pro.getFileType());
        ColumbusV900ExtendedRecord first = (ColumbusV900ExtendedRecord) pro.get(0);
        assertEquals(-33.868, first.getLatitude());
        assertEquals(151.207, first.getLongitude());
        assertEquals(-3, first.getElevation());
        assertEquals("SPS", first.getValidity());
        assertEquals(2.1, first.getPdop());
        assertEquals(1.2, first.getHdop());
        assertEquals(1.7, first.getVdop());
        assertEquals(Date.from(Instant.parse("2010-01-01T00:00:30Z")), pro.get(1).getDate());
    }

    @ParameterizedTest
    @ValueSource(strings = {"trip.csv", "pro.csv"})
    void whatIsSavedLoadsBackAlike(String name) throws Exception {
        ColumbusV900File original = load(log(name));
        String saved = new File(dir, name).getPath();
        original.save(saved);
        ColumbusV900File again = load(new File(saved));
        assertEquals(original.getFileType(), again.getFileType());
        assertEquals(original.size(), again.size());
        for (int i = 0; i < original.size(); i++) {
            assertEquals(original.get(i).toCsv(true), again.get(i).toCsv(true));
        }
    }

    @Test
    void aFileThatIsNotAV900LogIsRefused() throws Exception {
        // Four refusals: a file that is not a log, a date containing letters, a row with fewer
        // fields than the COMPLEX header needs, and a header with no records.
        assertThrows(FileNotRecognizedException.class, () -> load(log("notalog.csv")));
        File badRow = new File(dir, "bad.csv");
        Files.writeString(badRow.toPath(), ColumbusV900File.SIMPLE_HEADER + "\n1,T,0906xx,120000,1N,1E,0,0,0,\n");
        assertThrows(FileNotRecognizedException.class, () -> load(badRow));
        File shortRow = new File(dir, "short.csv");
        Files.writeString(shortRow.toPath(), ColumbusV900File.COMPLEX_HEADER + "\n1,T,090604,120000,1N,1E,0,0,0,\n");
        assertThrows(FileNotRecognizedException.class, () -> load(shortRow));
        File headerOnly = new File(dir, "empty.csv");
        Files.writeString(headerOnly.toPath(), ColumbusV900File.SIMPLE_HEADER + "\n");
        assertThrows(FileNotRecognizedException.class, () -> load(headerOnly));
    }

    @Test
    void mergingRenumbersThePointsInOrderAndKeepsProfessionalModeOnlyWhenAllHaveIt() throws Exception {
        ColumbusV900Files files = new ColumbusV900Files();
        files.add(load(log("trip.csv")));
        files.add(load(log("pro.csv")));
        // The 7 records of trip.csv plus the 3 of pro.csv give 10, numbered 1 to 10 in order. One
        // SIMPLE input makes the result SIMPLE, and pro.csv's first record lands at position 7.
        ColumbusV900File merged = files.merge();
        assertEquals(ColumbusV900File.FileType.SIMPLE, merged.getFileType());
        assertEquals(10, merged.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(i + 1, merged.get(i).getIndex());
        }
        assertEquals(-33.868, merged.get(7).getLatitude());
        // The source record keeps index 1, so merging does not renumber the inputs' own records.
        assertEquals(1, files.get(1).get(0).getIndex());

        ColumbusV900Files pros = new ColumbusV900Files();
        pros.add(load(log("pro.csv")));
        pros.add(load(log("pro.csv")));
        ColumbusV900File both = pros.merge();
        // Two COMPLEX inputs stay COMPLEX and keep their extended fields, such as the validity of
        // the last record.
        assertEquals(ColumbusV900File.FileType.COMPLEX, both.getFileType());
        assertEquals(6, both.get(5).getIndex());
        assertEquals("Estimated", ((ColumbusV900ExtendedRecord) both.get(5)).getValidity());
    }

    @Test
    void aGpxTrackBecomesSimpleRecordsWithTheGivenOrTheTravelledSpeed() throws Exception {
        Tracks tracks = new Tracks();
        tracks.load(log("rides.gpx"));
        ColumbusV900File morning = new ColumbusV900File();
        morning.load(tracks.get(0));
        assertEquals(ColumbusV900File.FileType.SIMPLE, morning.getFileType());
        assertEquals(18, morning.get(0).getSpeed());
        assertEquals(20, morning.get(1).getSpeed());
        assertEquals(194, morning.get(0).getElevation());
        assertEquals(201, morning.get(1).getElevation());

        ColumbusV900File evening = new ColumbusV900File();
        evening.load(tracks.get(1));
        assertEquals(3, evening.size());
        assertEquals(Date.from(Instant.parse("2009-07-02T16:00:00Z")), evening.get(0).getDate());
        // The first evening point has speed 0, and indexes again start at 1, so the third point
        // has index 3.
        assertEquals(0, evening.get(0).getSpeed());
        assertEquals(67, evening.get(1).getSpeed());
        assertEquals(33, evening.get(2).getSpeed());
        assertEquals(3, evening.get(2).getIndex());
    }
}
