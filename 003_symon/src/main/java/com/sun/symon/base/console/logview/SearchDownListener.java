package com.sun.symon.base.console.logview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * ActionListener object that handles search that moves down the filter panel.
 *
 */
class SearchDownListener implements ActionListener {

    //Instance variables
    LogPanel logPanel;
    Search search;
    String searchPattern;
    String logText;
    int startIndex;
    int endIndex;

    /**
     * Add action to the search tool.
     */
    public void actionPerformed(ActionEvent e) {
	Component comp = (Component) e.getSource();
	Object [] options = {logPanel.translate("ok")};
	search = logPanel.getSearch();
	searchPattern = logPanel.getSearchText();
	logText = logPanel.getFilterArea();

	// This if-then block checks to see that there is text to search and a pattern to
	// search with.
	if (!(searchPattern.compareTo("") == 0 || logText.compareTo("") == 0)) {
	    // After an upward search the stored point is match-1; adding 2 moves past that match. A
	    // match at 40 is stored as 39, and the search resumes at 41.
	    if (!search.getSearchDown()) {
		int startPt = search.getStartPoint();
		search.setStartPoint(startPt + 2);
		search.setSearchDown(true);
	    }
	    startIndex = logText.indexOf(searchPattern, search.getStartPoint());
	    // Wraps to the top once when nothing is found below the stored point.
	    if (startIndex < 0) {
		startIndex = logText.indexOf(searchPattern, 0);
	    }
	    if (startIndex < 0) {
		JOptionPane.showOptionDialog(logPanel.getLogWindow(comp),
		logPanel.translate("noMatchFound"), "Alert", JOptionPane.DEFAULT_OPTION,
		JOptionPane.ERROR_MESSAGE, null, options, options[0]);
		return;
	    }
	    // Resuming one character after the match start lets overlapping matches be found: "aa" in
	    // "aaa" is found at 0, then at 1.
	    search.setStartPoint(startIndex + 1);
	    endIndex = startIndex + (searchPattern.length());
	    logPanel.setSearchedText(startIndex, endIndex);
	}
    }

    // Sets the logPanel from which this object is listening.
    void setLogPanel(LogPanel lp) {
	logPanel = lp;
    }
}
