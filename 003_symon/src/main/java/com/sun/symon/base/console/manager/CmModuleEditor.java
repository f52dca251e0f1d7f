package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMConfigFileLoader;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.attribute.SMAttributeDataException;
import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.client.attribute.SMAttributeGroupData;
import com.sun.symon.base.client.attribute.SMAttributeUpdateData;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.service.SMLengthException;
import com.sun.symon.base.client.task.SMTaskOperationData;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.tools.editor.CtAttributeEditor;
import com.sun.symon.base.console.tools.editor.CtEditedEvent;
import com.sun.symon.base.console.tools.editor.CtEditedListener;
import com.sun.symon.base.console.tools.editor.CtEditorDataSource;
import com.sun.symon.base.console.tools.editor.CtEditorISDException;
import com.sun.symon.base.console.tools.editor.CtTaskOperationEvent;
import com.sun.symon.base.console.tools.editor.CtTaskOperationListener;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

// This is a class to acts as the straw boss for the editing of
// modules.
public class CmModuleEditor implements AwxServiceManager,
                                       CtEditorDataSource,
				       CtEditedListener,
                                       Runnable {
    /**
     * Set by registerServiceProvider; every UI signal goes through it, so it must be registered
     * before any other method here runs.
     */
    private AwxServiceProvider    SvcProvider = null;
    private SMRawDataRequest      RawHandle = null;

    private CtAttributeEditor     Editor = null;

    private String                ModuleId = null;
    private String                AgentHost = null;
    private String                EditModSpec = null;
    private int                   AgentPort = 0;
    private XObjectBase           EditObject = null;

    /**
     * Set inside the synchronized button handlers and cleared in run() under the same lock, so at
     * most one save thread runs at a time.
     */
    private boolean               SendInProgress = false;
    private boolean               OkSelected = false;
    private boolean               DefaultsSelected = false;

    private boolean               scheduled = false;
    private boolean               isFromMDR = false;

    private Vector taskOperListeners = new Vector();

    // registers a listener for task operations.
    public void addTaskOperationListener(Object lis) {
	// The cast makes registering an object that is not a CtTaskOperationListener fail here with
	// ClassCastException, not later during dispatch.
	taskOperListeners.add((CtTaskOperationListener) lis);
    }

    // an edit has been made by user, tell ourselves about it.
    public void attributeEdited(CtEditedEvent e) {
	SvcProvider.triggerService("edited");
        String[] nullParam = {""};
        SvcProvider.triggerService("message", nullParam);
    }

    // creates mdr load task
    private void createLoadTaskData(String moduleName, String instance,
				    String userData) {


        // A load task always carries exactly one operation, "module" or "module:instance" when an
        // instance is given.
        SMTaskOperationData[] datas = new SMTaskOperationData[1];
	SMTaskOperationData taskData = new SMTaskOperationData();
        
        try {
	    taskData.setOperation("load");
	    String operand = moduleName;
	    if(instance != null && !instance.equals("")) {
		operand = operand + ":" + instance;
	    }
	    taskData.setOperand(operand);
	    if(userData != null && !userData.equals("")) {
	        taskData.setUserData(userData);
	    }
          } catch(SMLengthException e) {
	      // maybe we should notify user??
	      UcDDL.logErrorMessage(" the moudle param is too long ");
	      // A value that is too long only logs an error: no event is sent, so listeners never see
	      // this load.
	      return;
	  }

        datas[0] = taskData;
	// event type 1: schedule task
	CtTaskOperationEvent toe =
	    new CtTaskOperationEvent(this, 1,
				     datas);

	// Listeners are called one by one on the current thread, in the order they registered.
	for (int i = 0; i < taskOperListeners.size(); i++) {
	    ((CtTaskOperationListener) taskOperListeners.get(i)).
		taskOperationChanged(toe);
	}
    }

    // called when user presses apply button. In order to prevent
    // multiple submissions, nothing is done while an action is in progress.
    public synchronized void editApplyPressed() {
        if (Editor == null || SendInProgress == true) {
            return;
	} else {
	    SendInProgress = true;
	    // Apply never closes the window, so a leftover OK choice is cleared here.
	    OkSelected = false;
	    Thread t = new Thread(this, "module-apply");
	    t.start();
	}
   }

   // called when user presses cancel button.
   public void editCancelPressed() {
       SvcProvider.triggerService("destroyWindow");
   }

   // called when user presses set defaults button.
   public synchronized void editDefaultsPressed() {
        if (Editor == null || SendInProgress == true) {
            return;
	} else {
	    SendInProgress = true;
	    DefaultsSelected = true;
	    Thread t = new Thread(this, "module-defaults");
	    t.start();
	 }
    }

    // called when user presses ok button.
    public synchronized void editOkPressed() {
        if (Editor == null || SendInProgress == true) {
            return;
	} else {
	    SendInProgress = true;
	    OkSelected = true;
	    Thread t = new Thread(this, "module-ok");
	    t.start();
	}
    }

    // called when user presses reset button.
    public void editResetPressed() {
        if (Editor == null) return;
	Editor.resetAttributes();
	SvcProvider.triggerService("reset");
        String[] nullParam = {""};
        SvcProvider.triggerService("message", nullParam);
    }

    // implements to CtEditorDataSource
    // determines the attributes and the correct order for param attributes.
    public SMAttributeEntryData[] getAttributeEntries(String groupName,
                                                      String param)
                                              throws SMAttributeDataException {
        // Returns null, not an empty array, when nothing is loaded or no parameter names are
        // found.
        if (EditObject == null) return null;
	Vector attrNames = EditObject.keys("param");
	// see if there is a consoleHint list.
        String order = EditObject.lookup("consoleHint",
	             "moduleParams(" + param + ")", null);
	// A consoleHint list replaces the keys completely and sets their order. For example, "b a"
	// gives entries b then a. Names in the hint with no param value get "".
	if (order != null) {
	    attrNames.removeAllElements();
	    StringTokenizer st = new StringTokenizer(order);
	    while (st.hasMoreTokens()) {
	        attrNames.addElement(st.nextToken());
	    }
	}
	if (attrNames.size() == 0) return null;
        SMAttributeEntryData[] attrEntries =
		new SMAttributeEntryData[attrNames.size()];
        for (int i = 0; i < attrNames.size(); i++) {
            String s = (String) attrNames.elementAt(i);
	    String val = EditObject.lookup("param", s, "");
	    String des = UcInternationalizer.translateKey(
	        EditObject.lookup("?param", s + "?description", s));
            String acc = EditObject.lookup("?param", s + "?access", "rw");
	    // editaccess overrides access only when editing a module spec that is already loaded.
	    if (EditModSpec != null) {
		acc = EditObject.lookup("?param", s + "?editaccess", acc);
	    }
	    String ray = EditObject.lookup("?param", s + "?reqd", "");
	    String typ = EditObject.lookup("?param", s + "?type", "");
	    String format = EditObject.lookup("?param", s + "?format", "");
	    boolean reqd = false;
	    // Only the exact strings "yes" and "rw" count. Any other value means not required and not
	    // editable.
	    if (ray.compareTo("yes") == 0) reqd = true;
	    boolean view = false;
	    if (acc.compareTo("rw") == 0) view = true;
	    String value;
	    String i18n = EditObject.lookup("?param", s + "?i18n", "no");
	    // if i18n is set, translate value.
	    if (i18n.equals("yes")) {
		value = UcInternationalizer.translateKey(val);
	    } else { // else convert value into Unicode
		value = UcListUtil.AsciiToUnicode(val);
	    }
	    // The same value is passed as both the current and the initial value.
	    attrEntries[i] = new SMAttributeEntryData(s, des, view, reqd,
	        typ, format, value, value);
        }
        return attrEntries;
    }

    // implements the CtEditorDataSource interface
    // this method gets the parameter categories, their UI label, and their order.
    public SMAttributeGroupData[] getAttributeGroups(String param)
                                              throws SMAttributeDataException {
        if (EditObject == null) return null;
	// With no hint, there is a single group named "param".
	String groups = EditObject.lookup("consoleHint", "moduleParamGroups", "param");

	// there's a schedule group and user select schedule group
	// in the case of load module.
	// if this is from mdr && the group is schedule , skip the schedule.
	boolean isSchedule = false;
	if(groups.indexOf("schedule") > 0) isSchedule = true;
	
	StringTokenizer st = new StringTokenizer(groups);

	// When the schedule group is dropped for MDR loads, the array is one shorter, so j stays in
	// range.
	SMAttributeGroupData[] attrGroups =
		new SMAttributeGroupData[isFromMDR && isSchedule?st.countTokens() - 1 :
					 st.countTokens()];

	int j = 0;
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
	    if(isFromMDR && s.equals("schedule")) {
		continue;
	    }
	    String d = EditObject.lookup("?" + s, "?description", s);
            attrGroups[j++] = new SMAttributeGroupData(s,
			UcInternationalizer.translateKey(d));
	}
        return attrGroups;
    }

    // implements the CtEditorDataSource interface
    // this method returns an Image object given the specified image
    // file name
    public Image getImage(String fileName) {
        if (RawHandle == null) return null;
	return new SMResourceAccess(RawHandle).getImage(fileName);
    }

    // implements the CtEditorDataSource interface
    // this method returns timezone information about the agent
    // being looked at.
    public String[] getTimezoneInfo() {
        // Needs RawHandle, AgentHost and AgentPort to be set. Returns null if the value is
        // missing, does not parse as a list, or the request fails.
        String url = "snmp://" + AgentHost + ":" + AgentPort +
		     "/sym/base/info/system/localtime#0";
	Vector timezoneVector = new Vector();
	try {
	    String[] url_array = new String[1];
	    url_array[0] = url;

	    StObject[][] urlval = RawHandle.getURLValue(url_array);
	    if (urlval == null ||
		urlval[0] == null ||
		urlval[0][0] == null)
		return null;

	    // this should contain list of timezone name, its UI label.
	    // plus, tzEnv
	    if (!UcListUtil.decomposeList(urlval[0][0].toString(),timezoneVector))
		return null;

	} catch (SMAPIException e) {
	    timezoneVector = null;
	    // Reason code 7 is only logged as an old agent. The method still returns null.
	    if (e.getReasonCode() == 7) {
                 UcDDL.logDebugMessage("CmModuleLoader:: " + 
                     "you are running an old agent");
	    }
	}
	if (timezoneVector != null) {
	    String[] timezoneArray = new String[ timezoneVector.size() ];
	    for (int i = 0; i < timezoneVector.size(); i++) {
		timezoneArray[i] = (String)timezoneVector.elementAt(i);
	    }

	    // The first entry is replaced by its translation, using the second entry as the other
	    // argument, so the list must hold at least two entries.
	    timezoneArray[0] = UcInternationalizer.translateKey(
		timezoneArray[0], timezoneArray[1]);
	    return timezoneArray;
	} else
	    return null;
    }

    // initializes the live object used for the module ui
    // note: the paramn object is fetched in real time for a module
    public void init() {
        // Editor, RawHandle, AgentHost, AgentPort and ModuleId must all be set before init.
        Editor.addCtEditedListener(this);

        // find the module config file, and create a xobject from it
        EditObject = XObjectBase.createRoot();
        // The X file from the agent is preferred. If that fails, the config file "<ModuleId>-m.x"
        // is used, for example "foo-m.x". If both fail, the user gets a bell and editing goes on
        // with whatever EditObject holds.
        try {
            SMModuleRequest mr = new SMModuleRequest(RawHandle);
            try {
                String fileData = 
                    mr.getModuleXfile(AgentHost, AgentPort, ModuleId);
                EditObject.importData(true, "value", fileData);
            } catch (SMAPIException e) {
                // if the agent can't supply it, just load config file from cfg
                EditObject = 
                   XObjectBase.createRoot(new SMConfigFileLoader(RawHandle));
                EditObject.importData(false, "value", ModuleId + "-m.x");
            }
        } catch (Exception e) {
            String[] args = {"base.console.ConsoleMessages:modload.nodef"};
            SvcProvider.triggerService("messageBell", args);
        }

        // if module spec is specified, retrieve the module param,
        // and merge into EditObject
        if (EditModSpec != null) {
            SMModuleRequest mr = new SMModuleRequest(RawHandle);
            try {
                String[] moduleAndInstance =
                          SMModuleRequest.getModuleFromSpec(EditModSpec);
                if (moduleAndInstance == null || moduleAndInstance.length != 2) {
                    String[] args = {"base.console.ConsoleMessages:modload.noparam"};
                    SvcProvider.triggerService("messageBell", args);
                } else {
                    String fileData =
                        mr.getModuleParams(AgentHost, AgentPort, 
                                           moduleAndInstance[0],
                                           moduleAndInstance[1]);
                    EditObject.importData(true, "param", fileData);
                }
            } catch (Exception e) {
                String[] args = {"base.console.ConsoleMessages:modload.noparam"};
                SvcProvider.triggerService("messageBell", args);
            }
        }

        // hand the live XObject over to the editor.
        Editor.setDataSource(this);
        Editor.setEditObject("module");
    }

    // implements AwxServiceManager. Used to get handle to our service provider
    // that is managing the window in which we operate.
    public void registerServiceProvider(AwxServiceProvider provider) {
        SvcProvider = provider;
    }

    // this method runs on the worker thread started by the button handlers.
    // it saves the information entered by the user.
    public void run() {
        // mark the window busy while saving.
        SvcProvider.triggerService("busyStart");

        // try and save the data.
        boolean result = saveData();

        // the save is done, the window is no longer busy
        SvcProvider.triggerService("busyEnd");
        // Cleared under the lock before the result is handled, so buttons work again even if the
        // save failed.
        synchronized (this) { SendInProgress = false; }

        // if the save failed, the attribute editor stays up.
        if (result == false) {
            // A failed defaults save must not leave the next Apply treated as a defaults request.
            DefaultsSelected = false;
            return;
        }

        // if the edit completed, and was 'ok' or defaults, the window can drop
        if (OkSelected == true || DefaultsSelected == true) {
            SvcProvider.triggerService("destroyWindow");
        } else {
            if (EditModSpec != null) {
               String[] args = {"base.console.ConsoleMessages:modload.editsuccess"};
               SvcProvider.triggerService("message", args);
            } else {
               String[] args = {"base.console.ConsoleMessages:modload.loadsuccess"};
               SvcProvider.triggerService("message", args);
            }
            // made form default to last data set.
	    SvcProvider.triggerService("reset");
        }
    }

    // method to save the data entered by user. this is called inside a 
    // thread.
    private boolean saveData() {
        // An empty message clears any earlier error line before saving.
        String[] args = {""};

        // clear the temporary error message
        SvcProvider.triggerService("message", args);

        // make the call to flush attribute data to data source
        try {
            Editor.saveAttributes();
            return true;
        } catch (CtEditorISDException e) {
            String s = UcInternationalizer.translateKey(
                       "base.console.ConsoleMessages:modload.invalid");
            String[] ss = new String[1];
            ss[0] = s + e.getMessage();
            // A validation error is prefixed with the translated invalid-input text. Both failure
            // kinds ring the bell and return false, so the window stays open.
            SvcProvider.triggerService("messageBell", ss);
            return false;
        } catch (SMAttributeDataException e) {
            String[] ss = new String[1];
            ss[0] = e.getMessage();
            SvcProvider.triggerService("messageBell", ss);
            return false;
	}
    }

    // the methods below are called by someone to pass us protocol and
    // other values
    public void setAgentHost(String s) { AgentHost = s; }
    public void setAgentPort(int i) { AgentPort = i; }
    public void setDataSource(SMRawDataRequest rh) { RawHandle = rh; }
    public void setEditModSpec(String s) { EditModSpec = s; }
    /**
     * A wrong type throws ClassCastException, which is caught. Editor then keeps its old value,
     * and while it is null every button handler does nothing.
     */
    public void setEditorBean(Object obj) {
        try {
            Editor = (CtAttributeEditor)obj;
        } catch (Exception e) {
            UcDDL.logErrorMessage("Invalid editor object specified");
        }
    }
    public void setIsFromMDR(boolean value) { isFromMDR = value;}
    public void setModuleId(String s) { ModuleId = s;}

    // implements interface CtEditorDataSource for the model
    // called by editor to update the model
    public void updateAttributes(String param, SMAttributeUpdateData[] data)
                                              throws SMAttributeDataException {
        if (EditObject == null) return;

	// update with the new values.
        for (int i = 0; i < data.length; i++) {
            SMAttributeUpdateData d = data[i];
	    // New values are stored first, so the rebuild below sees the edited and the unedited
	    // params together.
	    EditObject.define("param", d.getKey(), d.getValue());
	}

	// grab all new values, and throw them out as something that the module
	// can understand; ie a list of X = "Y", list.
        Vector attrs = EditObject.keys("param");
        // Builds the agent parameter string. For example, period=60 and name=x give: period =
        // "60"; name = "x"; (with a trailing space).
        StringBuffer buf = new StringBuffer();
	String module = "";
	String instance = "";
	// Reset on every call. Only a non-empty loadtimewindow makes the load scheduled.
	scheduled = false;

        for (int i = 0; i < attrs.size(); i++) {
            String s = (String) attrs.elementAt(i);
	    String val = EditObject.lookup("param", s, "");
	    // ignore module, and instance
	    if(s.equals("module")) {
		module = val;
                continue;
	    }
	    if(s.equals("instance")) {
	        instance = val;
		continue;
	    }
	    // if this is from mdr, check attr ?reqd
	    // if yes append the entry.
	    if(isFromMDR) {
		String ray = EditObject.lookup("?param", s + "?reqd", "");
		if(ray.equals("yes")) {
                    buf.append(s).append(" = \"").append(val).append("\"; ");
		}
	    } else {
		// it's not from mdr, just append the entry separated with
		// semicolon.
                buf.append(s).append(" = \"").append(val).append("\"; ");
	    }
	    // to see whether the schedule is on.
	    if(s.equals("loadtimewindow")) {
		if(val.equals("")) {
		    scheduled = false;
		} else {
		    scheduled = true;
		}
	    }
        }

	// The MDR path only notifies task listeners. No agent request is made and no failure is
	// thrown.
	if(isFromMDR) {
	    // we just execute an mdr task operation.
	    createLoadTaskData(module, instance, buf.toString());
	    return;
	} 
	// save new params
	String params = buf.toString();
	// Appended after the trailing "; ", for example: a = "1"; _RELOAD = "true";
	if (EditModSpec != null) {
	    // signal module to reload its config too
	    params += "_RELOAD = \"true\";";
	}

        // now that we've built a new series of params, go reload the
        // module.
	boolean update_failed = false;
	// Four paths: scheduled or immediate, crossed with editing an existing module or loading a new
	// one.
	try {	
	    if(scheduled) {
		SMModuleRequest mr = new SMModuleRequest(RawHandle);
		if (EditModSpec != null) {
		    update_failed = !mr.scheduleModuleAnyway(AgentHost,
		                    AgentPort, module, instance, params,
				    null, DefaultsSelected);
		} else {
		    update_failed = !mr.loadModuleBySchedule(AgentHost, AgentPort,
				    module, instance, params, null, DefaultsSelected);
		}
	    } else {
		SMModuleRequest mr = new SMModuleRequest(RawHandle);
		if (EditModSpec != null) {
		    // this should remove both scheduled and periodic.
                    mr.removeModuleSchedule(AgentHost, AgentPort, module, instance);
		    update_failed = !mr.loadModuleAnyway(AgentHost, 
		           AgentPort, module, instance, params, DefaultsSelected);
		} else {
               	    update_failed = !mr.loadModule(AgentHost, 
			    AgentPort, module, instance, 
			    params, DefaultsSelected);
		}
	    }
	} catch (SMAPIException e) {
	    String s = "";
	    // reason code 1: access denied
            if (e.getReasonCode() == 1) {
                if (EditModSpec != null) {
                    s = UcInternationalizer.translateKey(
                                        "base.console.ConsoleMessages:" +
                                        "modload.editnoaccess");
                } else {
                     s = UcInternationalizer.translateKey(
                                        "base.console.ConsoleMessages:" +
                                        "modload.noaccess");
                }
            } else {
		if (EditModSpec != null) {
		    s = UcInternationalizer.translateKey(
			"base.console.ConsoleMessages:" +
			"modload.editfail");
		} else {
	            s = UcInternationalizer.translateKey(
			"base.console.ConsoleMessages:" +
			"modload.fail");
	        }
	    }
	    throw new SMAttributeDataException(s);
	}
	   	
	// A request that returns false is reported with the "already" message.
	if (update_failed) {
	    String s = UcInternationalizer.translateKey(
	            "base.console.ConsoleMessages:" +
		    "modload.already");
	    throw new SMAttributeDataException(s);
        }
    }
}
