/*
 * Copy of hierarchy view data that also holds the handle of the status request made for the
 * object, so that the request can later be removed. Equality compares only the name, navigation
 * URL, target URL and branch flag, not the object id.
 */
package com.sun.symon.base.console.views.objectstatus;

import com.sun.symon.base.client.topology.SMHierarchyViewData;

public class CvObjectStatusData extends SMHierarchyViewData {
    private Object topStatusReqHandle = null;

    public CvObjectStatusData(SMHierarchyViewData data)
    {
	// Only these eight values are passed on, and alarm status is not among them.
	super(data.getObjectId(),
	      data.getName(), 
	      data.getFamilyImages(), 
	      data.getFamilyCommands(), 
	      data.getNavigationUrl(), 
	      data.getTargetUrl(), 
	      data.getIsBranch(),
	      data.getIsSoftGroupLink());
    }

    public boolean equals(Object obj)
    {
	if (obj == null) 
	    return false;
	SMHierarchyViewData data = (SMHierarchyViewData)obj;

	if (!this.getName().equals(data.getName()) ||
	    !this.getNavigationUrl().equals(data.getNavigationUrl()) || 
	    !this.getTargetUrl().equals(data.getTargetUrl()) || 
	    this.getIsBranch() != data.getIsBranch()) 
	    return false;
	else 
	    return true;
    }

    public Object getTopStatusReqHandle()
    {
	return topStatusReqHandle;
    }

    public void setTopStatusReqHandle(Object topStatusReqHandle)
    {
	this.topStatusReqHandle = topStatusReqHandle;
    }

    public String toString()
    {
	return getName();
    }

}
