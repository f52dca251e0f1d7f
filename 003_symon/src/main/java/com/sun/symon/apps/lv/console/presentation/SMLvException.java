package com.sun.symon.apps.lv.console.presentation;

/**
 * This is a generic Exception of the local view
 *
 */
public class SMLvException extends Exception
{
    /**
     * Defaults to GENERIC_LV_ERROR. Only the two-argument constructor sets another code.
     */
    int reasonCode = SMLvErrorCode.GENERIC_LV_ERROR;

    /**
     *
     * Constructor
     */
    public SMLvException(int errCode, String descr) {
        super(descr);
        reasonCode = errCode;
    }

    /**
     *
     * Construct a Local view exception
     */
    public SMLvException(String descr) {
        super(descr);
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
