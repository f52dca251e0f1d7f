package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMRawDataResponse;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.server.types.StObject;

import java.util.Vector;

/**
 * Watches the server-support module table (modspec and url columns)
 * for the navigator console. When a topology module row that was
 * there before disappears, its view is deleted from the console.
 */
class CmTopoModuleMonitor implements SMRawDataResponse {

    private CmNavigatorConsole ParentConsole;
    private Vector PreviousUrls = null;

    public CmTopoModuleMonitor(CmNavigatorConsole console) {
	ParentConsole = console;
    }

    //
    //  Called each refresh with the modspec column (results[0]) and the
    //  url column (results[1]), one value per row.
    //
    public void getURLResponse(SMRequestStatus status, StObject[][] results, Object context) {
	if (status.getReturnCode() != 0 || results == null || results.length < 2 ||
	    results[1] == null) {
	    return;
	}
	Vector urls = new Vector();
	for (int i = 0; i < results[1].length; i++) {
	    if (results[1][i] != null) {
		urls.addElement(results[1][i].toString());
	    }
	}
	Vector previous = PreviousUrls;
	PreviousUrls = urls;
	if (previous == null) {
	    return;
	}
	for (int i = 0; i < previous.size(); i++) {
	    if (urls.indexOf(previous.elementAt(i)) == -1) {
		ParentConsole.viewDeleted((String) previous.elementAt(i), false);
	    }
	}
    }

    public void getURLResponse(SMRequestStatus status, Vector results, Object context) {}

    public void setURLResponse(SMRequestStatus status, StObject[][] results, Object context) {}

    public void setURLResponse(SMRequestStatus status, Vector results, Object context) {}
}
