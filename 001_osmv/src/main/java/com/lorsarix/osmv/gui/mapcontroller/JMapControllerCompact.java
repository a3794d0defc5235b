/*
 * Provides the compact on-screen control pad for a map viewer: four arrow buttons that pan, a
 * centre button that moves the origin to the middle of the world, and zoom-out, slider and zoom-in
 * controls. Every handler changes the viewer's viewport first and then reports the matching
 * ControllerAction to the viewer. The slider and the zoom buttons share one zoom value. Button
 * zooms write the new value back into the slider silently, and slider moves push their value into
 * the viewport. setControlledViewer must be called before any control is used, because every
 * handler dereferences josv.
 */
package com.lorsarix.osmv.gui.mapcontroller;

import com.lorsarix.osmv.gui.JOSVControllerListener;
import com.lorsarix.osmv.gui.JOpenStreetViewer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This component serves as a "delegate" of the JOpenStreetViewer, offering
 * the control components needed to interact with the viewer.
 *
 * The controlled viewer is set via setControlledViewer and receives the
 * performed actions via the protected notify method.
 *
 * @see JOpenStreetViewer
 */
public class JMapControllerCompact extends JMapController 
{
    /**
     * Turns a released slider position into a viewport zoom and a single notification, picking the
     * action from how far the zoom moved.
     */
    public class SliderChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider)e.getSource();

            // Events fired while the knob is still being dragged are ignored, so a drag from 3 to
            // 9 produces one zoom change rather than one per tick passed.
            if (!source.getValueIsAdjusting()) 
            {
                // The old zoom must be read before moveZoom replaces it, otherwise the difference
                // below would always be zero.
                int oldZoom = josv.getViewPort().getZoom();
                int newZoom = source.getValue();
                josv.getViewPort().moveZoom(newZoom);

                // From old 5: new 8 gives a difference of 3 and MULTIPLE_ZOOM, new 6 gives
                // ZOOM_IN, new 4 gives ZOOM_OUT, and new 5 gives no action.
                if (Math.abs(newZoom - oldZoom)>1) {
                    josv.controllerActionPerformed(JOSVControllerListener.ControllerAction.MULTIPLE_ZOOM);
                } else if (newZoom - oldZoom > 0){
                    josv.controllerActionPerformed(JOSVControllerListener.ControllerAction.ZOOM_IN);
                } else if (newZoom - oldZoom < 0) {
                    josv.controllerActionPerformed(JOSVControllerListener.ControllerAction.ZOOM_OUT);
                }
            }
        }
    }
    /**
     * A single shared instance, so that jSliderSilentSet can detach and reattach exactly the
     * listener the constructor attached.
     */
    public SliderChangeListener scl = new SliderChangeListener();
    /**
     * Distance passed to the viewport's shift and shift-check calls for one arrow press, negated
     * for left and up.
     */
    public static final int SHIFT_AMOUNT = 256;
    

    /** Controlled viewer */
    protected JOSVControllerListener josv;
    protected JButton jButtonCenter;
    private JButton jButtonDown;
    private JButton jButtonLeft;
    private JButton jButtonRight;
    private JButton jButtonUp;
    private JButton jButtonZoomIn;
    private JButton jButtonZoomOut;
    private JSlider jSlider1;
    
    /** Creates the controller and attaches the zoom slider listener */
    public JMapControllerCompact() {
        // initComponents creates jSlider1, so it must run before the listener is attached.
        // Attaching afterwards also means the setMaximum call inside initComponents cannot reach
        // the listener while josv is still null.
        initComponents();
        jSlider1.addChangeListener(scl);
    }
    
    /** Sets the slider value without notifying the slider listener */
    private void jSliderSilentSet(int value){
        // Without detaching, setValue would fire stateChanged, call moveZoom again and send a
        // second zoom notification for a change the buttons have already reported.
        jSlider1.removeChangeListener(scl);
        jSlider1.setValue(value);
        jSlider1.addChangeListener(scl);
    }
     
    @Override
    public void setControlledViewer(JOpenStreetViewer josv) {
        // Every handler in this class uses this reference, so the controls must not be used before
        // this call.
        this.josv = josv;
         
        // Replaces the fixed maximum of 18 set in initComponents with the viewport's own zoom
        // limit, so the slider range follows the viewer; it is set first and silently, so that
        // neither it nor the zoom below sends an action or cuts the viewer's zoom.
        jSlider1.removeChangeListener(scl);
        jSlider1.setMaximum(josv.getViewPort().MAX_ZOOM);
        // Init jSlider with the value of the viewer
        jSliderSilentSet(josv.getViewPort().getZoom());
    }
        
    /**
     * Single path by which the button handlers report an action to the viewer after they have
     * changed its viewport.
     */
    protected void notify(JOSVControllerListener.ControllerAction action) {
        josv.controllerActionPerformed(action);
    }
    
    private void initComponents() {

        jButtonLeft = new JButton();
        jButtonCenter = new JButton();
        jButtonDown = new JButton();
        jButtonRight = new JButton();
        jButtonUp = new JButton();
        jButtonZoomOut = new JButton();
        jSlider1 = new JSlider();
        jButtonZoomIn = new JButton();

        // The controls sit in a grid: up at column 1 row 0, left, centre and right across row 1,
        // down at column 1 row 2, and zoom-out, slider and zoom-in across row 3.
        setLayout(new GridBagLayout());

        jButtonLeft.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/small/left.png"))); // NOI18N
        jButtonLeft.setBorder(null);
        jButtonLeft.setHorizontalAlignment(SwingConstants.RIGHT);
        // Minimum, preferred and maximum are all set to 20 by 15, which pins the button to that
        // size whatever the grid offers.
        jButtonLeft.setMaximumSize(new Dimension(20, 15));
        jButtonLeft.setMinimumSize(new Dimension(20, 15));
        jButtonLeft.setPreferredSize(new Dimension(20, 15));
        jButtonLeft.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonLeftActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Adds 5 to the button's width and height inside its cell. The same padding is repeated
        // for the other arrow buttons and the centre button.
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        add(jButtonLeft, gridBagConstraints);

        jButtonCenter.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/small/center.png"))); // NOI18N
        jButtonCenter.setBorder(null);
        jButtonCenter.setMaximumSize(new Dimension(20, 15));
        jButtonCenter.setMinimumSize(new Dimension(20, 15));
        jButtonCenter.setPreferredSize(new Dimension(20, 15));
        jButtonCenter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCenterActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        add(jButtonCenter, gridBagConstraints);

        jButtonDown.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/small/down.png"))); // NOI18N
        jButtonDown.setBorder(null);
        jButtonDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDownActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        add(jButtonDown, gridBagConstraints);

        jButtonRight.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/small/right.png"))); // NOI18N
        jButtonRight.setBorder(null);
        jButtonRight.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonRight.setMaximumSize(new Dimension(20, 15));
        jButtonRight.setMinimumSize(new Dimension(20, 15));
        jButtonRight.setPreferredSize(new Dimension(20, 15));
        jButtonRight.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonRightActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        add(jButtonRight, gridBagConstraints);

        jButtonUp.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/small/up.png"))); // NOI18N
        jButtonUp.setBorder(null);
        jButtonUp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonUpActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        add(jButtonUp, gridBagConstraints);

        jButtonZoomOut.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/small/zoom-out.png"))); // NOI18N
        jButtonZoomOut.setBorder(null);
        jButtonZoomOut.setMaximumSize(new Dimension(20, 15));
        jButtonZoomOut.setMinimumSize(new Dimension(20, 15));
        jButtonZoomOut.setPreferredSize(new Dimension(20, 15));
        jButtonZoomOut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonZoomOutActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The taller internal padding and the NORTH anchor keep the zoom buttons at the top of the
        // row that the much taller vertical slider occupies.
        gridBagConstraints.ipady = 20;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        add(jButtonZoomOut, gridBagConstraints);

        // Initial range only. setControlledViewer later replaces the maximum with the viewport's
        // limit.
        jSlider1.setMaximum(18);
        jSlider1.setMinorTickSpacing(1);
        jSlider1.setOrientation(SwingConstants.VERTICAL);
        // With ticks one apart and snapping on, the released value is always a whole zoom step.
        jSlider1.setSnapToTicks(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        add(jSlider1, gridBagConstraints);

        jButtonZoomIn.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/small/zoom-in.png"))); // NOI18N
        jButtonZoomIn.setBorder(null);
        jButtonZoomIn.setMaximumSize(new Dimension(20, 15));
        jButtonZoomIn.setMinimumSize(new Dimension(20, 15));
        jButtonZoomIn.setPreferredSize(new Dimension(20, 15));
        jButtonZoomIn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonZoomInActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipady = 20;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        add(jButtonZoomIn, gridBagConstraints);
    }

    private void jButtonLeftActionPerformed(ActionEvent evt) {
        // The viewport is asked first whether the shift is allowed. When it refuses, nothing moves
        // and no notification is sent, so the viewer never receives a LEFT for a pan that did not
        // happen.
        if (josv.getViewPort().isShiftSound(-SHIFT_AMOUNT,0)) {
            josv.getViewPort().shiftX(-SHIFT_AMOUNT);
            notify(JOSVControllerListener.ControllerAction.LEFT);
        }
    }

    private void jButtonRightActionPerformed(ActionEvent evt) {
        if (josv.getViewPort().isShiftSound(SHIFT_AMOUNT,0)) {
            josv.getViewPort().shiftX(SHIFT_AMOUNT);
            notify(JOSVControllerListener.ControllerAction.RIGHT);
        }
    }

    private void jButtonUpActionPerformed(ActionEvent evt) {
        if (josv.getViewPort().isShiftSound(0,-SHIFT_AMOUNT)) {
            josv.getViewPort().shiftY(-SHIFT_AMOUNT);
            notify(JOSVControllerListener.ControllerAction.UP);
        }
    }

    private void jButtonDownActionPerformed(ActionEvent evt) {
        if (josv.getViewPort().isShiftSound(0, SHIFT_AMOUNT)) {
            josv.getViewPort().shiftY(SHIFT_AMOUNT);
            notify(JOSVControllerListener.ControllerAction.DOWN);
        }
    }
    
    private void jButtonZoomInActionPerformed(ActionEvent evt) {
        // When the viewport refuses to zoom further, the press is ignored without notifying the
        // viewer or touching the slider.
        if (josv.getViewPort().isZoomIncreaseSound()) {
            josv.getViewPort().increaseZoom();
            notify(JOSVControllerListener.ControllerAction.ZOOM_IN);
            // The slider is updated after the zoom, from the viewport's value, so it shows the
            // zoom the viewport actually reached.
            jSliderSilentSet(josv.getViewPort().getZoom());
        }
    }

    private void jButtonZoomOutActionPerformed(ActionEvent evt) {
        if (josv.getViewPort().isZoomDecreaseSound()) {
            josv.getViewPort().decreaseZoom();
            notify(JOSVControllerListener.ControllerAction.ZOOM_OUT);
            jSliderSilentSet(josv.getViewPort().getZoom());
        }
    }

    private void jButtonCenterActionPerformed(ActionEvent evt) {
        // Integer half of the world size is used for both coordinates. A world size of 512 gives
        // an origin of (256, 256), and an odd size such as 513 also gives 256. No validity check
        // is made before setOrigin, unlike the arrow handlers.
        int centerOfTheWorldCoord = josv.getViewPort().getWorldSize()/2;
        Point centerOfTheWorld = new Point(centerOfTheWorldCoord, centerOfTheWorldCoord);
        josv.getViewPort().setOrigin(centerOfTheWorld);
        notify(JOSVControllerListener.ControllerAction.RECENTER);
    }
}
