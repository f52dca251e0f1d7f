/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.module): the listener of the
 * loaded and scheduled module requests of the modules panel.
 */
package com.sun.symon.base.client.module;

import com.sun.symon.base.client.SMRequestStatus;
import java.util.Vector;

public interface SMModuleScheduledResponse {

    /** moduleData holds an SMModuleData per loaded module. */
    void getModuleDataResponse(SMRequestStatus status, Vector moduleData);

    /** Each row is { module spec, schedule }. */
    void getScheduledModuleInfoResponse(SMRequestStatus status, String[][] scheduledModules);
}
