/*
 * Runnable that tells the tree model the root node changed so that listeners repaint it, logging
 * any failure instead of throwing it.
 */
package com.sun.symon.base.console.views.hierarchy;

import com.sun.symon.base.utility.UcDDL;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * this class encapsulates a runnable that refreshes
 * the root node of a tree model.
 */
class CvHierarchyUpdateRootStatusRunnable
    extends CvHierarchyUpdateRunnable
{
    DefaultMutableTreeNode rootNode = null;

    CvHierarchyUpdateRootStatusRunnable(CvHierarchyTreeModel treeModel,
					 DefaultMutableTreeNode rootNode)
    {
	super(treeModel);
	this.rootNode = rootNode;
    }

    public void run() 
    {
	if (treeModel != null && rootNode != null) {
	    try {
		// Fires a change event for this node alone; its children get no event.
		treeModel.nodeChanged(rootNode);
	    } catch (Exception e) {
		UcDDL.logWarningMessage("CvHierarchyUpdateRootStatusRunnable.run() - " +
					"Exception while updating status of root " + rootNode, e);
	    }
	}
    }
}
