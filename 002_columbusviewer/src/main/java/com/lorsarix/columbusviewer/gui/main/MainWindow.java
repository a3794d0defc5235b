/*
 * Builds the main panel: a toolbar over a horizontal split whose left side holds the searchable
 * file list above a file-info panel, and whose right side stacks trip graphs over a tabbed map and
 * table. The list's selection object is the hub. The constructor registers the map controller, the
 * file-info panel, the map, the table, the graphs, this panel and a statistics overlay as its
 * observers, so one selection change reaches every view. The map also observes the statistics
 * overlay and repaints when it changes. Toolbar buttons forward to static Controller actions, and
 * update enables the buttons that need files only while something is selected.
 */
package com.lorsarix.columbusviewer.gui.main;

import com.lorsarix.columbusviewer.controller.Controller;
import com.lorsarix.columbusviewer.gui.graphs.JTripGraphs;
import com.lorsarix.columbusviewer.gui.jmapviewer.MyJMapViewer;
import com.lorsarix.columbusviewer.gui.mapcontroller.JPathAwareController;
import com.lorsarix.columbusviewer.gui.overlay.StatisticsPOI;
import com.lorsarix.columbusviewer.gui.searchablelist.JSearchableList;
import com.lorsarix.columbusviewer.model.JColumbusV900Viewer;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JToolBar;

/**
 * Besides holding all sub-views, the panel observes the list selection to keep the toolbar button
 * states current.
 */
public class MainWindow extends javax.swing.JPanel implements Observer {

    public MainWindow() {
        // Must run before the wiring below, because every later step dereferences fields that only
        // initComponents assigns; without it they are still null.
        initComponents();

        //map
        //----------------------------------
        JPathAwareController jos = new JPathAwareController();
        // The map controller observes the selection directly, so it hears of selection changes
        // itself rather than through the map.
        jSearchableList1.getSelection().addObserver(jos);
        // The same controller object is handed to the map, so one instance is both the map's
        // controller and a selection observer.
        myJMapViewer1.setController(jos);

        //listener
        //----------------------------------
        jSearchableList1.getSelection().addObserver(jColumbusFileInfo1);
        // The map's update only calls repaint, so each selection change redraws the map and its
        // overlays.
        jSearchableList1.getSelection().addObserver(myJMapViewer1);
        jSearchableList1.getSelection().addObserver(jColumbusV900Viewer1);
        jSearchableList1.getSelection().addObserver(jTripGraphs1);
        // This panel's update recomputes the toolbar button states. The constructor never calls
        // update itself, so until the first notification every button keeps the default enabled
        // state.
        jSearchableList1.getSelection().addObserver(this);

        //statistics overlay on the map
        //----------------------------------
        StatisticsPOI poi = new StatisticsPOI();
        // The statistics overlay is kept in no field here. It is reachable only through the
        // selection's observer registration.
        jSearchableList1.getSelection().addObserver(poi);
        // Forms a two-step chain: a selection change reaches the overlay, and when the overlay
        // notifies its own observers the map repaints.
        poi.addObserver(myJMapViewer1);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every child component is created before any is configured or placed, because the layout
        // code below refers to all of them.
        jPanel2 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel1 = new javax.swing.JPanel();
        jSearchableList1 = new com.lorsarix.columbusviewer.gui.searchablelist.JSearchableList();
        jColumbusFileInfo1 = new com.lorsarix.columbusviewer.gui.fileinfo.JColumbusFileInfo();
        jSplitPane2 = new javax.swing.JSplitPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        myJMapViewer1 = new com.lorsarix.columbusviewer.gui.jmapviewer.MyJMapViewer();
        jColumbusV900Viewer1 = new com.lorsarix.columbusviewer.model.JColumbusV900Viewer();
        jTripGraphs1 = new com.lorsarix.columbusviewer.gui.graphs.JTripGraphs();
        jToolBar = new javax.swing.JToolBar();
        jButtonOpen = new javax.swing.JButton();
        jButtonClose = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jButtonFromGPX = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        jButtonToGPX = new javax.swing.JButton();
        jButtonToKML = new javax.swing.JButton();
        jButtonToV900 = new javax.swing.JButton();
        // Has zero minimum and preferred width but a maximum of 32767, so it absorbs spare toolbar
        // width and pushes the buttons added after it, Reveal and Inspector, to the right end.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        jButtonReveal = new javax.swing.JButton();
        jButtonInspector = new javax.swing.JButton();

        // The outer split has no border and a 4-pixel divider; the inner split gets the same
        // settings below.
        jSplitPane1.setBorder(null);
        jSplitPane1.setDividerSize(4);

        // GroupLayout honours this minimum, so the list never gets shorter than 200 pixels; the
        // file-info panel below keeps at least 63.
        jSearchableList1.setMinimumSize(new java.awt.Dimension(0, 200));

        jColumbusFileInfo1.setMinimumSize(new java.awt.Dimension(0, 63));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Both left-column components take the column width: their own minimum, 240 preferred, and
        // no upper limit.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jColumbusFileInfo1, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
            .addComponent(jSearchableList1, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
        );
        // Vertically the list comes first and takes all extra height (801 preferred,
        // Short.MAX_VALUE maximum). The file info is held at its preferred height at the bottom,
        // with the standard related gap between them.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jSearchableList1, javax.swing.GroupLayout.DEFAULT_SIZE, 801, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jColumbusFileInfo1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The left column fills the outer split's left side; the right side gets the inner split
        // assembled below.
        jSplitPane1.setLeftComponent(jPanel1);

        jSplitPane2.setBorder(null);
        // In a vertical split the left component is the top one, so the graphs sit above the tabs
        // and the divider starts 300 pixels from the top.
        jSplitPane2.setDividerLocation(300);
        jSplitPane2.setDividerSize(4);
        jSplitPane2.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // Zero minimum sizes here and on the tabs and graphs let the dividers move all the way
        // without a child blocking them.
        jSplitPane2.setMinimumSize(new java.awt.Dimension(0, 0));

        jTabbedPane1.setMinimumSize(new java.awt.Dimension(0, 0));
        // Map is added first, so it is tab 0 and the one shown initially; Table is tab 1.
        jTabbedPane1.addTab("Map", myJMapViewer1);
        jTabbedPane1.addTab("Table", jColumbusV900Viewer1);

        jSplitPane2.setRightComponent(jTabbedPane1);

        // A one-pixel empty border keeps the graphs clear of the divider edges.
        jTripGraphs1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTripGraphs1.setMinimumSize(new java.awt.Dimension(0, 0));
        // Because the split is vertical, the left component is placed at the top.
        jSplitPane2.setLeftComponent(jTripGraphs1);

        jSplitPane1.setRightComponent(jSplitPane2);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The outer split fills the content panel in both directions; 974 and 876 are only
        // preferred sizes.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 974, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 876, Short.MAX_VALUE)
        );

        // The toolbar cannot be dragged out of the panel, and rollover mode is on for its buttons.
        jToolBar.setFloatable(false);
        jToolBar.setRollover(true);

        // Every toolbar button gets the same set-up: a plain 10-point Lucida Grande font, an icon
        // from the classpath under /com/lorsarix/resources, a tooltip, no border and no focus.
        // Text is centred under the icon, although no button sets any text, so only the icon
        // shows.
        jButtonOpen.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        // getResource returns null when the image is not on the classpath, so each icon must exist
        // at exactly this path.
        jButtonOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorsarix/resources/Open.png"))); // NOI18N
        jButtonOpen.setToolTipText("Open files...");
        jButtonOpen.setBorder(null);
        // A non-focusable button leaves keyboard focus where it was, for example in the list, when
        // clicked.
        jButtonOpen.setFocusable(false);
        jButtonOpen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonOpen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The anonymous listener only forwards to the private handler below, which keeps each
        // button's action in one named method.
        jButtonOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOpenActionPerformed(evt);
            }
        });
        // Final toolbar order is Open, Close, separator, From GPX, separator, To GPX, To KML, To
        // V900, filler, Reveal, Inspector.
        jToolBar.add(jButtonOpen);

        jButtonClose.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorsarix/resources/Close.png"))); // NOI18N
        jButtonClose.setToolTipText("Close selected files");
        jButtonClose.setBorder(null);
        jButtonClose.setFocusable(false);
        jButtonClose.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonClose.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jToolBar.add(jButtonClose);
        jToolBar.add(jSeparator2);

        jButtonFromGPX.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jButtonFromGPX.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorsarix/resources/ConvertGPX.png"))); // NOI18N
        jButtonFromGPX.setToolTipText("Convert GPX file to a set of V900 files");
        jButtonFromGPX.setBorder(null);
        jButtonFromGPX.setFocusable(false);
        jButtonFromGPX.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFromGPX.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFromGPX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFromGPXActionPerformed(evt);
            }
        });
        jToolBar.add(jButtonFromGPX);
        jToolBar.add(jSeparator3);

        jButtonToGPX.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jButtonToGPX.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorsarix/resources/toGPX.png"))); // NOI18N
        jButtonToGPX.setToolTipText("Save selected files to GPX");
        jButtonToGPX.setBorder(null);
        jButtonToGPX.setFocusable(false);
        jButtonToGPX.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonToGPX.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonToGPX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonToGPXActionPerformed(evt);
            }
        });
        jToolBar.add(jButtonToGPX);

        jButtonToKML.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jButtonToKML.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorsarix/resources/toKML.png"))); // NOI18N
        jButtonToKML.setToolTipText("Export selected files to KML");
        jButtonToKML.setBorder(null);
        jButtonToKML.setFocusable(false);
        jButtonToKML.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonToKML.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonToKML.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonToKMLActionPerformed(evt);
            }
        });
        jToolBar.add(jButtonToKML);

        jButtonToV900.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jButtonToV900.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorsarix/resources/toV900.png"))); // NOI18N
        jButtonToV900.setToolTipText("Convert selected files as V900");
        jButtonToV900.setBorder(null);
        jButtonToV900.setFocusable(false);
        jButtonToV900.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonToV900.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonToV900.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonToV900ActionPerformed(evt);
            }
        });
        jToolBar.add(jButtonToV900);
        // Every button added after this filler is pushed to the right edge of the toolbar.
        jToolBar.add(filler1);

        jButtonReveal.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jButtonReveal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorsarix/resources/Reveal.png"))); // NOI18N
        jButtonReveal.setToolTipText("Reveal selected files in Finder");
        jButtonReveal.setBorder(null);
        jButtonReveal.setFocusable(false);
        jButtonReveal.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonReveal.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonReveal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRevealActionPerformed(evt);
            }
        });
        jToolBar.add(jButtonReveal);

        jButtonInspector.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jButtonInspector.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lorsarix/resources/Inspector.png"))); // NOI18N
        jButtonInspector.setToolTipText("Show or hide the Inspector Window");
        jButtonInspector.setBorder(null);
        jButtonInspector.setFocusable(false);
        jButtonInspector.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonInspector.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonInspector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInspectorActionPerformed(evt);
            }
        });
        jToolBar.add(jButtonInspector);

        // The panel itself stacks the toolbar above the content panel, and both span the full
        // width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 974, Short.MAX_VALUE)
        );
        // The toolbar keeps its preferred height while the content panel below takes all the
        // remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

/**
 * Each handler ignores the event and calls a static Controller method with no arguments, so what
 * the action works on is decided inside Controller, not here.
 */
private void jButtonOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOpenActionPerformed
    Controller.openFiles();
}//GEN-LAST:event_jButtonOpenActionPerformed

private void jButtonToGPXActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonToGPXActionPerformed
    Controller.exportGPX();
}//GEN-LAST:event_jButtonToGPXActionPerformed

private void jButtonInspectorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonInspectorActionPerformed
    // Unlike the file buttons, this one stays enabled with an empty selection, because update
    // always enables it.
    Controller.toggleInspectorWindow();
}//GEN-LAST:event_jButtonInspectorActionPerformed

private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
    Controller.closeFiles();
}//GEN-LAST:event_jButtonCloseActionPerformed

private void jButtonToKMLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonToKMLActionPerformed
    Controller.exportKML();
}//GEN-LAST:event_jButtonToKMLActionPerformed

private void jButtonFromGPXActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFromGPXActionPerformed
    Controller.extractGPXTracks();
}//GEN-LAST:event_jButtonFromGPXActionPerformed

private void jButtonRevealActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRevealActionPerformed
    Controller.revealInFinder();
}//GEN-LAST:event_jButtonRevealActionPerformed

private void jButtonToV900ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonToV900ActionPerformed
    Controller.saveAsV900();
}//GEN-LAST:event_jButtonToV900ActionPerformed

    /**
     * These accessors expose the child components to other code while the fields stay private.
     */
    public JColumbusV900Viewer getColumbusV900Viewer() {
        return jColumbusV900Viewer1;
    }

    public JSearchableList getSearchableList() {
        return jSearchableList1;
    }

    public JTripGraphs getTripGraphs() {
        return jTripGraphs1;
    }

    public MyJMapViewer getMapViewer() {
        return myJMapViewer1;
    }

    public JToolBar getToolBar() {
        return jToolBar;
    }


    /**
     * Runs on each selection notification. Both arguments are ignored, and the selection is read
     * again from the list. Example: when the last selected file is deselected, the list is empty,
     * so Close, Reveal, To GPX, To KML and To V900 are disabled, while Open, From GPX and
     * Inspector stay enabled.
     */
    public void update(Observable o, Object o1) {
        boolean emptySelection = jSearchableList1.getSelection().getArrayList().isEmpty();
        jButtonClose.setEnabled(!emptySelection);
        // These three are set to true on every call because they work without a selection; only
        // the other five depend on emptySelection.
        jButtonFromGPX.setEnabled(true);
        jButtonInspector.setEnabled(true);
        jButtonOpen.setEnabled(true);
        jButtonReveal.setEnabled(!emptySelection);
        jButtonToGPX.setEnabled(!emptySelection);
        jButtonToKML.setEnabled(!emptySelection);
        jButtonToV900.setEnabled(!emptySelection);
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.Box.Filler filler1;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonFromGPX;
    private javax.swing.JButton jButtonInspector;
    private javax.swing.JButton jButtonOpen;
    private javax.swing.JButton jButtonReveal;
    private javax.swing.JButton jButtonToGPX;
    private javax.swing.JButton jButtonToKML;
    private javax.swing.JButton jButtonToV900;
    private com.lorsarix.columbusviewer.gui.fileinfo.JColumbusFileInfo jColumbusFileInfo1;
    private com.lorsarix.columbusviewer.model.JColumbusV900Viewer jColumbusV900Viewer1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Owner of the shared selection that every view in this panel observes.
     */
    private com.lorsarix.columbusviewer.gui.searchablelist.JSearchableList jSearchableList1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JSplitPane jSplitPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar;
    private com.lorsarix.columbusviewer.gui.graphs.JTripGraphs jTripGraphs1;
    /**
     * Repaints on selection changes and whenever the statistics overlay notifies its observers.
     */
    private com.lorsarix.columbusviewer.gui.jmapviewer.MyJMapViewer myJMapViewer1;
    // End of variables declaration//GEN-END:variables
}
