/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.module): the listener of loaded
 * module and module information requests.
 */
package com.sun.symon.base.client.module;

import com.sun.symon.base.client.SMRequestStatus;
import java.util.Vector;

public interface SMModuleResponse {

    void getLoadedModulesResponse(SMRequestStatus status, Vector moduleList, Object requestTag);

    void getModuleInfoResponse(SMRequestStatus status, SMModuleInfo[] moduleInfo);
}
