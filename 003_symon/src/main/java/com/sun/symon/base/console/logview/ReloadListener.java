/*
 * Re-runs the log search for the file and filter currently chosen in a LogPanel and replaces the
 * filter area's text with the result. It reads the type, path and filter settings from the panel,
 * asks the panel's log request for matching lines, and reports progress or "no matches" in the
 * panel's status label.
 */
package com.sun.symon.base.console.logview;

import com.sun.symon.base.utility.UcDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Reload button object.
 *
 */
public class ReloadListener implements ActionListener {

    // Instance variables
    private LogPanel logPanel;

    /** 
     * Constructor
     */
    public ReloadListener(LogPanel logPanel) {
	this.logPanel = logPanel;
    }

    /**
     * Add action to Reload button
     */
    public void actionPerformed(ActionEvent e) {
	Filter filter = logPanel.getFilter();
	StringBuffer sb = null;
	Component comp = (Component) e.getSource();
	Search search = logPanel.getSearch();
	// Resetting to 0 makes the next downward find start at the top of the reloaded text, since old
	// offsets no longer fit it.
	search.setStartPoint(0);
	JLabel status = logPanel.getWindowStatusField();
	if (status != null) status.setText(logPanel.translate("loadingMessages"));
	try {
	    sb = logPanel.getLogReq().logSearch(logPanel.getCurrentType(), logPanel.getCurrentPath(),
	    filter.getMaxMatches(), filter.getMaxLines(), filter.getStartTimeStamp(),
	    filter.getEndTimeStamp(), filter.getFromLatest(), filter.getPattern(), 0);
	} catch (Exception exception) {
	    UcDialog.showOk(logPanel.translate("requestException") + "\n" + exception.getMessage());
	}
	// Cleared before the result is checked, so a failed search leaves the area blank instead of
	// showing the previous file's lines.
	logPanel.setFilterArea("");
	if (sb != null) {
	    logPanel.setFilterArea(sb.toString());
	    if (status != null) status.setText("");
	} else if (status != null) {
	    status.setText(logPanel.translate("noMatches"));
	}
    }
}
