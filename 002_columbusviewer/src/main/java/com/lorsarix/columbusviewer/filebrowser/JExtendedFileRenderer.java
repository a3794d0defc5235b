/*
 * One panel serves as the cell renderer for every row of the file browser list. Each call to
 * getListCellRendererComponent fills the labels from the given ColumbusV900ExtendedFile: the file
 * name, the absolute path as a tooltip, an icon chosen by extension, the start and end places, and
 * the tags. It then colors the panel for a selected or an unselected row and returns itself to be
 * painted. The constructor builds the generated layout first and then loads the CSV and GPX icons
 * from the classpath.
 */
package com.lorsarix.columbusviewer.filebrowser;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.columbusviewer.openmeta.OpenMetaManager;
import com.lorsarix.geonames.base.Place;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class JExtendedFileRenderer extends javax.swing.JPanel implements ListCellRenderer {
	
	private OpenMetaManager omm = new OpenMetaManager();
	/**
	 * The CSV and GPX icons are replaced in the constructor. dirIcon stays an empty ImageIcon and
	 * is shown for any file whose name ends in neither extension.
	 */
	private ImageIcon csvIcon = new ImageIcon();
	private ImageIcon gpxIcon = new ImageIcon();
	private ImageIcon dirIcon = new ImageIcon();
	
    /** Creates new form JExtendedFileRenderer */
    public JExtendedFileRenderer() {
        initComponents();
        csvIcon = new ImageIcon(getClass().getResource("/com/lorsarix/resources/CSVFile.png"));
        gpxIcon = new ImageIcon(getClass().getResource("/com/lorsarix/resources/GPXFile.png"));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Two panels are built here: jPanel1 on the left holds the file-type icon, and jPanel2 on
        // the right holds the filename line, a From/To line and a Tags line.
        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jFileIcon = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jToCaption = new javax.swing.JLabel();
        jTagsCaption = new javax.swing.JLabel();
        jStartLocLabel = new javax.swing.JLabel();
        jEndLocLabel = new javax.swing.JLabel();
        jFilename = new javax.swing.JLabel();
        jTagsLabel = new javax.swing.JLabel();
        jFromCaption = new javax.swing.JLabel();

        jLabel1.setText("jLabel1");

        setBackground(new java.awt.Color(255, 255, 255));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));

        // The icon label is centered horizontally and pinned to the top, so it stays level with
        // the filename line when the row grows taller.
        jFileIcon.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jFileIcon.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jFileIcon.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // The icon label has a preferred width of 41 and can stretch, with a container gap before
        // it and one below it.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jFileIcon, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jFileIcon, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));

        // In these fonts a style of 1 is bold and 0 is plain, so the captions and filename are
        // bold and the place and tag values are plain.
        jToCaption.setFont(new java.awt.Font("Lucida Grande", 1, 12));
        jToCaption.setText("To:");

        jTagsCaption.setFont(new java.awt.Font("Lucida Grande", 1, 12));
        jTagsCaption.setText("Tags");

        jStartLocLabel.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jStartLocLabel.setText("From Place");

        jEndLocLabel.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jEndLocLabel.setText("To Place");

        jFilename.setFont(new java.awt.Font("Lucida Grande", 1, 12));
        jFilename.setText("Filename");

        jTagsLabel.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jTagsLabel.setText("Tags");

        jFromCaption.setFont(new java.awt.Font("Lucida Grande", 1, 12));
        jFromCaption.setText("From:");

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The captions sit in a 40-pixel column. The start place takes 214 pixels, followed by
        // "To:" and the end place, which starts at 238 and absorbs extra width. The tags label
        // spans the rest of the lower line, and the filename spans the full width above.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jTagsCaption, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jFromCaption, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                                .add(jStartLocLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 214, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(jToCaption)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jEndLocLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE))
                            .add(jTagsLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jFilename, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // Vertically, fixed 3-pixel gaps separate the filename, the From/To line and the Tags
        // line, and a trailing gap takes up any spare height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(3, 3, 3)
                .add(jFilename)
                .add(3, 3, 3)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jStartLocLabel)
                    .add(jToCaption)
                    .add(jEndLocLabel)
                    .add(jFromCaption))
                .add(3, 3, 3)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jTagsCaption)
                    .add(jTagsLabel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The icon panel keeps its preferred width and the detail panel takes all remaining
        // horizontal space.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * The same component is reused for every row, so every label text and every color is set on
	 * each call. Any property left unset here would keep the value from the row painted before it.
	 * The value is cast directly, so the list must hold only ColumbusV900ExtendedFile objects; the
	 * focus flag is not used.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
		ColumbusV900ExtendedFile file = (ColumbusV900ExtendedFile) value;
		jFilename.setText(file.getFile().getName());
		setToolTipText(file.getFile().getAbsolutePath());

		// The extension test is made on the lowercased name, so "Trip.GPX" gets the GPX icon.
		if(file.getFile().getName().toLowerCase().endsWith(".csv")) {
			jFileIcon.setIcon(csvIcon);
		} else if(file.getFile().getName().toLowerCase().endsWith(".gpx")) {
			jFileIcon.setIcon(gpxIcon);
		} else {
			jFileIcon.setIcon(dirIcon);
		}

		// A place is shown as its name followed by its country in parentheses; for example, a
		// place named Rome in IT reads "Rome (IT)".
		Place startingPlace = file.getStartingPlace();
		jStartLocLabel.setText(startingPlace.getName() + " (" + startingPlace.getCountry() + ")");
		
		Place endingPlace = file.getEndingPlace();
		jEndLocLabel.setText(endingPlace.getName() + " (" + endingPlace.getCountry() + ")");
		
		jTagsLabel.setText(file.getCommaSeparatedTags());

		// A selected row gets a dark red background, set on the outer panel and both inner panels,
		// with white text on all seven labels.
		if (isSelected) {
			Color selectionColor = new Color(138, 22, 24);
			jPanel1.setBackground(selectionColor);
			jPanel2.setBackground(selectionColor);
			setBackground(selectionColor);
			Color fgColor = Color.WHITE;
			jStartLocLabel.setForeground(fgColor);
			jToCaption.setForeground(fgColor);
			jFromCaption.setForeground(fgColor);
			jEndLocLabel.setForeground(fgColor);
			jFilename.setForeground(fgColor);
			jTagsCaption.setForeground(fgColor);
			jTagsLabel.setForeground(fgColor);
		} else {
			// Unselected rows alternate backgrounds by index: even rows such as 0 and 2 are white,
			// and odd rows such as 3 are the light grey (250,250,250). Their text is black.
			Color bgColor = index %2 == 0 ? Color.WHITE : new Color(250, 250, 250);
			jPanel1.setBackground(bgColor);
			jPanel2.setBackground(bgColor);			
			setBackground(bgColor);

			Color fgColor = Color.BLACK;
			jStartLocLabel.setForeground(fgColor);
			jFromCaption.setForeground(fgColor);
			jToCaption.setForeground(fgColor);
			jEndLocLabel.setForeground(fgColor);
			jFilename.setForeground(fgColor);
			jTagsCaption.setForeground(fgColor);
			jTagsLabel.setForeground(fgColor);
		}
		// The renderer returns itself, so the list paints this shared panel for each row in turn.
		return this;
	}

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private javax.swing.JLabel jEndLocLabel;
    private javax.swing.JLabel jFileIcon;
    private javax.swing.JLabel jFilename;
    private javax.swing.JLabel jFromCaption;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel jStartLocLabel;
    private javax.swing.JLabel jTagsCaption;
    private javax.swing.JLabel jTagsLabel;
    private javax.swing.JLabel jToCaption;
    // End of variables declaration//GEN-END:variables
}
