package com.sun.symon.base.console.didgets;

import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.console.manager.CmTopologyPath;

import javax.swing.JLabel;

/**
  * this class provides a simple text viewer's
  * capabilities and is intended to provide up-to-date
  * viewing of path-based topology data.
***/
public class CdPathViewer
    extends JLabel {

    /**
      * set up the fake label's string contents to match the path
      * corresponding with a topology object primary path id
      * @param pathId the primary path id in string form
    ***/
    public void setPathId(String pathId) {
	// An id with no known path shows "???" instead of leaving the previous text.
	CmTopologyPath cTopPath = CmConsoleSession.pathRetrieve(
	    pathId, false);
	if(cTopPath != null) {
            this.setText(cTopPath.toString());
	} else {
            this.setText("???");
        }
    }

    /**
      * decode the encoded path data and show it
      * @param xml the encoded path data
    ***/
    public void setPathInfo(String xml) {
        // Data that does not decode to a path shows "???" the same way.
        CmTopologyPath cTopPath = CmTopologyPath.decode(xml);
        if(cTopPath != null) {
            this.setText(cTopPath.toString());
        } else {
            this.setText("???");
        }
    }
}
