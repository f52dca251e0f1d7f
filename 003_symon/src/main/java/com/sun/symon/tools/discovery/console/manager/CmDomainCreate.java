package com.sun.symon.tools.discovery.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyException;
import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.didgets.CdDomainTable;
import com.sun.symon.base.utility.UcDDL;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/**
 * Creates a user domain named by the text field on a worker thread. Every outcome is reported
 * through the service provider. setTextArea, setRequestHandle and registerServiceProvider must be
 * called before use.
 */
public class CmDomainCreate implements AwxServiceManager, Runnable {
    
    // object variables
    private AwxServiceProvider SvcProvider = null;
    private SMUserDomainRequest RequestHandle = null;
    private JTextField TextArea = null;
    private AbstractButton DiscoveryIndr = null;
    private CdDomainTable DomainTable = null;
    
    /**
     * query the ui and create the domain
     */
    public void createDomain() {
	// make sure a domain name is there
	if(TextArea.getText().length()==0) {
	    // An empty name is rejected before any thread starts.
	    String args[] = {"base.console.ConsoleMessages:domaincreate.needname"};
	    SvcProvider.triggerService("messageBell",args);
	    return;
	}
	else {
	    // The request runs off the calling thread so the caller is not held while the domain is
	    // created.
	    new Thread(this,"domainCreate").start();
	}
    }
    
    /**
     * registers the service provider used to trigger services
     */
    public void registerServiceProvider(AwxServiceProvider provider) {
	SvcProvider = provider;
    }
    
    /**
     * the thread that does all the work.
     */
    public void run() {
	// take a moment to let the user know what's happening
	String args[] = {"base.console.ConsoleMessages:domaincreate.work"}; 
	SvcProvider.triggerService("message",args);
	SvcProvider.triggerService("busyStart");
	SMUserDomainData newDomain=null;
	try {
	    // The field is read again here, so the name is whatever it holds when the thread runs.
	    newDomain = RequestHandle.createDomain(TextArea.getText());
	} catch (SMAPIException smapix) {
	    String args2[] = new String[1];
	    // reason code 1: no access
	    if(smapix.getReasonCode()==1)
		args2[0] = "base.console.ConsoleMessages:domaincreate.noaccess";
	    else
		args2[0] = "base.console.ConsoleMessages:domaincreate.fail";
	    // Each early return ends the busy state started above before ringing the bell.
	    SvcProvider.triggerService("busyEnd");
	    SvcProvider.triggerService("messageBell",args2);
	    return;
	}
	catch (com.sun.symon.base.client.topology.SMTopologyException smtopologyException) {
  	    String argsLicense[] = new String[1];
	    // Reason code 5 maps to the maximum-exceeded message and 6 to the licence message. Any
	    // other code gets the generic failure.
	    if(smtopologyException.getReasonCode()==5)
		argsLicense[0] = "base.console.ConsoleMessages:domaincreate.maxexceeded";
	    else if (smtopologyException.getReasonCode()==6)
		argsLicense[0] = "base.console.ConsoleMessages:domaincreate.licenseexceeded";
	    else
		argsLicense[0] = "base.console.ConsoleMessages:domaincreate.fail";
	    SvcProvider.triggerService("busyEnd");
	    SvcProvider.triggerService("messageBell",argsLicense);
	    return;
	}
	// if there wasn't an exception, but we don't have the data, the 
	// domain must have already existed.
	if(newDomain==null) {
	    String args2[] = {"base.console.ConsoleMessages:domaincreate.already"};
	    SvcProvider.triggerService("busyEnd");
	    SvcProvider.triggerService("messageBell",args2);
	    return;
	}
	// if we're doing discovery, trigger the discovery window using that domain
	if(DiscoveryIndr!=null && DiscoveryIndr.isSelected()) {
	    String args3[] = new String[2];
	    args3[0] = "!domainName=" + newDomain.getDomainName();
	    args3[1] = "!domainUrl=" + newDomain.getDomainRootUrl();
	    SvcProvider.triggerService("discovery",args3);
	}
	// switch to the new domain
	String [] args4 = new String[2];
	// switchDomain takes the domain name first and the root URL second.
	args4[0] = newDomain.getDomainName();
	args4[1] = newDomain.getDomainRootUrl();
	SvcProvider.triggerService("switchDomain",args4);
	// close our windows
	SvcProvider.triggerService("destroyWindow");
    }
    
    /**
     * set the object variables
     */
    public void setDiscoveryButton(Object newGuy) {
	// A wrong type is only logged and leaves the previous value. A null button skips discovery in
	// run.
	try {
	    DiscoveryIndr = (AbstractButton)newGuy;
	}
	catch (ClassCastException e) {
	    UcDDL.logErrorMessage("Discovery button must be an AbstractButton");
	}
    }
    public void setDomainTable(Object newGuy) {
	// No catch here, so a wrong type throws ClassCastException.
	DomainTable = (CdDomainTable)newGuy;
    }
    public void setRequestHandle(SMRawDataRequest newGuy) {
	// Each call wraps the raw request in a new SMUserDomainRequest.
	RequestHandle = new SMUserDomainRequest(newGuy);
    }
    public void setTextArea(Object newArea) {
	try {
	    TextArea = (JTextField)newArea;
	}
	catch (ClassCastException e) {
	    UcDDL.logErrorMessage("Text area must be a JTextField");
	}
    }
}
