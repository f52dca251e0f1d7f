/*
 * Renders a select panel as a Swing JRootPane whose content pane is laid out by an
 * AwxLayoutManager bound to this object, and can put off activating its children until asked.
 * Unless createOnDemand is "false", recursiveActivate only builds the pane. A later
 * completeActivation call shows a busy glass pane and schedules run on the event dispatch thread.
 * run activates each inferior, calls postActivate, requests the completion service and hides the
 * busy pane. CreatePending and CreateInProgress are shared by these methods, so the deferred work
 * is scheduled at most once.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import javax.swing.JRootPane;

/**
 * AWX select panel class
 *
 * This class provides select panel functionality in the
 * AWX component library.  It provides various convenience
 * services such as initializing AWX component resources
 * and adding new components.  AWX select panels are
 * always rendered as Swing JRootPane components.
 *
 * See the Awx(3contype) and AwxSelectPanel(3contype)
 * manual page for more information.
 *
 * @see AwxObject
 * @see AwxSelectPanel
 *
 *
 */

public class AwxSelectPanel extends AwxLayoutRow implements Runnable {

    /**
     * True until the deferred child activation is scheduled, or cleared at once when
     * createOnDemand is "false"; completeActivation tests it to choose between scheduling run and
     * requesting the service directly.
     */
    private boolean CreatePending = true;
    /**
     * Set while run is pending or executing; completion requests that arrive in that window are
     * dropped, not queued.
     */
    private boolean CreateInProgress = false;
    /**
     * Completion service saved by completeActivation for run to request once the children are
     * active.
     */
    private String CompSvc = null;

    /**
     * Builds only this panel's own pane; no child is activated here.
     */
    public void activate() {
        JRootPane tmpPane = new JRootPane();
        Bean = tmpPane;
        tmpPane.getContentPane().setLayout(new AwxLayoutManager(this));
        configureLayoutResources();
        configureComponent(true);
    }

    /**
     * Returns false when the child is not a BcPod or its bean is not an AWT component, logging the
     * cause.
     */
    public boolean addChildComponent(AwxComponent childComp) {
        try {
            ((JRootPane)Bean).getContentPane().add(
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

    public void completeActivation(String completionService) {
        // If activation has already been completed, just
        // trigger the service (no delayed action)
        if (!CreatePending) {
            // Activation is already finished, so the service is requested at once; if run is still
            // pending the call is ignored, so only the first completion service is ever requested.
            if (!CreateInProgress) {
                try {
                    requestService(completionService);
                }
                catch (AwxServiceException awxEx) {
                    UcDDL.logErrorMessage("[" + fullName() + 
                                          "] " + completionService +
                                          " service " +
                                          "request failed - " +
                                          awxEx);
                }
            }
            return;
        }
        // The flags are flipped before scheduling, so a second call made before run finishes takes
        // the early branch above.
        CreateInProgress = true;
        CreatePending = false;
        CompSvc = completionService;
        // Activate the busy panel while we complete
        // select panel activation
        if (!(((JRootPane)Bean).getGlassPane() instanceof 
              AwxBusyPanel)) {
            ((JRootPane)Bean).setGlassPane(new AwxBusyPanel());
            ((JRootPane)Bean).validate();
        }
        ((JRootPane)Bean).getGlassPane().setVisible(true);
        // Flushes pending drawing so the busy panel shows before the event thread starts
        // activating the children.
        java.awt.Toolkit.getDefaultToolkit().sync();
        // Complete activation on the event dispatch thread
        javax.swing.SwingUtilities.invokeLater(this);
    }

    public void recursiveActivate() {
        String createOnDemand = 
            lookup("res","createOnDemand","true");
        // Only "false", with case ignored, activates the children now; "FALSE" does, while "no" or
        // a missing resource defers them.
        if (createOnDemand.equalsIgnoreCase("false")) {
            CreatePending = false;
            super.recursiveActivate();
        }
        else {
            activate();
        }
    }

    public void removeChildComponent(AwxComponent childComp) {
        if (Bean == null) return;
        if (((JRootPane)Bean).getContentPane() == null) return;
        try {
            ((JRootPane)Bean).getContentPane().remove(
                (java.awt.Component)((BcPod)childComp).getBean());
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
     * Thread method
     */
    public void run() {
        try {
            // A failure in any child stops the loop and skips postActivate, but the service is
            // still requested and the busy pane is still hidden.
            for (int i = 0; i < inferiors().size(); i++)
                ((XObjectBase)inferiors().elementAt(i)).recursiveActivate();
            postActivate();
        }
        catch (Exception e) {
            e.printStackTrace();
            UcDDL.logErrorMessage("[" + fullName() + "] Error completing select activation.");
        }
        try {
            requestService(CompSvc);
        }
        catch (AwxServiceException awxEx) {
            UcDDL.logErrorMessage("[" + fullName() + 
                                  "] " + CompSvc +
                                  " service " +
                                  "request failed - " +
                                  awxEx);
        }
        catch (Exception e) { }
        // Cleared only after the service request, so completeActivation calls made during that
        // request are ignored.
        CreateInProgress = false;
        ((JRootPane)Bean).getGlassPane().setVisible(false);
        java.awt.Toolkit.getDefaultToolkit().sync();
        ((JRootPane)Bean).validate();
    }

}
