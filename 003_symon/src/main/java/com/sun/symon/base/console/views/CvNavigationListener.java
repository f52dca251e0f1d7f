/*
 * Callback through which CvNavigationEvent objects reach the code that handles them.
 */
package com.sun.symon.base.console.views;

/**
 * Receives navigation events
 */
public 
interface CvNavigationListener {
    public void navigationOccurred(CvNavigationEvent evt);
}
