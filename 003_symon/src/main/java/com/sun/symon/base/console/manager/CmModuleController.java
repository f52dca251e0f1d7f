/*
 * Runs one module operation (disable, enable or unload) for a module URL, meant to be run on its
 * own thread, and reports each stage through services triggered on the base window. run clears the
 * message area and marks the window busy. It then takes host and port from the URL, asks the
 * request handle for the module's name and version, and calls the operation chosen by Mode. A
 * completed call gets a result message and then the optional end service; an SMAPIException gets a
 * bell message instead, and busyEnd is sent in both cases.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcURL;

/**
 * Handle module operations.
 */
class CmModuleController implements Runnable { 

    /**
     * Mode codes; run treats any value other than DISABLE or ENABLE as UNLOAD, in both the call
     * and the message keys.
     */
    public static final int DISABLE = 1;
    public static final int ENABLE = 2;
    public static final int UNLOAD = 3;

    private AwxComponent BaseWindow;
    private String ModuleUrl;
    private String EndSvc;
    private int Mode;
    private SMModuleRequest RequestHandle;

    /**
     * Initializes a new instance of CmModuleController.
     * @arg baseWindow base window for service requests
     * @arg moduleUrl url that identifies the module
     * @arg mode disable, enable or unload the module
     * @arg rqh interface to communications managers
     * @arg endSvc service for completion 'ignore' means do nothing.
     */
    CmModuleController(AwxComponent baseWindow, String moduleUrl, int mode,
                          SMModuleRequest rqh, String endSvc) {
        BaseWindow = baseWindow;
        ModuleUrl = moduleUrl;
        Mode = mode;
        RequestHandle = rqh;
        EndSvc = endSvc;
    }

    /**
     * Interface to SMModuleRequest
     */
    public void run() {
	String[] args;
	// clear message area
        args = new String[1];
        // Sending an empty message clears whatever text the window showed from an earlier
        // operation.
        args[0] = "";
        ((AwxObject) BaseWindow).triggerService("message", args);
	// set busy state
	((AwxObject) BaseWindow).triggerService("busyStart");
	boolean complete = false;
	boolean success = true;
	try {
	    UcURL theUrl = new UcURL(ModuleUrl);
	    String host = theUrl.getHost();
	    int port = 0;
	    // quiet default
	    try { port = Integer.parseInt(theUrl.getPort()); } catch (Exception ex) {}
	    String module = "";
	    String version = "";
	    String[] modInfo = RequestHandle.getModuleFromURL(ModuleUrl);
	    // A null or wrong-sized answer leaves module and version as empty strings, and the
	    // operation is still sent with them.
	    if ((modInfo != null) && (modInfo.length == 2)) {
		module = modInfo[0];
		version = modInfo[1];
	    }
	    if (Mode == DISABLE) {
		// A false result is not treated as an error: it is reported below with the "already" key
		// and a bell.
		success = RequestHandle.disableModule(host, port, module, version);
	    } else if (Mode == ENABLE) {
		success = RequestHandle.enableModule(host, port, module, version);
	    } else {
		// Unload returns no flag, so success stays true and only the success message can follow.
		RequestHandle.unloadModule(host, port, module, version);
	    }
	    // Reached only if no exception was thrown; the block after busyEnd depends on this flag.
	    complete = true;
	} catch (SMAPIException saex) {
	    UcDDL.logErrorMessage("Module operation failed "+saex);
	    args = new String[1];
	    if (Mode == DISABLE) {
		if (saex.getReasonCode() == 1) {
		    args[0] = "base.console.ConsoleMessages:disable.noaccess";
		} else {
		    args[0] = "base.console.ConsoleMessages:disable.fail";
		}
	    } else if (Mode == ENABLE) {
		if (saex.getReasonCode() == 1) {
		    args[0] = "base.console.ConsoleMessages:enable.noaccess";
		} else {
		    args[0] = "base.console.ConsoleMessages:enable.fail";
		}
	    } else {
		if (saex.getReasonCode() == 1) {
		    args[0] = "base.console.ConsoleMessages:unload.noaccess";
		} else {
		    args[0] = "base.console.ConsoleMessages:unload.fail";
		}
	    }
	    ((AwxObject) BaseWindow).triggerService("messageBell", args);
	}
	((AwxObject) BaseWindow).triggerService("busyEnd");
	if (complete) {
	    args = new String[1];
	    if (Mode == DISABLE) {
		if (success)
		    args[0] = "base.console.ConsoleMessages:disable.success";
		else
		    args[0] = "base.console.ConsoleMessages:disable.already";
	    } else if (Mode == ENABLE) {
		if (success)
		    args[0] = "base.console.ConsoleMessages:enable.success";
		else
		    args[0] = "base.console.ConsoleMessages:enable.already";
	    } else {
		args[0] = "base.console.ConsoleMessages:unload.success";
	    }
	    if (success)
		((AwxObject) BaseWindow).triggerService("message", args);
	    else
		((AwxObject) BaseWindow).triggerService("messageBell", args);
	    // The end service runs after any completed call, even the "already" case; null or "ignore"
	    // skips it.
	    if ((EndSvc != null) && (EndSvc.compareTo("ignore") != 0))
		((AwxObject) BaseWindow).triggerService(EndSvc);
	}
    }
}
