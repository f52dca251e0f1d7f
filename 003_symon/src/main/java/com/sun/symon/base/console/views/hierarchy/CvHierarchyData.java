/*
 * Wraps one hierarchy view entry as the user object of a tree node. At construction it copies
 * every attribute of an SMHierarchyViewData, plus its alarm status. It adds console-only state: a
 * parent link, an icon, two opaque request handles, an enabled flag, a pointer-over-icon flag and
 * a cut-pending flag. The setters write straight into the superclass fields, so an entry's id,
 * name, URLs and family data can be refreshed in place without replacing the node. toString
 * returns the name, which the tree uses as the cell text.
 */
package com.sun.symon.base.console.views.hierarchy;

import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.client.topology.SMFamilyImages;
import com.sun.symon.base.client.topology.SMHierarchyViewData;

import javax.swing.Icon;

//	CvHierarchyData reuses SMHierarchyViewData attributes.
public class CvHierarchyData extends SMHierarchyViewData
{
	private CvHierarchyData parentData = null;
	private Icon iconImage = null;
	private Object childDataReqHandle = null;
	private Object topStatusReqHandle = null;
	private boolean enabled = true;
        /**
         * Package-private so the cell renderer can read it; when true and the tree's tooltips are
         * on, the renderer shows the alarm status as the tooltip.
         */
        boolean overIconFlag = false;
	private boolean cutPending = false;

        /**
         * SetParentData may be null, as for a top entry, but updatedData must not be null because
         * every attribute is read from it.
         */
        public CvHierarchyData(CvHierarchyData SetParentData,
                SMHierarchyViewData updatedData ) {
                //  Reuse data in updatedData.
		super(updatedData.getObjectId(),
			updatedData.getName(),
			updatedData.getFamilyImages(),
			updatedData.getFamilyCommands(),
			updatedData.getNavigationUrl(),
			updatedData.getTargetUrl(),
			updatedData.getIsBranch(),
			updatedData.getIsSoftGroupLink());
                parentData = SetParentData;
		// Alarm status is not among the superclass constructor arguments used here, so it is
		// copied separately after construction.
		super.setAlarmStatusInfo(updatedData.getAlarmStatusInfo());
        }

        public void enable(boolean flag)
        {
                enabled = flag;
        }

        public Object getChildDataReqHandle()
        {
                return childDataReqHandle;
        }

	public boolean getCutPending()
	{
		return cutPending;
	}

        public Icon getIconImage()
        {
                return iconImage;
        }

        public CvHierarchyData getParentData()
        {
                return parentData;
        }

        public Object getTopStatusReqHandle()
        {
                return topStatusReqHandle;
        }

        public boolean isEnabled()
        {
                return enabled;
        }

        public void setChildDataReqHandle(Object handle)
        {
                childDataReqHandle = handle;
        }

	public void setCutPending(boolean flag)
	{
		cutPending = flag;
	}

	public void setFamilyCommands(SMFamilyCommands cmds)
	{
		super.FamilyCmd = cmds;
	}

	public void setFamilyImages(SMFamilyImages imgs)
	{
		super.FamilyImg = imgs;
	}

        public void setIconImage(Icon newIcon)
        {
                iconImage = newIcon;
        }

	public void setIsBranch(boolean flag)
	{
		super.IsBranch = flag;
	}

	public void setIsSoftGroupLink(boolean flag)
	{
		super.IsSoftGroupLink = flag;
	}

	public void setName(String newName)
	{
		super.Name = newName;
	}

	public void setNavigationUrl(String url)
	{
		super.NavigationUrl = url;
	}

	public void setObjectId(String nwId)
	{
		super.ObjectId = nwId;
	}

	public void setTargetUrl(String url)
	{
		super.TargetUrl = url;
	}

        public void setTopStatusReqHandle(Object handle)
        {
                topStatusReqHandle = handle;
        }

        public String toString()
        {
                return getName();
        }

}
