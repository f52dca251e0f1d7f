package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.LayoutManager;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * AWX standard frame class
 *
 * This class represents a frame: a root container that is
 * used to render windows and dialogs.
 *
 * See the Awx(3contype) manual page (particularly the section
 * on standard containers) for more information on using
 * AwxStandardFrame's.
 *
 * @see AwxObject
 * @see AwxStandardDialog
 *
 *
 */

public class AwxStandardFrame extends AwxContainer {
    /**
     * Last iconic state reported by window events. It starts false and is not read back from the
     * frame.
     */
    private boolean IsIconic = false;

    /**
     * Constructs a <code>AwxStandardFrame</code>.
     */
    public AwxStandardFrame() {}

    /**
     * Constructs a <code>AwxStandardFrame</code> with the specified
     * parameters.
     *
     * @param  props  the target <code>XObjectBase</code>.
     * @param  pnm    the property name component.
     * @param  subobj the target <code>Vector</code> of subobjects.
     */
    public AwxStandardFrame(XObjectBase props, String pnm, Vector subobj) {
        super(props, pnm, subobj);
    }

    public void activate() {
        JFrame frm = new JFrame();
        Bean = frm;
        // Registers this object for window events, so the iconify overrides below are called.
        frm.addWindowListener(this);
        configureComponent(false);
        // Check and see if there is a layout manager choice
        String myLayout = lookup("res","layoutManager",null);
        if (myLayout != null) {
            // Find an instance of a layout converter, if available
            BcPodConverter conv = BcPod.lookupConverter("layout");
            // When no "layout" converter is registered, the layoutManager resource is ignored
            // without a message.
            if (conv != null) {
                try {
                    LayoutManager lM = (LayoutManager)conv.convert(this,0,myLayout);
                    frm.getContentPane().setLayout(lM);
                }
                catch (Exception e) {
                    UcDDL.logErrorMessage("[" + fullName() +
                                          "] Invalid layout manager value " +
                                          e);
                }
            }
        }
    }

    public boolean addChildComponent(AwxComponent childComp) {
        try {
            handleStdConstraintAdd(((JFrame)Bean).getContentPane(),
                                   childComp,
                                   (java.awt.Component)((BcPod)childComp).getBean());
        }
        catch (ClassCastException castEx) {
            UcDDL.logErrorMessage("[" +fullName() + 
                                  "] Invalid component instance " +
                                  "for add()");
            return false;
        }
        catch (Exception genEx) {
            UcDDL.logErrorMessage("[" + fullName() + 
                                  "] Error adding child component - " +
                                  genEx);
            return false;
        }
        return true;
    }

    public void busyProcessEnd() {
        JFrame frm = (JFrame)Bean;
        if (frm == null) return;
        frm.getGlassPane().setVisible(false);
        java.awt.Toolkit.getDefaultToolkit().sync();
    }

    public void busyProcessStart() {
        JFrame frm = (JFrame)Bean;
        if (frm == null) return;
        // An existing busy panel is reused. The glass pane is replaced only if it is something
        // else.
        if (!(frm.getGlassPane() instanceof AwxBusyPanel)) {
            frm.setGlassPane(new AwxBusyPanel());
            frm.validate();
        }
        frm.getGlassPane().setVisible(true);
        // Flushes the display so the busy panel appears before the work it covers.
        java.awt.Toolkit.getDefaultToolkit().sync();
    }

    /**
     * Disposes the native window before the base class tears down the rest.
     */
    public void destruct() {
        JFrame frm = (JFrame)Bean;
        if (frm != null)
            frm.dispose();
        super.destruct();
    }

    /**
     * @return the last known iconic state of the frame.
     */
    public boolean getIsIconic() {
        return IsIconic;
    }

    /**
     * There is no null check on Bean here, so activate() must have run first.
     */
    public void postActivate() {
        JFrame frm = (JFrame)Bean;
        frm.pack();
        frm.setVisible(true);
    }

    public void removeChildComponent(AwxComponent childComp) {
        if (Bean == null) return;
        if (((JFrame)Bean).getContentPane() == null) return;
        try {
            ((JFrame)Bean).getContentPane().remove((java.awt.Component)((BcPod)childComp).getBean());
        }
        catch (ClassCastException castEx) {
            UcDDL.logErrorMessage("[" +fullName() + 
                                  "] Invalid component instance " +
                                  "for remove()");
        }
        catch (Exception genEx) {
            UcDDL.logErrorMessage("[" + fullName() + 
                                  "] Error removing child component - " +
                                  genEx);
        }
    }

    /**
     * Overrides the base class definition and maintains a state
     * bit indicating whether or not we are iconic.
     */
    public void windowDeiconified(WindowEvent wEvent) {
        // The state is updated before the base handling, so anything it triggers sees the new
        // value from getIsIconic.
        IsIconic = false;
        super.windowDeiconified(wEvent);
    }

    /**
     * Overrides the base class definition and maintains a state
     * bit indicating whether or not we are iconic.
     */
    public void windowIconified(WindowEvent wEvent) {
        // The state is updated before the base handling, so anything it triggers sees the new
        // value from getIsIconic.
        IsIconic = true;
        super.windowIconified(wEvent);
    }

}
