package com.sun.symon.base.console.views.hierarchy;

import javax.swing.tree.DefaultMutableTreeNode;

/* Class to uniquely identify a node in the hierarchy view tree.
 * If treeNode field is non-null, then this is a real node that is part of the hierarchy tree.
 * Otherwise, the url field contains the URL that uniquely identifies a node in the tree.
 */
public class CvHierarchyIdentifier
{
	private DefaultMutableTreeNode treeNode = null;
	private String url = null;

	/**
	 * Each constructor sets exactly one field and leaves the other null. Callers check getTreeNode
	 * before falling back to getUrl.
	 */
	public CvHierarchyIdentifier(String url)
	{
		this.url = url; 
	}
	public CvHierarchyIdentifier(DefaultMutableTreeNode treeNode)
	{
		this.treeNode = treeNode; 
	}
	public DefaultMutableTreeNode getTreeNode()
	{
		return treeNode;
	}
	public String getUrl()
	{
		return url;
	}
}
