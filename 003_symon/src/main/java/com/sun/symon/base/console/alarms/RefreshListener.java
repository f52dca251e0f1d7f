/*
 * Refreshes the alarm list when triggered: it sets the panel's clear flag to true, then asks the
 * alarm table to select alarms again.
 */
package com.sun.symon.base.console.alarms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener { 

    // save the alarmPanel
    private AlarmPanel alarmPanel;

    public RefreshListener(AlarmPanel ap) {
	alarmPanel = ap;
    }

    public void actionPerformed(ActionEvent e) {
	alarmPanel.setClear(true);
	alarmPanel.getAlarmTable().selectAlarms();   
    }
}
