/*
 * Starts the program by opening a resizable window, closed with the program, that holds the map
 * with its place search box.
 */
import com.lorsarix.osmv.gui.JOpenStreetMapWithLocator;

import java.awt.BorderLayout;

import javax.swing.JFrame;

public class Main {
    
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLayout(new BorderLayout());
        frame.setResizable(true);
        JOpenStreetMapWithLocator map = new JOpenStreetMapWithLocator();
        frame.add(map, BorderLayout.CENTER);
        // Sizes the window to the map's preferred size before showing it.
        frame.pack();
        frame.setVisible(true);
     }

}
