/*
 * Builds a Swing JDialog as this object's bean, owned by an AWT Frame that is either passed to the
 * constructor or found by walking up the object tree in activate. If no owner frame is found,
 * activate returns early and Bean stays null. The busy, remove, destruct and postActivate methods
 * then do nothing. Once the dialog exists, children go into its content pane through
 * handleStdConstraintAdd, optionally under a layout manager made by the registered "layout"
 * converter. postActivate packs the dialog, centres it over the owner and shows it.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Frame;
import java.awt.LayoutManager;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * AWX standard dialog class
 *
 * This class represents a dialog: a root container that is
 * used to render windows and dialogs.
 *
 * See the Awx(3contype) manual page (particularly the section
 * on standard containers) for more information on using
 * AwxStandardDialog's.
 *
 * @see AwxObject
 * @see AwxStandardFrame
 *
 *
 */

public class AwxStandardDialog extends AwxContainer {

    /**
     * Owner handed to JDialog; null after the no-argument constructor, in which case activate
     * searches for one and keeps the result.
     */
    private Frame MyFrame = null;

    /**
     * Constructs a <code>AwxStandardDialog</code>.
     */
    public AwxStandardDialog() {}

    /**
     * Constructs a <code>AwxStandardDialog</code> with the specified
     * parameters.
     *
     * @param  props  the target <code>XObjectBase</code>.
     * @param  pnm    the property name component.
     * @param  subobj the target <code>Vector</code> of subobjects.
     * @param  owner  the <code>Frame</code> that owns the dialog.
     */
    public AwxStandardDialog(XObjectBase props, String pnm, Vector subobj, Frame owner) {
        super(props, pnm, subobj);
        // A non-null owner here makes activate skip the parent search.
        MyFrame = owner;
    }

    public void activate() {
        if (MyFrame == null) {
            // Get the parent - either the superior or a suprior's
            // "awx parent" form
            XObjectBase myParent = null;
            // An explicit awx parent resource replaces the superior as the starting point; if it
            // cannot be located, activate stops without creating the dialog.
            String parentStr = lookup("awx","parent",null);
            try {
                if (parentStr != null) {
                    try {
                        myParent = locate(parentStr,true);
                    }
                    catch (Exception e) { }
                    if (myParent == null) {
                        UcDDL.logErrorMessage("[" + fullName() +
                                              "] Invalid parent specified - " +
                                              parentStr);
                        return;
                    }
                }
                else
                    myParent = superior();
                // Each step tests one object and then follows its own awx parent if set, else its
                // superior; e.g. for a dialog under a panel under a frame, the panel's cast fails,
                // the loop moves to its superior and stops at the frame's JFrame bean.
                while (myParent != null) {
                    // First try a cast
                    try {
                        // A parent that is not an AwxComponent, or whose bean is not a Frame,
                        // throws here; the exception is swallowed and the search moves on.
                        MyFrame = 
                            (Frame)((AwxComponent)myParent).getBean();
                        break;
                    }
                    catch (Exception casterr) {}
                    // Check to see if it has a parent
                    String newParentStr = 
                        myParent.lookup("awx","parent",null);
                    if (newParentStr != null) {
                        myParent = locate(newParentStr,true);
                        if (myParent == null) {
                            UcDDL.logErrorMessage("[" + fullName() +  
                                                  "] Invalid parent " +
                                                  "specified - " +
                                                  newParentStr);
                            return;
                        }
                        // Skips the superior step so the located object is tested next.
                        continue;
                    }
                    else
                        myParent = myParent.superior();
                }
                // Check here to see if we found a new frame
                if (MyFrame == null) {
                    UcDDL.logErrorMessage("[" + fullName() +
                                          "] No valid parent found");
                    return;
                }
            }
            catch (Exception genErr) {
                // Other failures during the search are only logged; the null check below then
                // stops activation.
                UcDDL.logErrorMessage("[" + fullName() +
                                      "] Error locating GUI parent - " +
                                      genErr);
            }
        }
        if (MyFrame == null) return;
        // Bean is assigned only here, so every early return above leaves it null.
        JDialog dlg = new JDialog(MyFrame);
        Bean = dlg;
        configureComponent(false);
        // Check and see if there is a layout manager choice
        String myLayout = lookup("res","layoutManager",null);
        if (myLayout != null) {
            // Find an instance of a layout converter, if available
            BcPodConverter conv = BcPod.lookupConverter("layout");
            // Without a registered layout converter the resource is ignored and the content pane
            // keeps its default layout.
            if (conv != null) {
                try {
                    LayoutManager lM = (LayoutManager)conv.convert(this,0,myLayout);
                    dlg.getContentPane().setLayout(lM);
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
            // A child that is not a BcPod, or whose bean is not an AWT component, throws
            // ClassCastException; a null Bean fails as a general exception; both cases return
            // false.
            handleStdConstraintAdd(((JDialog)Bean).getContentPane(),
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
        JDialog dlg = (JDialog)Bean;
        if (dlg == null) return;
        dlg.getGlassPane().setVisible(false);
        java.awt.Toolkit.getDefaultToolkit().sync();
    }

    public void busyProcessStart() {
        JDialog dlg = (JDialog)Bean;
        if (dlg == null) return;
        // The busy panel is installed once and reused; validate lays it out before it is first
        // shown.
        if (!(dlg.getGlassPane() instanceof AwxBusyPanel)) {
            dlg.setGlassPane(new AwxBusyPanel());
            dlg.validate();
        }
        dlg.getGlassPane().setVisible(true);
        java.awt.Toolkit.getDefaultToolkit().sync();
    }

    public void destruct() {
        JDialog dlg = (JDialog)Bean;
        // Disposes the window before the superclass teardown runs.
        if (dlg != null)
            dlg.dispose();
        super.destruct();
    }

    public void postActivate() {
        if (Bean == null) return;
        JDialog dlg = (JDialog)Bean;
        // Sizes the dialog to the preferred sizes of the children added so far, then centres it
        // over MyFrame before showing it.
        dlg.pack();
        dlg.setLocationRelativeTo(MyFrame);
        dlg.setVisible(true);
    }

    public void removeChildComponent(AwxComponent childComp) {
        if (Bean == null) return;
        if (((JDialog)Bean).getContentPane() == null) return;
        try {
            ((JDialog)Bean).getContentPane().remove((java.awt.Component)((BcPod)childComp).getBean());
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

}
