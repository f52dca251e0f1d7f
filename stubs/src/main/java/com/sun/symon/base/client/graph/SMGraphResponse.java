/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.graph): the listener of graph
 * value requests.
 */
package com.sun.symon.base.client.graph;

import com.sun.symon.base.client.SMRequestStatus;

public interface SMGraphResponse {

    void receiveGraphData(SMRequestStatus status, SMGraphData[] data, Object userData);
}
