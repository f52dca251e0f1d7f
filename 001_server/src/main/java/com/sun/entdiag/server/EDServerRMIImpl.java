package com.sun.entdiag.server;

import com.sun.symon.base.mgmtservice.framework.MSBaseServiceInterface;
import com.sun.symon.base.mgmtservice.framework.MSServiceLocator;
import com.sun.symon.base.mgmtservice.framework.MSServiceProvider;
import com.sun.symon.base.server.common.ScSecurityCredential;

import java.util.Hashtable;

//
// RMI service interface based on the symon base framework. This is the 
// java implementations of EDServer, used by the RMI framework.
//
// []-------------------------------------------------------------------------
// []-------------------------- EDServerRMIImpl  ---------------------------[]
// []-----------------------------------------------------------------------[]

public class EDServerRMIImpl implements MSServiceProvider,
				        MSServiceLocator
{
    // Instance reference

    private EDServerRMIImpl2 instance_;

    // our serviceName 

    private String serviceName_;

    // Hashtable of InstanceName->instance references 
 
    private Hashtable instanceS;

    // []---------------------------------------------------------------[]
    // []------------------- Constructor ------------------------------[]
    // []--------------------------------------------------------------[]

    public EDServerRMIImpl (String serviceName) {
	
	// The name is passed to every service instance that getService creates.
	serviceName_ = serviceName;
    }

    // []---------------------- Imlementations --------------------------[]
    // []----------------------------------------------------------------[]

    // the service instance is created without a security credential
    public MSBaseServiceInterface
    getService(ScSecurityCredential userName, String instanceName) throws Exception { 

	
	// Each call builds a new EDServerRMIImpl2 and replaces instance_, so only the latest is kept.
	// The caller's credential is not passed on; null is used.
	instance_ =  new EDServerRMIImpl2(serviceName_, null, 
					instanceName);

	return (MSBaseServiceInterface) instance_;

    }

    /**
     * The framework registers this object itself as the provider.
     */
    public MSServiceProvider register() { return (MSServiceProvider) this; }
}
