package com.sun.symon.apps.lv.console.presentation;

/**
 * Error codes of the local view
 *
 */
public class SMLvErrorCode
{
    /**
     * Reason codes carried by SMLvException.
     */
    public static final int SUCCESS = 0;
    public static final int GENERIC_LV_ERROR = 1;
    public static final int DATA_NOT_AVAILABLE_ERROR = 2;
}
