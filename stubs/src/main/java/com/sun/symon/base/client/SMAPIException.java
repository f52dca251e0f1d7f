/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): the base of the client API's
 * exceptions. The reason code says why a request failed; the SunMC server stand-in
 * (standin.sunmc) throws it with the codes below, and it reaches the client unchanged.
 */
package com.sun.symon.base.client;

public class SMAPIException extends Exception {

    /** No reason given. */
    public static final int UNKNOWN = 0;
    /** The user has no access (not logged in, or the request is refused). */
    public static final int NO_ACCESS = 1;
    /** The URL is invalid or names no object. */
    public static final int BAD_URL = 2;
    /** No answer: the agent or the server does not respond. */
    public static final int TIMEOUT = 4;

    private int reasonCode;

    public SMAPIException(String message) {
        this(message, UNKNOWN);
    }

    public SMAPIException(String message, int reasonCode) {
        super(message);
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
