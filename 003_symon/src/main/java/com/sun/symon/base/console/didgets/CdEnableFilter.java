package com.sun.symon.base.console.didgets;

import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;

/**
 * Class CdEnableFilter creates and responds to
 * a global alarm filter checkbox menu item.
 **/
public class CdEnableFilter extends JCheckBoxMenuItem implements AwxServiceManager, ActionListener {

/**
* Service provider interface
*/
    private AwxServiceProvider SvcProvider = null;

/**
 * Current checkbox state
**/
	private boolean enable = false;
/**
* List of CdGlobalAlarmListeners for the didget
* Adding or removing from this list is accomplished by calling addCdGlobalAlarmListener or removeCdGloablAlarmListener
**/
	Vector alarmListeners = new Vector();

/**
 * Constructor of class CdEnableFilter
 **/
	public CdEnableFilter() {

//Set the label from the translated resource key
        setText(UcInternationalizer.translateKey("base.console.ConsoleGeneric:browser.enAlarmfilter"));
		// The item listens to its own clicks. Setting state through setState does not fire an
		// action event.
		addActionListener(this);
	}

/**
 * Handle notification of a checkbox change and pass the new
 * state to the service provider and the alarm listeners
 **/
	public void actionPerformed(ActionEvent e) {

		JCheckBoxMenuItem cb = (JCheckBoxMenuItem) e.getSource();
		// The new state is read from the event source after the toggle.
		enable = cb.getState();
		String arg[] = new String[1];
		if(enable)arg[0] = "true";
		else  arg[0] = "false";
		if (SvcProvider != null) {
//call the service provider
            SvcProvider.triggerService("pressed", arg);
            // Turning the filter off also sends resetAlarm with an empty argument, after pressed.
            if(!enable) {
			    arg[0]="";	
                SvcProvider.triggerService("resetAlarm", arg);
            }
        }
        // Alarm listeners are notified even when no service provider is registered.
        for (int i =0; i< alarmListeners.size();i++){
			CdGlobalAlarmEvent evt = new CdGlobalAlarmEvent(this,enable);	
            ((CdGlobalAlarmListener)alarmListeners.get(i)).globalAlarmChanged(evt);			
        }
	}

/**
* addCdGlobalAlarmListener
* 		add an element to end of list
**/
	public void addCdGlobalAlarmListener(CdGlobalAlarmListener element) {
		alarmListeners.add(element);
	}
	
/**
* Register the service provider for the service manager interface
*
* @param     handle    service provider handle
*/
    public void registerServiceProvider(AwxServiceProvider handle) {
        SvcProvider = handle;
    }

/**
* removeCdGloablAlarmListener
* 	Remove the first occurrence of the alarm listener from the list
**/
	public void removeCdGloablAlarmListener (CdGlobalAlarmListener element) {
		alarmListeners.remove(element);
	}

/**
	set the state of the filter ( checked or not ) given a a string indicating true or false
**/
	public void setFilterEnable(String enable) {
		// A null value is ignored. Any value other than exactly "true" (case-sensitive) unchecks
		// the item.
		if (enable == null) return;
		if (enable.compareTo("true") == 0) {
			setState(true);	
		} else {
			setState(false);
		}
	} 
}
