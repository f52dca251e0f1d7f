package com.sun.symon.base.console.views.table;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Table UI of the attribute tables: the standard behaviour, except that a
 * popup-trigger click neither changes the selection nor starts an editor,
 * so the table's own popup menu (CvCommonTable.showPopup) acts on the
 * cells that were selected.
 */
public class CvTblTableUI extends BasicTableUI {

    protected MouseInputListener createMouseInputListener() {
	final MouseInputListener standard = super.createMouseInputListener();
	return new MouseInputAdapter() {
	    public void mouseClicked(MouseEvent e) {
		if (!e.isPopupTrigger())
		    standard.mouseClicked(e);
	    }
	    public void mouseDragged(MouseEvent e) {
		standard.mouseDragged(e);
	    }
	    public void mouseEntered(MouseEvent e) {
		standard.mouseEntered(e);
	    }
	    public void mouseExited(MouseEvent e) {
		standard.mouseExited(e);
	    }
	    public void mouseMoved(MouseEvent e) {
		standard.mouseMoved(e);
	    }
	    public void mousePressed(MouseEvent e) {
		if (!e.isPopupTrigger())
		    standard.mousePressed(e);
	    }
	    public void mouseReleased(MouseEvent e) {
		if (!e.isPopupTrigger())
		    standard.mouseReleased(e);
	    }
	};
    }
}
