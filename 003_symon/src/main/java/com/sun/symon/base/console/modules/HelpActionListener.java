package com.sun.symon.base.console.modules;

import com.sun.symon.base.console.manager.CmConsoleSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles events when the help button is pressed.
 */
final class HelpActionListener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
	CmConsoleSession.getInstance().launchHelp("details-module-rule-help"); 
    }
}
