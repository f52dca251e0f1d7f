/*
 * Stand-in for the SunMC console bootstrap (com.sun.symon.base.bootstrap): why connecting to
 * the server, logging in or launching the console failed. The reasons are those that
 * SymonConsoleLoginPanel.handleBootException maps to its messages.
 */
package com.sun.symon.base.bootstrap;

public class BsRMIBootstrapException extends Exception {

    public static final int REMOTE = 1;
    public static final int REGISTRY = 2;
    public static final int UNBOUND = 3;
    public static final int UNEXPECTED = 5;
    public static final int REJECTED = 6;
    public static final int UNKNOWN_USER = 15;
    public static final int INVALID_PASSWORD = 16;

    private int reason;

    public BsRMIBootstrapException(int reason, String message) {
        super(message);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
