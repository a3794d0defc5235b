/*
 * Plots speed and elevation of the single selected log against minutes since the file's date.
 * update refills two series from the selection and asks for a repaint. paint then builds a fresh
 * chart from those series at the panel's current size and draws it as an image.
 */
package com.lorsarix.columbusviewer.gui.graphs;

import com.lorsarix.columbus.data.ColumbusV900Record;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Speed and elevation along the trip of the one selected file, against the
 * minutes from its start. It observes the selection and renders the chart
 * each time it is painted.
 */
public class JTripGraphs extends JPanel implements Observer {

    /**
     * Kept between updates and cleared in each one; the chart reads them only in paint.
     */
    XYSeries speed = new XYSeries("Speed (km/h)");
    XYSeries elevation = new XYSeries("Elevation (m)");

    @Override
    public void paint(Graphics g) {
        JFreeChart chart = ChartFactory.createXYLineChart(null, "Minutes", "km/h",
                new XYSeriesCollection(speed), PlotOrientation.VERTICAL, true, true, false);
        XYPlot plot = chart.getXYPlot();
        // Elevation goes in a second dataset mapped to its own "m" axis, so metres are not scaled
        // on the km/h axis. Its renderer draws lines without point shapes.
        plot.setDataset(1, new XYSeriesCollection(elevation));
        plot.setRangeAxis(1, new NumberAxis("m"));
        plot.mapDatasetToRangeAxis(1, 1);
        plot.setRenderer(1, new XYLineAndShapeRenderer(true, false));
        BufferedImage image = chart.createBufferedImage(getWidth(), getHeight());

        g.drawImage(image, 0, 0, null);
    }

    @Override
    public void update(Observable o, Object arg) {
        ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;
        speed.clear();
        elevation.clear();
        // With zero or several files selected, the series stay empty and the chart is blank.
        if (columbusLogs.size() == 1) {
            ColumbusV900ExtendedFile file = columbusLogs.get(0);
            for (int i = 0; i < file.size(); i++) {
                ColumbusV900Record record = file.get(i);
                // Minutes since the file's date: a record 90 s later lies at 1.5.
                double minutes = (record.getDate().getTime() - file.getDate().getTime()) / 60000.0;
                speed.add(minutes, record.getSpeed());
                elevation.add(minutes, record.getElevation());
            }
        }
        repaint();
    }
}
