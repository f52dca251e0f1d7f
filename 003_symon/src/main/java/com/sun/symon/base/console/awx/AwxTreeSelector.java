package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcDDL;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * AWX tree selector: the root of an AWX tree. It is rendered as a JTree
 * whose nodes are the AwxTreeBranch and AwxSelectPanel objects below it.
 * Selecting a leaf completes the activation of its select panel and
 * triggers the treeSelect service with the leaf's nodeKey.
 *
 * Resources: res.branchFont, res.leafFont (font), res.branchColour,
 * res.leafColour, res.selectColour, res.selectBackground (colour).
 */
public class AwxTreeSelector extends AwxTreeBranch
    implements TreeSelectionListener {

    private Font BranchFont = null;
    private Font LeafFont = null;
    private Color BranchColour = null;
    private Color LeafColour = null;
    private Color SelectColour = null;
    private Color SelectBackground = null;

    /**
     * Implements activate() for AWX specific bean activation.
     * Creates the JTree bean with this object as its root node.
     */
    public void activate() {
	MyNode = new DefaultMutableTreeNode(new AwxTreeNodeInfo(this), true);
	JTree tree = new JTree(new DefaultTreeModel(MyNode));
	tree.setCellRenderer(new AwxTreeCellRenderer(this));
	tree.addTreeSelectionListener(this);
	Bean = tree;

	BranchFont = (Font)convertResource("font", "branchFont");
	LeafFont = (Font)convertResource("font", "leafFont");
	BranchColour = (Color)convertResource("colour", "branchColour");
	LeafColour = (Color)convertResource("colour", "leafColour");
	SelectColour = (Color)convertResource("colour", "selectColour");
	SelectBackground = (Color)convertResource("colour", "selectBackground");
	if (SelectColour == null)
	    SelectColour = UIManager.getColor("Tree.selectionForeground");
	if (SelectBackground == null)
	    SelectBackground = UIManager.getColor("Tree.selectionBackground");
    }

    /**
     * Post-activate processing: the branches and leaves are now attached.
     */
    public void postActivate() {
	((DefaultTreeModel)((JTree)Bean).getModel()).reload();
	configureComponent(true);
    }

    /**
     * Returns the colour of a node's text.
     */
    public Color getDisplayColour(boolean nonLeaf, boolean selected) {
	if (selected && SelectColour != null)
	    return SelectColour;
	Color colour = nonLeaf ? BranchColour : LeafColour;
	return (colour != null) ? colour : ((JTree)Bean).getForeground();
    }

    /**
     * Returns the font of a node's text.
     */
    public Font getDisplayFont(boolean nonLeaf) {
	Font font = nonLeaf ? BranchFont : LeafFont;
	return (font != null) ? font : ((JTree)Bean).getFont();
    }

    /**
     * Returns the background of a selected node, or null for none.
     */
    public Color getSelectBackground() {
	return SelectBackground;
    }

    /**
     * Implementation of TreeSelectionListener.
     */
    public void valueChanged(TreeSelectionEvent event) {
	if (event.getNewLeadSelectionPath() == null)
	    return;
	DefaultMutableTreeNode node = (DefaultMutableTreeNode)
	    event.getNewLeadSelectionPath().getLastPathComponent();
	Object userObj = node.getUserObject();
	if (!(userObj instanceof AwxTreeNodeInfo))
	    return;
	AwxComponent comp = ((AwxTreeNodeInfo)userObj).ParentComponent;
	if (comp instanceof AwxSelectPanel)
	    ((AwxSelectPanel)comp).completeActivation("treeActivated");
	String nodeKey = comp.lookup("res", "nodeKey", null);
	if (nodeKey != null) {
	    try {
		requestService("treeSelect", new String[] {nodeKey});
	    } catch (AwxServiceException ase) {
		UcDDL.logErrorMessage("[" + fullName() +
                    "] treeSelect service request failed - " + ase);
	    }
	}
    }

    private Object convertResource(String converterName, String key) {
	String value = lookup("res", key, null);
	BcPodConverter converter = BcPod.lookupConverter(converterName);
	if (value == null || converter == null)
	    return null;
	try {
	    return converter.convert(this, 0, value);
	} catch (Exception e) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Invalid " + key +
                " value " + value);
	    return null;
	}
    }
}
