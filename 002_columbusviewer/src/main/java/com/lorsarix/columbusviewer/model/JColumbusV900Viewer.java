/*
 * Swing panel that shows the records of the selected log in a SwingX table with striped rows and a
 * rollover highlight. It observes a list of selected ColumbusV900ExtendedFile objects: when
 * exactly one is selected, its records are shown; otherwise an empty file is shown. The table
 * model is shared and only repointed, so update must fire a structure change to refresh the column
 * count between basic and COMPLEX files.
 */
package com.lorsarix.columbusviewer.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class JColumbusV900Viewer extends javax.swing.JPanel implements Observer {

    /**
     * Starts empty so the table has a file to query before any selection arrives.
     */
    ColumbusV900ExtendedFile selectedFile = new ColumbusV900ExtendedFile();
    ColumbusV900TableModel tableModel = new ColumbusV900TableModel(selectedFile);
    private javax.swing.JScrollPane jScrollPane2;
    private org.jdesktop.swingx.JXTable jXTable1;

    /**
     * Creates new form JColumbusV900Viewer
     */
    public JColumbusV900Viewer() {
        initComponents();

        // Rollover rows are drawn with this blue background and white text.
        final Color selectionColor = new Color(60, 124, 193);
        jXTable1.setColumnControlVisible(true);
        jXTable1.addHighlighter(HighlighterFactory.createSimpleStriping());
        jXTable1.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, selectionColor, Color.WHITE));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane2 = new javax.swing.JScrollPane();
        jXTable1 = new org.jdesktop.swingx.JXTable();

        // Field initialisers run before the constructor body, so tableModel already exists when
        // initComponents sets it here.
        jXTable1.setModel(tableModel);
        jScrollPane2.setViewportView(jXTable1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    @Override
    public void update(Observable o, Object arg) {
        // The observable must pass an ArrayList of files as arg.
        ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;

        // Both zero and several selected files clear the table by showing a new empty file.
        if (columbusLogs.size() == 1) {
            selectedFile = columbusLogs.get(0);
            tableModel.setModel(selectedFile);
        } else {
            selectedFile = new ColumbusV900ExtendedFile();
            tableModel.setModel(selectedFile);
        }

        // The structure change comes first so that the column count, 7 or 11, is read again before
        // the rows are refreshed.
        tableModel.fireTableStructureChanged();
        tableModel.fireTableDataChanged();
    }
}
