/*
 * Backs a form that edits an existing child view. doEdit validates the input on the calling
 * thread, then starts a worker thread whose run calls modifyEntityDetailInfo for the entity named
 * by BaseUrl and EntityId. Mode decides how addresses are handled: "ipbased" requires an IP
 * address, "general" sends empty addresses, and in every mode any typed address must be well
 * formed. Results reach the user through the registered provider's message, messageBell,
 * busyStart, busyEnd and destroyWindow services. All setters must run before doEdit, because run
 * reads the fields on the new thread.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcURL;

import javax.swing.text.JTextComponent;

public class CmChildViewEdit implements AwxServiceManager, Runnable {

    private AwxServiceProvider SvcProvider = null;
    private SMTopologyRequest RequestHandle = null;

    private String SelectedFamily = null;

    private JTextComponent DescriptionTxt = null;
    private JTextComponent FullDescriptionTxt = null;
    private JTextComponent IpTxt = null;
    private JTextComponent MaskTxt = null;

    private String BaseUrl = null;
    private String EntityId = null;
    /**
     * May stay null; a null mode neither requires an IP address nor blanks the addresses.
     */
    private String Mode = null;
    private boolean CloseOnComplete = false;


    /**
     * Each failed check rings the bell with its message key and returns before busyStart, so no
     * busyEnd is owed.
     */
    public void doEdit(String close) {

        String argv[] = new String[1];

        /* Validate fields */
        if (DescriptionTxt.getText().length() == 0) {
            argv[0] = "base.console.ConsoleMessages:objcreate.childview.needdesc";
            SvcProvider.triggerService("messageBell", argv);
            return;
        }

        {
            String ipText = IpTxt.getText();
            String maskText = MaskTxt.getText();

            if (Mode != null && Mode.equals("ipbased")) {
                if (ipText.length() == 0) {
                    argv[0] = "base.console.ConsoleMessages:objcreate.childview.needip";
                    SvcProvider.triggerService("messageBell", argv);
                    return;
                }
            }

            // A non-empty IP address is validated in every mode, even "general", where run later
            // discards it.
            if (ipText.length() != 0 && !(UcURL.validateIpAddress(ipText))) {
                argv[0] = "base.console.ConsoleMessages:objcreate.childview.badip";
                SvcProvider.triggerService("messageBell", argv);
                return;
            }

            if ((maskText.length() != 0) && !(UcURL.validateIpAddress(maskText))) {
                argv[0] = "base.console.ConsoleMessages:objcreate.childview.badmask";
                SvcProvider.triggerService("messageBell", argv);
                return;
            }
        }

        argv[0] = "base.console.ConsoleMessages:objedit.childview.work";
        SvcProvider.triggerService("message", argv);
        SvcProvider.triggerService("busyStart");

        // Only the exact string "true" requests closing, and the flag is reset on each call.
        CloseOnComplete = false;
        if (close.compareTo("true") == 0) {
            CloseOnComplete = true;
        }

        Thread bar = new Thread(this, "viewEdit");
        bar.start();
    }

    public void registerServiceProvider(AwxServiceProvider provider) {
        SvcProvider = provider;
    }

    public void run() {
        
        try {
            // Both values are trimmed here, while doEdit checked the untrimmed text.
            String ipAddress = IpTxt.getText().trim();
            String maskAddress = MaskTxt.getText().trim();

            // Adjust properties relative to mode.
            if (Mode != null && Mode.equals("general")) {
                ipAddress = "";
                maskAddress = "";
            }

            // Only the base url, entity id, both descriptions, IP address, mask and family are
            // filled in; every other argument is passed as null.
            RequestHandle.modifyEntityDetailInfo(BaseUrl, EntityId, 
                                                 DescriptionTxt.getText(), FullDescriptionTxt.getText(), 
                                                 null, ipAddress, maskAddress, null, 
                                                 SelectedFamily, null, null, null, null, 
                                                 null, null, null, null, null, null, null);
        } catch (SMAPIException se) {
            // Only SMAPIException is caught. Reason code 1 selects the no-access message and any
            // other code the generic failure; busyEnd fires in both cases.
            UcDDL.logErrorMessage(new StringBuffer("Error modifying group ").append(se).toString());
            String argv[] = new String[1];
            if (se.getReasonCode() == 1) 
                argv[0]= "base.console.ConsoleMessages:objedit.childview.noaccess";
            else 
                argv[0] = "base.console.ConsoleMessages:objedit.childview.fail";
                SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", argv);
            return;
        } 

        // With close requested, only destroyWindow fires. Otherwise busyEnd and a success message
        // fire, without the reset service that the create form uses.
        if (CloseOnComplete) {
            SvcProvider.triggerService("destroyWindow");
        } else {
            String argv[] = new String[1];
            argv[0] = "base.console.ConsoleMessages:objedit.childview.success";
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("message", argv);
        }
    }

    public void setBaseUrl(String url) {
        BaseUrl = url;
    }
    public void setDescriptionTxt(JTextComponent text) {
        DescriptionTxt = text;
    }

    public void setEntityId(String id) {
        EntityId = id;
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
    public void setMode(String m) {
        Mode = m;
    }

    /**
     * Each call wraps the given raw handle in a new SMTopologyRequest.
     */
    public void setRequestHandle(SMRawDataRequest handle) {
        RequestHandle = new SMTopologyRequest(handle);
    }
}
