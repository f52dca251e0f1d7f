package com.sun.symon.base.console.didgets;

import java.util.EventObject;

/**
 * This class creates a simple class to suport
 * adding global alarm filtering to console 
 */
public class CdGlobalAlarmEvent extends EventObject  {

/**
* Enabled flag value
**/
	private boolean isGlobal;

/**
* constructor for CdGlobalEvent
* @param source is the object which initiated this event
* @param value is the boolean enabled flag value
**/
	public CdGlobalAlarmEvent (Object  source,boolean value )
	{
		super(source);
		// The flag carries the filter state after the toggle: true when the filter is on.
		isGlobal = value;
	}

/**
 * Returns true if the filter is on
**/
	public boolean isGlobalSet() 
	
	{
	// Each call writes the flag to standard output.
	System.out.println(" EVNT isGlobal "+isGlobal);
	return isGlobal;
	}
}
