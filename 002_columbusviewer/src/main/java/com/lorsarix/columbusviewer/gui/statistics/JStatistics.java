/*
 * Shows statistics for one loaded log file in a Swing panel with four tabs: General, Trip Info,
 * Stops and Speed Profile; the Speed Profile tab nests a second tab pane holding a bar chart, a
 * pie chart and a table. As an Observer, the panel keeps the log list it is sent, recomputes the
 * single shared Statistics object when exactly one log is present and resets it otherwise, then
 * copies the results into labels, table models and charts. Both table models are given that same
 * Statistics instance when the fields are initialized, so updating the display only has to tell
 * them their data changed. The constructor must run initComponents before it touches the tables,
 * because every widget field is null until then.
 */
package com.lorsarix.columbusviewer.gui.statistics;

import com.lorsarix.columbus.statistics.Formatter;
import com.lorsarix.columbus.statistics.SpeedProfile;
import com.lorsarix.columbus.statistics.Statistics;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class JStatistics extends javax.swing.JPanel implements Observer {

    /**
     * Created once and never reassigned in this class; it is only recomputed or reset in place.
     * That is why the two table models built from it below stay attached to current data for the
     * panel's whole life.
     */
    private Statistics stats = new Statistics();
    /**
     * Field initializers run in declaration order, so stats already exists when it is handed to
     * this model and the next one.
     */
    private StopsTableModel stops = new StopsTableModel(stats);
    private SpeedProfileTableModel speeds = new SpeedProfileTableModel(stats);
    /**
     * Last log list received from an observable that is not a SpeedProfile. It stays null until
     * the first such notification, and it is kept so that a speed-profile change can recompute
     * against the same logs.
     */
    private ArrayList<ColumbusV900ExtendedFile> columbusLogs;

    /**
     * Builds the widgets first, then decorates the two tables; adding highlighters before
     * initComponents would fail because jXTable1 and jXTable2 are still null.
     */
    public JStatistics() {
        initComponents();

        // Used as the background of the row under the mouse, with white text, on both tables.
        Color selectionColor = new Color(60,124,193);

        // The column control lets the user show or hide table columns. SwingX applies highlighters
        // in the order they are added, so the rollover colour painted second wins over the
        // striping on the hovered row.
        jXTable1.setColumnControlVisible(true);
        jXTable1.addHighlighter(HighlighterFactory.createSimpleStriping());
        jXTable1.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, selectionColor, Color.WHITE));
            jXTable2.setColumnControlVisible(true);

        jXTable2.addHighlighter(HighlighterFactory.createSimpleStriping());
        jXTable2.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, selectionColor, Color.WHITE));           
    }

    /**
     * Only stores the profile on the shared stats; nothing is recomputed or redrawn here. The
     * charts and speed table show it on the next updateDisplay, which runs when update is called.
     */
    public void setSpeedProfiles( SpeedProfile sp ) {
        stats.speedProfiles = sp;
    }


    /**
     * Pushes every figure from stats into the Trip Info and General labels, then refreshes the
     * tables and charts. It reads stats as it stands, so compute or reset has to come first, as in
     * update.
     */
    private void updateDisplay() {
        // The LONG formatter is used only for distance and the three durations; every other figure
        // is turned into text by string concatenation, without unit formatting.
        Formatter formatter = new Formatter(Formatter.DataFormat.LONG);
        jFilename.setText( stats.filename );
        jStartDate.setText(stats.startDate.toString());
        jEndDate.setText(stats.endDate.toString());
        // Concatenating with an empty string converts the numeric count to text for the label.
        jPointNo.setText("" + stats.numberOfPoints);
        jDistanceKM.setText(formatter.length(stats.distance));
        // The label shows how many entries the stops collection holds, which matches the row
        // source of the Stops table.
        jStopsNumber.setText("" + stats.stops.size());

        jTripDuration.setText(formatter.duration(stats.totalTime));
            jMoving.setText(formatter.duration(stats.movingTime));
            jNotMoving.setText(formatter.duration(stats.notMovingTime));
        // The maximum and minimum figures are objects; only their getValue result is displayed,
        // not any other data they carry.
        jMaxSpeedKM.setText("" + stats.maxSpeed.getValue());
        jAvgSpeedMovingKM.setText("" + stats.averageSpeedWhenMoving);
        jAvgSpeedKM.setText("" + stats.averageSpeed);
        jAccelerationMax.setText("" + stats.maxAcceleration.getValue());
        jDecelerationMax.setText("" + stats.maxDeceleration.getValue());
        jElevationMax.setText("" + stats.maxElevation.getValue());
        jElevationMin.setText("" + stats.minElevation.getValue());
        jClimbMax.setText("" + stats.maxClimbingRate.getValue());
            jDescentMax.setText("" + stats.maxDescentRate.getValue());
            
        // The tables cache nothing themselves but will not re-read the models unless told to.
        // Without these calls the Stops and speed tables would keep their old row count and cells
        // after a new log is computed.
        stops.fireTableDataChanged();
        speeds.fireTableDataChanged();
        // Each chart is handed the current speed profile and then repainted; setting the data
        // alone does not trigger a redraw.
        speedProfilePieChart2.setData( stats.speedProfiles );
        speedProfilePieChart2.repaint();

        speedProfileBarChart1.setData( stats.speedProfiles );
        speedProfileBarChart1.repaint();
    }
    


  /**
   * Creates and lays out every widget. Each value label starts as "<Unknown>" and keeps that text
   * until updateDisplay overwrites it. The outer tab pane gets, in order, General, Trip Info,
   * Stops and Speed Profile.
   */
  private void initComponents() {
    jTabbedPane1 = new JTabbedPane();
    jPanel3 = new JPanel();
    jPointNo = new JLabel();
    jLabel9 = new JLabel();
    jLabel6 = new JLabel();
    jStartDate = new JLabel();
    jFilename = new JLabel();
    jLabel14 = new JLabel();
    jEndDate = new JLabel();
    jSeparator6 = new JSeparator();
    jSeparator7 = new JSeparator();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jDistanceKM = new JLabel();
    jMaxSpeedKM = new JLabel();
    jLabel5 = new JLabel();
    jAvgSpeedKM = new JLabel();
    jElevationMin = new JLabel();
    jLabel8 = new JLabel();
    jElevationMax = new JLabel();
    jLabel7 = new JLabel();
    jClimbMax = new JLabel();
    jLabel10 = new JLabel();
    jDescentMax = new JLabel();
    jTripDuration = new JLabel();
    jLabel11 = new JLabel();
    jMoving = new JLabel();
    jLabel12 = new JLabel();
    jNotMoving = new JLabel();
    jLabel15 = new JLabel();
    jLabel16 = new JLabel();
    jAccelerationMax = new JLabel();
    jLabel17 = new JLabel();
    jDecelerationMax = new JLabel();
    jLabel18 = new JLabel();
    jLabel19 = new JLabel();
    jLabel20 = new JLabel();
    jAvgSpeedMovingKM = new JLabel();
    jLabel21 = new JLabel();
    jStopsNumber = new JLabel();
    jSeparator1 = new JSeparator();
    jSeparator2 = new JSeparator();
    jSeparator3 = new JSeparator();
    jSeparator4 = new JSeparator();
    jSeparator5 = new JSeparator();
    jScrollPane3 = new JScrollPane();
    jXTable1 = new JXTable();
    jPanel2 = new JPanel();
    jTabbedPane2 = new JTabbedPane();
    speedProfileBarChart1 = new SpeedProfileBarChart();
    speedProfilePieChart2 = new SpeedProfilePieChart();
    jScrollPane4 = new JScrollPane();
    jXTable2 = new JXTable();

    // In the Font constructor, style 0 is plain and 1 is bold. Captions and most values use plain
    // 11 point, while the headline values (file name, start date, distance and trip duration) use
    // bold 14 point.
    jPointNo.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jPointNo.setText("<Unknown>");

    jLabel9.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel9.setText("Number of Points");

    jLabel6.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel6.setText("Start");

    jStartDate.setFont(new Font("Lucida Grande", 1, 14)); // NOI18N
    jStartDate.setText("<Unknown>");

    jFilename.setFont(new Font("Lucida Grande", 1, 14)); // NOI18N
    jFilename.setText("<Unknown>");

    jLabel14.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel14.setText("End");

    jEndDate.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jEndDate.setText("<Unknown>");

    // Uses the GroupLayout of the org.jdesktop.layout library, so its alignment constants are
    // GroupLayout.LEADING and the like. Horizontally, the file name and the two separators span
    // the full width, with a preferred 391 and a maximum of Short.MAX_VALUE so they stretch. Below
    // them, a caption column for Start, End and Number of Points sits beside a value column.
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(GroupLayout.LEADING, jFilename, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, jSeparator6, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
          .add(jPanel3Layout.createSequentialGroup()
            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jLabel6, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
              .add(jLabel14, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
              .add(jLabel9, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel3Layout.createSequentialGroup()
                .add(jPointNo, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .add(8, 8, 8))
              .add(jEndDate, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
              .add(jStartDate, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)))
          .add(GroupLayout.LEADING, jSeparator7, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Stacks file name, separator, start, end, separator and point count top to bottom. Each
    // caption and its value share a baseline group so their text lines up. The closing container
    // gap prefers 346 and can grow without limit, which keeps the rows pinned to the top when the
    // panel is taller.
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(jFilename)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel6, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
          .add(jStartDate))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel14, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
          .add(jEndDate))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jSeparator7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel9)
          .add(jPointNo))
        .addContainerGap(346, Short.MAX_VALUE))
    );

    // Tab index 0 of the outer pane.
    jTabbedPane1.addTab("General", jPanel3);

    jLabel1.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel1.setText("Distance");

    jDistanceKM.setFont(new Font("Lucida Grande", 1, 14)); // NOI18N
    jDistanceKM.setText("<Unknown>");

    jMaxSpeedKM.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jMaxSpeedKM.setText("<Unknown>");

    jLabel5.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel5.setText("Speed max (km/h)");

    jAvgSpeedKM.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jAvgSpeedKM.setText("<Unknown>");

    jElevationMin.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jElevationMin.setText("<Unknown>");

    jLabel8.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel8.setText("Elevation max (m)");

    jElevationMax.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jElevationMax.setText("<Unknown>");

    jLabel7.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel7.setText("Duration");

    jClimbMax.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jClimbMax.setText("<Unknown>");

    jLabel10.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel10.setText("Climbing rate max (m/s)");

    jDescentMax.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jDescentMax.setText("<Unknown>");

    jTripDuration.setFont(new Font("Lucida Grande", 1, 14)); // NOI18N
    jTripDuration.setText("<Unknown>");

    jLabel11.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel11.setText("... moving");

    jMoving.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    // Moving time is drawn in green and not-moving time in red, so the two parts of the trip
    // duration can be told apart at a glance.
    jMoving.setForeground(new Color(0, 153, 0));
    jMoving.setText("<Unknown>");

    jLabel12.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel12.setText("... not moving");

    jNotMoving.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jNotMoving.setForeground(new Color(255, 0, 0));
    jNotMoving.setText("<Unknown>");

    jLabel15.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel15.setText("Speed avg - total (km/h)");

    jLabel16.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel16.setText("Acceleration max (m/s)");

    jAccelerationMax.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jAccelerationMax.setText("<Unknown>");

    jLabel17.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel17.setText("Deceleration max (m/s)");

    jDecelerationMax.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jDecelerationMax.setText("<Unknown>");

    jLabel18.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel18.setText("Elevation min (m)");

    jLabel19.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel19.setText("Descent Rate max (m/s)");

    jLabel20.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel20.setText("Speed avg - moving (km/h)");

    jAvgSpeedMovingKM.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jAvgSpeedMovingKM.setText("<Unknown>");

    jLabel21.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jLabel21.setText("Number of Stops");

    jStopsNumber.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
    jStopsNumber.setText("<Unknown>");

    // Two columns: captions on the left, values on the right. Most caption rows pair the label's
    // preferred width with a fixed gap that brings it to the same total, so the value column
    // starts at one x position. For example, jLabel18 has 181 + 48 = 229, jLabel10 has 216 + 13 =
    // 229, and jLabel20 alone is 229. Only jLabel7 differs, with a preferred width of 224 plus a
    // related gap. The five separators span the full 391 width.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
          .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel18, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                .add(48, 48, 48))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel10, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                .add(13, 13, 13))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel19, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                .add(15, 15, 15))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel8, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .add(45, 45, 45))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel17, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                .add(17, 17, 17))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel16, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                .add(18, 18, 18))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel15, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .add(12, 12, 12))
              .add(jLabel20, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel5, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                .add(43, 43, 43))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel11, GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE)
                .add(84, 84, 84))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel21, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                .add(51, 51, 51))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel1, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                .add(65, 65, 65))
              .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jLabel12, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                .add(65, 65, 65))
              .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel7, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)))
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel1Layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                  .add(GroupLayout.LEADING, jAvgSpeedMovingKM, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(GroupLayout.LEADING, jAvgSpeedKM, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(GroupLayout.LEADING, jAccelerationMax, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(GroupLayout.LEADING, jDecelerationMax, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(GroupLayout.LEADING, jElevationMax, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(GroupLayout.LEADING, jElevationMin, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(GroupLayout.LEADING, jClimbMax, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(GroupLayout.LEADING, jDescentMax, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(GroupLayout.LEADING, jMaxSpeedKM, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)))
              .add(jPanel1Layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(jDistanceKM, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(jStopsNumber, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)))
              .add(jPanel1Layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                  .add(GroupLayout.TRAILING, jTripDuration, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(jMoving, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                  .add(jNotMoving, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)))))
          .add(jSeparator2, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
          .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
          .add(jSeparator4, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
          .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Vertical order: distance and stop count, then a separator, the three duration rows, a
    // separator, three speed rows, a separator, acceleration and deceleration, a separator,
    // elevation max and min, a separator, and climb and descent. In the duration block, captions
    // and values are two separate stacks placed side by side rather than baseline-paired rows.
    // Separators are fixed at 10 pixels high.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(20, 20, 20)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel1)
          .add(jDistanceKM))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel21)
          .add(jStopsNumber))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel1Layout.createSequentialGroup()
            .add(jLabel7)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel11)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel12))
          .add(jPanel1Layout.createSequentialGroup()
            .add(jTripDuration)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jMoving)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jNotMoving)))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel5)
          .add(jMaxSpeedKM))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel20)
          .add(jAvgSpeedMovingKM))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel15)
          .add(jAvgSpeedKM))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel16)
          .add(jAccelerationMax))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel17)
          .add(jDecelerationMax))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jSeparator4, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel8)
          .add(jElevationMax))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel18)
          .add(jElevationMin))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel10)
          .add(jClimbMax))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel19)
          .add(jDescentMax))
        .addContainerGap(88, Short.MAX_VALUE))
    );

    // Tab index 1 of the outer pane.
    jTabbedPane1.addTab("Trip Info", jPanel1);

    // The Stops table takes its columns and rows from the stops model, which reads the shared
    // stats.
    jXTable1.setModel(stops);
    jScrollPane3.setViewportView(jXTable1);

    jTabbedPane1.addTab("Stops", jScrollPane3);

    // Places the nested tabs down the left edge, so the chart and table choices sit beside the
    // content.
    jTabbedPane2.setTabPlacement(JTabbedPane.LEFT);
    // Neither chart panel contains child components. The layout only gives the panel a preferred
    // size of 357 by 435 that can stretch, and the chart paints itself inside that area.
    GroupLayout speedProfileBarChart1Layout = new GroupLayout(speedProfileBarChart1);
    speedProfileBarChart1.setLayout(speedProfileBarChart1Layout);
    speedProfileBarChart1Layout.setHorizontalGroup(
      speedProfileBarChart1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 357, Short.MAX_VALUE)
    );
    speedProfileBarChart1Layout.setVerticalGroup(
      speedProfileBarChart1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 435, Short.MAX_VALUE)
    );

    jTabbedPane2.addTab("Bar Chart", speedProfileBarChart1);

    GroupLayout speedProfilePieChart2Layout = new GroupLayout(speedProfilePieChart2);
    speedProfilePieChart2.setLayout(speedProfilePieChart2Layout);
    speedProfilePieChart2Layout.setHorizontalGroup(
      speedProfilePieChart2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 357, Short.MAX_VALUE)
    );
    speedProfilePieChart2Layout.setVerticalGroup(
      speedProfilePieChart2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 435, Short.MAX_VALUE)
    );

    jTabbedPane2.addTab("Pie Chart", speedProfilePieChart2);

    // The speed table reads from the speeds model, which is built on the same stats as the charts'
    // profile source.
    jXTable2.setModel(speeds);
    jScrollPane4.setViewportView(jXTable2);

    jTabbedPane2.addTab("Table", jScrollPane4);

    // The nested tab pane fills jPanel2 horizontally and is framed vertically by container gaps,
    // with a preferred size of 403 by 456.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
        .addContainerGap())
    );

    jTabbedPane2.getAccessibleContext().setAccessibleName("");

    // Tab index 3 of the outer pane, which holds the nested chart and table tabs.
    jTabbedPane1.addTab("Speed Profile", jPanel2);

    // The outer tab pane fills the whole panel, preferring 424 by 514 and able to grow in both
    // directions.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 514, Short.MAX_VALUE)
    );
  }


  /**
   * Labels named after a statistic are the ones updateDisplay writes to; the jLabelN fields are
   * fixed captions that initComponents sets once.
   */
  private JLabel jAccelerationMax;
  private JLabel jAvgSpeedKM;
  private JLabel jAvgSpeedMovingKM;
  private JLabel jClimbMax;
  private JLabel jDecelerationMax;
  private JLabel jDescentMax;
  private JLabel jDistanceKM;
  private JLabel jElevationMax;
  private JLabel jElevationMin;
  private JLabel jEndDate;
  private JLabel jFilename;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel14;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel17;
  private JLabel jLabel18;
  private JLabel jLabel19;
  private JLabel jLabel20;
  private JLabel jLabel21;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JLabel jMaxSpeedKM;
  private JLabel jMoving;
  private JLabel jNotMoving;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JLabel jPointNo;
  private JScrollPane jScrollPane3;
  private JScrollPane jScrollPane4;
  private JSeparator jSeparator1;
  private JSeparator jSeparator2;
  private JSeparator jSeparator3;
  private JSeparator jSeparator4;
  private JSeparator jSeparator5;
  private JSeparator jSeparator6;
  private JSeparator jSeparator7;
  private JLabel jStartDate;
  private JLabel jStopsNumber;
  private JTabbedPane jTabbedPane1;
  private JTabbedPane jTabbedPane2;
  private JLabel jTripDuration;
  /**
   * jXTable1 shows the stops model and jXTable2 the speed profile model; the constructor gives
   * both the same striping and rollover highlighting.
   */
  private JXTable jXTable1;
  private JXTable jXTable2;
  private SpeedProfileBarChart speedProfileBarChart1;
  private SpeedProfilePieChart speedProfilePieChart2;

    /**
     * Called by whichever Observable this panel is registered with. A notification from a
     * SpeedProfile reuses the stored logs. Any other source must pass an ArrayList or null as arg,
     * because the cast below is checked against ArrayList at run time, while the element type is
     * not checked.
     */
    @Override
    public void update( Observable o, Object arg) {
        // a speed profile change keeps the current logs
        if( !(o instanceof SpeedProfile) ) {
            // A null arg is accepted and stored; the size check below then leads to a reset.
            columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;
        }

        // Statistics are computed only for exactly one log. With none, with null, or with two or
        // more logs (for example, after selecting two files), the stats are reset instead of being
        // merged.
        if( columbusLogs != null && columbusLogs.size() == 1 ) {
            stats.compute( columbusLogs.get(0) );
        } else {
            stats.reset();
        }

        // Runs in both branches so that reset values also replace whatever the labels, tables and
        // charts showed before.
        updateDisplay();
    }
}
