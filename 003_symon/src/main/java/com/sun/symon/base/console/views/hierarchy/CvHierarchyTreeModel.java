package com.sun.symon.base.console.views.hierarchy;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.topology.SMFamilyStatusIcon;
import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.utility.UcDDL;

import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/*
 *
 * Treemodel for hierarchy
 *
 */

public class CvHierarchyTreeModel 
    extends DefaultTreeModel
{
    private SMRawDataRequest rawDataSource = null;

    public CvHierarchyTreeModel(TreeNode rootNode)
    {
	super(rootNode);
    }

    public CvHierarchyTreeModel(TreeNode rootNode, SMRawDataRequest rawDataSource)
    {
	super(rootNode);
	this.rawDataSource = rawDataSource;
    }

    /**
     * Inserts childNode under parentNode at childIndex and sets its icon from its alarm status.
     * With a null parent the child is not inserted; only its icon is set. With a null child, an
     * empty placeholder node is inserted and nothing else is done. Throws if both are null.
     */
    public void addChildNode(DefaultMutableTreeNode childNode, 
			     DefaultMutableTreeNode parentNode, 
			     int childIndex) 
	throws Exception 
    {
	CvHierarchyData childData = null;

	if (parentNode == null) {
	    if (childNode == null) 
		throw new Exception("CvHierarchyTreeModel.addChildNode() - The parent and child nodes cannot both be null");
	    else 
		childData = (CvHierarchyData)childNode.getUserObject();
	}
	else {
	    if (childNode == null) {
		// A node with a null user object is what updateChildrenData treats as the auxiliary
		// placeholder child.
		childNode = new DefaultMutableTreeNode(null);
		insertNodeInto(childNode, parentNode, childIndex);
	    }
	    else {
		childData = (CvHierarchyData)childNode.getUserObject();
		insertNodeInto(childNode, parentNode, childIndex);
	    }
	}

	// Branch nodes get an empty placeholder child at index 0 so the tree shows them as expandable
	// before their real children arrive.
	if (childData != null) {
	    // now get alarm status info.
	    if (((SMHierarchyViewData)childData).getIsBranch() == true) 
		insertNodeInto(new DefaultMutableTreeNode(null), childNode, 0);
	    
	    // The icon stays null when there are no family images, so setIconImage(null) clears any
	    // previous icon.
	    SMAlarmStatusData status = null;
	    SMFamilyStatusIcon icon = null;
	    
	    status = ((SMHierarchyViewData)childData).getAlarmStatusInfo();
	    if (((SMHierarchyViewData)childData).getFamilyImages() != null)
		icon = ((SMHierarchyViewData)childData).getFamilyImages().getIcon(status == null ? null : status.getState(), false);
	    
	    childData.setIconImage(icon);
	}
    }

    /**
     * Disables every descendant of parentNode, not just the direct children. The parent itself
     * stays enabled.
     */
    public void disableChildNodes(DefaultMutableTreeNode parentNode)
    {
	// A preorder enumeration yields parentNode first, which is why the first element is skipped
	// below.
	Enumeration childNodes = parentNode.preorderEnumeration();
	
	boolean skipParent = true;
	DefaultMutableTreeNode node = null;
	CvHierarchyData data = null;

	// The loop ends when nextElement throws NoSuchElementException once the enumeration is
	// exhausted.
	while(true) {
	    try {
		node = (DefaultMutableTreeNode)childNodes.nextElement();
		if (skipParent) {
		    skipParent = false;
		    continue;
		}
		data = (CvHierarchyData)node.getUserObject();
		if (data != null) {
		    data.enable(false);
		}
	    } catch (NoSuchElementException e) {
		// all children are disabled.
		break;
	    } catch (EmptyStackException e) {
		break;
	    }
	}
    }

    public void removeChildNodes(DefaultMutableTreeNode parentNode)
    {
	// The count is taken before anything is removed. Each pass removes the child at index 0, so
	// the next child always moves to index 0. If a removal fails, that same child is retried, but
	// there are never more than childCount passes.
	int childCount = parentNode.getChildCount();
	CvHierarchyData data = null;
	DefaultMutableTreeNode child = null;
	
	for (int i=0; i < childCount; i++) {
	    try {
		child = (DefaultMutableTreeNode)parentNode.getChildAt(0);
		data = (CvHierarchyData)child.getUserObject();
	    
		// Branch children are emptied depth-first before they are detached.
		if (data != null && ((SMHierarchyViewData)data).getIsBranch() == true) 
		    removeChildNodes(child);
		// nodes will be removed from the tree model
		// but not deleted physically.
		removeNodeFromParent(child);
	    } catch (Exception e) {
		UcDDL.logWarningMessage("CvHierarchyTreeModel.removeChildNodes() - " +
					"while removing " + i + "-th child " +
					"Exception occurred: " + e, e);
	    }
	}
    }

    /**
     * Gives every direct child irrational status built from its object id and recomputes its icon.
     * All indices 0..n-1 are reported, including children with null data.
     */
    public void setChildStatusToIrrational(DefaultMutableTreeNode parentNode)
    {
	int childCount = parentNode.getChildCount();
	CvHierarchyData data = null;
	int[] indices = new int[childCount];

	for (int i=0; i < childCount; i++) {
	    SMAlarmStatusData status = null;
	    SMFamilyStatusIcon icon = null;
	    data = (CvHierarchyData)((DefaultMutableTreeNode)parentNode.getChildAt(i)).getUserObject();
	    if (data != null) {
		status = SMAlarmStatusData.buildIrrationalData(((SMHierarchyViewData)data).getObjectId());
		((SMHierarchyViewData)data).setAlarmStatusInfo(status);
		if (((SMHierarchyViewData)data).getFamilyImages() != null)
		    icon = ((SMHierarchyViewData)data).getFamilyImages().getIcon(status.getState(), false);
		data.setIconImage(icon);
	    }
	    indices[i] = i;
	}
	nodesChanged(parentNode, indices);
    }

    /**
     *  This function searches through the old child "list" of the node and 
     *  compares those children with the new list of children in SMHierarchyViewData[]
     *  In the child nodes in the current list that has just been updated with new data,
     * we save the old child data. Then we go through the old child list to remove
     * children not in the new list and add children in the new list not in the
     * old list. Then we update status of the children in intersection of the old list
     * and the new list.
     */
    public DefaultMutableTreeNode updateChildrenData(DefaultMutableTreeNode parentNode, 
			      SMHierarchyViewData[] childrenData)
    {
	// Returns the last newly inserted node. Returns null when nothing was inserted or when any
	// removal failed.
	int currentChildCount = parentNode.getChildCount();
	int newChildCount = 0;
	// newData only holds existing children that are kept, so the old child count is always enough
	// room.
	CvHierarchyData[] newData = new CvHierarchyData[currentChildCount];
	boolean hasAuxilaryChild = false;
	DefaultMutableTreeNode auxilaryChild = null;
	boolean removeError = false;

	// get rid of the old data that do not exist in the new dataset
	for (int i=currentChildCount - 1; i >= 0; i--) {
	    // Walking backwards means removing child i does not shift the children still to be
	    // visited.
	    DefaultMutableTreeNode child = (DefaultMutableTreeNode)parentNode.getChildAt(i);
	    SMHierarchyViewData matched = null;
	    CvHierarchyData chData = (CvHierarchyData)child.getUserObject();

	    // A null user object marks the placeholder from addChildNode. It is remembered and removed
	    // only after the real children are inserted.
	    if (chData == null) {
		hasAuxilaryChild = true;
		auxilaryChild = child;
		continue;
	    }

	    String chDataId = ((SMHierarchyViewData)chData).getObjectId();

	    // find if the "i-th" child in our cache exists in the new data.
	    for (int j=0; j < childrenData.length; j++) {
		// Children are matched by object id. With duplicate ids, the first match wins.
		if (childrenData[j].getObjectId().compareTo(chDataId) == 0) {
		    matched = childrenData[j];
		    break;
		}
	    }
	    // A child whose branch flag changed counts as unmatched, so it is removed and recreated
	    // with the right placeholder.
	    if (matched != null) {
		// need to check if BRANCH has changed over time
		if (((SMHierarchyViewData)chData).getIsBranch() != matched.getIsBranch())
		    matched = null;
	    }
	    if (matched != null) {
		// the "i-th" data exists in the new list.
		newData[newChildCount++] = chData;

		// Kept children are re-enabled, since an earlier failed update may have disabled them.
		if (!chData.isEnabled()) 
		    chData.enable(true);
			
		// update the node with data from the new list.
		if (! ((SMHierarchyViewData)chData).getName().equals(matched.getName())) 
		    chData.setName(matched.getName());
		
		// update alarm status info.
		SMAlarmStatusData status = null;
		SMFamilyStatusIcon icon = null;
		
		status = matched.getAlarmStatusInfo();
		((SMHierarchyViewData)chData).setAlarmStatusInfo(status);
		if (matched.getFamilyImages() != null)
		    icon = matched.getFamilyImages().getIcon(status == null ? null : status.getState(), false);
		chData.setIconImage(icon);
		chData.setFamilyImages(matched.getFamilyImages());
		chData.setFamilyCommands(matched.getFamilyCommands());
		chData.setObjectId(matched.getObjectId());
		chData.setNavigationUrl(matched.getNavigationUrl());
		chData.setTargetUrl(matched.getTargetUrl());
		chData.setIsBranch(matched.getIsBranch());
		chData.setIsSoftGroupLink(matched.getIsSoftGroupLink());
	    }
	    else {
		// remove the "i-th" child from its parent.
		try {
		    // clean up request if this child is a branch.
		    Object reqHandle = chData.getChildDataReqHandle();
		    // The outstanding child-data request is released before the node is dropped. An
		    // SMAPIException is ignored so that removal still happens.
		    if (reqHandle != null && rawDataSource != null) {
			try {
			    rawDataSource.removeURLRequest(reqHandle);
			} catch (com.sun.symon.base.client.SMAPIException e) {
			}
		    }

		    // remove "i-th" child from the parent's list
		    removeNodeFromParent(child);
		} catch (Exception e) {
		    UcDDL.logWarningMessage("CvHierarchyTreeModel.updateChildrenData() - " +
					    "while removing " + i + "-th child " +
					    "Exception occurred: " + e, e);
		    removeError = true;
		}
	    }
	}

	// Any failed removal aborts the update. All descendants are disabled, nothing is inserted and
	// null is returned.
	if (removeError == true) {
	    // all children are disabled.
	    disableChildNodes(parentNode);
	    return null;
	}

	DefaultMutableTreeNode addedNode = null;

	// now add the new items not in the old list
	boolean addError = false;
	for (int i=0; i < childrenData.length; i++) {
	    boolean found = false;
	    String targetId = childrenData[i].getObjectId();

	    // use objectid as criterion to see if the new data
	    // can be found in the old list.
	    for (int j=0; j < newChildCount; j++) {
		if (((SMHierarchyViewData)newData[j]).getObjectId().compareTo(targetId) == 0) {
		    found = true;
		    break;
		}
	    }

	    if (found == false) {
		// a new node must be created and added as a new child.
		try {
		    CvHierarchyData parentData = (CvHierarchyData)parentNode.getUserObject();
		    CvHierarchyData newChildData = new CvHierarchyData(parentData, childrenData[i]);
		    DefaultMutableTreeNode newChildNode = new DefaultMutableTreeNode(newChildData);
		    // The insertion index is the position in childrenData, shifted by one while the
		    // placeholder still sits at index 0. For example, a new childrenData[2] goes to index
		    // 3. An index past the current child count makes insertNodeInto throw, which is caught
		    // as addError.
		    int index = i;

		    // if there was an "auxilary child"
		    // then add the child in the order it appears
		    // in the list of new hierarchy children.
		    if (hasAuxilaryChild == true) 
			index++;

		    addChildNode(newChildNode, parentNode, index);
		    addedNode = newChildNode;
		} catch (Exception e) {
		    UcDDL.logWarningMessage("CvHierarchyTreeModel.updateChildrenData() - " +
					    "while adding " + i + "-th child " +
					    "Exception occurred: " + e, e);
		    addError = true;
		}
	    }
	}

	// get rid of the auxilary child.
	if (hasAuxilaryChild == true) {
	    try {
		// The placeholder is removed only after all inserts, because the index shift above counts
		// it.
		removeNodeFromParent(auxilaryChild);
	    } catch (Exception e) {
		UcDDL.logWarningMessage("CvHierarchyTreeModel.updateChildrenData() - " +
					"while removing auxilary child " + 
					"Exception occurred: " + e, e);
	    }
	}

	if (addError == true) {
	    // all children are disabled.
	    disableChildNodes(parentNode);
	}

	// By this point, new nodes are added if need be 
	// and extraneous nodes have been removed.
	
	// now it's time to update status and name of displayed nodes
	int[] indices = new int[newChildCount];

	// Indices 0..newChildCount-1 are reported as changed. Inserted and removed nodes were already
	// announced by insertNodeInto and removeNodeFromParent.
	for (int i=0; i < newChildCount; i++) {
	    indices[i] = i;
	}
	
	if (newChildCount > 0) 
	    nodesChanged(parentNode, indices); // summary of what has changed
	return addedNode;
    }
}
