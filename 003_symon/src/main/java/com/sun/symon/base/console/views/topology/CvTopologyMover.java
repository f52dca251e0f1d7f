/*
 * Moves a view's entities and then its adornments through the topology request handle, telling the
 * view panel after each successful batch so it can apply the new positions. A failed entity move
 * returns at once, so adornments are not moved and no resize is requested. Status messages go out
 * only when ShowMsg is set, and reason code 1 gets the no-access message.
 */
package com.sun.symon.base.console.views.topology;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.topology.SMTopologyRequest;

/*
 * Runnable that moves entities and adornments of a topology view.
 *
 */
class CvTopologyMover implements Runnable
{
    CvTopologyViewPanel ViewParent;
    SMTopologyRequest RequestHandle = null;

    /**
     * Each id array is parallel to its x and y arrays: index i of one pairs with index i of the
     * others.
     */
    String[] Entities;
    String[] Adorns;
    int[] Entityx;
    int[] Entityy;
    int[] Adornx;
    int[] Adorny;
    String ViewUrl;
    boolean ShowMsg;

    /**
     * Constructor.
     */
    public CvTopologyMover(CvTopologyViewPanel ParentViewPanel,
			    String ViewURL,
			    SMTopologyRequest RequestObj,
			    String[] oids,
			    int[] mvx,
			    int[] mvy,
			    String[] aoids,
			    int[] amvx,
			    int[] amvy,
			    boolean bAlert)
    {
	ViewParent = ParentViewPanel;
	RequestHandle = RequestObj;
	ViewUrl = ViewURL;
	Entities = oids;
	Entityx = mvx;
	Entityy = mvy;
	Adorns = aoids;
	Adornx = amvx;
	Adorny = amvy;
	ShowMsg = bAlert;
    }

    /**
     * Moves the entities, then the adornments, reporting the outcome.
     */
    public void run()
    {
	try {
	    if (Entities != null && Entities.length != 0) {
		RequestHandle.moveEntities(ViewUrl, Entities, Entityx, Entityy);
		ViewParent.finishEntityMove(Entities, Entityx, Entityy);
	    }
	} catch (SMAPIException ex) {
	    if (ShowMsg) {
		// reason code 1: no access
		if (ex.getReasonCode() == 1) {
		    ViewParent.sendMessage("base.console.ConsoleMessages:topology.noaccess", true);
		} else {
		    ViewParent.sendMessage("base.console.ConsoleMessages:topology.move.fail",
			true);
		}
	    }
	    // Skips the adornment moves and the resize below.
	    return;
	}

	try {
	    if (Adorns != null && Adorns.length != 0) {
		RequestHandle.moveAdornments(ViewUrl, Adorns, Adornx, Adorny);
		ViewParent.finishAdornMove(Adorns, Adornx, Adorny);
	    }
	} catch (SMAPIException ex) {
	    if (ShowMsg) {
		if (ex.getReasonCode() == 1) {
		    ViewParent.sendMessage("base.console.ConsoleMessages:topology.noaccess", true);
		} else {
		    ViewParent.sendMessage("base.console.ConsoleMessages:topology.move.fail",
			true);
		}
	    }
	    // Requested even on failure, because entity moves may already have been applied.
	    ViewParent.componentResized(null);
	    return;
	}

	if (ShowMsg)
	    ViewParent.sendMessage("base.console.ConsoleMessages:topology.move.success", false);

	ViewParent.componentResized(null);
    }
}
