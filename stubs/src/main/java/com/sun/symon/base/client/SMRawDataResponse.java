/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): receives the answers of the
 * asynchronous URL requests of SMRawDataRequest, with the key the request was made with.
 */
package com.sun.symon.base.client;

import com.sun.symon.base.server.types.StObject;
import java.util.Vector;

public interface SMRawDataResponse {

    public void getURLResponse(SMRequestStatus status, StObject[][] values, Object key);

    public void getURLResponse(SMRequestStatus status, Vector values, Object key);

    public void setURLResponse(SMRequestStatus status, StObject[][] values, Object key);

    public void setURLResponse(SMRequestStatus status, Vector values, Object key);
}
