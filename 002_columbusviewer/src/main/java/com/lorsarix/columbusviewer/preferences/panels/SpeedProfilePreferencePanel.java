/*
 * Lets the user edit five speed limits in km/h, one per speed band at profile indices 1 to 5, and
 * stores them in the SpeedRanges preferences through a SpeedProfileWithPreferences. setValues
 * loads the stored profile into the text fields. checkAndCommit parses the fields and checks them
 * on a scratch profile; only then does it write them into the panel's profile and the store, and
 * otherwise it shows an error dialog. resetValues restores the default profile and stores it at
 * once. The fields are the only copy of unsaved edits, so commitValues re-parses them instead of
 * reusing the checked profile.
 */
package com.lorsarix.columbusviewer.preferences.panels;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class SpeedProfilePreferencePanel extends AbstractPreferencePanel {

	/**
	 * Working profile shared by setValues, commitValues and resetValues. Its band names also label
	 * the error dialog.
	 */
	private SpeedProfileWithPreferences spp = new SpeedProfileWithPreferences();

	public SpeedProfilePreferencePanel() {
		initComponents();
		// Loads the stored values at construction. Because setValues is final, a subclass cannot
		// change what this call runs.
		setValues();
	}

	/*
	 * Set the actual values into the panel from the SpeedProfile
	 */
	@Override
	public final void setValues() {
		// Refreshes spp from the store first, so edits typed into the fields but never committed
		// are discarded. Profile index 0 has no field and is not shown.
		spp.read();

		jValue1.setText("" + spp.getUpperLimitForIndex(1));
		jValue2.setText("" + spp.getUpperLimitForIndex(2));
		jValue3.setText("" + spp.getUpperLimitForIndex(3));
		jValue4.setText("" + spp.getUpperLimitForIndex(4));
		jValue5.setText("" + spp.getUpperLimitForIndex(5));
	}

	/**
	 * Parses every field into a fresh profile, so spp stays untouched when the input fails.
	 * Returns 0 when isSound accepts the values, and otherwise a code that checkAndCommit uses as
	 * an index to name the bad band. A field that is not an integer throws NumberFormatException
	 * out to the caller.
	 */
	private int checkValues() {
		SpeedProfileWithPreferences newSPP = new SpeedProfileWithPreferences();

		newSPP.set(1, Integer.parseInt(jValue1.getText()));
		newSPP.set(2, Integer.parseInt(jValue2.getText()));
		newSPP.set(3, Integer.parseInt(jValue3.getText()));
		newSPP.set(4, Integer.parseInt(jValue4.getText()));
		newSPP.set(5, Integer.parseInt(jValue5.getText()));
		return newSPP.isSound();
	}

	/**
	 * Parses the fields again and writes them into spp before storing. It is reached only after
	 * checkValues accepted the same text, or from resetValues after the fields were filled from
	 * the defaults.
	 */
	private void commitValues() {
		spp.set(1, Integer.parseInt(jValue1.getText()));
		spp.set(2, Integer.parseInt(jValue2.getText()));
		spp.set(3, Integer.parseInt(jValue3.getText()));
		spp.set(4, Integer.parseInt(jValue4.getText()));
		spp.set(5, Integer.parseInt(jValue5.getText()));
		spp.commit();
	}

	/**
	 * Checks the values coming from the user. If they are correct, it commits
	 * the values into the preferences
	 *
	 * @return if the values were correct and committed
	 */
	@Override
	public boolean checkAndCommit() {
		// -1 is only a placeholder: checkValues either replaces it or throws before it is read.
		int errorCode = -1;
		try {
			errorCode = checkValues();
			// A nonzero code picks the band to blame. If isSound returns 3, for example, the
			// dialog shows spp's name for index 3, the band edited in the third field.
			if (errorCode == 0) {
				commitValues();
				return true;

			} else {
				JOptionPane.showMessageDialog(this,
				"Error! The value chosen for '" + spp.getNameForIndex(errorCode) + "' is not correct.\n\n"
						+ "Please make sure it is a number\n"
						+ "with a value bigger than the preceding element.\n\n"
						+ "If in doubt, use the 'Revert to Default' button",
						"Error",
						JOptionPane.ERROR_MESSAGE);
				// Nothing is stored on this path, so the previous values stay in the store.
				return false;
			}
		} catch (NumberFormatException e) {
			// Reached when parseInt rejects any field, such as an empty one or "12a". checkValues
			// failed before commitValues ran, so nothing was stored.
			JOptionPane.showMessageDialog(this,
					"There is an error in the speed profile.\n\n"
							+ "One of the entries is not an integer number.",
					"Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Builds five rows of band label, right-aligned field and km/h unit, from Slow at the top to
	 * Rather fast at the bottom.
	 */
	private void initComponents() {
		jLabel1 = new JLabel();
		jValue1 = new JTextField();
		jLabel2 = new JLabel();
		jValue2 = new JTextField();
		jLabel3 = new JLabel();
		jValue3 = new JTextField();
		jLabel4 = new JLabel();
		jValue4 = new JTextField();
		jLabel55 = new JLabel();
		jLabel56 = new JLabel();
		jLabel57 = new JLabel();
		jLabel58 = new JLabel();
		jValue5 = new JTextField();
		jLabel5 = new JLabel();
		jLabel59 = new JLabel();

		jLabel1.setText("Slow is up to");

		jValue1.setHorizontalAlignment(SwingConstants.RIGHT);

		jLabel2.setText("Fair is up to");

		jValue2.setHorizontalAlignment(SwingConstants.RIGHT);

		jLabel3.setText("Medium is up to");

		jValue3.setHorizontalAlignment(SwingConstants.RIGHT);

		jLabel4.setText("Quite fast is up to");

		jValue4.setHorizontalAlignment(SwingConstants.RIGHT);

		jLabel55.setText("km/h");

		jLabel56.setText("km/h");

		jLabel57.setText("km/h");

		jLabel58.setText("km/h");

		jValue5.setHorizontalAlignment(SwingConstants.RIGHT);

		jLabel5.setText("Rather fast is up to");

		jLabel59.setText("km/h");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(jLabel3, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
					.add(jLabel1, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
					.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
						.add(GroupLayout.LEADING, jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(GroupLayout.LEADING, jLabel5, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
					.add(jLabel2, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(jValue5, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
					.add(jValue4, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
					.add(jValue3, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
					.add(jValue2, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
					.add(jValue1, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(jLabel56)
					.add(jLabel55)
					.add(jLabel57)
					.add(jLabel58)
					.add(jLabel59))
				.addContainerGap())
		);

		// Gives all five fields one shared width, and the next call does the same for the five
		// band labels, so the columns line up.
		layout.linkSize(new Component[] {jValue1, jValue2, jValue3, jValue4, jValue5}, GroupLayout.HORIZONTAL);

		layout.linkSize(new Component[] {jLabel1, jLabel2, jLabel3, jLabel4, jLabel5}, GroupLayout.HORIZONTAL);

		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(layout.createSequentialGroup()
						.add(35, 35, 35)
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
							.add(jValue2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(jLabel56)))
					.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
							.add(jLabel1)
							.add(jValue1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(jLabel55))
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(jLabel2)))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(jValue3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jLabel3)
					.add(jLabel57))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(jValue4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jLabel4)
					.add(jLabel58))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(jValue5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jLabel5)
					.add(jLabel59))
				.add(47, 47, 47))
		);
	}

	@Override
	public void resetValues() {
		// The defaults go into the fields first because commitValues reads the fields, not spp.
		// The defaults are therefore stored at once, without passing through checkValues.
		spp.resetToDefaultProfile();
		jValue1.setText("" + spp.getUpperLimitForIndex(1));
		jValue2.setText("" + spp.getUpperLimitForIndex(2));
		jValue3.setText("" + spp.getUpperLimitForIndex(3));
		jValue4.setText("" + spp.getUpperLimitForIndex(4));
		jValue5.setText("" + spp.getUpperLimitForIndex(5));
		commitValues();
	}

	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel55;
	private JLabel jLabel56;
	private JLabel jLabel57;
	private JLabel jLabel58;
	private JLabel jLabel59;
	private JTextField jValue1;
	private JTextField jValue2;
	private JTextField jValue3;
	private JTextField jValue4;
	private JTextField jValue5;
}
