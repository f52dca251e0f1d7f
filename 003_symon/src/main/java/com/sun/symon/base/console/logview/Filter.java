package com.sun.symon.base.console.logview;

//
// The search settings of the log viewer, passed to
// SMLogViewerRequest.logSearch: at most maxMatches matching lines of at
// most maxLines lines read (0 means no limit), between two time stamps
// (milliseconds, 0 means no bound; only dated logs such as syslog use
// them), counted from the latest line back (fromLatest) or from the first
// line on, that contain the pattern ("" matches every line).
//
class Filter {
    private int maxMatches = 500;
    private int maxLines = 0;
    private long startTimeStamp = 0;
    private long endTimeStamp = 0;
    private boolean fromLatest = true;
    private String pattern = "";

    public Filter() {
    }

    public Filter(int maxMatches, int maxLines, long startTimeStamp,
                  long endTimeStamp, boolean fromLatest, String pattern) {
	this.maxMatches = maxMatches;
	this.maxLines = maxLines;
	this.startTimeStamp = startTimeStamp;
	this.endTimeStamp = endTimeStamp;
	this.fromLatest = fromLatest;
	this.pattern = (pattern == null) ? "" : pattern;
    }

    public long getEndTimeStamp() {
	return endTimeStamp;
    }

    public boolean getFromLatest() {
	return fromLatest;
    }

    public int getMaxLines() {
	return maxLines;
    }

    public int getMaxMatches() {
	return maxMatches;
    }

    public String getPattern() {
	return pattern;
    }

    public long getStartTimeStamp() {
	return startTimeStamp;
    }
}
