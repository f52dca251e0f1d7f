/*
 * Handles arrow and Enter keys for the hierarchy tree. Up and Down move the selection to the
 * previous or next node in preorder, skipping nodes whose data is missing or disabled; Enter
 * toggles expansion of a selected branch. Every key event it receives is consumed, including
 * ignored keys and released or typed events. It reads the selection from the CvHierarchyTree it
 * was built with and changes it through that tree's selectPath with scrolling.
 */
package com.sun.symon.base.console.views.hierarchy;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class CvHierarchyKeyNavigation implements KeyListener
{
	protected CvHierarchyTree hierTree = null;

	public CvHierarchyKeyNavigation(CvHierarchyTree hierTree)
	{
		this.hierTree = hierTree;
	}

	public void keyPressed(KeyEvent keyEvent)
	{
	    	Object nodeToSelect = null;

			int keyCode = keyEvent.getKeyCode();
		String keyString = null;
		// Only these three keys are handled; keyString serves just as a marker that the key is one
		// of them.
		switch (keyCode){
		case KeyEvent.VK_UP:
			keyString = "Up arrow";
			break;
		case KeyEvent.VK_DOWN:
			keyString = "Down arrow";
			break;
		case KeyEvent.VK_ENTER:
			keyString = "Enter";
			break;
		}

		if (keyString==null){
			keyEvent.consume();
			return; // Do nothing for keys this key event handler does not care about.
		}

		TreePath selectionPath = hierTree.getSelectionPath();
		if (selectionPath==null || hierTree.isSelectionEmpty()){
			keyEvent.consume();
			return; // Nothing is selected, and don't know what to do.
		}

    	DefaultMutableTreeNode node = (DefaultMutableTreeNode)
    			((TreePath)selectionPath).getLastPathComponent();
    	// The user object is cast to CvHierarchyData, so each node must carry that type or null.
    	CvHierarchyData data = (CvHierarchyData)node.getUserObject();

    	if (data==null){
    		keyEvent.consume();
    		return;
    	}

    	switch (keyCode){
    	case KeyEvent.VK_ENTER:
    	    // Enter does nothing on a leaf entry, and nodeToSelect stays null, so the selection is
    	    // left as it is.
    	    if ( data.getIsBranch() == false )
    	        break;
    	    // Simulate LeftMouseButton click in expand/collapse handle.
    	    if ( hierTree.isExpanded( selectionPath ) )
    	    	hierTree.collapsePath( selectionPath );
    	    else if ( hierTree.isCollapsed( selectionPath ) )
    	        hierTree.expandPath( selectionPath );
    		break;
    	case KeyEvent.VK_DOWN:{
    		nodeToSelect = node;
    		CvHierarchyData nodeToSelectData = null;
    		// Skip nodes without data or that are disabled.
    		do{
    		  // getNextNode walks in preorder, so from a node with children the next node is its
    		  // first child even when the node is collapsed. For example, with root A having
    		  // children B (disabled) and C, Down from A skips B and selects C. Past the last node
    		  // it returns null and the loop stops.
    		  nodeToSelect = ((DefaultMutableTreeNode)nodeToSelect).getNextNode();
    			nodeToSelectData = ((nodeToSelect == null) ? null : (CvHierarchyData)
    					((DefaultMutableTreeNode)nodeToSelect).getUserObject());
    		}while (nodeToSelect!=null && (nodeToSelectData==null || !nodeToSelectData.isEnabled()));
    		}break;
    	case KeyEvent.VK_UP:{
    		nodeToSelect = node;
    		CvHierarchyData nodeToSelectData = null;
    		// Skip nodes without data or that are disabled.
    		do{
    		    // getPreviousNode walks preorder backwards, reaching the parent from a first
    		    // child; before the root it returns null.
    		    nodeToSelect = ((DefaultMutableTreeNode)nodeToSelect).getPreviousNode();
    			nodeToSelectData = ((nodeToSelect == null) ? null : (CvHierarchyData)
    					((DefaultMutableTreeNode)nodeToSelect).getUserObject());
    		}while (nodeToSelect!=null && (nodeToSelectData==null || !nodeToSelectData.isEnabled()));
    		}break;
       	default:
       		break;
    	}

    	// nodeToSelect is null after Enter, after running off either end, or when no enabled node
    	// remains; in those cases the selection is kept.
    	if (nodeToSelect!=null){
			TreePath newSelectionPath = new TreePath(((DefaultMutableTreeNode)
					nodeToSelect).getPath());
			hierTree.selectPath(newSelectionPath, true);
		}

		keyEvent.consume();
    }


	public void keyReleased(KeyEvent keyEvent)
	{
		keyEvent.consume();

	}
	
	
	public void keyTyped(KeyEvent keyEvent)
	{
		keyEvent.consume();

	}	

}
