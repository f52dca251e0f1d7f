/*
 * Backs a form that creates a child topology view. Setters supply the form's text fields, family,
 * mode and request handle. createObject validates the input on the calling thread, then starts a
 * worker thread whose run calls createChildTopologyView. Outcomes reach the user through the
 * registered provider's message, messageBell, busyStart, busyEnd, reset and destroyWindow
 * services. ParentView and CloseOnComplete are written by createObject and read by run on the new
 * thread, so the setters and registerServiceProvider must be called before createObject.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyException;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcURL;

import javax.swing.text.JTextComponent;

public class CmChildViewCreate implements AwxServiceManager, Runnable {

    private AwxServiceProvider SvcProvider = null;
    /**
     * Built by setRequestHandle by wrapping the raw data handle; it stays null until that setter
     * runs.
     */
    private SMTopologyRequest RequestHandle = null;

    private String SelectedFamily = null;

    private JTextComponent DescriptionTxt = null;
    private JTextComponent FullDescriptionTxt = null;
    private JTextComponent IpTxt = null;
    private JTextComponent MaskTxt = null;

    private String ParentView = null;
    private String ViewType = null;
    /**
     * Set by setMode. It decides both which fields are validated and whether the IP address and
     * mask are sent.
     */
    private boolean IpBased = false;
    private boolean CloseOnComplete = false;

    /**
     * Checks run in order: description, then (in ipbased mode) IP presence, IP format and mask
     * format. The first failure rings the bell with its message key and returns before busyStart,
     * so no busyEnd is owed.
     */
    public void createObject(String parent, String close) {

        String argv[] = new String[1];
        argv[0] = "base.console.ConsoleMessages:objcreate.childview.needdesc";

        /* Validate fields */
        if (DescriptionTxt.getText().length() == 0) {
            SvcProvider.triggerService("messageBell", argv);
            return;
        }

        if (IpBased) {
            String ipText = IpTxt.getText();
            String maskText = MaskTxt.getText();

            if (ipText.length() == 0) {
                argv[0] = "base.console.ConsoleMessages:objcreate.childview.needip";
                SvcProvider.triggerService("messageBell", argv);
                return;
            }
            if (!(UcURL.validateIpAddress(ipText))) {
                argv[0] = "base.console.ConsoleMessages:objcreate.childview.badip";
                SvcProvider.triggerService("messageBell", argv);
                return;
            }
            // The mask is optional: an empty mask passes, and a non-empty mask must validate as an
            // IP address.
            if ((maskText.length() != 0) && !(UcURL.validateIpAddress(maskText))) {
                argv[0] = "base.console.ConsoleMessages:objcreate.childview.badmask";
                SvcProvider.triggerService("messageBell", argv);
                return;
            }
        }

        argv[0] = "base.console.ConsoleMessages:objcreate.childview.work";
        SvcProvider.triggerService("message", argv);
        SvcProvider.triggerService("busyStart");

        // Reset on every call so that an earlier "true" does not carry over. Only the exact string
        // "true" sets it, so "TRUE" leaves it false.
        CloseOnComplete = false;
        if (close.compareTo("true") == 0) {
            CloseOnComplete = true;
        }

        ParentView = parent;
        // The work runs on a thread named viewCreate, so the caller returns at once while the busy
        // state stays open.
        Thread bar = new Thread(this, "viewCreate");
        bar.start();
    }

    public void registerServiceProvider(AwxServiceProvider provider) {
        SvcProvider = provider;
    }

    public void run() {
        
        try {
            // Outside ipbased mode, empty strings are sent for both the address and the mask.
            String ipAddress = "";
            String maskAddress = "";

            if (IpBased) {
                ipAddress = IpTxt.getText();
                maskAddress = MaskTxt.getText();
            }

            RequestHandle.createChildTopologyView(ParentView, DescriptionTxt.getText(), 
                                                  FullDescriptionTxt.getText(), "", 
                                                  ipAddress, maskAddress, "", SelectedFamily);
        } catch (SMAPIException se) {
            // The error is logged first. Reason code 1 selects the no-access message and any other
            // code the generic failure; busyEnd fires in both cases.
            UcDDL.logErrorMessage(new StringBuffer("Error creating group ").append(se).toString());
            String argv[] = new String[1];
            if (se.getReasonCode() == 1) 
                argv[0]= "base.console.ConsoleMessages:objcreate.childview.noaccess";
            else 
                argv[0] = "base.console.ConsoleMessages:objcreate.childview.fail";
                SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", argv);
            return;
        } catch (SMTopologyException te) {
            UcDDL.logErrorMessage(new StringBuffer("Error creating group ").append(te).toString());
            String argv[] = new String[1];
            // Reason 5 selects the max-exceeded message, 6 the license-exceeded message and
            // anything else the generic failure.
            if (te.getReasonCode() == 5) 
                argv[0]= "base.console.ConsoleMessages:objcreate.childview.maxexceeded";
            else if (te.getReasonCode() == 6) 
                argv[0]= "base.console.ConsoleMessages:objcreate.childview.licenseexceeded";
            else 
                argv[0] = "base.console.ConsoleMessages:objcreate.childview.fail";
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", argv);
            return;
        }
        
        // With close requested, only destroyWindow fires. Otherwise busyEnd, a success message and
        // reset fire in that order.
        if (CloseOnComplete) {
            SvcProvider.triggerService("destroyWindow");
        } else {
            String argv[] = new String[1];
            argv[0] = "base.console.ConsoleMessages:objcreate.childview.success";
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("message", argv);
            SvcProvider.triggerService("reset");
        }
    }

    public void setDescriptionTxt(JTextComponent text) {
        DescriptionTxt = text;
    }

    public void setFamily(String family) {
        SelectedFamily = family;
    }

    public void setFullDescriptionTxt(JTextComponent text) {
        FullDescriptionTxt = text;
    }

    public void setIpTxt(JTextComponent text) {
        IpTxt = text;
    }

    public void setMaskTxt(JTextComponent text) {
        MaskTxt = text;
    }

    /**
     * Only the exact string "ipbased" turns IP mode on; any other value turns it off, and a null
     * mode throws NullPointerException from compareTo.
     */
    public void setMode(String mode) {
        IpBased = false;
        if (mode.compareTo("ipbased") == 0) {
            IpBased = true;
        }
    }

    /**
     * Each call wraps the given raw handle in a new SMTopologyRequest, replacing any earlier one.
     */
    public void setRequestHandle(SMRawDataRequest handle) {
        RequestHandle = new SMTopologyRequest(handle);
    }

    public void setViewType(String type) {
        ViewType = type;
    }
}
