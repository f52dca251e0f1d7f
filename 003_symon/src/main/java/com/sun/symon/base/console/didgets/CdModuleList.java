package com.sun.symon.base.console.didgets;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.module.SMModuleInfo;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.client.module.SMModuleResponse;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
  * The CdModuleList class builds a list of available 
  * modules used in the module loader dialog box. When
  * the list is built, the selection is evaluated
  * for validity, choices with no more load possible
  * are rendered in the list differently than those
  * that can be loaded.
***/
public class CdModuleList 
    extends JList 
    implements ListSelectionListener, AwxServiceManager, 
      SMModuleResponse {

    /** how often module data expires on the server **/
    private String RefreshPeriod = "86400";
    
    /** who to ask about modules **/
    private String AgentHost = null;
    
    /** who to ask about modules **/
    private int AgentPort = 161;

    /** a raw data handle provided to construct a module handle **/
    private SMRawDataRequest RawHandle = null;

    /** the module request object **/
    private SMModuleRequest ModuleHandle = null;

    /** a raw DR request handle **/
    private Object RequestHandle = null;

    /** a service provider for signaling **/
    AwxServiceProvider SvcProvider = null;

    /** information about candidate modules **/
    private SMModuleInfo[] ModuleInfo = null;

    /**
      * create a instance of this didget
    ***/
    public CdModuleList() {
	// initialize the underlying list
	super();
	// hook up for selection processing
	this.addListSelectionListener(this); 
	// allow only single selection
	this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    
    /**
      * must be implemented even though not used here
    ***/
    public void getLoadedModulesResponse(SMRequestStatus smrs,
        Vector vector1, Object obj) { }

    /**
      * after getting the module info, build the list, 
      * creating two sets: those that could still be loaded
      * and those that had been loaded already to the max.
      * @param smrs provides an indication of success or error
      * @param modules a list of module info objects
    ***/
    public void getModuleInfoResponse(SMRequestStatus smrs,
        SMModuleInfo[] modules) {
	// if an error occurred, let the viewer know
	if(smrs.getReturnCode() == 0 && modules != null) {
	    // save the current selection's information for later
	    String saveId = null;
	    // The selected index points into the old ModuleInfo array, so its id is taken before the
	    // array is replaced; the new array may order modules differently.
	    int saveIndex = this.getSelectedIndex();
	    if(saveIndex >= 0) {
		saveId = ModuleInfo[this.getSelectedIndex()].getModuleId();		
	    }
	    // save the module information object just as provided
	    ModuleInfo = modules;
	    // create from it an appropriate string for this list's viewer
	    String[] listElements = new String[ModuleInfo.length];
	    // restoreIndex stays -1 when the saved module is gone or can no longer be loaded, and
	    // setSelectedIndex(-1) then clears the selection.
	    int i, restoreIndex = -1;
	    for(i = 0; i < ModuleInfo.length; i++) {
		// if there is something to reselect, try to find out where
		if(ModuleInfo[i].canLoadAnother() && 
		  saveId != null) {
		    // perhaps this is the right element
		    if(saveId.compareTo(ModuleInfo[i].getModuleId()) == 0) {
			// Only loadable entries are reselected, matching valueChanged, which refuses selection
			// of modules that cannot load another.
			restoreIndex = i;
		    }
		}
		// compose string to add to list depending on status
		if(ModuleInfo[i].canLoadAnother()) {
		    // the user can load this module
		    if(ModuleInfo[i].getCurrentLoadCount() == 0) {
			// A module with zero loads uses a pattern with only the name; otherwise the pattern
			// also gets the current load count, e.g. name and 2.
			listElements[i] = MessageFormat.format(
			    UcInternationalizer.translateKey(
			    "base.console.ConsoleGeneric:modules.notload"),
			    ModuleInfo[i].getModuleName());
		    } else {
			listElements[i] = MessageFormat.format(
			    UcInternationalizer.translateKey(
			    "base.console.ConsoleGeneric:modules.isload"),
			    ModuleInfo[i].getModuleName(),
			    new Integer(ModuleInfo[i].getCurrentLoadCount()));
		    }
		} else {
		    // the user cannot load this module
		    listElements[i] = MessageFormat.format(
			UcInternationalizer.translateKey(
			"base.console.ConsoleGeneric:modules.alreadyload"),
			ModuleInfo[i].getModuleName());
		} 
	    }
	    // put the list contents into the list viewer
	    this.setListData(listElements);
	    // restore viewer selection by hand, if any
	    this.setSelectedIndex(restoreIndex);
	    // tell container that ok to hide wait and show list
            String[] blank = new String[1];
            blank[0] = new String("");
            // Clears the wait message set in registerServiceProvider once the list is ready to
            // show.
            if(SvcProvider != null) {
                SvcProvider.triggerService("message", blank);
            }
	    // tell the viewer to redraw the list with possibly new content
	    this.revalidate();
	    this.repaint();
	} else {
	    // tell the carmudgeons what happened
	    String[] messageKeys = new String[1];
	    // Return code 7 gets the no-access message; any other nonzero code, or a zero code with a
	    // null module array, gets the generic error.
	    if(smrs.getReturnCode() == 7) {
		messageKeys[0] = "base.console.ConsoleGeneric:modules.noaccess";
	    } else {
		messageKeys[0] = "base.console.ConsoleGeneric:modules.error";
	    }
	    // The message keys are passed untranslated here, while the wait message is translated
	    // before it is sent.
	    SvcProvider.triggerService("messageBell", messageKeys);
	}
    }

    /**
      * set up to run, fire off the request.
    ***/
    public void init() {
        try { 
	    // The answer arrives later through getModuleInfoResponse with this object as callback; the
	    // handle is kept so registerServiceProvider(null) can cancel it. setDataSource must come
	    // first so ModuleHandle is set.
	    this.RequestHandle = this.ModuleHandle.getModuleInfoRequest(
	        this.AgentHost, this.AgentPort, this.RefreshPeriod, this); 
        } catch(SMAPIException smapie) {
	    UcDDL.logErrorMessage("Error requesting module info");
        }
    }

    /**
      * handle a double click on a module that can still be loaded
      * @param me the enclosing mouse event
    ***/
    protected void processMouseEvent(MouseEvent me) {
        // A selection index is only non-negative once setListData has run from ModuleInfo, so the
        // lookup stays within the array.
        int index = this.getSelectedIndex();
        if(me.getID() == MouseEvent.MOUSE_CLICKED && 
            index >= 0 && ModuleInfo[index].canLoadAnother() &&
            me.getClickCount() > 1) {
            this.SvcProvider.triggerService("doubleSelect");
        }
        // Always passed on so JList keeps its own click and selection handling.
        super.processMouseEvent(me);
    }

    /**
      * provide a reference to the service provider; when the provider
      * is removed, cancel an outstanding request if there is one
      * @param cServSp the service provider
    ***/
    public void registerServiceProvider(AwxServiceProvider cServSp)
        {
	// A null provider means the list is being detached: any outstanding request is removed so no
	// response arrives afterwards.
	this.SvcProvider = cServSp;
	if(this.SvcProvider == null) {
	    // Both handles are needed: RequestHandle from init and RawHandle from setDataSource.
	    if(this.RequestHandle != null && this.RawHandle != null) {
		try {
		    this.RawHandle.removeURLRequest(this.RequestHandle);
		} catch(SMAPIException smapie) {
		    UcDDL.logErrorMessage("Error removing module info request");
		}
	    }
	} else {
	    // A non-null provider shows the wait message until the response replaces it.
	    String[] messageKeys = new String[1];
	    messageKeys[0] = UcInternationalizer.translateKey(
		"base.console.ConsoleGeneric:modules.wait");
	    this.SvcProvider.triggerService("message", messageKeys); 
	}
    }
    
    /**
      * specify the agent host, used to determine module
      * availability and, if loaded, assoicated tools
      * @param host the host
    ***/
    public void setAgentHost(String host) {
        this.AgentHost = host;
    }

    /**
      * specify the agent port, used to determine module
      * availability and, if loaded, assoicated tools
      * @param port the port
    ***/
    public void setAgentPort(int port) {
        this.AgentPort = port;
    }

    /**
      * specify the raw data request handle, used to find out
      * about modules
      * @param smrdr the raw data request handle
    ***/
    public void setDataSource(SMRawDataRequest smrdr) {
        this.RawHandle = smrdr;
	// The raw handle is kept alongside the module handle because cancellation goes through
	// removeURLRequest on the raw handle.
	this.ModuleHandle = new SMModuleRequest(smrdr);
    }
    
    /**
      * specify the refresh period for module information caching
      * @param delay the refresh period, in seconds
    ***/
    public void setRefreshInterval(String delay) {
        // Period in seconds as a string; the default "86400" is 24 × 3600, one day.
        this.RefreshPeriod = delay;
    }
    
    /**
      * when the user selects something, get the corresponding list
      * element and its id, notifying interested parties
      * @param listse the selection event
    ***/
    public void valueChanged(ListSelectionEvent listse) {
	// determine if this is notification or may really have selection
        if(listse.getValueIsAdjusting()) {
            // Intermediate events during a drag are skipped; only the settled selection is
            // reported.
            return;
        } else {
	    // Every settled change first clears any earlier message.
	    String[] blank = new String[1];
	    blank[0] = new String("");
	    this.SvcProvider.triggerService("message", blank); 
	    int selectIndex = this.getSelectedIndex();
	    if(selectIndex < 0) {
		// they deselected 
                this.SvcProvider.triggerService("deselect");
            } else if(!ModuleInfo[selectIndex].canLoadAnother()) {
                // A module already loaded to its limit signals deselect and rings the bell, but
                // the list's own selection is left as it is.
                String[] messageKeys = new String[1];
                messageKeys[0] = "base.console.ConsoleGeneric:modules.onlyonce";
                this.SvcProvider.triggerService("deselect");
                this.SvcProvider.triggerService("messageBell", messageKeys);
                return;
	    } else { 
                // they selected something
                this.addKeyListener (
                    new java.awt.event.KeyAdapter() {
                        public void keyTyped(
                            java.awt.event.KeyEvent evt) {
                            // Enter typed in the list fires enterKey.
                            if(evt.getKeyChar() == '\n') {
                                SvcProvider.triggerService("enterKey");
                            }
                        }
                   }
                 );
		// Listeners get select first, then selectId carrying the module id rather than the
		// displayed text.
		this.SvcProvider.triggerService("select");
		String[] data = new String[1];
		data[0] = ModuleInfo[selectIndex].getModuleId();
		this.SvcProvider.triggerService("selectId", data);
            }
        }
    }
}
