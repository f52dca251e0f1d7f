/*
 * Fetches the client data request handle stored in the root object's "ClientAPIInstance" property,
 * passes it to the console context mutator, and keeps it for the getter.
 */
package com.sun.symon.base.console.services.client;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.console.SMConsoleContextMutator;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;
import com.sun.symon.base.xobject.XRootObject;

public class CsClientAPIStub extends XObjectBase {
    private SMRawDataRequest ClientInstance = null;

    public CsClientAPIStub() {
    }

    /**
     * Activate the object.
     */
    public synchronized void activate() {
        // A null handle makes each activation retry the lookup; once set, later activations do
        // nothing.
        if(ClientInstance == null) {
            try {
                ClientInstance = (SMRawDataRequest)((XRootObject)root()).getProperty("ClientAPIInstance");
		// This runs before the null check, so a missing property still passes null to the mutator.
		SMConsoleContextMutator.getInstance().setAPIHandle(ClientInstance);

                if(ClientInstance == null) {
                    UcDDL.logErrorMessage("CsClientAPIStub: client API instance is missing.");
                }
            } catch(Exception e) {
                UcDDL.logErrorMessage("CsClientAPIStub: client API instance info is invalid.");
            }
        }
    }

    /**
     * Returns null until an activation has found the property.
     */
    public SMRawDataRequest getClientAPIInstance() {
        return ClientInstance;
    }
}
