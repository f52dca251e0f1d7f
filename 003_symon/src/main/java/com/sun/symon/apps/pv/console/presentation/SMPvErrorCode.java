/*
 * Integer reason codes carried by SMPvException; zero means success and the others name kinds of
 * failure.
 */
package com.sun.symon.apps.pv.console.presentation;

public class SMPvErrorCode {
    public final static int SUCCESS = 0;
    public final static int GENERIC_PV_ERROR = 1;
    public final static int DATA_NOT_AVAILABLE_ERROR = 2;
    public final static int IMAGES_NOT_AVAILABLE_ERROR = 3;
    
}
