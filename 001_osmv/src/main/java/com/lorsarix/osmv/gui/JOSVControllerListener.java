package com.lorsarix.osmv.gui;

import com.lorsarix.osmv.viewport.ViewPort;

/**
 * Listens for actions from the UI.
 * @see    ControllerAction
 */
public interface JOSVControllerListener {

    /** Recognized actions generated from the controllers. */
    public enum ControllerAction{

        /** Scroll left */
        LEFT, 
        
        /** Scroll right */
        RIGHT, 
        
        /** Scroll up */
        UP, 
        
        /** Scroll down */
        DOWN, 
        
        /** Zoom one level in */
        ZOOM_IN, 
        
        /** Zoom one level out */
        ZOOM_OUT, 
        
        /** Zoom multiple levels */
        MULTIPLE_ZOOM, 
        
        /** Recenter to a specific location and zoom level */
        RECENTER;
    }
    
    /**
     * Called when an action happens
     * 
     * @param   action 	the action happened
     */
    void controllerActionPerformed(JOSVControllerListener.ControllerAction action);

    /**
     * Get the viewport the controller is using.
     * @return    the said viewport. Used to translate controller actions in tile coordinates.
     */    
    public ViewPort getViewPort();

}
