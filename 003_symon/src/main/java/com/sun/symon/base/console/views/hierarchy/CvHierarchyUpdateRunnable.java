package com.sun.symon.base.console.views.hierarchy;

/**
 * this class encapsulates a runnable that updates
 * a tree model.
 */
abstract class CvHierarchyUpdateRunnable
    implements Runnable
{
    /**
     * The model this runnable updates. Subclasses skip their work when it is null.
     */
    CvHierarchyTreeModel treeModel = null;

    CvHierarchyUpdateRunnable(CvHierarchyTreeModel treeModel)
    {
	this.treeModel = treeModel;
    }

    public abstract void run();
}
