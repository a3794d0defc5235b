/*
 * Edits map display settings (tile service, path color, speed and POI toggles) and moves them
 * between the widgets and a MapConfigurationPreferences object that reads and writes the stored
 * values. setValues pulls the stored values into the widgets, checkAndCommit pushes the widget
 * state back and stores it, and resetValues stores the defaults and then shows them. The path
 * color lives only as the background of the swatch label, which both the button and a click on the
 * swatch change through a color dialog. bind must come before setValues for the panel to show and
 * store through the bound object.
 */
package com.lorsarix.columbusviewer.preferences.panels;

import com.lorsarix.osmv.tile.getter.TileService;

import java.awt.Color;

import javax.swing.JColorChooser;

public class MapConfigurationPanel extends AbstractPreferencePanel{

	/**
	 * Starts as a private instance so the panel works without binding. After bind replaces it,
	 * every read and commit goes through the caller's object.
	 */
	private MapConfigurationPreferences mcp = new MapConfigurationPreferences();

	public MapConfigurationPanel() {
		initComponents();
	}

	private void initComponents() {

		jLabel1 = new javax.swing.JLabel();
		jTileCombo = new javax.swing.JComboBox<TileService>();
		jShowSpeedCheckBox = new javax.swing.JCheckBox();
		jShowPOICheckBox = new javax.swing.JCheckBox();
		jLabel2 = new javax.swing.JLabel();
		jColorLabel = new javax.swing.JLabel();
		jChooseColor = new javax.swing.JButton();
		jWarnChanges = new javax.swing.JLabel();

		jLabel1.setText("Tile Renderer");

		// The combo offers every TileService constant, so whatever item is selected can be cast
		// back to TileService in checkAndCommit.
		jTileCombo.setModel(new javax.swing.DefaultComboBoxModel<>(TileService.values()));
		jTileCombo.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTileComboActionPerformed(evt);
			}
		});

		jShowSpeedCheckBox.setText("Show speed on path");

		jShowPOICheckBox.setText("Show POIs");

		jLabel2.setText("Path Color");

		// The swatch must be opaque, or its background, which holds the chosen path color, would
		// not be painted.
		jColorLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 51, 51)));
		jColorLabel.setOpaque(true);
		// Releasing the mouse over the swatch opens the same color dialog as the Choose Color
		// button.
		jColorLabel.addMouseListener(new java.awt.event.MouseAdapter() {

			@Override
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jColorLabelMouseReleased(evt);
			}
		});

		jChooseColor.setText("Choose Color");
		jChooseColor.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jChooseColorActionPerformed(evt);
			}
		});

		jWarnChanges.setFont(new java.awt.Font("Lucida Grande", 0, 10));
		jWarnChanges.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jWarnChanges.setText("Changes to the Tile Renderer take effect when you restart the application.");

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(jShowSpeedCheckBox, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
								.add(layout.createSequentialGroup()
										.add(jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 88, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(jColorLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(jChooseColor))
										.add(jShowPOICheckBox, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
										.add(layout.createSequentialGroup()
												.add(jLabel1)
												.add(14, 14, 14)
												.add(jTileCombo, 0, 292, Short.MAX_VALUE))
												.add(org.jdesktop.layout.GroupLayout.TRAILING, jWarnChanges, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE))
												.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jLabel1)
								.add(jTileCombo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
								.add(jWarnChanges, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(28, 28, 28)
								.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
										.add(jChooseColor)
										.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
												.add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.add(org.jdesktop.layout.GroupLayout.LEADING, jColorLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
												.add(18, 18, 18)
												.add(jShowSpeedCheckBox)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
												.add(jShowPOICheckBox)
												.addContainerGap(112, Short.MAX_VALUE))
				);
	}

	private void jChooseColorActionPerformed(java.awt.event.ActionEvent evt) {
		// Seeds the chooser with the swatch's current color, so confirming without a change leaves
		// the path color as it was.
		Color newColor = JColorChooser.showDialog(this, "Choose Path Color", jColorLabel.getBackground());
		// null when the dialog was cancelled
		if (newColor != null) {
			jColorLabel.setBackground(newColor);
		}
	}

	private void jColorLabelMouseReleased(java.awt.event.MouseEvent evt) {
		// Same dialog flow as the Choose Color button, reached by clicking the swatch itself.
		Color newColor = JColorChooser.showDialog(this, "Choose Path Color", jColorLabel.getBackground());
		// null when the dialog was cancelled
		if (newColor != null) {
			jColorLabel.setBackground(newColor);
		}
	}

	private void jTileComboActionPerformed(java.awt.event.ActionEvent evt) {
	}

	@Override
	public void setValues() {
		// read refreshes mcp from the store first, so the widgets show what is stored rather than
		// values set on mcp but never committed.
		mcp.read();
		jColorLabel.setBackground(mcp.getPathColor());
		jShowPOICheckBox.setSelected(mcp.isShowPOI());
		jShowSpeedCheckBox.setSelected(mcp.isShowSpeedOnPath());
		// Selects the TileService that the stored name maps to through TileService.get.
		jTileCombo.setSelectedItem(mcp.getTileRenderer());
	}

	@Override
	public boolean checkAndCommit() {
		// Copies each widget into mcp before the single commit. Nothing is checked here, which is
		// why the method always reports success.
		mcp.setPathColor(jColorLabel.getBackground());
		mcp.setShowPOI(jShowPOICheckBox.isSelected());
		mcp.setShowSpeedOnPath(jShowSpeedCheckBox.isSelected());
		// The cast holds because the model was filled only with TileService values; the raw field
		// type hides that from the compiler.
		mcp.setTileRenderer((TileService) jTileCombo.getSelectedItem());
		mcp.commit();
		return true;
	}

	@Override
	public void resetValues() {
		// Defaults are stored before setValues runs, because setValues re-reads the store and
		// would otherwise bring back the old values.
		mcp.resetToDefaultValues();
		mcp.commit();
		setValues();
	}
	private javax.swing.JButton jChooseColor;
	private javax.swing.JLabel jColorLabel;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JCheckBox jShowPOICheckBox;
	private javax.swing.JCheckBox jShowSpeedCheckBox;
	private javax.swing.JComboBox jTileCombo;
	private javax.swing.JLabel jWarnChanges;

	/**
	 * Rebinds without refreshing the widgets; setValues has to run afterwards to show the new
	 * object's stored values.
	 */
	public void bind(MapConfigurationPreferences mcp) {
		this.mcp = mcp;
	}
}
