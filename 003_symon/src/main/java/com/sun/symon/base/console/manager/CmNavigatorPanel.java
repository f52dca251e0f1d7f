package com.sun.symon.base.console.manager;

import com.sun.symon.base.console.awx.AwxLayoutPanel;
import com.sun.symon.base.xobject.XObjectBase;

// Class used to cordon off portions of the x-dtree to guide navigation
public class CmNavigatorPanel extends AwxLayoutPanel {
	// The exact URL
	private String ExactUrl = null;

	// The topmost parent of object being inspected
	private String ObjectUrl = null;

	// Construct a child window navigation panel
	public CmNavigatorPanel(XObjectBase xobject, String name,
				 XObjectBase inherit) {
	    // Built with no inherit object; inheritance is applied afterwards, and only when one is
	    // given.
	    super(xobject, name, null);
            if (inherit != null)
	        recursiveInherit(inherit);
	    // Set after construction, so this panel is not added to its parent.
	    AddToParent = false;
        }

	public String    getExactUrl() { return ExactUrl; }
	public String    getObjectUrl() { return ObjectUrl; }
	
	public void      setExactUrl(String s) { ExactUrl = s; }
	public void      setObjectUrl(String s) { ObjectUrl = s; }
};
