package com.sun.symon.base.console.logview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Searches for String of text beginning at the end of the document and moving up through
 * the document.
 *
 */
class SearchUpListener implements ActionListener {

    // Instance variables.
    LogPanel logPanel;
    Search search;
    String searchPattern;
    String logText;
    int startIndex;
    int endIndex;
    int len;
    int position;
    int firstChar;
    int offset;

    /**
     * Add action listener to search buttons.
     */
    public void actionPerformed(ActionEvent e) {
	Component comp = (Component) e.getSource();
	int j = 0;
	int k = 0;
	Object [] options = {logPanel.translate("ok")};
	search = logPanel.getSearch();
	searchPattern = logPanel.getSearchText();
	len = searchPattern.length();
	logText = logPanel.getFilterArea();

	// This if-then block checks to see that there is text to search and a pattern to
	// search with.
	if (!(searchPattern.compareTo("") == 0 || logText.compareTo("") == 0)) {
	    // Switching from down, where the stored point is match+1, back to up.
	    if (search.getSearchDown() == true) {
		int startPt = search.getStartPoint();
		// Zero means no match yet or a reload. The search starts at the last place a full match
		// can begin, and j=1 marks the wrap as already used.
		if (startPt == 0) {
		    j = 1;
		    search.setStartPoint(logText.length() - len);
		} else {
		    // match+1 minus 2 gives match-1, skipping the match just found.
		    search.setStartPoint(startPt - 2);
		    j = 0;
		}
		search.setSearchDown(false);
	    }
	    startIndex = 0;
	    firstChar = searchPattern.charAt(0);
	    position = search.getStartPoint();
		// k, not startIndex, records success, because a match at offset 0 leaves startIndex at 0.
		while (startIndex == 0) {
		    // Searches backward from position; a negative position gives -1.
		    offset = logText.lastIndexOf(firstChar, position);
		    // With j=0, -1 wraps once to the end and sets j; with j=1, -1 ends the search with no
		    // match.
		    if (offset != -1 || j != 0) {
			if (offset == -1 && j != 0) {
			    break;
			}
			// Returns false when the pattern would run past the end of the text.
			if (logText.regionMatches(offset, searchPattern, 0, len)) {
			    startIndex = offset;
			    k = 1;
			    break;
			}
		    } else {
			position = logText.length() - len;
			j = 1;
		    }
		    position--;
		}
	    if (k == 0) {
		JOptionPane.showOptionDialog(logPanel.getLogWindow(comp),
		logPanel.translate("noMatchFound"), "Alert", JOptionPane.DEFAULT_OPTION ,
		JOptionPane.ERROR_MESSAGE, null, options, options[0]);
		return;
	    }
	    // Stores match-1 so the next upward search starts before this match.
	    search.setStartPoint(startIndex - 1);
	    endIndex = startIndex + (len);
	    logPanel.setSearchedText(startIndex, endIndex);
	}
    }

    // Sets the logPanel that listens for this event.
    void setLogPanel(LogPanel lp) {
	logPanel = lp;
    }
}
