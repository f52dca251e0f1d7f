/*
 * Carries a parent node and its fresh child list into the tree model's updateChildrenData, then
 * hands the parent and the returned node to the manager's postUpdateChildrenData, unless the
 * model, parent or data is null.
 */
package com.sun.symon.base.console.views.hierarchy;

import com.sun.symon.base.client.topology.SMHierarchyViewData;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * this class encapsulates a runnable that updates
 * the children of a node in a tree model.
 */
class CvHierarchyUpdateChildrenDataRunnable
    extends CvHierarchyUpdateRunnable
{
    DefaultMutableTreeNode parentNode = null;
    SMHierarchyViewData[] data = null;
    CvHierarchyManager manager = null;

    CvHierarchyUpdateChildrenDataRunnable(CvHierarchyTreeModel treeModel,
					  DefaultMutableTreeNode parentNode,
					  SMHierarchyViewData[] data,
					  CvHierarchyManager manager)
    {
	super(treeModel);
	this.parentNode = parentNode;
	this.data = data;
	this.manager = manager;
    }

    public void run() 
    {
	if (treeModel != null && parentNode != null && data != null) {
	    try {
		// The result is the last newly added child, or null when none was added or a removal
		// failed and the children were disabled.
		DefaultMutableTreeNode node = treeModel.updateChildrenData(parentNode, data);
		if (manager != null) 
		    manager.postUpdateChildrenData(parentNode, node);
	    } catch (Exception e) {
	    }
	}
    }
}
