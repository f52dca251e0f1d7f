package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyException;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;

import javax.swing.text.JTextComponent;

/**
 * Manages the creation of link objects.
 * The RequestHandle is used to post the operation to the topology request.
 */
public class CmLinkObjectCreate implements AwxServiceManager, Runnable {
    // receiver of triggered services
    private AwxServiceProvider SvcProvider = null;
    // link to communications manager
    private SMTopologyRequest RequestHandle = null;
    // link to managed entities query object
    private SMManagedEntityRequest EntityHandle = null;
    private String ParentView = null;
    private String EndPoints = null;
    private String SelectedFamily = null;
    /**
     * Set on the caller's thread before the worker starts; decides whether run() closes the window
     * or reports success.
     */
    private boolean CloseOnComplete = false;
    private JTextComponent DescriptionTxt = null;
    private JTextComponent FullDescriptionTxt = null;

    /**
     * Initializes a new instance of CmLinkObjectCreate.
     */
    public CmLinkObjectCreate(){
    }

    /**
     * Create link object with the endpoints as the source and destination urls.
     */
    public void createLink(String closeOnComplete){
        String args[];
        // Requires setDescriptionTxt first. An empty description is refused here, before
        // busyStart, so there is no busy state to end.
        if (DescriptionTxt.getText().length() == 0) {
            args = new String[1];
	    args[0] = "base.console.ConsoleMessages:linkcreate.needdesc";
            SvcProvider.triggerService("messageBell", args);
            return;
        }
        args = new String[1];
        args[0] = "base.console.ConsoleMessages:linkcreate.work";
        SvcProvider.triggerService("message", args);
        // busyStart is sent on the caller's thread; run() ends it on every path except
        // close-on-complete, where destroyWindow is sent instead.
        SvcProvider.triggerService("busyStart");
        CloseOnComplete = false;
        // Only the exact, case-sensitive string "true" enables closing, and a null argument throws
        // NullPointerException.
        if (closeOnComplete.compareTo("true") == 0)
            CloseOnComplete = true;
        Thread t = new Thread(this, "linkCreate");
        t.start();
    }
    /**
     * Register service requestor.
     * @arg provider service provider.
     */
    public void registerServiceProvider(AwxServiceProvider provider) {
        SvcProvider = provider;
    }

    /**
     * Create link object: interface to SMTopologyRequest.
     */
    public void run(){
        String args[];
        // Both text components are read on the worker thread, so setFullDescriptionTxt must also
        // have been called.
        String newDesc = DescriptionTxt.getText();
        String newFullDesc = FullDescriptionTxt.getText();
        try {
            RequestHandle.createEntity(
                ParentView,
                // use the description entered
                newDesc,
                // use the full description entered
                newFullDesc,
                // placeholder values
                "", "", "", "", SelectedFamily,
                // link marker carrying the endpoints
                "link|" + EndPoints + "|",  
                // placeholder values
                "", false, "dummy", "", "", "", "",
                "dummy://nowhere/");
        } catch (SMAPIException saex){
            UcDDL.logErrorMessage("Error creating connection "+saex);
            args = new String[1];
	    // Reason code 1 selects the no-access message; busyEnd is sent before the bell on every
	    // failure.
	    if (saex.getReasonCode() == 1) {
		args[0] = "base.console.ConsoleMessages:linkcreate.noaccess";
	    } else {
		args[0] = "base.console.ConsoleMessages:linkcreate.fail";
	    }
	    SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", args);
            return;
        } catch (SMTopologyException mex){
            UcDDL.logErrorMessage("Error creating connection "+mex);
            args = new String[1];
            // Topology reason code 5 selects the maximum-exceeded message and 6 the license one.
            if (mex.getReasonCode() == 5) {
                args[0] = "base.console.ConsoleMessages:linkcreate.maxexceeded";
            } else if (mex.getReasonCode() == 6) {
                args[0] = "base.console.ConsoleMessages:linkcreate.licenseexceeded";
            } else  {
                args[0] = "base.console.ConsoleMessages:linkcreate.fail";
            }
	    SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("messageBell", args);
            return;
        }
        if (CloseOnComplete)
            SvcProvider.triggerService("destroyWindow");
        else {
            args = new String[1];
            args[0] = "base.console.ConsoleMessages:linkcreate.success";
	    SvcProvider.triggerService("busyEnd");
            SvcProvider.triggerService("message", args);
        }
    }

    /**
     * set the description window
     */
    public void setDescriptionTxt(JTextComponent description) {
        DescriptionTxt = description;
    }
    /**
     * initialize the endpoints from the url to be used as the endpoints
     */
    public void setEndpoints(String theEndPoints) {
        EndPoints = theEndPoints;
    }

    /**
     * set the family obtained from the entity table
     */
    public void setFamily(String theFamily) {
        SelectedFamily = theFamily;
    }

    /**
     * set the full description window
     */
    public void setFullDescriptionTxt(JTextComponent fullDescription) {
        FullDescriptionTxt = fullDescription;
    }

    /**
     * initialize the parent url
     */
    public void setParentView(String theView) {
        ParentView = theView;
    }

    /**
     * store the name of the request object
     * needed for interface to SMTopologyRequest.
     * @arg theHandle raw data request handle.
     */
    public void setRequestHandle(SMRawDataRequest theHandle){
        // run() calls RequestHandle without a null check, so this must precede createLink.
        RequestHandle = new SMTopologyRequest(theHandle);
        EntityHandle = new SMManagedEntityRequest(theHandle);
    }
}
