/*
 * Renames a topology entity on a background thread, using the text typed into a description
 * component. The setters and registerServiceProvider must all be called before doRename(), since
 * run() uses every field unchecked. run() brackets its work with "busyStart" and "busyEnd". If the
 * description is blank it rings a "novalue" message. On success it destroys the window rather than
 * ending the busy state. On failure it picks a "noaccess" or "fail" message key from the
 * exception's reason code.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;

import javax.swing.text.JTextComponent;

public class CmTopologyRenamer 
    implements AwxServiceManager, Runnable
{
    private AwxServiceProvider SvcProvider = null;
    private SMTopologyRequest TopRequestHandle = null;
    private String baseUrl = null;
    private String entityId = null;

    private JTextComponent descriptionTxt = null;

    public void doRename() 
    {
        // Each call starts a new thread, so the remote modify call never blocks the caller.
        new Thread(this, "Renamer").start();
    }

    public void registerServiceProvider(AwxServiceProvider prov)
    {
        SvcProvider = prov;
    }

    public void run()
    {
        SvcProvider.triggerService("busyStart");

        /** Validate that we have a new description
         */
        String description = descriptionTxt.getText().trim();
        // The text is trimmed first, so whitespace alone counts as no value; the message key is
        // passed untranslated.
        if (description.equals("")) {
            String args[] = new String[1];
            args[0] = "base.console.ConsoleTopology:objectrename.novalue";
            SvcProvider.triggerService("messageBell", args);
            SvcProvider.triggerService("busyEnd");
            return;
        }

        /** Rename the entity
         */
        try {
            // Only the description argument is set; every other detail argument is passed as null.
            TopRequestHandle.modifyEntityDetailInfo(baseUrl, entityId, 
		description, null, null, null, null, null, null, null, 
		null, null, null, null, null, null, null, null, null, null);
            SvcProvider.triggerService("destroyWindow");
        } catch (SMAPIException e) {
            UcDDL.logErrorMessage("Error renaming topology object " + e);
            String args[] = new String[1];
	    // Reason code 1 means access was denied
	    if(e.getReasonCode() == 1)
		args[0] = "base.console.ConsoleTopology:objectrename.noaccess";
	    else
		args[0] = "base.console.ConsoleTopology:objectrename.fail";
            SvcProvider.triggerService("messageBell", args);
            SvcProvider.triggerService("busyEnd");
        }
    }

    public void setBaseUrl(String val)
    {
        baseUrl = val;
    }

    public void setDescriptionTxt(JTextComponent component)
    {
        descriptionTxt = component;
    }

    public void setEntityId(String val)
    {
        entityId = val;
    }

    public void setTopRequestHandle(SMRawDataRequest val)
    {
        // Wraps the raw request in a new SMTopologyRequest each time it is set.
        TopRequestHandle = new SMTopologyRequest(val);
    }
}
