/*
 * Draws each navigation tree node as a label with an icon chosen from the node's NavData: a root
 * icon, a group icon for non-leaves, or a leaf icon reflecting the test state.
 * getTreeCellRendererComponent configures this single reused label and records the selected and
 * visited flags, which paint then uses to fill the background behind the text. The icons and
 * default font are static, so every renderer instance shares the set loaded by the most recent
 * constructor.
 */
package com.sun.entdiag.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class NavTreeCellRenderer extends JLabel 
    implements TreeCellRenderer {

    protected static Font defaultFont;
    protected static ImageIcon rootIcon, groupIcon, leafIcon, passIcon, failIcon;
    protected static final Color SelectedBackgroundColor =
	Color.blue.darker().darker();

    protected static final Color VisitedBackgroundColor =
	Color.blue.darker().darker();

    protected boolean selected;
    protected boolean visited;


    /**
     * nodeImages must hold Images in the order root, group, leaf, pass, fail. If one is missing or
     * is not an Image, the error is printed and the icons from that point on keep their earlier
     * values.
     */
    public NavTreeCellRenderer(Vector nodeImages) {
	super();
    
	try {
	    defaultFont = new Font("SansSerif", Font.PLAIN, 12);
	} catch (Exception ee) {
	}
    
	try {
	    rootIcon = new ImageIcon((Image)nodeImages.elementAt(0));
	    groupIcon = new ImageIcon((Image)nodeImages.elementAt(1));
	    leafIcon = new ImageIcon((Image)nodeImages.elementAt(2));
	    passIcon = new ImageIcon((Image)nodeImages.elementAt(3));
	    failIcon = new ImageIcon((Image)nodeImages.elementAt(4));
	} catch (Exception ee) {
	    System.out.println("Couldn't load node images: "+ee);
	}
    }

    public Component getTreeCellRendererComponent(JTree tree,
						  Object value,
						  boolean sel,
						  boolean expanded,
						  boolean leaf, int row,
						  boolean hasFocus) {
	String stringValue = tree.convertValueToText(value, sel,
						     expanded, leaf, row,
						     hasFocus);
	// Assumes every node is a DefaultMutableTreeNode holding NavData; any other value throws
	// ClassCastException.
	NavData ndata = (NavData)(((DefaultMutableTreeNode)value).
			getUserObject());
	int state = ndata.getState();
	boolean root = ndata.getRoot();

	setText(stringValue);
	setToolTipText(stringValue);

	if (root) {
	    setIcon(rootIcon);
	} else if (!leaf) {
	    setIcon(groupIcon);
	} else {
	    // Leaf icon reflects the test state: 0 normal, 1 passed, 2 failed
      
	    switch(state) {
	    case 0:
		setIcon(leafIcon);
		break;
	    case 1:
		setIcon(passIcon);
		break;
	    case 2:
		setIcon(failIcon);
		break;
	    }
	}

	if(sel)
	    setForeground(Color.white);
	else {
	    setForeground(ndata.getColor());
	}

	if (ndata.getFont() == null)
	    setFont(defaultFont);
	else
	    setFont(ndata.getFont());

	selected = sel;
	visited = ndata.getVisit();

	return(this);
    }


    public void paint(Graphics g) {
	Icon currentI = getIcon();
	Color bColor;

	if(visited)
	    bColor = VisitedBackgroundColor;
	else if(selected)
	    bColor = SelectedBackgroundColor;
	else
	    if(getParent() != null) 
		bColor = getParent().getBackground();
	    else
		bColor = getBackground();

	g.setColor(bColor);

	if(currentI != null && getText() != null) {
	    // The fill starts after the icon and gap, so only the text area gets the highlight.
	    // Example: a 16-pixel icon with a 4-pixel gap starts the fill at x = 20.
	    int offset = (currentI.getIconWidth() + getIconTextGap());
	    g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
	} else
	    g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
    
	super.paint(g);
    }
}
