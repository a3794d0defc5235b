package com.lorsarix.columbusviewer.gui.statistics;

import com.lorsarix.columbus.statistics.SpeedProfile;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

/**
 * Simple pie Chart for SpeedProfile data: the share of the trip's time spent
 * in each range. It extends JPanel in order to render each time it is painted.
 */
public class SpeedProfilePieChart extends JPanel {

    PieDataset dataset = new DefaultPieDataset();

    @Override
    public void paint(Graphics g) {
        // Redraw the chart for the actual container bounds.
        JFreeChart chart = createChart(dataset, null);
        BufferedImage image = chart.createBufferedImage(this.getWidth(), this.getHeight());

        g.drawImage(image, 0, 0, null);
    }

    private JFreeChart createChart(PieDataset dataset, String title) {
        JFreeChart chart = ChartFactory.createPieChart3D(
                title, // chart title
                dataset, // data
                true, // legend
                true, // tooltips
                false); // urls

        Plot plot = chart.getPlot();
        plot.setForegroundAlpha(0.7f);

        return chart;
    }

    /**
     * Set a new model data.
     * @param newData the speed profile data which must be shown.
     */
    public void setData(SpeedProfile newData) {
        DefaultPieDataset result = new DefaultPieDataset();
        for (int i = 0; i < newData.size(); i++) {
            result.setValue(newData.getNameForIndex(i), newData.getValueForIndex(i));
        }
        this.dataset = result;
    }
}
