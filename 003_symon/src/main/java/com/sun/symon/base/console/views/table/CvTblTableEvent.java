/*
 * Event object passed to CvTblTableEventListener, carrying one of the type codes below plus a URL,
 * a name, an x/y position and an exclusion string. A null URL or name is stored as an empty
 * string.
 */
package com.sun.symon.base.console.views.table;

import java.util.EventObject;

public class CvTblTableEvent extends EventObject {
    /**
     * Type codes read through getEventType; CvTblTableColumn.setWidth sends EVENT_TABLE_RESIZE.
     */
    public final static int EVENT_TABLE_RESIZE	= 1;
    public final static int EVENT_CELL_POPUP	= 2;
    public final static int EVENT_ROW_POPUP	= 8;
    public final static int EVENT_COLUMN_POPUP	= 9;
    public final static int EVENT_HEADER_POPUP	= 3;
    public final static int EVENT_NEW_COLUMN	= 4;
    public final static int EVENT_SELECT	= 5;
    public final static int EVENT_DESELECT	= 6;
    public final static int EVENT_HDR_SELECT	= 7;

    private String url = "";
    private String name = "";
    private int eventType;
    private int xPos = 0;
    private int yPos = 0;
    /**
     * Not set by the constructor; it stays empty until setExclusionInfo is called.
     */
    private String exclusionInfo = "";

    public CvTblTableEvent(Object obj, int type, String inUrl, String inName, int x, int y) {
	super(obj);

	eventType = type;
	url = inUrl != null ? inUrl : "";
	name = inName != null ? inName : "";
	xPos = x;
	yPos = y;
    }
    public int getEventType() {
	return eventType;
    }
    public String getExclusionInfo() {
	return exclusionInfo;
    }
    public String getName() {
	return name;
    }
    public String getUrl() {
	return url;
    }
    public int getXPos() {
	return xPos;
    }
    public int getYPos() {
	return yPos;
    }
    public void setExclusionInfo(String exclInfo) {
	exclusionInfo = exclInfo;
    }
}
