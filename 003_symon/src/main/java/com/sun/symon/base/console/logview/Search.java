package com.sun.symon.base.console.logview;

/**
 * Stores information on most recent search so as to keep track of where
 * we are in the filter text.
 *
 */
class Search {

    /**
     * Starting as "down" makes a first upward search begin at the end of the text.
     */
    private boolean searchDown = true;
    /**
     * After a downward match this holds match+1; after an upward match it holds match-1.
     */
    private int startPoint = 0;

    // Returns whether the last search moved down the text.
    boolean getSearchDown() {
	return searchDown;
    }

    // Returns current position in block of text.
    int getStartPoint() {
	return startPoint;
    }

    // Sets whether the last search moved down the text.
    void setSearchDown(boolean search) {
	searchDown = search;
    }

    // Sets current position in block of text.
    void setStartPoint(int point) {
	startPoint = point;
    }
}
