package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.utility.UcDDL;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * AWX split pane class
 *
 * This class provides support for rendering split panes.
 * It maps to the Swing JSplitPane component.
 *
 * See the AwxSplitPane(3contype) manual page for more information.
 *
 * @see AwxObject
 *
 *
 */

public class AwxSplitPane extends AwxContainer implements
    java.awt.event.ComponentListener {

    // These booleans are used to test whether or not
    // all the elements are in the split pane.
    private boolean FirstInit = false;
    /**
     * Each flag is set only when its resource is exactly "true". The comparison is case-sensitive,
     * and a missing value leaves the flag false.
     */
    private boolean RetainRatio = false;
    private boolean LeftAdded = false;
    private boolean RightAdded = false;
    private boolean CanSquishLeft = false;
    private boolean CanSquishRight = false;
    // LastSize is used to track the last know size of the pane
    // for retainRatio calculations.
    private Dimension LastSize = null;

    public void activate() {
        super.activate();
        ((java.awt.Component)Bean).addComponentListener(this);
        String retSetting = lookup("res","retainRatio",null);
        if (retSetting != null) {
            if (retSetting.compareTo("true") == 0) {
                RetainRatio = true;
            }
        }
        retSetting = lookup("res","allowLeftCompact",null);
        if (retSetting != null) {
            if (retSetting.compareTo("true") == 0) {
                CanSquishLeft = true;
            }
        }
        retSetting = lookup("res","allowRightCompact",null);
        if (retSetting != null) {
            if (retSetting.compareTo("true") == 0) {
                CanSquishRight = true;
            }
        }
    }

    /**
     * Children fill the left side first, then the right. A third child is logged and not placed,
     * but true is still returned.
     */
    public boolean addChildComponent(AwxComponent childComp) {
        // We initially add to the left. If the left component
        // has already been set, we add to the right. Otherwise,
        // we log an error message.
        if (!LeftAdded) {
            setLeftComponent(childComp);
        }
        else if (!RightAdded) {
            setRightComponent(childComp);
        }
        else {
            UcDDL.logErrorMessage("[" + fullName() + 
                                  "] More than two children being added to " +
                                  "split pane");
        }
        return true;
    }

    /**
     * Generic method for setting each split pane sizes to
     * allow compaction.
     */
    public static void allowSquish(JSplitPane splitter,
                                   java.awt.Component comp) {

        // Non-JComponent children keep their minimum size. Only the dimension along the split is
        // zeroed, so the divider can collapse that side completely.
        if (!(comp instanceof JComponent)) return;
        java.awt.Dimension minDim = ((JComponent)comp).getMinimumSize();
        if (splitter.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
            minDim.height = 0;
        }
        else
            minDim.width = 0;
        ((JComponent)comp).setMinimumSize(minDim);
    }

    public void componentHidden(ComponentEvent evt) { }

    public void componentMoved(ComponentEvent evt) { }

    public void componentResized(ComponentEvent evt) {
        // This is a bit tricky. First we need to get the
        // initial size of the split pane so we know how
        // to handle the divider. Once we have that, all
        // subsequent resizes will be handled by moving the
        // divider: either by maintaining the ratio or not.
        if (!FirstInit) {
            // Divider setup needs this recorded size. testInit therefore waits for both children
            // and for this first resize.
            LastSize = ((java.awt.Component)Bean).getSize();
            testInit();
        }
        else {
            if (RetainRatio) {
                // Below we map the current location onto
                // an aspect ratio which we will set.
                double newLoc = 0.0;
                JSplitPane newSplitter = (JSplitPane)Bean;
                if (newSplitter.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
                    // The ratio uses the size from before this resize. For example, with height
                    // 400, divider size 10 and location 195, the ratio is 195 / 390 = 0.5.
                    // Applying 0.5 keeps the divider at half of the new usable height.
                    newLoc = (double)newSplitter.getDividerLocation() /
                        (double)(LastSize.height -
                                 newSplitter.getDividerSize());
                }
                else {
                    newLoc = (double)newSplitter.getDividerLocation() /
                        (double)(LastSize.width -
                                 newSplitter.getDividerSize());
                }
                // JSplitPane.setDividerLocation(double) rejects values outside 0.0 to 1.0.
                if (newLoc < 0.0) newLoc = 0.0;
                if (newLoc > 1.0) newLoc = 1.0;
                // Set the resized location in aspect ratio terms
                newSplitter.setDividerLocation(newLoc);
            }
            // Update the size value
            LastSize = ((java.awt.Component)Bean).getSize();
        }
    }

    public void componentShown(ComponentEvent evt) { }

    /**
     * Each side is checked on its own and its flag is cleared, so the next added child fills the
     * freed side. An empty left side is filled first.
     */
    public void removeChildComponent(AwxComponent childComp) {
        if (Bean == null) return;
        // This gets a bit dicey. Unlike muxes, layout rows,
        // etc., a child component in a split pane could be
        // in the left OR right location. We check the left
        // first, then the right.
        if (((JSplitPane)Bean).getLeftComponent() ==
            (java.awt.Component)((BcPod)childComp).getBean()) {
            // Remove it from the left
            ((JSplitPane)Bean).remove(
                (java.awt.Component)((BcPod)childComp).getBean());
            LeftAdded = false;
        }

        if (((JSplitPane)Bean).getRightComponent() ==
            (java.awt.Component)((BcPod)childComp).getBean()) {
            // Remove it from the right
            ((JSplitPane)Bean).remove(
                (java.awt.Component)((BcPod)childComp).getBean());
            RightAdded = false;
        }

    }

    /**
     * Sets components in the left side.
     */
    public void setLeftComponent(AwxComponent leftComp) {
        java.awt.Component newComp =
            (java.awt.Component)((BcPod)leftComp).getBean();
        ((JSplitPane)Bean).setLeftComponent(newComp);
        if (CanSquishLeft)
            allowSquish(((JSplitPane)Bean),newComp);
        LeftAdded = true;
        // This is called after each side is set. The divider settings still apply only once, when
        // both sides are present and the first size is known.
        testInit();
        ((JSplitPane)Bean).validate();
        newComp.invalidate();
        newComp.validate();
        newComp.repaint();
    }

    /**
     * Sets components in the right side.
     */
    public void setRightComponent(AwxComponent rightComp) {
        java.awt.Component newComp =
            (java.awt.Component)((BcPod)rightComp).getBean();
        ((JSplitPane)Bean).setRightComponent(newComp);
        if (CanSquishRight)
            allowSquish(((JSplitPane)Bean),newComp);
        RightAdded = true;
        testInit();
        ((JSplitPane)Bean).validate();
        newComp.invalidate();
        newComp.validate();
        newComp.repaint();
    }

    /**
     * Method to check if all components have been
     * added, and if so, init the splitter position.
     */
    private void testInit() {
        // This runs at most once. It needs both children and a size recorded by the first resize.
        if (FirstInit || !LeftAdded || !RightAdded || LastSize == null)
            return;
        FirstInit = true;
        // If dividerLocation is set, pick it up.
        String dividerSetting = lookup("res","dividerLocation",null);
        if (dividerSetting != null) {
            try {
                // Absolute pixel position. An unparsable value is logged and the pane keeps its
                // current divider.
                int dLoc = Integer.parseInt(dividerSetting);
                ((JSplitPane)Bean).setDividerLocation(dLoc);
            }
            catch (Exception e) {
                UcDDL.logErrorMessage("[" + fullName() +
                                      "] Invalid dividerLocation setting " +
                                      dividerSetting);
            }
        }
        // If relDividerLocation is also set, it takes precedence.
        dividerSetting = lookup("res","relDividerLocation",null);
        // This is applied after the absolute setting, so it overrides it. Out-of-range fractions
        // throw and are logged by the catch.
        if (dividerSetting != null) {
            try {
                Double dVal = new Double(dividerSetting);
                double dLoc = dVal.doubleValue();
                ((JSplitPane)Bean).setDividerLocation(dLoc);
            }
            catch (Exception e) {
                UcDDL.logErrorMessage("[" + fullName() +
                                      "] Invalid relDividerLocation setting " +
                                      dividerSetting);
            }
        }
    }

}
