package com.lorsarix.columbusviewer.openmeta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.columbusviewer.TestData;
import com.lorsarix.geonames.base.Place;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class OpenMetaManagerTest {

    @Test
    void ratingTagsAndPlacesAreKeptThroughTheOpenmetaTool() throws Exception {
        File file = TestData.copy("trip.csv");
        OpenMetaManager openmeta = new OpenMetaManager();
        assertEquals(0, openmeta.setTags(new Place("Pergine Valsugana", "Italy", "IT"), new Place("Levico Terme", "Italy", "IT"),
                new ArrayList<>(List.of("lake", "bike ride", "")), file));
        assertEquals(List.of("lake", "bike ride"), openmeta.getTags(file));
        Place start = openmeta.getStartPlace(file);
        assertEquals("Pergine Valsugana (Italy)", start.toString());
        assertEquals("IT", start.getCountryCode());

        openmeta.setEndPlace(file, new Place("Trento", "Italy", "IT"));
        assertEquals("Trento", openmeta.getEndPlace(file).getName());
        assertEquals("Pergine Valsugana", openmeta.getStartPlace(file).getName());
        assertEquals(List.of("lake", "bike ride"), openmeta.getTags(file));

        assertEquals(-1, openmeta.getRating(file));
        assertEquals(0, openmeta.setRating(4.5, file));
        assertEquals(4.5, openmeta.getRating(file));

        File missing = new File(file.getParentFile(), "missing.csv");
        assertNull(openmeta.getTags(missing));
        assertTrue(openmeta.getStartPlace(missing).isEmpty());
        assertEquals(-1, openmeta.getRating(missing));
    }
}
