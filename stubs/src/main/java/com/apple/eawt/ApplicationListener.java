/*
 * Stand-in for macOS's com.apple.eawt.ApplicationListener (no macOS here): the calls the
 * application menu makes on the program.
 */
package com.apple.eawt;

public interface ApplicationListener {

    void handleAbout(ApplicationEvent event);

    void handleOpenApplication(ApplicationEvent event);

    void handleOpenFile(ApplicationEvent event);

    void handlePreferences(ApplicationEvent event);

    void handlePrintFile(ApplicationEvent event);

    void handleQuit(ApplicationEvent event);

    void handleReOpenApplication(ApplicationEvent event);
}
