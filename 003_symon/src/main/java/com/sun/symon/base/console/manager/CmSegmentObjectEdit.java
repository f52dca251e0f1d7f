/*
 * Edits a network segment entity's description, full description, IP address and net mask, which
 * are read from text components supplied through setters. doEdit runs on the caller's thread. It
 * checks the fields, shows a working message, starts the busy indicator and then starts a thread
 * named segmentEdit that executes run(). run sends the change through the topology request and
 * reports success or failure through the service provider. The text components, the request handle
 * and the provider must all be set before doEdit is called, because both methods use them without
 * null checks.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcURL;

import javax.swing.text.JTextComponent;

/**
 * Segment object Editing Controller.
 */

public class CmSegmentObjectEdit implements AwxServiceManager, Runnable {
    /**
     * Receives the message, messageBell, busyStart, busyEnd and destroyWindow requests from both
     * doEdit and the worker thread.
     */
    private AwxServiceProvider SvcProvider = null;
    private SMTopologyRequest TopoRequestHandle = null;
    private SMManagedEntityRequest EntityHandle = null;

    private String EntityId = null, SelectedFamily = null,
                     BaseUrl = null, Mode = null;

    private JTextComponent DescriptionTxt = null, FullDescriptionTxt = null,
                           IpAddrTxt = null, NetMaskTxt = null;
    /**
     * Written by doEdit before the worker thread starts and read by run at its end, where it
     * decides between closing the window and showing a success message.
     */
    private boolean CloseOnComplete = false;

    /**
     * Begin object editing
     */
    public void doEdit(String iClosePar) {
        // make sure a description was given
        if (DescriptionTxt.getText().length() == 0) {
            String[] args = new String[1];
            args[0] = "base.console.ConsoleMessages:objcreate.segment.needdesc";
            SvcProvider.triggerService("messageBell", args);
            // Returning here starts no thread and leaves the busy state untouched, so the user can
            // correct the field and press again.
            return;
        }

        String IpAddr = IpAddrTxt.getText();
        String NetMask = NetMaskTxt.getText();

        // check the addr format
        if (IpAddr.length() == 0 || UcURL.validateIpAddress(IpAddr)) {
            // An empty address is accepted as well as a valid one. Only a non-empty string that
            // validateIpAddress rejects reaches the else branch, so "" passes while rejected text
            // rings the invalidip bell.
            ;
        }
        else {
            String[] args = new String[1];
            args[0] = "base.console.ConsoleMessages:objcreate.segment.invalidip";
            this.SvcProvider.triggerService("messageBell", args);
            return;
        }

        // check the addr format
        if (NetMask.length() == 0 || UcURL.validateIpAddress(NetMask)) {
            // The net mask follows the same rule as the address: empty or valid passes, and
            // anything else rings the invalidnet bell and returns.
            ;
        }
        else {
            String[] args = new String[1];
            args[0] = "base.console.ConsoleMessages:objcreate.segment.invalidnet";
            this.SvcProvider.triggerService("messageBell", args);
            return;
        }

        String[] args = new String[1];
        args[0] = "base.console.ConsoleMessages:objedit.segment.work";
        SvcProvider.triggerService("message", args);
        // The busy state started here is ended in run, either on failure or on success when the
        // window is not being closed.
        SvcProvider.triggerService("busyStart");

        // Reset on every call so that a true from an earlier edit does not carry over to this one.
        CloseOnComplete = false;

        // Only the exact, case-sensitive string "true" selects closing, and values such as "TRUE"
        // or "yes" leave the window open. A null argument throws here, before any thread starts.
        if (iClosePar.compareTo("true") == 0) {
            CloseOnComplete = true;
        }
        // The remote modification runs off the caller's thread, so doEdit returns as soon as the
        // thread has started.
        new Thread(this, "segmentEdit").start();
    }

    /**
     * Modify the entity
     */
    public void run() {
        String Description, FullDescription, IpAddr, NetMask;

        // The fields are read again here, on the worker thread, rather than being handed over from
        // doEdit.
        Description = DescriptionTxt.getText();
        FullDescription = FullDescriptionTxt.getText();
        IpAddr = IpAddrTxt.getText();
        NetMask = NetMaskTxt.getText();

	    try {
	        // the remaining fields are passed in as null
            TopoRequestHandle.modifyEntityDetailInfo(BaseUrl, EntityId,
                Description, FullDescription, null, IpAddr, NetMask,
				null, SelectedFamily,
				null, null, null, Mode,
				null, null, null, null, null, null, null);
        }
        catch (SMAPIException e) {
            int ReasonCode;

            UcDDL.logErrorMessage(
                "Error modifying segment " + e);
            ReasonCode = e.getReasonCode();

            String[] args = new String[1];

            // reason code 1 means access was denied
            if (ReasonCode == 1) {
              args[0] = "base.console.ConsoleMessages:objedit.segment.noaccess";
            }
            else {
              args[0] = "base.console.ConsoleMessages:objedit.segment.fail";
            }
            // busyEnd comes before the bell so the indicator stops before the failure message
            // appears, and the return skips the success handling below.
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", args);
            return;
        }
        // When closing was requested, only destroyWindow is triggered. Otherwise the busy state
        // ends and the success message is shown.
        if (CloseOnComplete) {
            SvcProvider.triggerService("destroyWindow");
        }
        else {
            String[] args = new String[1];
            args[0] = "base.console.ConsoleMessages:objedit.segment.success";
            SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("message", args);
        }
    }

    /**
     * Save the url of the instance
     */
    public void setBaseUrl(String iUrl) {
        BaseUrl = iUrl;
    }

    /**
     * Save the description text field
     */
    public void setDescriptionTxt(JTextComponent iTxt) {
        DescriptionTxt = iTxt;
    }

    /**
     * Save the entity id
     */
    public void setEntityId(String iId) {
        EntityId = iId;
    }

    /**
     * Save the selected family
     */
    public void setFamily(String iFamily) {
        SelectedFamily = iFamily;
    }

    /**
     * Save the fullDescription text field
     */
    public void setFullDescriptionTxt(JTextComponent iTxt) {
        FullDescriptionTxt = iTxt;
    }

    /**
     * Save the IP Address text field
     */
    public void setIpAddrTxt(JTextComponent iTxt) {
        IpAddrTxt = iTxt;
    }

    /**
     * Save the mode
     */
    public void setMode(String iMode) {
        Mode = iMode;
    }

    /**
     * Save the Net Mask text field
     */
    public void setNetMaskTxt(JTextComponent iTxt) {
        NetMaskTxt = iTxt;
    }

    /**
     * Save the request handle to a sub system
     */
    public void setRequestHandle(SMRawDataRequest iHandle) {
         // Both request objects wrap the same raw handle, and run sends its modification through
         // the topology one.
         TopoRequestHandle = new SMTopologyRequest(iHandle);
         EntityHandle = new SMManagedEntityRequest(iHandle);
    }

    /**
     * Save the service provider
     */
    public void registerServiceProvider(AwxServiceProvider iProvider) {
        SvcProvider = iProvider;
    }
}
