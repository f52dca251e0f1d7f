package com.sun.symon.base.console.manager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of one entry of the navigator console's history menu:
 * picking the entry navigates back to its path.
 */
class CmConsoleHistListener implements ActionListener {

    private CmNavigatorConsole ParentConsole;
    private CmTopologyPath ThePath;

    public CmConsoleHistListener(CmNavigatorConsole console, CmTopologyPath path) {
	ParentConsole = console;
	ThePath = path;
    }

    public void actionPerformed(ActionEvent e) {
	ParentConsole.navigateToPathNow(ThePath, false, null);
    }
}
