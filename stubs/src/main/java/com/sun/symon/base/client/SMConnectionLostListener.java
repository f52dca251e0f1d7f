/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): is told when the connection
 * to the SunMC server is lost.
 */
package com.sun.symon.base.client;

import java.util.EventListener;

public interface SMConnectionLostListener extends EventListener {

    public void connectionLost(SMConnectionLostEvent event);
}
