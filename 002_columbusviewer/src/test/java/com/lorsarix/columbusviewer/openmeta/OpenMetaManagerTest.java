/*
 * Checks that OpenMetaManager writes tags, start and end places and a rating to a trip log and
 * reads them back unchanged. It also checks that the openmeta tool is still found when the
 * manager's classes sit in a folder whose path holds a space. The first test chains its calls on
 * one file, so each later check also proves that earlier writes survived. The second test builds
 * an installed layout in a temporary folder and loads the package there through its own class
 * loader.
 */
package com.lorsarix.columbusviewer.openmeta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.columbusviewer.TestData;
import com.lorsarix.geonames.base.Place;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class OpenMetaManagerTest {

    @Test
    void ratingTagsAndPlacesAreKeptThroughTheOpenmetaTool() throws Exception {
        File file = TestData.copy("trip.csv");
        OpenMetaManager openmeta = new OpenMetaManager();
        // The list is wrapped in an ArrayList so that setTags gets a mutable list, and its empty
        // string must not come back from getTags on the next line.
        assertEquals(0, openmeta.setTags(new Place("Pergine Valsugana", "Italy", "IT"), new Place("Levico Terme", "Italy", "IT"),
                new ArrayList<>(List.of("lake", "bike ride", "")), file));
        assertEquals(List.of("lake", "bike ride"), openmeta.getTags(file));
        Place start = openmeta.getStartPlace(file);
        // A place prints as its name followed by its country in parentheses.
        assertEquals("Pergine Valsugana (Italy)", start.toString());
        assertEquals("IT", start.getCountryCode());

        // Replacing only the end place must leave the start place and the tags as they were, which
        // the next two lines check.
        openmeta.setEndPlace(file, new Place("Trento", "Italy", "IT"));
        assertEquals("Trento", openmeta.getEndPlace(file).getName());
        assertEquals("Pergine Valsugana", openmeta.getStartPlace(file).getName());
        assertEquals(List.of("lake", "bike ride"), openmeta.getTags(file));

        // -1 is the answer for a file that has no rating yet, and a fractional rating such as 4.5
        // must round-trip exactly.
        assertEquals(-1, openmeta.getRating(file));
        assertEquals(0, openmeta.setRating(4.5, file));
        assertEquals(4.5, openmeta.getRating(file));

        // Reads of a file that does not exist give null tags, an empty start place and -1. The
        // last write passes as long as it throws nothing.
        File missing = new File(file.getParentFile(), "missing.csv");
        assertNull(openmeta.getTags(missing));
        assertTrue(openmeta.getStartPlace(missing).isEmpty());
        assertEquals(-1, openmeta.getRating(missing));
        openmeta.setStartPlace(missing, new Place("Trento", "Italy", "IT"));
    }

    /** Installed in a folder whose path holds a space: the classes in target/classes, the tool in bin. */
    @Test
    void theToolIsFoundBesideClassesWhosePathHoldsASpace() throws Exception {
        // The prefix puts a space into every path built below it.
        Path top = Files.createTempDirectory("with space");
        Path classes = top.resolve("target/classes");
        // Converting through the URI decodes an escaped space, so this directory holds the
        // compiled classes from the test's own class path.
        Path openmetaClasses = Paths.get(OpenMetaManager.class.getResource("OpenMetaManager.class").toURI()).getParent();
        Path copy = Files.createDirectories(classes.resolve("com/lorsarix/columbusviewer/openmeta"));
        // Only these three classes are copied. Any other class of the package that they need would
        // fail in findClass, because the loader below never asks its parent for that package.
        for (String name : new String[]{"OpenMetaManager", "OpenMetaSystemCall", "SystemCallManager"}) {
            Files.copy(openmetaClasses.resolve(name + ".class"), copy.resolve(name + ".class"));
        }
        Files.createDirectories(top.resolve("bin"));
        // The link target is resolved against the working directory, so the test expects a stubs
        // folder holding bin/openmeta beside the directory it runs from.
        Files.createSymbolicLink(top.resolve("bin/openmeta"), Paths.get("../stubs/bin/openmeta").toAbsolutePath());

        ClassLoader rest = OpenMetaManager.class.getClassLoader();
        try (URLClassLoader installed = new URLClassLoader(new URL[]{classes.toUri().toURL()}, rest) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Classes of the openmeta package are loaded child-first from the copied folder,
                // and all others are delegated. Plain parent-first loading would return the
                // OpenMetaManager already loaded from the test class path, so the spaced path
                // would never be used.
                return name.startsWith(OpenMetaManager.class.getPackageName() + ".") ? findClass(name) : super.loadClass(name, resolve);
            }
        }) {
            // The instance belongs to a different Class than the test's OpenMetaManager, so it can
            // only be reached by reflection; a cast would throw ClassCastException.
            Object openmeta = installed.loadClass(OpenMetaManager.class.getName()).getDeclaredConstructor().newInstance();
            File file = TestData.copy("trip.csv");
            // invoke boxes the returned int, so this passes only when setRating returns 0.
            assertEquals(0, openmeta.getClass().getMethod("setRating", double.class, File.class).invoke(openmeta, 3.0, file));
        }
    }
}
