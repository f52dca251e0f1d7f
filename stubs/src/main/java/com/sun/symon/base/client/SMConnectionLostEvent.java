/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): tells that the connection of
 * an SMRawDataRequest to the SunMC server went away. Its source is that request.
 */
package com.sun.symon.base.client;

import java.util.EventObject;

public class SMConnectionLostEvent extends EventObject {

    public SMConnectionLostEvent(SMRawDataRequest source) {
        super(source);
    }
}
