/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.mcp): a parcel could not be
 * synchronised with its source agent.
 */
package com.sun.symon.base.client.mcp;

import com.sun.symon.base.client.SMAPIException;

public class SMMCPSyncException extends SMAPIException {

    public SMMCPSyncException(String message) {
        super(message);
    }
}
