/*
 * Service provider that hands out HandleMessageRMI services: register returns this object, and
 * each getService call builds a new HandleMessageRMIImpl2 from the stored service name plus the
 * caller's credential and server, keeping only the latest one in instanceM_.
 */
package com.sun.entdiag.server;

import com.sun.symon.base.mgmtservice.framework.MSBaseServiceInterface;
import com.sun.symon.base.mgmtservice.framework.MSServiceLocator;
import com.sun.symon.base.mgmtservice.framework.MSServiceProvider;
import com.sun.symon.base.server.common.ScSecurityCredential;

import java.util.Hashtable;

public class HandleMessageRMIImpl  implements MSServiceProvider, MSServiceLocator {

    private  HandleMessageRMIImpl2 instanceM_;
    private String serviceName_;
    private Hashtable instanceSM;

    public HandleMessageRMIImpl(String serviceName2) {
	this.serviceName_ = serviceName2;
    }
    
    public MSBaseServiceInterface getService(ScSecurityCredential cred, String server)
	throws Exception {

	instanceM_ =
	new HandleMessageRMIImpl2(serviceName_, cred, server);
	return(instanceM_);
    }

    public MSServiceProvider register() {
	return(this);
    }
}
