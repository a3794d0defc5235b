/*
 * Shows a searchable list of the CSV and GPX files in one chosen directory, each entry read
 * together with its metadata. The files list is shared with jSearchableList1, which uses it as
 * input and observes it, draws rows with JExtendedFileRenderer and filters them with
 * MetaDataInfoFilter. readFiles refills that same list in place and then notifies the observers so
 * the view refreshes. The Change Dir button picks a new directory, Reread scans the current one
 * again, and Open Selected hands the files of the selected rows to Controller.openFiles.
 */
package com.lorsarix.columbusviewer.filebrowser;

import com.lorsarix.columbusviewer.controller.Controller;
import com.lorsarix.columbusviewer.gui.searchablelist.JSearchableList;
import com.lorsarix.columbusviewer.gui.searchablelist.ObservableArrayList;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JExtendedFileBrowser extends JPanel {

	/**
	 * This is the one list object behind the view; it is cleared and refilled in place and never
	 * replaced.
	 */
	ObservableArrayList<ColumbusV900ExtendedFile> files = new ObservableArrayList<ColumbusV900ExtendedFile>();
	/**
	 * This stays null until a directory is approved in the chooser.
	 */
	File currentDir;

	/** Creates new form JExtendedFileBrowser */
	public JExtendedFileBrowser() {
		initComponents();		
		jSearchableList1.setInput(files);
		jSearchableList1.setCellRenderer(new JExtendedFileRenderer());
		jSearchableList1.setFilter(new MetaDataInfoFilter());
		jSearchableList1.setListBackground(Color.WHITE);
		// Registering the list as an observer is what lets forceNotifyObservers in readFiles
		// refresh the display.
		files.addObserver(jSearchableList1);
	}

	/**
	 * If the dialog is cancelled, both currentDir and the current list stay as they were.
	 */
	public void chooseDirectory() {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setDialogTitle("Select a Directory to Browse");
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			currentDir = fc.getSelectedFile();
			
			// Reads each file together with its meta data
			readFiles();
		}
	}
	
	public void readFiles() {
		// The list is cleared rather than replaced so that jSearchableList1 keeps observing the
		// same object.
		files.getArrayList().clear();
		ColumbusV900ExtendedFile cf;
		// No folder chosen yet, or one that can no longer be read, lists nothing
		File[] dirFiles = currentDir == null ? null : currentDir.listFiles();
		for(File file : (dirFiles == null ? new File[0] : dirFiles)) {
			// Subdirectories are skipped and not searched, so only files directly inside
			// currentDir are listed.
			if (file.isFile()) {
				// Only keep CSV and GPX files
				if(file.getAbsolutePath().toLowerCase().endsWith(".csv") || file.getAbsolutePath().toLowerCase().endsWith(".gpx")) {
					// Each entry is built with the shared Controller.mdi, gets its file, and then
					// reads its metadata before it is added.
					cf = new ColumbusV900ExtendedFile(Controller.mdi);
					cf.setFile(file);
					cf.readMeta();
					files.getArrayList().add(cf);
				}
			}
		}		
		// Observers are notified once, after the whole directory has been read. With no directory,
		// or one that cannot be read, they are notified of an empty list.
		files.forceNotifyObservers();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The generated layout puts the Reread, Change Dir and Open Selected buttons in a row at
        // the bottom right, and the list fills the space above them.
        jSearchableList1 = new JSearchableList();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();

        jButton1.setText("Open Selected");
        jButton1.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		jButton1ActionPerformed(evt);
        	}
        });

        jButton2.setText("Change Dir");
        jButton2.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		jButton2ActionPerformed(evt);
        	}
        });

        jButton3.setText("Reread");
        jButton3.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		jButton3ActionPerformed(evt);
        	}
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(0, 208, Short.MAX_VALUE)
                .add(jButton3, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton2, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton1))
            .add(jSearchableList1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jSearchableList1, GroupLayout.DEFAULT_SIZE, 714, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE, false)
                    .add(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButton3))
                .add(2, 2, 2))
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * The files behind the selected rows are collected in selection order. With nothing selected,
	 * Controller.openFiles receives an empty array.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		ArrayList<File> filesToOpen = new ArrayList<File>();
		ObservableArrayList<ColumbusV900ExtendedFile> selectedFiles = jSearchableList1.getSelection();
		for(ColumbusV900ExtendedFile cef : selectedFiles.getArrayList()) {
			filesToOpen.add(cef.getFile());
		}
		Controller.openFiles(filesToOpen.toArray(new File[]{}));
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		chooseDirectory();
	}

	/**
	 * When no directory has been chosen yet, this just produces an empty list.
	 */
	private void jButton3ActionPerformed(ActionEvent evt) {
		// Re-read files
		readFiles();
	}

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JSearchableList jSearchableList1;
// End of variables declaration//GEN-END:variables

}
