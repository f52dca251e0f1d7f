/*
 * Mouse listener that turns clicks on the navigation tree into selection changes on the owning
 * NavTree, ignoring every click while the tree is locked.
 */
package com.sun.entdiag.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * Handles mouse clicks on the navigation tree: selection and deselection.
 */

final class NavTreeClosure4 extends MouseAdapter {

    private final NavTree rt;

    NavTreeClosure4(NavTree rt) {
	super();
	this.rt = rt;
    }


    public void mouseClicked(MouseEvent e) {
	int iRow;
	int clickCount;
	TreePath tp;

	if(rt.locked)
	    return;
        
	iRow = rt.tree.getRowForLocation(e.getX(), e.getY());
	tp = rt.tree.getPathForLocation(e.getX(), e.getY());

	if (iRow != -1) {
	    clickCount = e.getClickCount();
	} else {
	    // A click outside any row changes no selection and only refreshes the visible paths.
	    tp = null;
	    rt.showAllVisible();
	    return;
	}

	// A single click on an already selected path deselects it rather than selecting it again.
	if(rt.selectedPaths.contains(tp) && clickCount == 1) {
	    rt.treeDeselect(tp);
	    rt.showAllVisible();
	    return;
	}

	if(e.isShiftDown()) { 
	    if(rt.debug)
		System.out.println("shift");
	} else if(e.isControlDown()) { 
	    if(rt.debug)
		System.out.println("control");
	} else {
	    // Without Shift or Control, the previous selection and visible paths are cleared before
	    // the click is applied.
	    rt.selectedPaths.removeAllElements(); 
	    rt.visiblePaths.removeAllElements(); 
	}

	if(clickCount == 2) {
	    // A double click runs the double-click action and then also selects the path.
	    rt.doubleClick(tp, 0);
	    rt.singleClick(tp);
	} else if(clickCount == 1) {
	    rt.singleClick(tp);
	}
	rt.printVector(rt.selectedPaths);
    }
}
