package com.lorsarix.columbusviewer;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.GeoNamesServer;

/** The test logs, a home folder of the tests' own and the GeoNames stand-in. */
public class TestData {

    private static boolean started;

    public static File log(String name) {
        return new File("src/test/resources/logs/" + name).getAbsoluteFile();
    }

    /** @return a copy of a test log in a new folder, for tests that write beside it */
    public static File copy(String name) throws IOException {
        File copy = new File(Files.createTempDirectory("logs").toFile(), name);
        Files.copy(log(name).toPath(), copy.toPath());
        return copy;
    }

    /** Points the GeoNames setting at the stand-in, and user.home at a folder with Library/Preferences. */
    public static synchronized void standIns() throws IOException {
        if (!started) {
            System.setProperty("geonames.url", "http://127.0.0.1:" + GeoNamesServer.start(0).getAddress().getPort() + "/");
            File home = Files.createTempDirectory("home").toFile();
            new File(home, "Library/Preferences").mkdirs();
            System.setProperty("user.home", home.getPath());
            started = true;
        }
    }

    /** @return the components of a type inside a container, in order */
    public static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    public static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.get(); i++) {
            Thread.sleep(50);
        }
        if (!condition.get()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
