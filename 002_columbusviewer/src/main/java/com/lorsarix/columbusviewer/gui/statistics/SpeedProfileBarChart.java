package com.lorsarix.columbusviewer.gui.statistics;

import com.lorsarix.columbus.statistics.SpeedProfile;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Simple bar Chart for SpeedProfile data. It extends JPanel in order
 * to render each time it is painted.
 */
public class SpeedProfileBarChart extends JPanel {

    CategoryDataset dataset = new DefaultCategoryDataset();

    @Override
    public void paint(Graphics g) {
        // Try to redraw the chart for the actual container
        // bounds. This will prevent scaling rendering.
        JFreeChart chart = createChart(dataset, null);
        BufferedImage image = chart.createBufferedImage(this.getWidth(), this.getHeight());

        g.drawImage(image, 0, 0, null);
    }

    /**
     * Create a bar chart. Note that legend is set to true in order to
     * show dataset labels beside the bars.
     * @param dataset the DataSet object which will be drawn.
     * @param title the chart title.
     * @return {@link JFreeChart} object.
     */
    private JFreeChart createChart(CategoryDataset dataset, String title) {
        JFreeChart chart = ChartFactory.createBarChart3D(
                title, // chart title
                null, // X axis label
                null, // Y axis label
                dataset, // data
                PlotOrientation.VERTICAL, // the plot orientation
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
        DefaultCategoryDataset result = new DefaultCategoryDataset();
        long totalTime = 0;
        for (int i = 0; i < newData.size(); i++) {
            totalTime += newData.getValueForIndex(i);
        }

        // The total time can be zero; the dataset then stays empty
        // instead of dividing by zero.
        if (totalTime != 0) {
            for (int i = 0; i < newData.size(); i++) {
                result.setValue((100 * newData.getValueForIndex(i)) / totalTime, newData.getNameForIndex(i), "Speed Category");
            }
        }

        this.dataset = result;
    }
}
