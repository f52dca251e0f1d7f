package com.sun.symon.tools.discovery.console.manager;

import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;

import javax.swing.JTextField;

/**
 * Reads a domain name and hands it to the discovery service on a worker thread, then closes the
 * window.
 */
public class CmGetDomain implements AwxServiceManager, Runnable {
    
    // object variables
    private AwxServiceProvider SvcProvider = null;
    private JTextField TextArea = null;
    private String domainName = null;
    
    /**
     * query the ui for the domain name and start loading the discover requests
     */
    public void getDomainName() {
	// The name is kept in a field for run. Each call overwrites it, including for a thread that
	// has not read it yet.
	domainName = TextArea.getText();
	// make sure a domain name is there
	if(domainName.length()==0) {
	    // This is literal text, not a resource key like the other messages.
	    String args1[] = {"Domain name must be specified."};
	    SvcProvider.triggerService("messageBell",args1);
	    return;
	}
	else {
		new Thread(this,"discoverRequests").start();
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
	String args1[] = {"Loading discover requests...Please Wait."}; 
	SvcProvider.triggerService("message",args1);
	String args3[] = new String[1];
	// Discovery receives a single key=value argument.
	args3[0] = "domainName=" + domainName;
	SvcProvider.triggerService("discovery",args3);
	// close our windows
	SvcProvider.triggerService("destroyWindow");
    }
    
    /**
     * set the object variables
     */
    public void setTextArea(Object newArea) {
	try {
	    TextArea = (JTextField)newArea;
	}
	catch (ClassCastException e) {
	    UcDDL.logErrorMessage("Text area must be a JTextField");
	}
    }
}
