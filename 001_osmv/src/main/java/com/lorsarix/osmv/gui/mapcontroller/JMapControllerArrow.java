/*
 * Builds a small Swing panel that steers a map viewer: four arrow buttons shift its viewport by
 * SHIFT_AMOUNT pixels, a center button moves the origin to the middle of the world, and zoom
 * buttons plus a vertical slider change the zoom level. Each handler first asks the viewport
 * whether the change is allowed, applies it, then reports a ControllerAction back to the viewer
 * through the JOSVControllerListener held in josv. The slider and the zoom buttons share one zoom
 * state: the buttons push the new zoom into the slider with its listener detached, so only user
 * changes on the slider reach SliderChangeListener. setControlledViewer must run before any
 * control is used.
 */
package com.lorsarix.osmv.gui.mapcontroller;

import com.lorsarix.osmv.gui.JOSVControllerListener;
import com.lorsarix.osmv.gui.JOSVControllerListener.ControllerAction;
import com.lorsarix.osmv.gui.JOpenStreetViewer;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A {@link JMapControllerArrow} is a simple arrow-like controller that moves
 * the viewport by a fixed amount along X and Y.
 * It also implements the Zoom In/Out controller through buttons and a slider.
 *
 * 
 * @see JMapController
 * @see com.lorsarix.osmv.gui.JOpenStreetViewer
 * 
 */

public class JMapControllerArrow extends JMapController {
	
	/**
	 * Turns a finished slider move into a viewport zoom change and tells the viewer what kind of
	 * zoom happened; it reads josv from the enclosing controller.
	 */
	public class SliderChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// The cast holds because this listener is only registered on jSlider1.
			JSlider source = (JSlider) e.getSource();
			// While the user is still dragging, intermediate values are ignored, so the viewport
			// is zoomed once, to the value where the knob is released.
			if (!source.getValueIsAdjusting()) {
				// The old zoom must be read before moveZoom, because afterwards the viewport
				// already reports the new level.
				int oldZoom=josv.getViewPort().getZoom();
				int newZoom = source.getValue();
				josv.getViewPort().moveZoom(newZoom);
				// The jump size picks the action: 5 to 8 gives a difference of 3 and sends
				// MULTIPLE_ZOOM, 5 to 6 sends ZOOM_IN, 5 to 4 sends ZOOM_OUT, and 5 to 5 sends none.
				if ( Math.abs(newZoom-oldZoom) > 1 )
					josv.controllerActionPerformed(ControllerAction.MULTIPLE_ZOOM);
				else if ( (newZoom-oldZoom) > 0 )
					josv.controllerActionPerformed(ControllerAction.ZOOM_IN);
				else if ( (newZoom-oldZoom) < 0 )
					josv.controllerActionPerformed(ControllerAction.ZOOM_OUT);
			}

		}
	
	}

	/**
	 * One shared instance, so that jSliderSilentSet can detach and reattach exactly the listener
	 * that was added in the constructor.
	 */
	public SliderChangeListener scl = new SliderChangeListener();
	
    /**
     * This value defines how many pixel are shifted
     */
    public final static int SHIFT_AMOUNT = 256;
    /**
     * Stays null until setControlledViewer runs; every button handler and the slider listener
     * dereference it. A JOpenStreetViewer can be stored here, so it is also a
     * JOSVControllerListener.
     */
    private JOSVControllerListener josv;
    protected JButton jButtonCenter;
    private JButton jButtonDown;
    private JButton jButtonLeft;
    private JButton jButtonRight;
    private JButton jButtonUp;
    private JButton jButtonZoomIn;
    private JButton jButtonZoomOut;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSlider jSlider1;

    /**
     * The components are built first, and the slider listener is added only afterwards, so the
     * slider setup in initComponents triggers no zoom handling.
     */
    public JMapControllerArrow() {
        initComponents();
        jSlider1.addChangeListener(scl);
    }
    
    /**
     * Sets the slider value without notifying the slider listener.
     */
    private void jSliderSilentSet(int value) {
    	// Without detaching, setValue would fire stateChanged, which would call moveZoom again and
    	// send a second zoom notification to the viewer.
    	this.jSlider1.removeChangeListener(scl);
    	this.jSlider1.setValue(value);
    	this.jSlider1.addChangeListener(scl);
    }

  
    /**
     * Method to activate or deactivate the opaque property of all the
     * panels of this controller. Be careful to call this method after the
     * constructor is called
     * @param status Opaque true/false
     */
    @Override
    public void setOpaque(boolean status) {
        // The panels exist only once initComponents has run; a call before that changes nothing,
        // not even this panel's own opacity, and only writes a log entry.
        if (jPanel1 != null && jPanel2 != null) {
            jPanel1.setOpaque(status);
            jPanel2.setOpaque(status);
            super.setOpaque(status);
        } else {
            Logger.getLogger(JMapControllerArrow.class.getName()).log(Level.INFO, "Controller not instantiated yet... opacity not set");        
        }
    }

    /**
     * Is possbile to give to this controller a controlled viewer
     * @param josv the viewer to control
     */
	public void setControlledViewer(JOpenStreetViewer josv) {
		// Storing the viewer comes first, because the silent set and the maximum below both read
		// its viewport.
		this.josv = josv;
		// The maximum and then the zoom are set silently, so attaching a viewer does not look like
		// a user zoom, sends no action back to it, and its zoom is not cut to the old maximum.
		jSlider1.removeChangeListener(scl);
		jSlider1.setMaximum(this.josv.getViewPort().MAX_ZOOM);
		jSliderSilentSet(josv.getViewPort().getZoom());
    }
	
	/**
	 * This method is called to notify the associated {@link com.lorsarix.osmv.gui.JOpenStreetViewer}
	 * thanks to the {@link com.lorsarix.osmv.gui.JOSVControllerListener} interface.
	 * @param action The action that the controller is doing
	 */
	protected void notify(ControllerAction action) {
		// This overloads, and does not replace, the no-argument Object.notify; it forwards the
		// action unchanged to the controlled viewer.
		josv.controllerActionPerformed(action);
	}
	
	
    @SuppressWarnings("empty-statement")
    private void initComponents() {

        jPanel1 = new JPanel();
        jButtonLeft = new JButton();
        jButtonCenter = new JButton();
        jButtonDown = new JButton();
        jButtonRight = new JButton();
        jButtonUp = new JButton();
        jPanel2 = new JPanel();
        jSlider1 = new JSlider();
        jButtonZoomIn = new JButton();
        jButtonZoomOut = new JButton();

        
        // Each icon is read from the classpath under this path, so the images must be packaged
        // alongside this class.
        jButtonLeft.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/arrow/left.png"))); 
        jButtonLeft.setBorder(null);
        jButtonLeft.setMaximumSize(new Dimension(21, 21));
        jButtonLeft.setMinimumSize(new Dimension(21, 21));
        jButtonLeft.setPreferredSize(new Dimension(21, 21));
        jButtonLeft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLeftActionPerformed(evt);
            }
        });

        jButtonCenter.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/arrow/center.png"))); 
        jButtonCenter.setBorder(null);
        jButtonCenter.setMaximumSize(new Dimension(21, 21));
        jButtonCenter.setMinimumSize(new Dimension(21, 21));
        jButtonCenter.setPreferredSize(new Dimension(21, 21));
        jButtonCenter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCenterActionPerformed(evt);
            }
        });

        jButtonDown.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/arrow/down.png"))); 
        jButtonDown.setBorder(null);
        jButtonDown.setMaximumSize(new Dimension(21, 21));
        jButtonDown.setMinimumSize(new Dimension(21, 21));
        jButtonDown.setPreferredSize(new Dimension(21, 21));
        jButtonDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDownActionPerformed(evt);
            }
        });

        jButtonRight.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/arrow/right.png"))); 
        // Unlike the other buttons, the right arrow gets a one-pixel empty border instead of none.
        jButtonRight.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonRight.setMaximumSize(new Dimension(21, 21));
        jButtonRight.setMinimumSize(new Dimension(21, 21));
        jButtonRight.setPreferredSize(new Dimension(21, 21));
        jButtonRight.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRightActionPerformed(evt);
            }
        });

        jButtonUp.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/arrow/up.png"))); 
        jButtonUp.setBorder(null);
        jButtonUp.setMaximumSize(new Dimension(21, 21));
        jButtonUp.setMinimumSize(new Dimension(21, 21));
        jButtonUp.setPreferredSize(new Dimension(21, 21));
        jButtonUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonUpActionPerformed(evt);
            }
        });

        // Lays the arrows out as a cross: Left on its own, then a column holding Up above a row of
        // Center and Right, with Down under Center.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jButtonLeft, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jButtonUp, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(jButtonCenter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jButtonDown, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonRight, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, Up sits on top, Left, Center and Right share one baseline row in the middle,
        // and Down is at the bottom.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jButtonUp, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButtonLeft, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .add(jButtonCenter, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .add(jButtonRight, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButtonDown, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
        );

        // Zoom levels run from the slider's default minimum of 0 up to 18 until
        // setControlledViewer replaces the maximum with the viewport's MAX_ZOOM.
        jSlider1.setMaximum(18);
        jSlider1.setMinorTickSpacing(1);
        jSlider1.setOrientation(JSlider.VERTICAL);
        // Snapping with a tick spacing of 1 lets the knob stop only on whole zoom levels, so each
        // released value is a valid integer zoom.
        jSlider1.setSnapToTicks(true);

        jButtonZoomIn.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/arrow/zoom-in.png"))); 
        jButtonZoomIn.setBorder(null);
        jButtonZoomIn.setMaximumSize(new Dimension(21, 21));
        jButtonZoomIn.setMinimumSize(new Dimension(21, 21));
        jButtonZoomIn.setPreferredSize(new Dimension(21, 21));
        jButtonZoomIn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonZoomInActionPerformed(evt);
            }
        });

        jButtonZoomOut.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/arrow/zoom-out.png"))); 
        jButtonZoomOut.setBorder(null);
        jButtonZoomOut.setMaximumSize(new Dimension(21, 21));
        jButtonZoomOut.setMinimumSize(new Dimension(21, 21));
        jButtonZoomOut.setPreferredSize(new Dimension(21, 21));
        jButtonZoomOut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonZoomOutActionPerformed(evt);
            }
        });

        // Places zoom-out, the slider and zoom-in side by side; the buttons keep a fixed 30-pixel
        // height at the top while the slider stretches down from 154 pixels.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jButtonZoomOut, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSlider1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButtonZoomIn, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSlider1, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jButtonZoomOut, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(124, Short.MAX_VALUE))
            .add(jPanel2Layout.createSequentialGroup()
                .add(jButtonZoomIn, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(124, Short.MAX_VALUE))
        );

        // The outer layout stacks the arrow pad above the zoom panel, and the zoom panel keeps its
        // preferred size.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    private void jButtonLeftActionPerformed(ActionEvent evt) {
        // Moves the view 256 pixels to the left; the viewer is notified only when the viewport
        // accepts the shift, so a refused move leaves both untouched.
        if ( josv.getViewPort().isShiftSound(-SHIFT_AMOUNT, 0) ) {
			josv.getViewPort().shiftX(-SHIFT_AMOUNT);
			notify(ControllerAction.LEFT);
		}
    }

    private void jButtonRightActionPerformed(ActionEvent evt) {
        if ( josv.getViewPort().isShiftSound(SHIFT_AMOUNT, 0) ) {
			josv.getViewPort().shiftX(SHIFT_AMOUNT);
			notify(ControllerAction.RIGHT);
		}
    }

    private void jButtonUpActionPerformed(ActionEvent evt) {
        // Screen Y grows downward, so moving up is a negative Y shift.
        if ( josv.getViewPort().isShiftSound(0, -SHIFT_AMOUNT) ) {
			josv.getViewPort().shiftY(-SHIFT_AMOUNT);
			notify(ControllerAction.UP);
		}
    }

    private void jButtonDownActionPerformed(ActionEvent evt) {
        if ( josv.getViewPort().isShiftSound(0, SHIFT_AMOUNT) ) {
			josv.getViewPort().shiftY(SHIFT_AMOUNT);
			notify(ControllerAction.DOWN);
		}
    }

    private void jButtonZoomInActionPerformed(ActionEvent evt) {
        // The increase is checked before it is applied, so pressing at the top zoom level does
        // nothing and sends no action.
        if ( josv.getViewPort().isZoomIncreaseSound() ) {
			josv.getViewPort().increaseZoom();
			notify(ControllerAction.ZOOM_IN);
			// The slider is synced after the viewport changes and with its listener detached, so
			// the viewport is zoomed once and not a second time through the slider.
			jSliderSilentSet(josv.getViewPort().getZoom());
		}
    }

    private void jButtonZoomOutActionPerformed(ActionEvent evt) {
        if ( josv.getViewPort().isZoomDecreaseSound() ) {
			josv.getViewPort().decreaseZoom();
			notify(ControllerAction.ZOOM_OUT);
			// Same silent slider sync as for zoom in, so the knob always shows the viewport's
			// current level.
			jSliderSilentSet(josv.getViewPort().getZoom());
		}
    }

    private void jButtonCenterActionPerformed(ActionEvent evt) {
    	// Integer halving of the world size: a world 1024 pixels wide puts both coordinates at
    	// 512, so the new origin lies on the world's diagonal at its midpoint.
    	int centerOfTheWorldCoord = josv.getViewPort().getWorldSize()/2;
    	Point centerOfTheWorld = new Point(centerOfTheWorldCoord, centerOfTheWorldCoord);
    	josv.getViewPort().setOrigin(centerOfTheWorld);
    	// The recentre does no soundness check, so RECENTER is sent on every press, even when the
    	// origin is already there.
    	notify(ControllerAction.RECENTER);
    }

}
