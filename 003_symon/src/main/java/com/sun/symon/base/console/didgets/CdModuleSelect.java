package com.sun.symon.base.console.didgets;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
  * This class is a simple displayer for the list of modules 
  * that can be selected, used in the module loader to permit
  * addition of new modules to existing agents. 
***/
public class CdModuleSelect 
    extends JList 
    implements ListSelectionListener, AwxServiceManager {

    /** who to ask about modules **/
    private String AgentHost = null;
    
    /** who to ask about modules **/
    private int AgentPort = 161;

    /** the module request handler **/
    private SMModuleRequest ModuleHandle = null;

    /** the service provider for signaling **/
    private AwxServiceProvider SvcProvider = null;

    /** if the agent responds, set the info here **/
    private String[][] ModuleInfo = null;

    /**
      * when the load interface is built, this provides a better
      * way to choose modules for late loading than inserting new
      * data in a pile of fields 
    ***/
    public CdModuleSelect() {
	// initialize the list
	super();
	// register for list changes
	this.addListSelectionListener(this); 
	// allow selection of exactly one at a time
	this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    
    /**
      * since this is a dynamically sized list, receive the initial
      * list contents
    ***/
    public void init() {
	// set up a list ready to display
	try {
	    // The module information is fetched synchronously; each row holds the name at [0] and the
	    // URL at [1], as used below. setDataSource must be called first.
	    this.ModuleInfo = this.ModuleHandle.getLoadedModuleInfo(
	        this.AgentHost,	this.AgentPort);
	} catch(SMAPIException smapie) {
            // On failure the list contents are left unchanged and the caller only hears the bell
            // message.
            String[] message = new String[1];
            message[0] = "base.console.ConsoleMessages:modlist.fail";
            this.SvcProvider.triggerService("messageBell", message);
	    return;
	}
	// stick just the module name in the list
        String[] moduleName = new String[this.ModuleInfo.length];
	// Only names are shown, one per row in the same order, so a list index maps straight back to
	// ModuleInfo.
	for(int i = 0; i < this.ModuleInfo.length; i++) {
	    moduleName[i] = this.ModuleInfo[i][0];
	}
	// set the list contents at last
	this.setListData(moduleName);
	this.revalidate();
	this.repaint();
    }

    /**
      * handle a double click, that might be another way to
      * choose a module
      * @param me the enclosing mouse event
    ***/
    protected void processMouseEvent(MouseEvent me) {
        // A double click counts only when something is selected, so listeners of doubleSelect can
        // rely on a selection.
        if((me.getID() == MouseEvent.MOUSE_CLICKED) &&
	   (me.getClickCount() > 1) && 
	   (this.getSelectedIndex() >= 0)) {
            this.SvcProvider.triggerService("doubleSelect");
        }
        // let the user do other stuff with the mouse event too
        super.processMouseEvent(me);
    }

    /**
      * provide a reference to the service provider, which lets
      * us say something to the other guys 
      * @param cServSp the service provider
    ***/
    public void registerServiceProvider(AwxServiceProvider cServSp)
        {
	// Unlike CdModuleList there is no request to cancel here, because init fetches synchronously.
	this.SvcProvider = cServSp;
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
	// Only the module handle is kept; the raw handle itself is not stored.
	this.ModuleHandle = new SMModuleRequest(smrdr);
    }
    
    /**
      * when the user selects something, get the corresponding list
      * element and its name and URL, notifying interested parties
      * @param listse the selection event
    ***/
    public void valueChanged(ListSelectionEvent listse) {
	// determine if this is notification or may really have selection
        if(listse.getValueIsAdjusting()) {
            return;
        } else {
	    // A negative index means nothing is selected.
	    int selectIndex = this.getSelectedIndex();
	    // the cases are select vs deselect
	    if(selectIndex < 0) {
		// they deselected 
                this.SvcProvider.triggerService("deselect");
            } else {
	        // they selected something
		this.SvcProvider.triggerService("select");
		// Order is select, then selectName, then selectUrl, each with a one-element array.
		String[] data = new String[1];
		data[0] = this.ModuleInfo[selectIndex][0]; // name
		this.SvcProvider.triggerService("selectName", data);
		String[] urlData = new String[1];
		urlData[0] = this.ModuleInfo[selectIndex][1]; // URL
		this.SvcProvider.triggerService("selectUrl", urlData);
            }
	}
    }
}
