/*
 * Declares the abstract Swing panel type for map controllers; each concrete controller is given
 * the viewer it drives through setControlledViewer and then moves that viewer's viewport.
 */
package com.lorsarix.osmv.gui.mapcontroller;

import com.lorsarix.osmv.gui.JOpenStreetViewer;

import javax.swing.JPanel;

/**
 * This abstract class implements the base object to which is possible to interact
 * with a {@link com.lorsarix.osmv.gui.JOpenStreetViewer} object.
 * A {@link JMapController} can move the viewport of the controlled
 * {@link com.lorsarix.osmv.gui.JOpenStreetViewer}.
 *
 * @see com.lorsarix.osmv.gui.JOpenStreetViewer
 *
 */
public abstract class JMapController extends JPanel {

    public abstract void setControlledViewer(JOpenStreetViewer josv);
   
}
