package com.sun.symon.base.console.didgets;

/**
*
* CdGlobalAlarmListener
* Interface used by components to implement listeners
* The listeners will receive notification of filter placed
* on an alarm list
*/
public interface CdGlobalAlarmListener {
	
 	/**
 	 * Called once per checkbox toggle with the new filter state.
 	 */
 	public void globalAlarmChanged (CdGlobalAlarmEvent e);  

}
