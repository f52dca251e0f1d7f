package com.sun.symon.base.console.didgets;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * This popup lets long domain names scroll sideways, and it auto-scrolls while a drag stays left
 * or right of the list.
 */
class CdDomainSelectComboPopup extends BasicComboPopup {
    private MouseListener masterListener;
    private MouseMotionListener masterMotionListener;

    /**
     * The starting value equals SCROLL_LEFT.
     */
    private int lrDirection = 2;
    private Timer lrTimer;
    private boolean lrScrolling = false;
    
    /**
     * These are only distinct tags compared by lrStartAutoScrolling.
     */
    protected static final int SCROLL_LEFT = 2;
    protected static final int SCROLL_RIGHT = 3 ;
    
public CdDomainSelectComboPopup(JComboBox jcb) {
	super(jcb);
    }

protected void autoScrollLeft() {
    JScrollBar bar = scroller.getHorizontalScrollBar();
    if (bar != null ) {
	if (bar.isVisible() == true) {
	    // The bar moves 15 pixels per timer tick. JScrollBar clamps the value to its range, so
	    // repeated ticks stop at the edge.
	    bar.setValue(bar.getValue() - 15);
	}
    }
}

protected void autoScrollRight() {
    JScrollBar bar = scroller.getHorizontalScrollBar();
    if (bar != null ) {
	if (bar.isVisible() == true) {
	    bar.setValue(bar.getValue() + 15);
	}
    }
}

protected MouseEvent convertMouseEvent(MouseEvent e) { 
    return super.convertMouseEvent(e);
}

/**
 * The horizontal bar appears only when a name is wider than the popup.
 */
protected JScrollPane createScroller() { 
    return new JScrollPane(list, 
			   ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED); 
}

/**
 * This is left empty so that focus is not handed to the combo box while the popup is used.
 */
public void delegateFocus(MouseEvent evt) { }

protected static class CdInvocationMouseListener extends MouseAdapter
  {
    private final CdDomainSelectComboPopup popup;

	protected CdInvocationMouseListener(CdDomainSelectComboPopup popup) {
            this.popup = popup;
	}

	/**
	 * handle "mouse pressed" events.
	 */
	public void mousePressed(MouseEvent mE) {

	    // put the horizontal slider back in its default position
	    popup.lrScrollReset();

	    // Let the parent handle this remaining code
	    if (popup.masterListener != null)
		popup.masterListener.mousePressed(mE);
	  }

	/**
	 * handle "mouse released" events.
	 */
	public void mouseReleased(MouseEvent mE) {
	  // Let the parent handle this remaining code
	  if (popup.masterListener != null)
	    popup.masterListener.mouseReleased(mE);

	  // cancel any auto scrolling
	  popup.lrStopAutoScrolling();
	}
    }

public MouseListener getMouseListener() {
	// The default listener is kept and forwarded to, so standard popup behaviour still runs around
	// the extra scrolling.
	masterListener = super.getMouseListener();
	return new CdInvocationMouseListener(this);
    }

protected static class CdInvocationMouseMotionListener extends MouseMotionAdapter
  {
    private final CdDomainSelectComboPopup popup;

    protected CdInvocationMouseMotionListener(CdDomainSelectComboPopup popup) {
        this.popup = popup;
	}

	/**
	 * handle "mouse dragged" events.
	 */
	public void mouseDragged(MouseEvent mE) {
	  Rectangle VisRect = null;

	  // Let the parent handle this remaining code
	  if (popup.masterMotionListener != null)
	    popup.masterMotionListener.mouseDragged(mE);

	  // see if we are visible
	if (popup.isVisible() == true) {
	    // Determine if the mouse is within the list view area; if we are
	    // outside of the viewable area, we have to scroll horizontally
	    MouseEvent e = popup.convertMouseEvent(mE);
	    VisRect = new Rectangle();
	    popup.getParentList().computeVisibleRect(VisRect);
	    // x + width - 1 is the last visible pixel, so a drag exactly on the edge does not scroll.
	    if ((e.getPoint().x < VisRect.x) || (e.getPoint().x > (VisRect.x + VisRect.width - 1))) {
		// we are off to one side..
		int direction;
		if (e.getPoint().x < VisRect.x){
		    direction = popup.SCROLL_LEFT;
		} else {
		    direction = popup.SCROLL_RIGHT;
		}

		// On a direction change the old timer is stopped before a new one starts, so two timers
		// never run at once.
		if (popup.lrScrolling && popup.lrDirection != direction) {
		    // we are scrolling but the direction changed
		    // so let's restart scrolling in the other direction
		    popup.lrStopAutoScrolling();
		    popup.lrStartAutoScrolling(direction);

		} else if(!popup.lrScrolling){
		    // we are not scrolling
		    popup.lrStartAutoScrolling(direction);
		}
	    } else if (popup.lrScrolling) {
		// we are scrolling but the mouse is not outside of the viewable area
		// so let's stop the scrolling
		popup.lrStopAutoScrolling();
	    }
	}
    }
  }

public MouseMotionListener getMouseMotionListener() {
	masterMotionListener = super.getMouseMotionListener();
	return new CdInvocationMouseMotionListener(this);
    }

    protected void lrScrollReset () {
	// put the slider in its default position
	JScrollBar bar = scroller.getHorizontalScrollBar();
	if (bar != null ) {
	    bar.setValue(bar.getMinimum());
	}
    }

    /**
     * Each call creates a new Timer that fires every 100 ms. Callers stop any running one first.
     */
    protected void lrStartAutoScrolling(int direction) {
	// if we are not scrolling then start now
	lrScrolling = true;

	if (direction == SCROLL_LEFT) {

	    lrDirection = SCROLL_LEFT;
	    lrTimer = new Timer(100,
				new AbstractAction() {
				    public void actionPerformed(ActionEvent arg0) {
					autoScrollLeft();
				    }
				    public boolean isEnabled() {
					return true;
				    }
				});
	} else if (direction == SCROLL_RIGHT){

	    lrDirection = SCROLL_RIGHT;
	    lrTimer = new Timer(100,
				new AbstractAction() {
				    public void actionPerformed(ActionEvent e) {
					autoScrollRight();
				    }
				    public boolean isEnabled() {
					return true;
				    }
				});
	}

	lrTimer.start();
    }

    protected void lrStopAutoScrolling() {
	//if we are scrolling then stop now
	lrScrolling = false;
	if (lrTimer != null) {
	    lrTimer.stop();
	    lrTimer = null;
	}
    }

    /**
     * After the first show lays out the scroller, the horizontal bar's visibility is known. The
     * second show then sizes the popup with that bar included.
     */
    protected void togglePopup() {
	if (isVisible()) {
	    hide();
	}else {
	    show();

	    // hide and show the popup once more after the first show
	    hide();
	    show();
	}
    }
protected JList getParentList() {
	return list;
    }

/**
 * When the horizontal bar is visible, its height is added so that the last row is not covered. For
 * example, 160 plus a 16-pixel bar gives 176.
 */
protected int getPopupHeightForRowCount(int maxRowCount) {

	int popupHeight = super.getPopupHeightForRowCount(maxRowCount);
	JScrollBar bar = scroller.getHorizontalScrollBar();

        if (bar != null ) {
	    if (bar.isVisible() == true) {
		Dimension barSize = bar.getPreferredSize();
		popupHeight = popupHeight + barSize.height;
	    }
	}

	return popupHeight;
    }

}
