/*
 * Lays a navigation controller over the tile viewer, pinned 5 pixels from the top-left corner by a
 * SpringLayout and linked to this viewer so that its actions come back here. The controller can be
 * replaced, and a new tile service sets the viewport's zoom limit before the tile getter switches
 * to it.
 */
package com.lorsarix.osmv.gui;

import com.lorsarix.osmv.gui.mapcontroller.JMapController;
import com.lorsarix.osmv.gui.mapcontroller.JMapControllerCompact;
import com.lorsarix.osmv.tile.getter.TileService;

import javax.swing.SpringLayout;

@SuppressWarnings("serial")
public class JOpenStreetMap extends JOpenStreetViewer {

    protected JMapController jos;
    protected SpringLayout layout;

    public JOpenStreetMap(){
        jos = new JMapControllerCompact();
        layout = new SpringLayout();
        setLayout(layout);
        add(jos);
        layout.putConstraint(SpringLayout.WEST, jos, 5, SpringLayout.WEST, this);
        layout.putConstraint(SpringLayout.NORTH, jos, 5, SpringLayout.NORTH, this);
        jos.setControlledViewer(this);
        jos.setOpaque(false);
        setOpaque(false);
    }

    /**
     * The current controller is removed before the given one is added with the same top-left
     * constraints, so a null controller fails when it is linked.
     */
    public void setController(JMapController jos){
        this.remove(this.jos);
        this.jos = jos;
        add(this.jos);
        layout.putConstraint(SpringLayout.WEST, jos, 5, SpringLayout.WEST, this);
        layout.putConstraint(SpringLayout.NORTH, jos, 5, SpringLayout.NORTH, this);
        jos.setControlledViewer(this);
        jos.setOpaque(false);
        setOpaque(false);
    }

    public void setTileService(TileService ts) {
        viewport.setMaxZoom(ts.getMaxZoom());
        jos.setControlledViewer(this);
        getter.setTileService(ts);
    }

}
