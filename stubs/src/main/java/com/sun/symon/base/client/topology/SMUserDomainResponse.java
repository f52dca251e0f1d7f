/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): receives the
 * answers of SMUserDomainRequest.getUserDomainsRequest.
 */
package com.sun.symon.base.client.topology;

import com.sun.symon.base.client.SMRequestStatus;

public interface SMUserDomainResponse {

    public void getDomainDataResponse(SMRequestStatus status, SMUserDomainData[] domains,
                                      Object userArg);
}
