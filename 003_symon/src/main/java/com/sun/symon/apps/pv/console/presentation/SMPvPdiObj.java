package com.sun.symon.apps.pv.console.presentation;

import java.awt.Point;

//--------------------------------------
//
// This is a small class that holds the 
// PDI string and the location PDI
//
//--------------------------------------

public class SMPvPdiObj {
    
    String pdiStr;
    Point  loc;

    /**
     * An entry built this way has no location. If it ever matched in findLocation, the child would
     * be skipped as not present.
     */
    public SMPvPdiObj() {
        pdiStr = "";
        loc  = null;
    }

    public SMPvPdiObj (String PdiIn, String XIn, String YIn) {
        pdiStr = PdiIn;
        // Both strings must be decimal integers, or Integer.parseInt throws NumberFormatException.
        // "12" and "40" give the point (12,40).
        loc   = new Point (Integer.parseInt(XIn), Integer.parseInt(YIn));
    }
    //---------------------------------------------------------------
    //
    // returning the location
    //
    //---------------------------------------------------------------
    public Point getLocation() {
        return loc;
    }
    //---------------------------------------------------------------
    //
    // return the PdiStr
    //
    //---------------------------------------------------------------
    public String getPdiStr() {
        return pdiStr;
    }
}
