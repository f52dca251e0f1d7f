/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): a topology change the
 * server refuses. It is not an SMAPIException (callers catch both in one try). Reason codes:
 * 1 circular reference, 2 partly done, 5 maximum number of objects exceeded, 6 licence exceeded.
 */
package com.sun.symon.base.client.topology;

public class SMTopologyException extends Exception {

    private int reasonCode;

    public SMTopologyException(String message) {
        this(message, 0);
    }

    public SMTopologyException(String message, int reasonCode) {
        super(message);
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
