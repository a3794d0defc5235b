/*
 * Renders each list row as a panel with a bold file name above four header/value rows: from place,
 * to place, date, and file type with point count. One instance serves every cell.
 * getListCellRendererComponent writes the current item's texts and colors into the same labels and
 * returns itself for the list to paint. initComponents only fixes positions and sizes. Its
 * placeholder texts are overwritten on every call, and the item must be a
 * ColumbusV900ExtendedFile.
 */
package com.lorsarix.columbusviewer.gui.searchablefilelist;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Extending JPanel lets the renderer itself be the painted component, so the list keeps no per-row
 * components.
 */
public class JColumbusFileInfoRenderer extends JPanel implements ListCellRenderer {

    /**
     * Builds the label tree once; each later render call only changes texts and colors.
     */
    public JColumbusFileInfoRenderer() {
	initComponents();
    }

    private void initComponents() {

	jFilenameLabel = new JLabel();
	jPanel1 = new JPanel();
	jLabel2 = new JLabel();
	jLabelFrom = new JLabel();
	jLabel5 = new JLabel();
	jLabelTo = new JLabel();
	jLabel7 = new JLabel();
	jLabelDate = new JLabel();
	jLabel1 = new JLabel();
	jLabelFileType = new JLabel();

	// This white lasts only until the first render call, which sets the background from the
	// selection state.
	setBackground(new Color(255, 255, 255));

	// Font style 1 is Font.BOLD and 0 is Font.PLAIN, so headers and the file name are bold and
	// values are plain.
	jFilenameLabel.setFont(new Font("Lucida Grande", 1, 13)); // NOI18N
	jFilenameLabel.setText("From");

	jPanel1.setBackground(Color.white);
	// Non-opaque so the background set on the outer panel for each row shows behind the labels. If
	// it were opaque, its white would hide the selection color.
	jPanel1.setOpaque(false);

	jLabel2.setFont(new Font("Lucida Grande", 1, 10)); // NOI18N
	jLabel2.setText("From");

	jLabelFrom.setFont(new Font("Lucida Grande", 0, 10)); // NOI18N
	jLabelFrom.setText("<Unknown>");

	jLabel5.setFont(new Font("Lucida Grande", 1, 10)); // NOI18N
	jLabel5.setText("To");

	jLabelTo.setFont(new Font("Lucida Grande", 0, 10)); // NOI18N
	jLabelTo.setText("<Unknown>");

	jLabel7.setFont(new Font("Lucida Grande", 1, 10)); // NOI18N
	jLabel7.setText("Date");

	jLabelDate.setFont(new Font("Lucida Grande", 0, 10)); // NOI18N
	jLabelDate.setText("<Unknown>");

	jLabel1.setFont(new Font("Lucida Grande", 1, 10)); // NOI18N
	jLabel1.setText("Type [Size]");

	jLabelFileType.setFont(new Font("Lucida Grande", 0, 10)); // NOI18N
	// Placeholder text that the type-and-size string replaces on every render.
	jLabelFileType.setText("jLabel1");

	org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	// Each row pairs a header fixed at 61 pixels with a value that prefers 182 pixels and may
	// stretch to fill the width.
	jPanel1Layout.setHorizontalGroup(
	    jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(jPanel1Layout.createSequentialGroup()
		.add(jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.add(jLabelFrom, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE))
	    .add(jPanel1Layout.createSequentialGroup()
		.add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.add(jLabelTo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE))
	    .add(jPanel1Layout.createSequentialGroup()
		.add(jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.add(jLabelDate, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE))
	    .add(jPanel1Layout.createSequentialGroup()
		.add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.add(jLabelFileType, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE))
	);
	// The four rows stack at 15 pixels each, and the trailing gap can grow, so any extra height
	// falls below the rows.
	jPanel1Layout.setVerticalGroup(
	    jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(jPanel1Layout.createSequentialGroup()
		.add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		    .add(jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		    .add(jLabelFrom, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
		.add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		    .add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		    .add(jLabelTo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
		.add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		    .add(jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		    .add(jLabelDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
		.add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
		    .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		    .add(jLabelFileType, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
		.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	);

	org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
	setLayout(layout);
	// The inner panel is indented by a container gap, while the file name spans the full width
	// with a preferred 263 pixels.
	layout.setHorizontalGroup(
	    layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
		.addContainerGap()
		.add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	    .add(jFilenameLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
	);
	// Top to bottom: the file name at 18 pixels, a related gap, then the inner panel at its
	// preferred height.
	layout.setVerticalGroup(
	    layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
	    .add(layout.createSequentialGroup()
		.add(jFilenameLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
		.add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
	);
    }

    /**
     * index and cellHasFocus are ignored; only isSelected changes how a row looks.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

	Color selectionColor;
	Color otherColor;
	// Any other item type throws ClassCastException here, so the list model must hold only these
	// files, and none may be null.
	ColumbusV900ExtendedFile file = (ColumbusV900ExtendedFile) value;

	jFilenameLabel.setText(file.getFile().getName());
	// The tooltip sits on the whole panel and shows the full path, while the label shows only the
	// name.
	this.setToolTipText(file.getFile().getAbsolutePath());
	jLabelFrom.setText(file.getStartingPlace().getName());
	jLabelTo.setText(file.getEndingPlace().getName());
	jLabelDate.setText(file.getDate().toString());
	// Example: with size() returning 120, the label reads the type's string followed by " [120
	// pt]".
	jLabelFileType.setText(file.getFileType().toString() + " [" + file.size() + " pt]");
	// Both branches set the foreground of every label because the shared instance keeps the colors
	// of the previous row. A label left out would stay white on the light background after a
	// selected row was drawn.
	if (isSelected) {
	    selectionColor = new Color(60, 124, 193);
	    this.setBackground(selectionColor);
	    Color fgColor = java.awt.Color.WHITE;
	    jFilenameLabel.setForeground(fgColor);
	    jLabel2.setForeground(fgColor);
	    jLabel5.setForeground(fgColor);
	    jLabel7.setForeground(fgColor);
	    jLabelDate.setForeground(fgColor);
	    jLabelFrom.setForeground(fgColor);
	    jLabelTo.setForeground(fgColor);

	    jLabel1.setForeground(fgColor);
	    jLabelFileType.setForeground(fgColor);
	} else {
	    // Nearly the same gray-blue that JSearchableList gives its list background, so unselected
	    // rows blend with the list.
	    otherColor = new Color(209, 215, 225);
	    this.setBackground(otherColor);

	    Color fgColor = java.awt.Color.BLACK;
	    jFilenameLabel.setForeground(fgColor);
	    jLabel2.setForeground(fgColor);
	    jLabel5.setForeground(fgColor);
	    jLabel7.setForeground(fgColor);
	    jLabelDate.setForeground(fgColor);
	    jLabelFrom.setForeground(fgColor);
	    jLabelTo.setForeground(fgColor);
	    jLabel1.setForeground(fgColor);
	    jLabelFileType.setForeground(fgColor);
	}

	// The list paints this panel at once; the next call overwrites its contents for the next row.
	return this;
    }
    private JLabel jFilenameLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabelDate;
    private JLabel jLabelFileType;
    private JLabel jLabelFrom;
    private JLabel jLabelTo;
    private JPanel jPanel1;
}
