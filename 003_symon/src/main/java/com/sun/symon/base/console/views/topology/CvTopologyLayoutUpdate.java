package com.sun.symon.base.console.views.topology;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.topology.SMTopologyRequest;

/*
 * Runnable that stores a new layout for a topology view.
 *
 */
class CvTopologyLayoutUpdate implements Runnable
{
    CvTopologyViewPanel ViewParent;
    SMTopologyRequest RequestHandle = null;

    String ViewUrl;
    String OldLayout;
    String Layout;

    /**
     * Constructor.
     */
    public CvTopologyLayoutUpdate(CvTopologyViewPanel ParentViewPanel,
			    String ViewURL,
			    SMTopologyRequest RequestObj,
			    String oldLayout,
			    String NewLayout)
    {
	ViewParent = ParentViewPanel;
	RequestHandle = RequestObj;
	ViewUrl = ViewURL;
	OldLayout = oldLayout;
	Layout = NewLayout;
    }

    /**
     * Saves the layout; on failure reports it and restores the old layout.
     */
    public void run()
    {
	String[] args = new String[1];

	try {
	    // The chosen layout is stored as a "layout" adornment at 0,0 on the view.
	    RequestHandle.createAdornment(ViewUrl, 0,0, "layout", Layout);
	} catch (SMAPIException ex) {
	    // reason code 1: no access
	    if (ex.getReasonCode() == 1) {
	    ViewParent.sendMessage("base.console.ConsoleMessages:topology.noaccess", true);
	    } else {
		ViewParent.sendMessage("base.console.ConsoleMessages:topology.layout.fail",
		    true);
	    }
	    // On any failure, listeners are told the previous layout name, so their display reverts to
	    // what is still stored.
	    ViewParent.sendLayoutChange(OldLayout);
	    return;
	}

	// A successful save is reported as a plain message, not an alert.
	ViewParent.sendMessage("base.console.ConsoleMessages:topology.layout.success", false);
    }
}
