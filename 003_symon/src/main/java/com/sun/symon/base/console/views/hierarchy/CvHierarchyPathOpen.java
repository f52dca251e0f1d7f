/*
 * Finds or builds the tree path for a chain of hierarchy entries, ordered in treeData from the
 * outermost entry down to the target. It walks the current tree in preorder and advances through
 * treeData each time an enabled node's navigation URL equals the next wanted URL. The last matched
 * node becomes the parent for entries not found. If the walk ends before all entries match, the
 * rest are created as nested nodes through the tree model, and the new deepest node is made
 * visible. The resulting path, or null, is kept for getTargetTreePath; URL is used only for the
 * null check and log messages.
 */
package com.sun.symon.base.console.views.hierarchy;

import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcURL;

import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 This class is given a URL then this class will match the URL, i.e.
 the SMHierarchyViewData.getNavigationUrl() against the display hierarchy tree.

 */
public class CvHierarchyPathOpen
{
	/**
	 * Null until the constructor finds or builds a path; it stays null on any early return or
	 * failure.
	 */
	private TreePath targetTreePath = null;

	public CvHierarchyPathOpen(String URL, Object[] treeData, CvHierarchyTree hierTree, CvHierarchyTreeModel hierTreeModel)
	{
		if (URL==null || treeData == null || hierTree==null || hierTreeModel==null){
			return;
		}

		String currentTreePathUrl = null;
		int treeDataLength = treeData.length;
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)hierTreeModel.getRoot();
		if(rootNode==null){
			return;
		}

		Enumeration nodes = rootNode.preorderEnumeration();
		int treeDataIndex = 0;
		// Set to the treeData index at which the preorder walk ran out of nodes; -1 means the walk
		// did not end that way.
		int indexOnWhichNoMatch = -1;
		DefaultMutableTreeNode matchingTreeNode = null, parentTreeNode = rootNode;

		// Nodes are matched by URL in preorder; a match is not checked
		// against the URLs of its parents.
		try{
			// treeData must hold SMHierarchyViewData items; an empty array makes this indexing
			// throw, which the generic catch logs before returning.
			CvHierarchyData tmpData = new CvHierarchyData(null, (SMHierarchyViewData)
					treeData[treeDataIndex]);
			currentTreePathUrl = tmpData.getNavigationUrl();
			while (treeDataIndex < treeDataLength){
				// nextElement throws NoSuchElementException once every node has been visited,
				// which is how an incomplete match leaves the loop.
				matchingTreeNode = (DefaultMutableTreeNode)nodes.nextElement();
				CvHierarchyData nodeUserObject = (CvHierarchyData)matchingTreeNode.getUserObject();
				// Disabled and data-less nodes never match, so a disabled node with the wanted URL
				// is passed over.
				if (nodeUserObject==null || !nodeUserObject.isEnabled())
					continue;
				// Example: with treeData URLs a, b and a preorder of root, a, x, b, the walk
				// matches a, skips x, matches b, and ends with treeDataIndex 2 and
				// matchingTreeNode b.
				if (UcURL.areURLsEqual(currentTreePathUrl, ((SMHierarchyViewData)
						nodeUserObject).getNavigationUrl())){
					++treeDataIndex;
					if (treeDataIndex < treeDataLength){
						tmpData = new CvHierarchyData(null, (SMHierarchyViewData)
								treeData[treeDataIndex]);
						currentTreePathUrl = tmpData.getNavigationUrl();
					}
					parentTreeNode = matchingTreeNode;
				}
			}
		}catch(NoSuchElementException nx){
			indexOnWhichNoMatch = treeDataIndex;
		}catch(EmptyStackException sx){
			indexOnWhichNoMatch = treeDataIndex;
		}catch(Exception e){
			UcDDL.logWarningMessage(new StringBuffer("CvHierarchyPathOpen.CvHierarchyPathOpen()")
			 	.append(" - while matching URL=").append(URL)
				.append(" in the currently displyed tree, exception occurred: ")
				.append(e).toString(), e);
			return;
		}

		if (indexOnWhichNoMatch>=0 || treeDataIndex<treeDataLength){

			DefaultMutableTreeNode newTreeNode = null;
			try{
				// Each new node is inserted at index 0 of the previous one, so the added entries
				// form one chain. For example, with three entries and only the first matched,
				// entries 1 and 2 become a child and grandchild of the matched node.
				for ( int i=indexOnWhichNoMatch ; i < treeDataLength ; ++i){
					// The parent's data becomes the new entry's parent link, keeping getParentData
					// consistent with the tree structure.
					CvHierarchyData parentData = (CvHierarchyData)parentTreeNode.getUserObject();
					CvHierarchyData newData = new CvHierarchyData(parentData,
							(SMHierarchyViewData)treeData[i]);
					newTreeNode = new DefaultMutableTreeNode(newData);
					hierTreeModel.addChildNode( newTreeNode, parentTreeNode, 0 );
					parentTreeNode = newTreeNode;
				}
			}catch(Exception e){
				UcDDL.logWarningMessage(new StringBuffer("CvHierarchyPathOpen.CvHierarchyPathOpen()")
			 		.append(" - while matching URL=").append(URL)
			 		.append(", failed to add and expand path: ")
					.append(e).toString(), e);
				return;
			}

			TreePath newTreePath = null;
			if (newTreeNode != null){
				newTreePath = new TreePath(newTreeNode.getPath());
				// makeVisible expands the ancestors; the path is kept only if the tree then
				// reports it visible.
				hierTree.makeVisible(newTreePath);
			}
			if (newTreePath!=null && hierTree.isVisible(newTreePath))
				targetTreePath = newTreePath;
			else
				targetTreePath = null;

		}else{
			// Found match!
			if (matchingTreeNode!=null)
				targetTreePath = new TreePath(matchingTreeNode.getPath());
		}
			
	}
	
	public TreePath getTargetTreePath()
	{
		return targetTreePath;
	}

}
