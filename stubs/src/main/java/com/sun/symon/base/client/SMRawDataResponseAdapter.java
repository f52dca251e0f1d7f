/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): an SMRawDataResponse that
 * ignores every answer, for subclasses that want only some of them.
 */
package com.sun.symon.base.client;

import com.sun.symon.base.server.types.StObject;
import java.util.Vector;

public abstract class SMRawDataResponseAdapter implements SMRawDataResponse {

    public void getURLResponse(SMRequestStatus status, StObject[][] values, Object key) {
    }

    public void getURLResponse(SMRequestStatus status, Vector values, Object key) {
    }

    public void setURLResponse(SMRequestStatus status, StObject[][] values, Object key) {
    }

    public void setURLResponse(SMRequestStatus status, Vector values, Object key) {
    }
}
