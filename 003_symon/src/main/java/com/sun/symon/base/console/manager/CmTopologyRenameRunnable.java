/*
 * Looks up one topology entity's current description and asks the service provider to open a
 * rename with it. The target is given either as one "baseUrl#entityId" string or as two separate
 * values. run() fetches the entity's data through the request handle. It then triggers
 * "renameObject" with desc, entityId and baseUrl as key=value arguments. If the lookup fails, it
 * logs the error and rings a translated failure message instead.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

class CmTopologyRenameRunnable
    implements Runnable
{
    private SMTopologyRequest RequestHandle;    // Request handle
    private String BaseUrl;                     // Server being accessed
    private String EntityId;                    // ID being accessed
    private AwxServiceProvider SvcProvider;     // Service provider

    /** Create an URL-delimited rename query
    */
    CmTopologyRenameRunnable(SMTopologyRequest request, String combinedId, 
	AwxServiceProvider provider)
    {
	RequestHandle = request;
	SvcProvider = provider;
	BaseUrl = null;
	EntityId = null;
	// Splits at the first '#', so "a#b#c" gives BaseUrl "a" and EntityId "b#c"; without a '#'
	// EntityId stays null and run() does nothing.
	int i = combinedId.indexOf('#');
	if (i < 0) {
	    BaseUrl = combinedId;
	} else {
	    BaseUrl = combinedId.substring(0, i);
	    EntityId = combinedId.substring(i + 1);
	}
    }

    /** Create a query from individual-form data
    */
    CmTopologyRenameRunnable(SMTopologyRequest request, String baseUrl, 
	String entityId, AwxServiceProvider provider)
    {
	RequestHandle = request;
	SvcProvider = provider;
	BaseUrl = baseUrl;
	EntityId = entityId;
    }

    public void run()
    {
	// A rename needs both a server and an entity, so without either no service is triggered at
	// all.
	if (BaseUrl == null || EntityId == null) {
	    return;
	} else {
	    try {
		// Only one ID is requested, so only data[0] is read.
		SMTopologyEntityData data[] = 
		    RequestHandle.getTopologyInfo(BaseUrl, 
			new String[]{ EntityId });
		String args[] = new String[3];
		args[0] = "desc=" +
		    UcInternationalizer.translateKey(data[0].getDesc());
		args[1] = "entityId=" + EntityId;
		args[2] = "baseUrl=" + BaseUrl;
		SvcProvider.triggerService("renameObject", args);
	    } catch (SMAPIException e) {
		UcDDL.logErrorMessage("Error getting topology object info", e);
		String args[] = new String[1];
		args[0] = UcInternationalizer.translateKey
		    ("base.console.ConsoleTopology:objectrename.fail");
		SvcProvider.triggerService("messageBell", args);
	    }
	}
    }
}
