package com.sun.symon.base.console.manager;

import com.sun.symon.base.console.views.shells.CvHierarchyShell;
import com.sun.symon.base.xobject.XObjectBase;

// Class used to cordon off portions of the x-dtree to guide navigation
public class CmNavigatorHierarchy extends CvHierarchyShell {
        // The root URL of the hierarchy
        private String HierarchyRootUrl = null;

	// Construct a navigation hierarchy
	public CmNavigatorHierarchy(XObjectBase xobject, String name,
				 XObjectBase inherit) {
	    // Built with no inherit object; inheritance is applied afterwards, and only when one is
	    // given.
	    super(xobject, name, null);
            if (inherit != null)
	        recursiveInherit(inherit);
        }

	public String    getRootUrl() { return HierarchyRootUrl; }
	
	/**
	 * Keeps its own copy for getRootUrl and still passes the URL on to the superclass.
	 */
	public void      setRootUrl(String url) {
	                     HierarchyRootUrl = url;
			     super.setRootUrl(url);
		         }
}
