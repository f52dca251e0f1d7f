package com.sun.symon.base.console.manager;

import java.awt.Frame;

// Class that presents the interface to the operator to execute
// operations for a specified module and (optional) instance.
public interface CmModuleOperationInterface {
    /**
     * moduleSpec names the module and, optionally, its instance.
     */
    public void executeModuleOperation(Frame window, 
				       String agentHost, String configId,
 				       String operation, String moduleSpec);
}
