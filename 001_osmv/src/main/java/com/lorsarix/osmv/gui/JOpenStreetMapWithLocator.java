/*
 * Adds an editable search box in the top-right corner of the map that geocodes typed text and
 * recenters the map. Pressing enter sends the text to the geocoder, which is Geonames by default.
 * A single match moves the viewport at once, while several matches replace the box's list so that
 * the user can pick one, and picking one then recenters the map. Recentering sets the viewport
 * origin first and then fires RECENTER, so the viewer redraws and requests all tiles.
 */
package com.lorsarix.osmv.gui;

import com.lorsarix.geonames.base.GeolocatedPlace;
import com.lorsarix.geonames.geonamesws.Geonames;
import com.lorsarix.geonames.interfaces.GeocoderInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

@SuppressWarnings("serial")
public class JOpenStreetMapWithLocator extends JOpenStreetMap implements ActionListener {
    
    protected JComboBox locator;
    /** The interface for geolocating. */
    private GeocoderInterface geoInterface;

    public JOpenStreetMapWithLocator(){
        super();
        geoInterface = new Geonames();
        addLocator();
    }
    
    private void addLocator(){
        
        locator = new JComboBox();
        locator.setEditable(true);
        // The prototype value only sets the box's width and is never added as an item.
        locator.setPrototypeDisplayValue("PERGINE VALSUGANA (ITALY)");
        locator.setMaximumRowCount(20);
        this.add(locator);
	locator.addActionListener(this);
    
	layout.putConstraint(SpringLayout.EAST, locator, -10, SpringLayout.EAST, JOpenStreetMapWithLocator.this);
	layout.putConstraint(SpringLayout.NORTH, locator, 20, SpringLayout.NORTH, this);    
    
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void actionPerformed(ActionEvent evt) {
    
        JComboBox cb = (JComboBox)evt.getSource();

        // Selecting all the editor text lets the next typed query replace the old one.
        JTextField field = (JTextField) cb.getEditor().getEditorComponent();
        field.selectAll();

        // Case when enter was pressed and text is a string to geolocate
        if(cb.getSelectedItem().getClass()==String.class){
            String text = (String)cb.getSelectedItem();

            ArrayList<GeolocatedPlace> places = geoInterface.geocode(text);

            // An empty result leaves both the map and the list unchanged.
            if (!places.isEmpty()){
                // If is only one change viewport
                if (places.size()==1){
                    viewport.setOrigin(places.get(0).latlon.getLat(), places.get(0).latlon.getLon());
                    controllerActionPerformed(ControllerAction.RECENTER);

                }else{
                    DefaultComboBoxModel cbm = new DefaultComboBoxModel();
                    for(GeolocatedPlace place: places){
                        cbm.addElement(place);
                    }
                    cb.setModel(cbm);
                }
            }
        } else {
            viewport.setOrigin(((GeolocatedPlace)cb.getSelectedItem()).latlon.getLat(), ((GeolocatedPlace)cb.getSelectedItem()).latlon.getLon());
            controllerActionPerformed(ControllerAction.RECENTER);
        }
    }
    
    /**
     * @return the geocoderInterface
     */
    public GeocoderInterface getGeocoder() {
        return geoInterface;
    }

    /**
     * @param geoInterface set to geocoderInterface
     * */
    public void setGeocoder(GeocoderInterface geoInterface) {
        this.geoInterface = geoInterface;
    }

}
