/*
 * Stand-in for macOS's com.apple.eawt.Application (no macOS here). It keeps the listeners the
 * program registers and, in place of the macOS application menu, reads the program's standard
 * input: a line "about", "preferences" or "quit" reaches every listener on the Swing thread, as
 * the menu's About, Preferences... and Quit would.
 */
package com.apple.eawt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

public class Application {

    private static Application application;

    private final List<ApplicationListener> listeners = new CopyOnWriteArrayList<>();
    private boolean preferencesEnabled;

    public static synchronized Application getApplication() {
        if (application == null) {
            application = new Application();
            Thread menu = new Thread(application::readMenu, "application menu");
            menu.setDaemon(true);
            menu.start();
        }
        return application;
    }

    public void addApplicationListener(ApplicationListener listener) {
        listeners.add(listener);
    }

    public void setEnabledPreferencesMenu(boolean enabled) {
        preferencesEnabled = enabled;
    }

    private void readMenu() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                String item = line.trim();
                SwingUtilities.invokeLater(() -> choose(item));
            }
        } catch (IOException ex) {
            // no standard input: the menu stays silent
        }
    }

    private void choose(String item) {
        for (ApplicationListener listener : listeners) {
            ApplicationEvent event = new ApplicationEvent(this);
            switch (item) {
                case "about":
                    listener.handleAbout(event);
                    break;
                case "preferences":
                    if (preferencesEnabled) {
                        listener.handlePreferences(event);
                    }
                    break;
                case "quit":
                    listener.handleQuit(event);
                    break;
                default:
                    System.err.println("Application menu: about, preferences or quit");
            }
        }
    }
}
