package com.sun.symon.base.console.manager;

import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.io.FileNotFoundException;

/** Launch instantiates a new console window and loads specified data.
*/
class CmWindowLoader
    implements Runnable
{
    private CmConsoleSession OrigSession;   // All keyed windows
    private AwxComponent BaseWindow;        // Console base window id
    private String InstanceArgs[];          // Target data and parameters
    private String UniqueKey;               // Key, if createion should be serial

    // CONSTRUCTOR
    ///////////////

    /** Consturcts callback component wrapping an AWX component, args.
    */
    CmWindowLoader(CmConsoleSession origSession, AwxComponent comp, 
	String args[], String newWindId)
    {
	OrigSession = origSession;
	BaseWindow = comp;
	InstanceArgs = args;
	UniqueKey = newWindId;
    }

    // CALLBACK INTERFACE
    //////////////////////

    /** Loads data into the wrapped component, sets its parameters and
	activates it.
    */
    public void run()
    {

	/** Look up our parent and turn on busy cursor
	*/
	String parName = InstanceArgs[0];
	// A missing parent does not stop the load. It only means no busy cursor and no status
	// messages.
	AwxObject parObj = null;
	try {
	    parObj = (AwxComponent)
		((XObjectBase) OrigSession).locate(parName, false);
	} catch (Exception e) {
	}

	if (parObj == null)
	    UcDDL.logErrorMessage("Invalid parent object " +
		"specified for load");
	else
	    parObj.triggerService("busyStart");

	try {

	    /** Does the target object already exist?
	    */
	    String targId = InstanceArgs[1];
	    boolean isExisting = false;
	    // InstanceArgs[0] is the parent name, [1] the target id, and the remaining entries are
	    // key=value parameters.
	    if (((XObjectBase) OrigSession).locate(targId, false) != null)
		isExisting = true;

	    /** If it is, inherit it, if not, load from file
	    */
	    UcDDL.logDebugMessage("Launch requested for " + targId);
	    try {
		// An object that already exists is inherited through an inherit expression instead of
		// being loaded again from file.
		if (isExisting)
		    ((XObjectBase) BaseWindow).importData
			(true, "value", "[ inherit " + targId + " ]");
		else
		    ((XObjectBase) BaseWindow).importData
			(false, "value", targId);
	    } catch (FileNotFoundException e) {
		UcDDL.logErrorMessage("Unable to initialize window " + targId);

		/** Try to destruct base window
		 */
		try {
		    ((XObjectBase) BaseWindow).recursiveDestruct();
		} catch (Exception e2) {}
		// On failure the key is registered with null rather than with the destroyed window.
		if (UniqueKey != null)
		    OrigSession.registerKeyedWindow(UniqueKey, null);
		if (parObj != null) {
		    parObj.triggerService("messageBell", 
			new String[]
			    { 
				"base.console.ConsoleMessages:window.error" 
			    });
		    parObj.triggerService("busyEnd");
		}
		return;
	    }

	    /** Set parameters
	    */
	    for (int i = 2; i < InstanceArgs.length; i++) {
		String theArg = InstanceArgs[i];
		int index = theArg.indexOf('=');
		if (index < 0) {
		    UcDDL.logErrorMessage("Invalid window parameter " +
			theArg);
		} else {
		    String key = theArg.substring(0, index);
		    if (key.charAt(0) == '!')
			key = theArg.substring(1, index);
		    String val = "";
		    if (index < theArg.length() - 1)
			val = theArg.substring(index + 1);
		    ((AwxObject) BaseWindow).setConsoleParameter
			(key, val);
		}
	    }
		
	    /** Activate and init
	    */
	    ((XObjectBase) BaseWindow).recursiveActivate();
	    UcDDL.logDebugMessage("Launch complete");
	    // The keyed window is registered only after activation has succeeded.
	    if (UniqueKey != null)
		OrigSession.registerKeyedWindow(UniqueKey, BaseWindow);
	    if (parObj != null) {
		parObj.triggerService("message", new String[] { "" });
		parObj.triggerService("busyEnd");
		parObj.triggerService("launchComplete");
	    }

	/** Trap the worse case of failures
	*/
	} catch (Exception e) {
	    // Any other failure ends up here, and busyEnd is still sent so the parent does not stay
	    // busy.
	    e.printStackTrace();
	    if (parObj != null) {
		parObj.triggerService("messageBell", 
		    new String[] 
			{ 
			    "base.console.ConsoleMessages:window.wierderror" 
			});
		parObj.triggerService("busyEnd");
	    }
	}
    }
}
