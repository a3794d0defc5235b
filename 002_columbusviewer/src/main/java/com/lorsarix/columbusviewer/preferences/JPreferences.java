/*
 * Hosts preference panels as tabs above two buttons and sends the button clicks to them. Panels
 * enter only through add, which also has each one load its stored values, so every tab holds an
 * AbstractPreferencePanel and the casts in the handlers hold. "Set Values" asks every tab, in tab
 * order, to check and commit its own fields. "Revert to Default" acts on the selected tab alone.
 */
package com.lorsarix.columbusviewer.preferences;

import com.lorsarix.columbusviewer.preferences.panels.AbstractPreferencePanel;

public class JPreferences extends javax.swing.JPanel {

	private javax.swing.JButton jRevertButton;
	private javax.swing.JButton jSetButton;
	private javax.swing.JTabbedPane jTabbedPane1;

	public JPreferences() {
		initComponents();
	}

	/**
	 * Lays out the tabs across the full width, stretching vertically from 263 pixels. Below them
	 * the two 142-pixel buttons share one baseline, with revert placed before set.
	 */
	private void initComponents() {

		jTabbedPane1 = new javax.swing.JTabbedPane();
		jSetButton = new javax.swing.JButton();
		jRevertButton = new javax.swing.JButton();

		jSetButton.setText("Set Values");
		jSetButton.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jSetButtonActionPerformed(evt);
			}
		});

		jRevertButton.setText("Revert to Default");
		jRevertButton.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRevertButtonActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.add(jRevertButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 142, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(jSetButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 142, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
						.add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
						.add(1, 1, 1)
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(jRevertButton)
								.add(jSetButton))
								.addContainerGap())

				);
	}

	/**
	 * Walks the tabs by index, so each panel's checkAndCommit runs once, left to right. A panel
	 * that rejects its input shows its own error, and the loop still goes on to the next tab.
	 */
	private void jSetButtonActionPerformed(java.awt.event.ActionEvent evt) {
		for (int i = 0; i < jTabbedPane1.getTabCount(); i++) {
			AbstractPreferencePanel p = (AbstractPreferencePanel) jTabbedPane1.getComponentAt(i);
			p.checkAndCommit();
		}
	}

	private void jRevertButtonActionPerformed(java.awt.event.ActionEvent evt) {
		AbstractPreferencePanel p = (AbstractPreferencePanel) jTabbedPane1.getSelectedComponent();
		p.resetValues();
	}

	/**
	 * The tab is added before setValues runs, so the panel shows the stored preferences from the
	 * moment it appears in the pane.
	 */
	public void add(String name, AbstractPreferencePanel panel) {
		jTabbedPane1.addTab(name, panel);
		panel.setValues();
	}
}
