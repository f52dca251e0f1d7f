/*
 * Exception for the pv console that carries an SMPvErrorCode reason code, set to GENERIC_PV_ERROR
 * when only a message is given.
 */
package com.sun.symon.apps.pv.console.presentation;

public class SMPvException extends Exception {
    int reasonCode;

    public SMPvException(int code, String message) {
        super(message);
	reasonCode = code;
    }

    public SMPvException(String message) {
        super(message);
        reasonCode = SMPvErrorCode.GENERIC_PV_ERROR;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
