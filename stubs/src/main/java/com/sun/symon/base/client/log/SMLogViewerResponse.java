/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.log): the listener of a log
 * monitor, which receives the lines added to the log.
 */
package com.sun.symon.base.client.log;

import com.sun.symon.base.client.SMRequestStatus;

public interface SMLogViewerResponse {

    void logSearchResponse(SMRequestStatus status, StringBuffer lines, Object userData);
}
