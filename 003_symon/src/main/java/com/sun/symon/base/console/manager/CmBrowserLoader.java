/*
 * Runs on its own thread to fill a navigator panel with the console that matches a target url,
 * then tells the owning browser console whether the load worked. run asks the request handle for
 * the url's console type and console name. It renames two navigator names to task variants when
 * getFromMDR is true, then either inherits a built-in template or imports the console by name. The
 * success branch and each failure branch show a message, fire busyEnd to pair with the busyStart
 * at the top, and call consoleLoadComplete or consoleLoadFailed.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Loads the console for a target url into a navigator panel and
 * reports the outcome back to the owning browser console.
 */
class CmBrowserLoader implements Runnable {

    /**
     * Receives every status message, the busy services (through its AwxObject side) and the final
     * completion or failure callback.
     */
    private CmBrowserConsole ParentConsole = null;
    private CmNavigatorPanel ThePanel = null;
    private CmTopologyPath ThePath = null;
    private SMManagedEntityRequest RequestHandle = null;
    private String TargetUrl = null;
    /**
     * Not used by the loader itself; it is handed unchanged to consoleLoadComplete.
     */
    private String SelectId = null;

    public CmBrowserLoader(CmBrowserConsole vc, CmTopologyPath path, 
                         CmNavigatorPanel panel, SMManagedEntityRequest handle,
                         String target, String id) {
        ParentConsole = vc;
        ThePath = path;
        ThePanel = panel;
        RequestHandle = handle;
        TargetUrl = target;
        SelectId = id;
    }

    public void run() {
        // This message is shown before busyStart, and every branch below either clears it or
        // replaces it.
        ParentConsole.showMessage("base.console.ConsoleMessages:console.loading", false);
        ((AwxObject) ParentConsole).triggerService("busyStart");

        try {
            String consoleUrl;
            String consoleType;
            String[] objectConsole;

            /* get type and console url for this url */
            try {
                // Element 0 is read as the console type and element 1 as the console name, so at
                // least two elements are needed; a shorter array falls to the outer catch.
                objectConsole = RequestHandle.getConsoleDisplayInfo(TargetUrl);
            } catch (SMAPIException se) {
                // Reason code 1 maps to the no-access message and 7 to the no-object message. Any
                // other code gives the unknown message, except for builder urls.
                if (se.getReasonCode() == 1) {
                    ParentConsole.showMessage("base.console.ConsoleMessages:console.noaccess", 
                                              true);
                } else if (se.getReasonCode() == 7) {
                    ParentConsole.showMessage("base.console.ConsoleMessages:console.noobject", 
                                              true);
                } else {
                    // Builder urls get an empty white right pane instead of an error
                    if (TargetUrl.indexOf("mod/builder") > 0) {
                        // The right side of the split pane held by ViewPane is replaced with a
                        // blank white panel and the message is cleared, yet the load is still
                        // reported as failed below.
                        JComponent backup = new JPanel();
                        backup.setBackground(Color.white);
                        ((JSplitPane)((BcPod)ParentConsole.ViewPane).getBean()).setRightComponent(backup);
                        ParentConsole.showMessage("", false);
                    } else {
                        ParentConsole.showMessage("base.console.ConsoleMessages:console.unknown", 
                                                  true);
                    }
                }
                ParentConsole.consoleLoadFailed();
                ((AwxObject) ParentConsole).triggerService("busyEnd");
                return;
            }
            
            consoleType = objectConsole[0];
            consoleUrl = objectConsole[1];

           // The rename applies only when getFromMDR is true; for example "objectprop-nav" becomes
           // "task-objectprop-nav", and other names pass through unchanged.
           if (ParentConsole.getFromMDR()) /* Is MDR Actually calling? */ {
               if (consoleUrl.compareTo("objectprop-nav") == 0) {
                   /* Convert to specialized minicon type */
                   consoleUrl = "task-objectprop-nav";
               } else if (consoleUrl.compareTo("objecttree-nav") == 0) {
                   /* Convert to specialized minicon type */
                   consoleUrl = "task-objecttree-nav";
               }
           }

            /*
             * Try to get console from builtin template set
             */
            XObjectBase field = ((XObjectBase)ThePanel).locate(new StringBuffer(".templates.consoles.").append(consoleUrl).toString(), false);
            // For console name "x" the lookup path is ".templates.consoles.x". If no template is
            // found, the panel imports "[ load x ]" instead, and any exception from that import
            // ends the load as failed.
            if (field != null) {
                ((XObjectBase)ThePanel).recursiveInherit(field);
            } else {
                try {
                    ((XObjectBase)ThePanel).importData(true, "value", 
                                                       new StringBuffer("[ load ").append(consoleUrl).append(" ]").toString());
                } catch (Exception ie) {
                    ParentConsole.showMessage("base.console.ConsoleMessages:console.loaderror", true);
                    ParentConsole.consoleLoadFailed();
                    ((AwxObject) ParentConsole).triggerService("busyEnd");
                    return;
                }
            }

            // objectUrl receives the console type, not the url. exactUrl receives the original
            // target, and each is set both on the panel and as a console parameter.
            ThePanel.setObjectUrl(consoleType);
            ((AwxObject) ThePanel).setConsoleParameter("objectUrl", consoleType);
            ThePanel.setExactUrl(TargetUrl);
            ((AwxObject) ThePanel).setConsoleParameter("exactUrl", TargetUrl);
            
            // busyEnd fires before consoleLoadComplete, so an exception thrown by that callback
            // reaches the outer catch and busyEnd fires a second time along with
            // consoleLoadFailed.
            ParentConsole.showMessage("", false);
            ((AwxObject) ParentConsole).triggerService("busyEnd");
            ParentConsole.consoleLoadComplete(ThePath, ThePanel, SelectId);

        } catch (Exception e) {
            // Catches anything else thrown inside the try, prints its stack trace and reports a
            // generic error.
            e.printStackTrace();
            ParentConsole.showMessage("base.console.ConsoleMessages:console.weirderror", true);
            ParentConsole.consoleLoadFailed();
            ((AwxObject) ParentConsole).triggerService("busyEnd");
        }
    }
}
