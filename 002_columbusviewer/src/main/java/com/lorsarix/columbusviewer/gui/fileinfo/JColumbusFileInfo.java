/*
 * Shows the name, start and end place and tags of the selection when it holds exactly one file,
 * and blanks the panel otherwise. update receives the selection list from the observed object and
 * keeps the single file. The tags field is enabled only in that case. Pressing Enter in it splits
 * the text on commas and passes the trimmed, non-empty tags to that file's writeMeta.
 */
package com.lorsarix.columbusviewer.gui.fileinfo;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The selected file's name, start and end place and tags. It observes the
 * selection; with one file selected, its tags can be edited, as a comma
 * separated list that Enter stores in the metadata.
 */
public class JColumbusFileInfo extends javax.swing.JPanel implements Observer {

    /**
     * The file shown and edited, or null when the selection is not exactly one file; only update
     * sets it.
     */
    private ColumbusV900ExtendedFile file;

    public JColumbusFileInfo() {
        initComponents();
    }

    private void initComponents() {

        jFilename = new JLabel(" ");
        jFromCaption = new JLabel("From:");
        jFrom = new JLabel();
        jToCaption = new JLabel("To:");
        jTo = new JLabel();
        jTagsCaption = new JLabel("Tags:");
        jTags = new JTextField();

        jFilename.setFont(new Font("Lucida Grande", 1, 12));
        jFromCaption.setFont(new Font("Lucida Grande", 1, 10));
        jToCaption.setFont(new Font("Lucida Grande", 1, 10));
        jTagsCaption.setFont(new Font("Lucida Grande", 1, 10));
        jFrom.setFont(new Font("Lucida Grande", 0, 10));
        jTo.setFont(new Font("Lucida Grande", 0, 10));
        jTags.setFont(new Font("Lucida Grande", 0, 10));
        jTags.setToolTipText("Tags, separated by commas; Enter stores them");
        // Stays disabled until update sees a single file, so Enter cannot write tags while nothing
        // is selected.
        jTags.setEnabled(false);
        jTags.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTagsActionPerformed(evt);
            }
        });

        // Captions form one column and values a second. The tags field may shrink to 0, prefers
        // 120 pixels and grows without limit in width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jFilename)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jFromCaption)
                    .addComponent(jToCaption)
                    .addComponent(jTagsCaption))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jFrom)
                    .addComponent(jTo)
                    .addComponent(jTags, 0, 120, Short.MAX_VALUE)))
        );
        // Each row aligns caption and value on a shared baseline, and the tags field keeps its
        // preferred height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(jFilename)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jFromCaption)
                .addComponent(jFrom))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jToCaption)
                .addComponent(jTo))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jTagsCaption)
                .addComponent(jTags, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Splitting " a, ,b " gives "a" and "b": each piece is trimmed and blank ones are dropped, so
     * stray spaces and doubled commas add no tags.
     */
    private void jTagsActionPerformed(java.awt.event.ActionEvent evt) {
        // Guards against Enter arriving when no single file is selected.
        if (file != null) {
            ArrayList<String> tags = new ArrayList<String>();
            for (String tag : jTags.getText().split(",")) {
                if (!tag.trim().isEmpty()) {
                    tags.add(tag.trim());
                }
            }
            file.writeMeta(tags);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The observed object must pass an ArrayList of ColumbusV900ExtendedFile as the argument;
        // anything else fails the cast.
        ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;
        // Zero or several selected files clear the panel.
        file = columbusLogs.size() == 1 ? columbusLogs.get(0) : null;
        jFilename.setText(file == null ? " " : file.getFile().getName());
        jFrom.setText(file == null ? "" : file.getStartingPlace().toString());
        jTo.setText(file == null ? "" : file.getEndingPlace().toString());
        // Tags are joined with ", ", the form the Enter handler splits, so pressing Enter without
        // edits hands back the same list.
        jTags.setText(file == null ? "" : String.join(", ", file.getTags()));
        jTags.setEnabled(file != null);
    }

    private JLabel jFilename;
    private JLabel jFrom;
    private JLabel jFromCaption;
    private JTextField jTags;
    private JLabel jTagsCaption;
    private JLabel jTo;
    private JLabel jToCaption;
}
