package com.sun.entdiag.ui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class NavTreeModel extends DefaultTreeModel {
 
    public NavTreeModel(TreeNode root) {
	super(root);
    }

    /**
     * Copies color, state and visit flag from the new NavData value into
     * the node's existing NavData and posts a node changed.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
	// newValue must be a NavData. The node's font, string and root flag are left unchanged.
	DefaultMutableTreeNode aNode = (DefaultMutableTreeNode)
	    path.getLastPathComponent();

	NavData ndata = (NavData)aNode.getUserObject();
	NavData ndata2 = (NavData)newValue;
	ndata.setColor(ndata2.getColor());
	ndata.setState(ndata2.getState());
	ndata.setVisit(ndata2.getVisit());

	// Notifies listeners so the tree re-renders the node with its new color and icon.
	nodeChanged(aNode);
    }
}
