/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): told when the stored
 * objects of a service handle change.
 */
package com.sun.symon.base.client.service;

public interface SMDBChangeListener {

    public void changed(SMDBChangeEvent event);
}
