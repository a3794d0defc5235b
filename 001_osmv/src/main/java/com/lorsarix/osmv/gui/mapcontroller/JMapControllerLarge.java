/*
 * Provides the large on-screen control pad for a map viewer. Arrow and centre buttons sit in a
 * grid panel (jPanel1) placed above a second panel (jPanel2) that holds zoom-out, a vertical
 * slider and zoom-in side by side. Each handler changes the viewer's viewport and then reports the
 * matching ControllerAction. Button zooms copy the resulting zoom back into the slider without
 * firing its listener, while a released slider position is pushed into the viewport.
 * setControlledViewer must run before any control is used, and opacity is forwarded to both inner
 * panels.
 */
package com.lorsarix.osmv.gui.mapcontroller;

import com.lorsarix.osmv.gui.JOSVControllerListener;
import com.lorsarix.osmv.gui.JOpenStreetViewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This component serves as a "delegate" of the JOpenStreetViewer, offering
 * the control components needed to interact with the viewer.
 *
 * The controlled viewer is set via setControlledViewer and receives the
 * performed actions via the protected notify method.
 *
 * @see JOpenStreetViewer
 */
public class JMapControllerLarge extends JMapController 
{
    /**
     * Applies a released slider value as the viewport zoom and sends one notification, classified
     * by the size and sign of the change.
     */
    public class SliderChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider)e.getSource();

            // Only the final value after a drag is acted on. Intermediate positions reported while
            // adjusting are skipped.
            if (!source.getValueIsAdjusting()) 
            {
                // Captured before moveZoom, because afterwards the viewport already reports the
                // new zoom and the comparison would be lost.
                int oldZoom = josv.getViewPort().getZoom();
                int newZoom = source.getValue();
                josv.getViewPort().moveZoom(newZoom);

                // A jump from 10 to 13 (difference 3) is reported as MULTIPLE_ZOOM, 10 to 11 as
                // ZOOM_IN, 10 to 9 as ZOOM_OUT, and 10 to 10 not at all.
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
     * Kept in a field so the same listener object can be removed and re-added around programmatic
     * slider updates.
     */
    public SliderChangeListener scl = new SliderChangeListener();
    /**
     * Step handed to the viewport for one arrow press, with a negative sign for left and up.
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
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSlider jSlider1;
    
    /** Creates the controller and attaches the zoom slider listener */
    public JMapControllerLarge() {
        // jSlider1 only exists after initComponents. Attaching the listener last also keeps the
        // slider changes made during setup from calling into a null josv.
        initComponents();
        jSlider1.addChangeListener(scl);
    }
    
    /** Sets the slider value without notifying the slider listener */
    private void jSliderSilentSet(int value){
        // Detaching first stops setValue from triggering stateChanged, which would call moveZoom
        // again and notify the viewer a second time for the same zoom.
        jSlider1.removeChangeListener(scl);
        jSlider1.setValue(value);
        jSlider1.addChangeListener(scl);
    }
     
    @Override
    public void setControlledViewer(JOpenStreetViewer josv) {
        // Stored for all handlers and for the slider listener, which dereference it without a null
        // check.
        this.josv = josv;
         
        // The slider's upper bound switches from the hard-coded 18 to the viewport's limit once a
        // viewer is known; it is set first and silently, so that neither it nor the zoom below
        // sends an action or cuts the viewer's zoom.
        jSlider1.removeChangeListener(scl);
        jSlider1.setMaximum(josv.getViewPort().MAX_ZOOM);
        // Init jSlider with the value of the viewer
        jSliderSilentSet(josv.getViewPort().getZoom());
    }
        
    /**
     * Forwards a button action to the viewer once the viewport has already been changed.
     */
    protected void notify(JOSVControllerListener.ControllerAction action) {
        josv.controllerActionPerformed(action);
    }
    
    @Override
    public void setOpaque(boolean status) {
        // The panels are created in initComponents, so a call that arrives earlier does nothing at
        // all. This component's own opacity is also left unchanged in that case, and only an info
        // message is logged. Otherwise both inner panels receive the same value, so their
        // backgrounds do not cover a transparent parent.
        if (jPanel1!=null && jPanel2!=null){
            jPanel1.setOpaque(status);
            jPanel2.setOpaque(status);
            super.setOpaque(status);
        }else {
            Logger.getLogger(JMapControllerLarge.class.getName()).log(Level.INFO, "Controller not instantiated yet... opacity not set");
        }
    }

    private void initComponents() {

        // Both panels are created first because the buttons and slider created below are added
        // into them rather than directly into this component.
        jPanel1 = new JPanel();
        jButtonLeft = new JButton();
        jButtonCenter = new JButton();
        jButtonRight = new JButton();
        jButtonUp = new JButton();
        jButtonDown = new JButton();
        jPanel2 = new JPanel();
        jSlider1 = new JSlider();
        jButtonZoomOut = new JButton();
        jButtonZoomIn = new JButton();

        // Arrow cross: up at column 1 row 0, left, centre and right across row 1, and down at
        // column 1 row 2. No padding or fixed sizes are set, so cells follow the large icons.
        jPanel1.setLayout(new GridBagLayout());

        jButtonLeft.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/large/left.png"))); // NOI18N
        jButtonLeft.setBorder(null);
        jButtonLeft.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonLeftActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jButtonLeft, gridBagConstraints);

        jButtonCenter.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/large/center.png"))); // NOI18N
        jButtonCenter.setBorder(null);
        jButtonCenter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCenterActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jButtonCenter, gridBagConstraints);

        jButtonRight.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/large/right.png"))); // NOI18N
        // Unlike the other buttons, right gets a one-pixel empty border instead of no border.
        jButtonRight.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonRight.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonRightActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jButtonRight, gridBagConstraints);

        jButtonUp.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/large/up.png"))); // NOI18N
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
        jPanel1.add(jButtonUp, gridBagConstraints);

        jButtonDown.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/large/down.png"))); // NOI18N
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
        jPanel1.add(jButtonDown, gridBagConstraints);

        // Temporary range. setControlledViewer later swaps in the viewport's maximum zoom.
        jSlider1.setMaximum(18);
        jSlider1.setMinorTickSpacing(1);
        jSlider1.setOrientation(SwingConstants.VERTICAL);
        // Ticks one apart with snapping, so the value the listener reads is always a whole zoom
        // level.
        jSlider1.setSnapToTicks(true);

        jButtonZoomOut.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/large/zoom-out.png"))); // NOI18N
        jButtonZoomOut.setBorder(null);
        jButtonZoomOut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonZoomOutActionPerformed(evt);
            }
        });

        jButtonZoomIn.setIcon(new ImageIcon(getClass().getResource("/com/lorsarix/osmv/gui/mapcontroller/resources/large/zoom-in.png"))); // NOI18N
        jButtonZoomIn.setBorder(null);
        jButtonZoomIn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonZoomInActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // In jPanel2, zoom-out (39 wide) and zoom-in (40 wide) stay at their preferred widths,
        // separated from the slider by unrelated-style gaps. The slider starts at 38 and may grow.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jButtonZoomOut, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jSlider1, GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jButtonZoomIn, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
        // All three zoom controls are top-aligned in one row. The slider defaults to 168 high and
        // can stretch, while the buttons keep their preferred heights.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jButtonZoomOut, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .add(jButtonZoomIn, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                    .add(jSlider1, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The outer layout of this component stacks the arrow panel above the zoom panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both panels are left-aligned between container gaps. The arrow panel defaults to 141
        // wide and may stretch, and the zoom panel stays at its preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The arrow panel is held at 132 high, followed by a related gap, the zoom panel, and a
        // flexible bottom gap that absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

 

    private void jButtonLeftActionPerformed(ActionEvent evt) {
        // The viewport decides whether the shift is allowed. A refused shift changes nothing and
        // sends no LEFT notification.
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
        // At the zoom limit the check fails, so the press is ignored and neither the viewer nor
        // the slider changes.
        if (josv.getViewPort().isZoomIncreaseSound()) {
            josv.getViewPort().increaseZoom();
            notify(JOSVControllerListener.ControllerAction.ZOOM_IN);
            // The slider is set after notifying, using the viewport's zoom, so it matches what the
            // viewport actually reached.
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
        // The centre is half the world size, truncated, used for both axes. For example, a world
        // size of 1024 sets the origin to (512, 512). No shift check guards this move, and
        // RECENTER is always sent.
        int centerOfTheWorldCoord = josv.getViewPort().getWorldSize()/2;
        Point centerOfTheWorld = new Point(centerOfTheWorldCoord, centerOfTheWorldCoord);
        josv.getViewPort().setOrigin(centerOfTheWorld);
        notify(JOSVControllerListener.ControllerAction.RECENTER);
    }
}
