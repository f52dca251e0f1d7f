package com.sun.symon.base.console.awx;

import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Internal class used to represent a branch on the tree.
 */
public class AwxTreeBranch extends AwxContainer {

    /**
     * Null until activate() runs; every method except destruct() assumes it is set.
     */
    protected DefaultMutableTreeNode MyNode = null;

// ----------------------------------------------------------------- 
//
// Public Methods
//
// ----------------------------------------------------------------- 

    /**
     * Implements activate() for AWX specific bean activation. 
     * Allocates the tree node.
     */
    public void activate() {

	// Create the node
	AwxTreeNodeInfo nodeInfo = new AwxTreeNodeInfo(this);
	// allowsChildren true marks this as a branch. The renderer styles by getAllowsChildren(), so
	// an empty branch still gets branch font and colour; leaves are made with false.
	MyNode = new DefaultMutableTreeNode(nodeInfo, true);

	// Add this node under its container. Keep looping in case we have to
	// navigate over generic non-AWX container elements.
	XObjectBase aParent = null;
	// An explicit awx:parent overrides superior(). If it cannot be located, the error is logged
	// and the node stays unattached.
	String parentName = this.lookup("awx", "parent", null);
	try {
    	    if (parentName != null) { 
		try {
		    aParent = locate(parentName, true);
		} catch (Exception e) {
		}
		if (aParent == null) {
		    UcDDL.logErrorMessage("[" + fullName() +
                        "] Invalid parent specified - " +
                        parentName);
		    return;
		}
	    } else
		aParent = superior();

	    // Loop up the tree until we find an element that we can add to
	    while (aParent != null) {
		// A parent that is not an AwxTreeBranch fails the cast and is skipped. The walk continues
		// through that parent's own awx:parent, or its superior(), until a branch accepts the
		// node.
		try {
		    // Try and add to this parent, break out of the loop if successful
		    ((AwxTreeBranch)aParent).addChildNode(MyNode);
		    break;
		} catch (Exception e) {
		}

		// We got an exception, check for an explicit parent...
		parentName = aParent.lookup("awx", "parent", null);
		if (parentName != null) {
		    // Unlike the first lookup, an exception from locate() here is not caught locally and
		    // ends up in the outer catch.
		    aParent = locate(parentName, true);
		    if (aParent == null) {
			UcDDL.logErrorMessage("[" + fullName() +
                            "] Invalid parent specified - " +
                            parentName);
			return;
		    }
		} else
		    aParent = aParent.superior();
	    }

	    // If the parent is null, then there isn't a valid tree to put our node in
	    if (aParent == null) {
		// Reached only when the walk ran out of superiors without any branch accepting the node.
		UcDDL.logErrorMessage("[" + fullName() +
                    "] No valid tree parent found");
		return;
	    }
	} catch (Exception e) {
	    UcDDL.logErrorMessage("[" + fullName() +
                "] Error locating tree parent - " + e);
	}

    } // end activate()

    /**
     * Implements addChildComponent() for AWX specific bean mechanisms.
     */
    public boolean addChildComponent(AwxComponent aComponent) {

	// Children must be AwxSelectPanel; the cast serves only as that check. Each child becomes a
	// leaf node that cannot hold children.
	try {
	    // Cast the generic component to an actual component
	    AwxSelectPanel aLeafEntry = (AwxSelectPanel)aComponent;

	    // Add this node under the container
	    AwxTreeNodeInfo nodeInfo = new AwxTreeNodeInfo(aComponent);
	    DefaultMutableTreeNode childNode =
		new DefaultMutableTreeNode(nodeInfo, false);
	    MyNode.add(childNode);

	    return true;
	} catch (ClassCastException cce) {
	    UcDDL.logErrorMessage("[" + aComponent.fullName() +
                "] Invalid tree branch/leaf addition " +
                "in " + fullName());
	} catch (Exception e) {
	     UcDDL.logErrorMessage("[" + fullName() +
                 "] Error adding child component - " + e);
	}
	return false;

    } // end addChildComponent()

    /**
     * Adds a child node under this branch's node. Used during activate()
     * to link a branch node into its closest tree branch ancestor.
     */
    public void addChildNode(MutableTreeNode aNode) {
	// No duplicate check is made. DefaultMutableTreeNode.add() detaches the node from any previous
	// parent before appending it.
	MyNode.add(aNode);
    }

    /**
     * Destruct method. Need to make sure we aren't pointing to anything else.
     */
    public void destruct() {
	// Also correct when activate() never ran. Detaching the node and clearing its user object
	// stops the tree from holding on to this component.
	if (MyNode != null) {
	    MyNode.removeFromParent();
	    MyNode.setUserObject(null);
	}
	super.destruct();
    }

    /**
     * Traverses the child leaf nodes and searches for an attached component with
     * the nodeKey value. Choose the first candidate we find. User is expected to 
     * assign a unique nodeKey to get a specific value.
     */
    public TreePath findChildLeaf(String nodeKey) {

	// Search is depth-first in child order, and the first match wins.
	for (int i=0; i<MyNode.getChildCount(); i++) {

	    DefaultMutableTreeNode aChild = 
		(DefaultMutableTreeNode)MyNode.getChildAt(i);
	    Object userObj = aChild.getUserObject();
	    // Branch nodes carry node info whose ParentComponent is the branch itself. Unwrapping it
	    // lets the search recurse; leaf node info falls through to the last case.
	    if ((userObj instanceof AwxTreeNodeInfo) &&
		(((AwxTreeNodeInfo)userObj).ParentComponent instanceof AwxTreeBranch))
		userObj = ((AwxTreeNodeInfo)userObj).ParentComponent;

	    // If this is a tree branch, traverse down the tree
	    if (userObj instanceof AwxTreeBranch) {
		TreePath candidate = 
		    ((AwxTreeBranch)userObj).findChildLeaf(nodeKey);
		if (candidate != null)
		    return candidate;

	    // If it isn't a branch, check for a selection panel
	    } else if (userObj instanceof AwxSelectPanel) {
		AwxSelectPanel leafPanel = (AwxSelectPanel)userObj;
		String nodeKeyStr = leafPanel.lookup("res", "nodeKey", null);
		if ((nodeKeyStr != null) && (nodeKeyStr.equals(nodeKey)))
		    return new TreePath(aChild.getPath());

	    // Otherwise check the component attached to the node info
	    } else if (userObj instanceof AwxTreeNodeInfo) {
		AwxTreeNodeInfo nodeInfo = (AwxTreeNodeInfo)userObj;
		// Assumes the component attached to the node is an XObjectBase.
		XObjectBase panelObj = (XObjectBase)nodeInfo.ParentComponent;
		String nodeKeyStr = panelObj.lookup("res", "nodeKey", null);
		if ((nodeKeyStr != null) && (nodeKeyStr.equals(nodeKey)))
		    return new TreePath(aChild.getPath());
	    } // end checking children
	}

	return null;

    } // end findChildLeaf()

    /**
     * Returns the AWX object type.
     */
    public int getAwxType() {
	return 4;
    }

    /**
     * Removes an AwxComponent from the container.
     */
    public void removeChildComponent(AwxComponent aComponent) {

	// Traverse down children...
	Enumeration childNodes = MyNode.children();
	while (childNodes.hasMoreElements()) {
	    DefaultMutableTreeNode aChild =
		(DefaultMutableTreeNode)childNodes.nextElement();
	    // Assumes every child holds an AwxTreeNodeInfo, as the nodes made here and in activate()
	    // do. Every child matching the component is removed.
	    AwxTreeNodeInfo nodeInfo = (AwxTreeNodeInfo)aChild.getUserObject();

	    // If we have a match, remove the node and free it up
	    if (nodeInfo.ParentComponent == aComponent) {
		MyNode.remove(aChild);
		aChild.setUserObject(null); 
	    }
	} // end traversing children

    } // end removeChildComponent()

}
