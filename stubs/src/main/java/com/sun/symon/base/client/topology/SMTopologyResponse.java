/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): receives the
 * answers of SMTopologyRequest's topology view requests.
 */
package com.sun.symon.base.client.topology;

import com.sun.symon.base.client.SMRequestStatus;

public interface SMTopologyResponse {

    public void getEntityViewsResponse(SMRequestStatus status, SMTopologyEntityViewData[] entities,
                                       Object userArg);

    public void getAdornmentsResponse(SMRequestStatus status, SMTopologyAdornmentData[] adornments,
                                      Object userArg);
}
