/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): receives the
 * answers of SMTopologyRequest's hierarchy (tree) requests.
 */
package com.sun.symon.base.client.topology;

import com.sun.symon.base.client.SMRequestStatus;

public interface SMHierarchyResponse {

    public void getHierarchyRootResponse(SMRequestStatus status, SMHierarchyViewData root,
                                         Object userArg);

    public void getHierarchyChildResponse(SMRequestStatus status, SMHierarchyViewData[] children,
                                          Object userArg);
}
