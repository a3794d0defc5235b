/*
 * Holds the application's shared state in static fields and runs the user commands against it.
 * Startup must call setFiles, setSelection, setToolBar and the three window setters and assign mdi
 * before any command runs, since the methods read these fields directly. Opening reads GPX or CSV
 * files into ColumbusV900ExtendedFile entries added to the observed file list. Closing removes the
 * selected entries, and both end with forceNotifyObservers so the views refresh. Exports copy the
 * selection into a ColumbusV900Files collection written by a format adaptor, GPX extraction writes
 * CSV files beside each source, and quit saves window bounds and metadata before exiting.
 */
package com.lorsarix.columbusviewer.controller;

import com.lorsarix.columbus.adaptor.GPXAdaptor;
import com.lorsarix.columbus.adaptor.KMLAdaptor;
import com.lorsarix.columbus.data.ColumbusV900File;
import com.lorsarix.columbus.data.ColumbusV900Files;
import com.lorsarix.columbusviewer.filebrowser.JExtendedFileBrowser;
import com.lorsarix.columbusviewer.gui.searchablelist.ObservableArrayList;
import com.lorsarix.columbusviewer.metadata.MetaDataInterface;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.columbusviewer.model.ErrorMessage;
import com.lorsarix.gpx.Track;
import com.lorsarix.gpx.Tracks;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The Columbus viewer control, where all the functional code ends up.
 *
 */
public class Controller {
    
    // The current opened files.
    private static ObservableArrayList<ColumbusV900ExtendedFile> files;
    
    // The current selected files.
    private static ObservableArrayList<ColumbusV900ExtendedFile> selection;

    // Windows.
    private static JFrame inspectorWindow;
    /**
     * The window fields stay null until their setters run; quit reads all three, and
     * toggleInspectorWindow reads the inspector.
     */
    private static JFrame mainWindow;
    private static JFrame preferenceWindow;
    
    // Toolbar.
    private static JToolBar jToolBar;
    
    // The static MetaData resolver.
    public static MetaDataInterface mdi;
    
    
    /**
     * Quits the application.  To be done before that, we store
     * the windows' positions.
     */
    public static void quit() {
        // Bounds are stored under the same keys the startup code uses to restore them, so each
        // window reopens where it was left.
        WindowPosPrefs.storeWindowBounds(WindowPosPrefs.MAIN_WINDOW_STR, mainWindow.getBounds());
        WindowPosPrefs.storeWindowBounds(WindowPosPrefs.INSPECTOR_WINDOW_STR, inspectorWindow.getBounds());
        WindowPosPrefs.storeWindowBounds(WindowPosPrefs.PREFERENCE_WINDOW_STR, preferenceWindow.getBounds());
        
        // The metadata is written before exiting, because System.exit ends the JVM and nothing
        // after it runs.
        mdi.write();
        
        System.exit(0);
    }

    
    
    /**
     * Opens one or multiple files.
     *      - recognizes GPX and CSV files.
     */
    public static void openFiles() {
        // A throwaway Frame serves as the dialog parent and is disposed once the dialog returns,
        // whatever the user chose.
        Frame f = new Frame();
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        
        
        // Each filter keeps directories visible so the user can navigate into them, and compares
        // the dotted extension from getExtension case-insensitively; a name with no dot yields
        // null and is rejected.
        fc.addChoosableFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Always show the directories to scan them:
                if (f.isDirectory()) return true;
                String extension = getExtension(f.getAbsolutePath());
                return extension != null && extension.equalsIgnoreCase(".CSV");
            }
            @Override
            public String getDescription() {
                return "Columbus CSV files";
            }
        });

        fc.addChoosableFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Always show the directories to scan them:
                if (f.isDirectory()) return true;
                String extension = getExtension(f.getAbsolutePath());
                return extension != null && extension.equalsIgnoreCase(".GPX");
            }
            @Override
            public String getDescription() {
                return "Holux GPX files";
            }
        });
        
        // The combined filter accepts either extension.
        fc.addChoosableFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Always show the directories to scan them:
                if (f.isDirectory()) return true;
                String extension = getExtension(f.getAbsolutePath());
                return extension != null && (extension.equalsIgnoreCase(".CSV") || extension.equalsIgnoreCase(".GPX"));
            }
            @Override
            public String getDescription() {
                return "CSV and GPX files";
            }
        });


        fc.setMultiSelectionEnabled(true);     
        int returnVal =  fc.showOpenDialog(f);


        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File[] chosenFiles = fc.getSelectedFiles();
            // The array overload does the loading, error reporting and notification.
            openFiles(chosenFiles);
        } 
        f.dispose();
    }
    
    /**
     * Dispatches each file on its extension. A GPX file is parsed into tracks, and each track
     * becomes its own list entry sharing the same source File; a CSV file becomes one entry
     * through loadFile. Files with any other extension are skipped with no message. Failures are
     * collected rather than shown at once, so the remaining files still load and one dialog lists
     * every problem after the loop.
     */
    public static void openFiles(File[] chosenFiles) {     
        
        ArrayList<ErrorMessage> messages = new ArrayList<ErrorMessage>();

        for (File chosenFile : chosenFiles) {
            String extension = getExtension(chosenFile.getAbsolutePath());
            
            if (".GPX".equalsIgnoreCase(extension)) {
                // This is a GPX file.  Tracks to load individually? 
                ErrorMessage message = null;
                Tracks tracks = new Tracks();
                
                // If parsing throws, none of this file's tracks are added; the exception type
                // picks the message text.
                try {
                    tracks.load(chosenFile);
                } catch (SAXException ex) {
                    message = new ErrorMessage();
                    message.set(chosenFile, "A SAX exception occurred.  The file might not be a valid XML file.");
                } catch (IOException ex) {
                    message = new ErrorMessage();
                    message.set(chosenFile, "The file cannot be accessed.  Maybe it has been moved or deleted?");
                } catch (ParserConfigurationException ex) {
                    message = new ErrorMessage();
                    message.set(chosenFile, "A serious configuration error occurred.");
                }
                
                if (message != null) {
                    messages.add(message);
                } else {                         
                    // For example, a GPX file holding three tracks adds three entries, each filled
                    // by loadGPX from one Track.
                    for (Track t : tracks) {
                        ColumbusV900ExtendedFile v900ExtendedFile = new ColumbusV900ExtendedFile(mdi);
                        v900ExtendedFile.setFile(chosenFile);
                        v900ExtendedFile.loadGPX(t);
                        files.getArrayList().add(v900ExtendedFile);
                    }
                }
                
            } else if (".CSV".equalsIgnoreCase(extension)) {
                // That's a CSV.
                ColumbusV900ExtendedFile file = new ColumbusV900ExtendedFile(mdi);
                // loadFile returns null on success and an ErrorMessage otherwise; only a
                // successful file is added.
                ErrorMessage message = file.loadFile(chosenFile); 
                if (message != null) {
                    messages.add(message);
                } else {
                    files.getArrayList().add(file);
                }
            }            

        }   
        
        
        // Each dialog line is the file name followed by its cause.
        if (messages.size() > 0) {
            StringBuilder errorString = new StringBuilder();
            for (ErrorMessage message : messages) {
                errorString.append(message.file.getName()).append(" ")
                        .append(message.cause).append("\n");
            }
            JOptionPane.showMessageDialog(null,
                    "Warning: some files could not be loaded and have been ignored.\n(See details below.)\n\n" + errorString,
                    "Warning", JOptionPane.WARNING_MESSAGE);
        }

        
        // Observers are notified once, after all additions, even when nothing was loaded.
        files.forceNotifyObservers();

    }
    
    /**
     * Opens a JExtendedFileBrowser
     */
    public static void openBrowser() { 
        JFrame efb = new JFrame();
        efb.setTitle("Directory Browser");
        JExtendedFileBrowser jfb = new JExtendedFileBrowser();
        efb.add(jfb);
        efb.pack();
        efb.setVisible(true);
        // The directory chooser is opened only after the browser frame is shown.
        jfb.chooseDirectory();
    }    

    /**
     * Closes all selected files.
     */
    public static void closeFiles() {
        // Removing from the model.
        ArrayList<ColumbusV900ExtendedFile> openFiles = files.getArrayList();
        // Each selected file is removed from the open list with List.remove, which drops the first
        // equal element; the selection list itself is not changed here.
        for (ColumbusV900ExtendedFile file : selection.getArrayList()) {
            
            openFiles.remove(file);
        }
        // One notification after all removals lets the list and the selection observers refresh.
        files.forceNotifyObservers();

    }
    
    

    
    /**
     * Exports selected tracks into a GPX file.
     */
    public static void exportGPX() {
        // Delegates to export, which proposes a name, asks where to save and writes the file.
        export(OutputFormat.GPX);
    }
    
    
    
    /**
     * Extracts tracks from (a) GPX file(s).
     */
    public static void extractGPXTracks() {
                
        Frame f = new Frame();
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        fc.addChoosableFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Always show the directories to scan them:
                if (f.isDirectory())
                    return true;
                String extension = getExtension(f.getAbsolutePath());
                return extension != null && extension.equalsIgnoreCase(".GPX");
            }

            @Override
            public String getDescription() {
                return "(Holux) GPX files";
            }
        });


        fc.setMultiSelectionEnabled(true);
        int returnVal = fc.showOpenDialog(f);
        // Here the parent frame is disposed right after the dialog, before any file is processed.
        f.dispose();
        
        ArrayList<ErrorMessage> messages = new ArrayList<ErrorMessage>();
        ArrayList<String> savedFiles = new ArrayList<String>();


        if (returnVal == JFileChooser.APPROVE_OPTION) {

            File[] chosenFiles = fc.getSelectedFiles();

            // Each chosen file is parsed on its own; a parse failure records one message and the
            // loop moves to the next file.
            for (File chosenFile : chosenFiles) {

                ErrorMessage message = null;
                Tracks tracks = new Tracks();

                try {
                    tracks.load(chosenFile);
                } catch (SAXException ex) {
                    message = new ErrorMessage();
                    message.set(chosenFile,"could not parse.");
                } catch (IOException ex) {
                    message = new ErrorMessage();
                    message.set(chosenFile,"could not find.");
                } catch (ParserConfigurationException ex) {
                    message = new ErrorMessage();
                    message.set(chosenFile,"could not parse.");
                }

                if (message != null) {
                    messages.add(message);
                } else {
                    // The track counter restarts at 1 for each source file and becomes the
                    // three-digit suffix.
                    int i = 1;
                    for (Track t : tracks) {
                        ColumbusV900File v900File = new ColumbusV900File();
                        v900File.setFile(chosenFile);
                        v900File.load(t);
                        
                        
                        try {
                            // The name joins the date code of the track's first point, the source
                            // name without extension and the counter. For example, the third track
                            // of hike.gpx becomes <date code>-hike-track003.csv in the source
                            // folder. The counter advances before saving, so a skipped or failed
                            // save still uses up its number.
                            String fileName = chosenFile.getParentFile() + "/"
                                    + v900FileName(v900File.get(0).getDate())
                                    + "-" + getFilenameNoExtension(chosenFile.getName())
                                    + "-track" + String.format("%03d", i) + ".csv";
                            i++;
                            
                            File file = new File(fileName);
                            // An existing file is never overwritten; the clash is reported and the
                            // next track continues.
                            if ( ! file.exists()) {

                                v900File.save(fileName);
                                savedFiles.add(fileName);   
                            } else {
                                message = new ErrorMessage();
                                message.set(chosenFile, 
                                        "A file with the same name already exists in the destination directory. Please move, rename, or delete the existing file first.");
                                messages.add(message);                                
                            }
                            
                            
                        } catch (IOException ex) {
                            message = new ErrorMessage();
                            message.set(chosenFile,"could not save");
                            messages.add(message);
                        }
                    }
                }
            }

            StringBuilder outputMessage = new StringBuilder();

            // The summary lists created files first, then errors, and falls back to a fixed note
            // when both lists are empty.
            if (savedFiles.size() > 0) {
                outputMessage.append("The following files have been created: \n\n");
                for (String savedFile : savedFiles) {
                    outputMessage.append(savedFile).append("\n");
                }
            }
            if (messages.size() > 0) {
                outputMessage.append("\n\n... and the following errors generated: \n\n");
                
                for (ErrorMessage message : messages) {
                    outputMessage.append(message.file.getName()).append(" ")
                            .append(message.cause).append("\n");
                }                
            }
            if (savedFiles.isEmpty() && messages.size() == 0) {
                outputMessage.append("Something odd occurred: no file created.\nAlas, no error messages were generated.");
            }

            // The summary uses a warning dialog even when every track was saved.
            JOptionPane.showMessageDialog(null, outputMessage, "Output", JOptionPane.WARNING_MESSAGE);

        }

    }

    
    
    
    /**
     * Exports selected tracks into a KML file.
     */
    public static void exportKML() {
        export(OutputFormat.KML);
    }

    
    
    
    /**
     * Reveals currently selected files in the finder.
     *      - Only works on the Mac.
     */
    public static void revealInFinder() {
        try {
            ArrayList<ColumbusV900ExtendedFile> selectedFiles = selection.getArrayList();
            // The paths are joined into an AppleScript list such as {POSIX file "/a/x.csv", POSIX
            // file "/b/y.csv"}, so Finder reveals them all in one command.
            if ( ! selectedFiles.isEmpty()) {
                 StringBuilder filesString = new StringBuilder();
                 filesString.append("{");
                 for (int i = 0; i < selectedFiles.size(); i++) {
                     // Backslashes are doubled before quotes are escaped, so the backslashes added
                     // in front of quotes are not doubled a second time.
                     ColumbusV900ExtendedFile file = selectedFiles.get(i);
                     // Escape the path so it stays a single AppleScript string literal.
                     String escapedPath = file.getFile().getAbsolutePath()
                             .replace("\\", "\\\\").replace("\"", "\\\"");
                     filesString.append("POSIX file \"" + escapedPath + "\"");
                     // A separator follows every element except the last.
                     if (i < selectedFiles.size()-1)
                         filesString.append(", ");
                 }
                 filesString.append("}");

                 Runtime runtime = Runtime.getRuntime();
                 
                 // Finder reveal.
                 String[] args = {"osascript" , "-e", "tell app \"Finder\" to reveal " + filesString};
                 // An argument array hands the script to osascript as a single argument without
                 // shell parsing; exec starts the process and returns without waiting for it.
                 runtime.exec(args);
                 
                 // Finder activate and focus.
                 String[] args2 = {"osascript" , "-e", "tell app \"Finder\" to activate "};
                 // A second osascript call brings Finder to the front after the reveal request.
                 runtime.exec(args2);
                 
            } else {
                JOptionPane.showMessageDialog(null,
                    "No file selected.",
                    "Error", JOptionPane.ERROR_MESSAGE);       
            }
        } catch (IOException ex) {
               // An IOException from exec, such as osascript not being found, lands here.
               JOptionPane.showMessageDialog(null,
                    "Could not execute the command.\nThis is something you might want to signal to Northwind Labs.",
                    "Error", JOptionPane.ERROR_MESSAGE);       
        }
    
    }
    
    

    /**
     * Define the inspector window.
     *
     * @param iw 
     */
    public static void setInspectorWindow(JFrame iw) {
        inspectorWindow = iw;
    }
    
    
    /**
     * Main window.
     *
     * @param mw 
     */
    public static void setMainWindow(JFrame mw) {
        mainWindow = mw;
    }
    
    /**
     * Preference window.
     * @param pw 
     */
    public static void setPreferenceWindow(JFrame pw) {
        preferenceWindow = pw;
    }
    
    /**
     * Reference to the application's Toolbar
     */
    public static void setToolBar(JToolBar toolbar) {
        jToolBar = toolbar;
    }
    
    
    /**
     * Enumeration: what to export.
     */
    private enum OutputFormat {
        /**
         * Each value picks both the default file extension and the writer used in export.
         */
        GPX,
        KML,
        V900
    }
    
    /**
     * Export the currently selected files as GPX, KML or a merged V900 CSV file.
     */
    private static void export(OutputFormat what) {
        Frame f = new Frame();
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(true);
        
        String filename;
        
        ArrayList<ColumbusV900ExtendedFile> cvf = selection.getArrayList();
        
        // The suggested name starts from the first file's path without extension. With one file it
        // adds that file's start and end place names, so /tracks/run.csv going from A to B gives
        // "/tracks/run A - B". With several files, the last file's base name and ending place are
        // used, so selection order decides the name. Element 0 is read, so a non-empty selection
        // is expected.
        if (cvf.size() == 1) {
            filename = getFilenameNoExtension(cvf.get(0).getFile().getAbsolutePath());
             filename = filename + " " + cvf.get(0).getStartingPlace().getName() + " - " + cvf.get(0).getEndingPlace().getName();
        }
        else {
            filename = getFilenameNoExtension(cvf.get(0).getFile().getAbsolutePath())
                    + "-" + getFilenameNoExtension(cvf.get( cvf.size()-1).getFile().getName());
            filename = filename + " " + cvf.get(0).getStartingPlace().getName() + " - " + cvf.get( cvf.size()-1).getEndingPlace().getName();         
        }
        


        
        // The extension follows the format; V900 output is a CSV file.
        if (what == OutputFormat.GPX) {
            filename = filename + ".gpx";
        } else if (what == OutputFormat.KML) {
            filename = filename + ".kml";
        } else if (what == OutputFormat.V900) {
            filename = filename + ".csv";
        }

        File initialFilename = new File(filename);
        // Because the suggested File carries a full path, the save dialog opens in the first
        // file's folder with that name filled in.
        fc.setSelectedFile(initialFilename);
        int returnVal = fc.showSaveDialog(f);
        f.dispose();
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String outputFilename = fc.getSelectedFile().getAbsolutePath(); 
            // Each selected entry is added directly to the collection type that the adaptors and
            // merge accept.
            ColumbusV900Files adapted = new ColumbusV900Files();
            for (ColumbusV900ExtendedFile file : selection.getArrayList()) {
                adapted.add(file);
            }
            try {
                if (what == OutputFormat.GPX) {
                    GPXAdaptor.save(outputFilename, adapted);
                } else if (what == OutputFormat.KML) {
                    KMLAdaptor.save(outputFilename, adapted);
                } else if (what == OutputFormat.V900) {
                    // V900 output merges all selected tracks into one file and saves that.
                    adapted.merge().save(outputFilename);
                }
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(null,
                    fc.getSelectedFile().getName() + " could not be saved.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            }

        } 
    }
    
    /**
     * The parameter is a raw ObservableArrayList, so the element type is not checked here; startup
     * passes the list of ColumbusV900ExtendedFile.
     */
    public static void setFiles(ObservableArrayList files) {
        Controller.files = files;
    }
    
    /**
     * This is the selection observable of the main window's list; closeFiles, export and
     * revealInFinder read it.
     */
    public static void setSelection(ObservableArrayList files) {
        Controller.selection = files;
    }
    

    /**
     * Toggle the inspector window.
     */
    public static void toggleInspectorWindow() {
	// Only visibility flips; the frame is kept, so quit can still read its bounds.
	inspectorWindow.setVisible(!inspectorWindow.isVisible());
    }    
    
    /**
     * Toggle the toolbar.
     */
    public static void toggleToolBar() {
        jToolBar.setVisible(!jToolBar.isVisible());
    }
    
    /**
     * Cuts at the last dot: "/x/run.csv" gives "/x/run", and a name with no dot is returned
     * unchanged.
     */
    private static String getFilenameNoExtension(String filename) {
        int lastDotPosition = filename.lastIndexOf(".");
        if (lastDotPosition == -1)
            return filename;
        else
            return filename.substring(0, lastDotPosition);
    }

    /**
     * Returns the suffix from the last dot onward, dot included, e.g. ".gpx" for "trip.gpx";
     * callers compare it with ".GPX" or ".CSV" ignoring case, and null means there is no dot.
     */
    private static String getExtension(String filename) {
        int lastDotPosition = filename.lastIndexOf(".");
        if (lastDotPosition == -1)
            return null;
        else
            return filename.substring(lastDotPosition);
    }
    
        
    /**
     * The pattern letters give a two-digit year, month and day, and the trailing 00 contains no
     * pattern letters, so it is copied as-is, giving eight digits in the default time zone.
     */
    public static String v900FileName(Date d) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd00");
        return formatter.format(d);
    }

    /**
     * Saves the currently selected files as a single merged V900 CSV file.
     */
    public static void saveAsV900() {
        // Delegates to export with the V900 format, which merges the selection into a single CSV.
        export(OutputFormat.V900);
    }
    
    


}
