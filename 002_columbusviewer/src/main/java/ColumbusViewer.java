/*
 * Starts the viewer: it sets macOS Swing properties and a rotating log file, loads the metadata
 * library and any track files named on the command line, then builds and wires the windows. The
 * selection of the main window's searchable list is the hub. Both menu bars, the three map
 * overlays and the statistics panel observe it, and the static Controller gets the same file list
 * and selection. Speed-profile and map preferences are read before use and feed the statistics
 * panel, the speed overlay and the map tiles. Windows go to the Controller last, once each is
 * built.
 */
import com.apple.eawt.Application;
import com.lorsarix.columbusviewer.controller.Controller;
import com.lorsarix.columbusviewer.controller.JColumbusMenuBar;
import com.lorsarix.columbusviewer.controller.MyWindowListener;
import com.lorsarix.columbusviewer.controller.OSXAppListener;
import com.lorsarix.columbusviewer.controller.WindowPosPrefs;
import com.lorsarix.columbusviewer.gui.main.MainWindow;
import com.lorsarix.columbusviewer.gui.overlay.SimplePathProfile;
import com.lorsarix.columbusviewer.gui.overlay.SpeedPathProfile;
import com.lorsarix.columbusviewer.gui.overlay.StatisticsPOI;
import com.lorsarix.columbusviewer.gui.searchablefilelist.JColumbusFileInfoRenderer;
import com.lorsarix.columbusviewer.gui.searchablefilelist.PlaceInfoListFilter;
import com.lorsarix.columbusviewer.gui.searchablelist.ObservableArrayList;
import com.lorsarix.columbusviewer.gui.statistics.JStatistics;
import com.lorsarix.columbusviewer.metalib.MetaLib;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.columbusviewer.preferences.JPreferences;
import com.lorsarix.columbusviewer.preferences.panels.MapConfigurationPanel;
import com.lorsarix.columbusviewer.preferences.panels.MapConfigurationPreferences;
import com.lorsarix.columbusviewer.preferences.panels.SpeedProfilePreferencePanel;
import com.lorsarix.columbusviewer.preferences.panels.SpeedProfileWithPreferences;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * This is the main entry point of the ColumbusViewer.
 * 
 */
public class ColumbusViewer {



    public static void main(String[] args) throws IOException {


        // These properties are set first, before any Swing component exists, because the look and
        // feel reads them when it starts; the first moves each frame's menu bar into the macOS
        // screen menu bar.
        System.setProperty("apple.laf.useScreenMenuBar", "true");      
        // Enable UI font anti-aliasing explicitly.
        System.setProperty("apple.awt.textantialiasing", "on");
        System.setProperty("apple.awt.antialiasing", "on");

        
        // Logs go to a file under the user's Library/Logs folder; 10485760 bytes is 10 MiB per
        // file, and a count of 5 makes the handler rotate through up to five files.
        Handler handler = new FileHandler(System.getProperty("user.home") + "/Library/Logs/ColumbusLog.log",10485760, 5);
        // Attaching the handler to the root logger at INFO means every logger that passes records
        // to its parent ends up writing to this file.
        Logger.getLogger("").addHandler(handler);
        Logger.getLogger("").setLevel(Level.INFO);
        
        
        // The MetaData database that might possibly contain nice metadata
        // to be displayed.
        MetaLib metalib = new MetaLib();
        // The library is read before any file is created, since each ColumbusV900ExtendedFile is
        // built with it and the Controller later uses it as its metadata resolver.
        metalib.read();

        
        
        // The model and the view.
        ObservableArrayList<ColumbusV900ExtendedFile> files = new ObservableArrayList<ColumbusV900ExtendedFile>();
        // Each argument goes through loadFile, the call Controller.openFiles uses for .CSV files,
        // without any check of the extension.
        for (String path : args) {
            ColumbusV900ExtendedFile file = new ColumbusV900ExtendedFile(metalib);  
            file.loadFile(new File(path));
            files.getArrayList().add(file);
        }
        
        MainWindow mw = new MainWindow();
        mw.getSearchableList().setFilter(new PlaceInfoListFilter());
        mw.getSearchableList().setCellRenderer(new JColumbusFileInfoRenderer());
        // The list shows this observable list; Controller.openFiles and closeFiles later change
        // this same list.
        mw.getSearchableList().setInput(files);      
        
        
        // A Swing component can have only one parent, so each of the two frames (main and
        // inspector) needs its own menu bar; both bars observe the list selection.
        final int FRAME_NUMBER = 2;
        JColumbusMenuBar[] jcmb = new JColumbusMenuBar[FRAME_NUMBER];
        
        for (int i = 0; i < FRAME_NUMBER; i++) {
            jcmb[i] = new JColumbusMenuBar();
            mw.getSearchableList().getSelection().addObserver(jcmb[i]);
        }
        
        // Controller.
        Controller.setFiles(files);
        // Controller works on the same observable lists the view shows, so its open, close and
        // export commands act on what the user sees.
        Controller.setSelection(mw.getSearchableList().getSelection());
        Controller.setToolBar(mw.getToolBar());
        Controller.mdi = metalib;
       
      
        
        
        // OSX and menu handling.
        Application app = Application.getApplication();
        @SuppressWarnings("LocalVariableHidesMemberVariable")
        OSXAppListener appListener = new OSXAppListener();
        // The listener receives application events from macOS; enabling the Preferences menu item
        // lets it react to that item through the prefsWindow assigned further down.
        app.addApplicationListener(appListener);
        app.setEnabledPreferencesMenu(true);

        
        

        
        
        
        // Adding overlays.
        SpeedPathProfile spp = new SpeedPathProfile();
        // Each overlay observes the selection, so choosing tracks updates it, and is then added to
        // the map viewer that paints it.
        mw.getSearchableList().getSelection().addObserver(spp);
        SimplePathProfile simplePP = new SimplePathProfile();
        mw.getSearchableList().getSelection().addObserver(simplePP);
        StatisticsPOI pos = new StatisticsPOI();
        mw.getSearchableList().getSelection().addObserver(pos);  
        
        mw.getMapViewer().addOverlay(spp);
        mw.getMapViewer().addOverlay(simplePP);
        mw.getMapViewer().addOverlay(pos);
        
        
        // Statistics' panel.
        JStatistics stats = new JStatistics();
        // The statistics panel follows the same selection and is later placed in the inspector
        // window.
        mw.getSearchableList().getSelection().addObserver(stats);
        
        
        // Map provider.
        MapConfigurationPreferences mapPreferences = new MapConfigurationPreferences();
        // Preferences are read before the overlays are handed over and before getTileRenderer is
        // called, so the map starts with the stored provider.
        mapPreferences.read();
        mapPreferences.control(spp,simplePP,pos);
        mapPreferences.register();
        
        mw.getMapViewer().setTileService(mapPreferences.getTileRenderer());

        
        
        // Speed profiles are read, then given to both the statistics panel and the speed overlay,
        // which also observe the profile object so later edits reach them.
        SpeedProfileWithPreferences sp = new SpeedProfileWithPreferences();
        sp.read();
        sp.register();
        stats.setSpeedProfiles(sp);
        spp.setSpeedProfiles(sp);

        sp.addObserver(stats);
        sp.addObserver(spp);
        
        

        // Main window.
        MyWindowListener mwl = new MyWindowListener();
        JFrame mainWindow = new JFrame();
        mainWindow.setTitle("Columbus");   
        mainWindow.addWindowListener(mwl);
        // jcmb[0] belongs to the main frame and jcmb[1] to the inspector frame.
        mainWindow.setJMenuBar(jcmb[0]);
        mainWindow.add(mw);
        mainWindow.pack(); 
        
        // Bounds are restored under the main-window key, falling back to the default position;
        // Controller.quit stores them again under the same key.
        Rectangle mainWindowRect = WindowPosPrefs.retrieveWindowBounds(WindowPosPrefs.MAIN_WINDOW_STR, WindowPosPrefs.MAIN_WINDOW_DEFAULT_POS);
        mainWindow.setBounds(mainWindowRect);
	mainWindow.setVisible(true);
        
	// Inspector window.
	JFrame inspectorWindow = new JFrame();
	inspectorWindow.setTitle("Inspector");
        // This Aqua client property asks for the smaller utility-style title bar on macOS.
        inspectorWindow.getRootPane().putClientProperty("Window.style", "small" );
	inspectorWindow.setJMenuBar(jcmb[1]);
	inspectorWindow.add(stats);
	inspectorWindow.pack();         

        Rectangle inspectorWindowRect = WindowPosPrefs.retrieveWindowBounds(WindowPosPrefs.INSPECTOR_WINDOW_STR, WindowPosPrefs.INSPECTOR_WINDOW_DEFAULT_POS);
        inspectorWindow.setBounds(inspectorWindowRect);
	inspectorWindow.setVisible(true);  
  
        
        
        // Preferences' window.
        JFrame prefsWindow = new JFrame();
        JPreferences pp = new JPreferences();
        prefsWindow.add(pp);
        // Bounds are looked up under the preference-window key, which Controller.quit writes on
        // exit.
        prefsWindow.setBounds(WindowPosPrefs.retrieveWindowBounds(WindowPosPrefs.PREFERENCE_WINDOW_STR, WindowPosPrefs.INSPECTOR_WINDOW_DEFAULT_POS));
        prefsWindow.setTitle("ColumbusViewer Preferences");
        prefsWindow.setResizable(false);

        SpeedProfilePreferencePanel spPP = new SpeedProfilePreferencePanel();
        MapConfigurationPanel mcp = new MapConfigurationPanel();       
        
        // The map panel edits the same preference object that controls the overlays and supplied
        // the tile renderer.
        mcp.bind(mapPreferences);
        
        
        pp.add("Speed Profile", spPP);
        pp.add("Map Configuration",mcp);
        
        prefsWindow.pack();
        // With the default close action disabled, the listener below decides: the window is hidden
        // only when checkAndCommit on the speed-profile panel returns true; otherwise it stays
        // open.
        prefsWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        prefsWindow.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent winEvt) {     
                if (spPP.checkAndCommit()) {
                    prefsWindow.setVisible(false);
                }
            }
        });        
        // The listener receives the window only now, after all panels have been added.
        appListener.prefsWindow = prefsWindow;
        
        

        // Giving windows to controller.
        Controller.setMainWindow(mainWindow);
	Controller.setInspectorWindow(inspectorWindow);
        Controller.setPreferenceWindow(prefsWindow);


        
        
        
    }
    
}
