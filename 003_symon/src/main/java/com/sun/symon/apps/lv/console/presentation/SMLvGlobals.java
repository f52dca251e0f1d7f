/*
 * Integer codes for node states, shared by several classes.
 */
package com.sun.symon.apps.lv.console.presentation;

/**
 *
 * Global definitions used by multiple objects
 *
 */
public class SMLvGlobals
{
    public static final int NORMAL_STATE=0;
    public static final int RED_STATE=1;
    public static final int YELLOW_STATE=2;
    public static final int BLUE_STATE=3;
    /**
     * Equals BLUE_STATE, the highest code.
     */
    public static final int MAX_NODE_STATES=3;

}
