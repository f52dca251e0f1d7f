package com.sun.symon.base.console.awx;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * Internal class implementing the tree cell renderer.
 */
class AwxTreeCellRenderer 
    extends JLabel 
    implements TreeCellRenderer {

    /**
     * Supplies the default fonts, colours and selection background when a node has none of its
     * own.
     */
    private AwxTreeSelector ParentTree = null;

    /**
     * Starts at 16 and only grows as larger icons are measured. Icon-less nodes are sized with it
     * so their width matches nodes that have icons.
     */
    protected int guessedIconWidth = 16;
    protected int guessedIconHeight = 16;

// ----------------------------------------------------------------- 
//
// Public Methods
//
// ----------------------------------------------------------------- 

    /**
     * Constructor.
     */
    AwxTreeCellRenderer(AwxTreeSelector inParent) {
        setOpaque(true);
        ParentTree = inParent;
    }
    
    /**
     * Returns the preferred size as the minimum size.
     */
    public Dimension getMinimumSize(){
	
        // Keeps layouts from shrinking a node below its text width and clipping the label.
        return(getPreferredSize());
    }

    /**
     * Uses string length and font metrics to determine the size of the
     * node. When no icon is set, the largest recorded icon size is used
     * as an estimate.
     */
    public Dimension getPreferredSize(){
	
        Dimension parentDimension =  super.getPreferredSize();
	
        if (parentDimension != null) {
	    
	    // Get the base text and icon for this node
            String s = getText();
            Icon icon = getIcon();
	    
	    // If both are available, then compute the length of the string and
	    // present an estimate for this node, with a few extra pixels of width.
            if(s != null && icon != null) {
		Font font = getFont();
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		// Example: text 50 px wide, a 16 px icon and a 4 px gap give 50+16+4+3 = 73 px; the height
		// is the larger of icon and font height.
		int w = fm.stringWidth(s);
		int h = fm.getHeight();
		int iconw = icon.getIconWidth();
		int iconh = icon.getIconHeight();
		w += iconw + getIconTextGap();
		h= Math.max(iconh, h);
		parentDimension = new Dimension(w + 3, h);

		// Increment the icon guesstimates if they've increased
		guessedIconWidth = Math.max(guessedIconWidth, iconw);
		guessedIconHeight = Math.max(guessedIconHeight, iconh);
	    // If there isn't an image, but there is a string, then calculate based
	    // on the guessed icon size
            } else if(s != null && icon == null) {
		Font font = getFont();
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		int w = fm.stringWidth(s);
		int h = fm.getHeight();
		// A fixed 2 px gap is used here instead of getIconTextGap(): 50 px of text with the
		// guessed 16 px icon gives 50+16+2+3 = 71 px.
		w += guessedIconWidth + 2;
		h= Math.max(guessedIconHeight, h);
		parentDimension = new Dimension(w + 3, h);
	    } else 
		parentDimension = new Dimension(parentDimension.width+3,
						    parentDimension.height);
        }

        return(parentDimension);
	
    } // end getPreferredSize()
    
    /**
     * Renders a tree node using the node info's label, fonts, colours and
     * icons, falling back to the parent tree's defaults.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, 
					      boolean sel,
					      boolean expanded,
					      boolean leaf, int row,
					      boolean hasFocus) {


        // value must be a DefaultMutableTreeNode whose user object is a non-null AwxTreeNodeInfo.
        // A node cleared by removal or destruct() would fail at setText().
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        AwxTreeNodeInfo nodeInfo = (AwxTreeNodeInfo)node.getUserObject();

	// Setup the default text for the label and tooltip
        setText(nodeInfo.LabelStr);
        setToolTipText(nodeInfo.ToolTipStr);

	// Setup the font and colour used to represent this node.
	boolean isNonLeafNode = node.getAllowsChildren();
	// Branch or leaf styling follows allowsChildren, not the leaf flag passed in.
	if (nodeInfo.LabelFont != null)
	    this.setFont(nodeInfo.LabelFont);
	else
	    this.setFont(ParentTree.getDisplayFont(isNonLeafNode));

	if (sel) {
	    if (nodeInfo.LabelSelectColour != null)
		this.setForeground(nodeInfo.LabelSelectColour);
	    else
		this.setForeground(ParentTree.getDisplayColour(isNonLeafNode,sel));
	    // The opaque flag set in the constructor is overridden on every render. Only a selected
	    // node with a configured select background is painted opaque; otherwise the tree
	    // background shows through.
	    if (ParentTree.getSelectBackground() != null) {
		this.setBackground(ParentTree.getSelectBackground());
		this.setOpaque(true);
	    } else
		this.setOpaque(false);
	} else {
	    if (nodeInfo.LabelColour != null)
		this.setForeground(nodeInfo.LabelColour);
	    else
		this.setForeground(ParentTree.getDisplayColour(isNonLeafNode,sel));
	    this.setOpaque(false);
	}

	// Setup the image to represent the selector
	if (expanded) {
	    // BaseIcon is the fallback for both the open and closed state when the specific icon is
	    // missing.
	    if (nodeInfo.OpenIcon != null)
		this.setIcon(nodeInfo.OpenIcon);
	    else
		this.setIcon(nodeInfo.BaseIcon);
	} else {
	    if (nodeInfo.ClosedIcon != null)
		this.setIcon(nodeInfo.ClosedIcon);
	    else
		this.setIcon(nodeInfo.BaseIcon);
	} 

        return(this); 
    } 
}
