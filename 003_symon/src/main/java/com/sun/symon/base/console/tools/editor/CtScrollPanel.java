package com.sun.symon.base.console.tools.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.LineBorder;

/**
 * A scroll plane designed to display the list of editors. This scrollpane adds a CtFocusChangeListener
 * to all the CtFocusTraversable components in the list of components passed in. This lets the scrollpane
 * automatically scroll to the component that has received focus via tab key traversal.
 */
public class CtScrollPanel
	extends JScrollPane
	implements CtFocusChangeListener {
	JComponent comp;
	Dimension lastSize, scrollAreaSize;
	JScrollBar vbar, hbar;
	
	public CtScrollPanel() {
		// This form sets no view, registers no focus listeners and leaves comp null.
		setBorder(new LineBorder(getBackground(), 4));
	}

	public CtScrollPanel(JComponent c) {
		super(c);
		setBorder(new LineBorder(new Color(204, 204, 204), 4));
		comp = (JComponent)c;
		// The view must be a CtEditorListPanel, or the cast throws ClassCastException.
		CtEditorListPanel ePan = (CtEditorListPanel)c;
		JComponent componentList[] = ePan.getAllComponents();
		// The whole list is skipped when null, empty or starting with null; later null entries
		// fail the instanceof test.
		if ((componentList != null) && (componentList.length != 0) && (componentList[0] != null)) {

			for (int f=0; f<componentList.length; f++) {
				JComponent comp = componentList[f];
				if (comp instanceof CtFocusTraversable) {
					((CtFocusTraversable)comp).addCtFocusChangeListener((CtFocusChangeListener)this);
				}
			}
		}
		
		scrollAreaSize = getCompSize();
		lastSize = getCompSize();
		vbar = getVerticalScrollBar();
		hbar = getHorizontalScrollBar();
		
		//Give the scrollbars a scrolling boost.
		hbar.setUnitIncrement(10);
		hbar.setBlockIncrement(10);
		vbar.setUnitIncrement(10);
		vbar.setBlockIncrement(10);
	
	}

	public void attributeFocusChanged(CtFocusChangeEvent e) {
		Component editor = (JComponent) e.getSource();
		Point eLocation = editor.getLocation();
		Dimension eSize = editor.getSize();
		JViewport myViewPort = getViewport();
		int theEditorTop = eLocation.y;
		int theEditorBottom = theEditorTop + eSize.height;
		int currentTopVisible = vbar.getValue();
		Dimension vpsize = myViewPort.getSize();
		scrollAreaSize = getCompSize();
		int fillerWidth = scrollAreaSize.width;
		int viewerWidth = vpsize.width, viewerHeight = vpsize.height;
		int maxVisibleArea = scrollAreaSize.height;
		// Scrolls only as far as needed. Example: editor at y=300, 30 high, viewport 200 high, top
		// at 0; 200 < 330, so the new top is 330-200=130.
		if (vbar.isVisible()) {
			if ((currentTopVisible + viewerHeight) < theEditorBottom) {
				// the editor lies below the visible area
				myViewPort.scrollRectToVisible(new Rectangle(0, theEditorBottom-viewerHeight, vpsize.width, viewerHeight));
				// The bar is also set directly: extent is the viewport height, maximum the full
				// list panel height.
				vbar.setValues(theEditorBottom-viewerHeight,viewerHeight,0,maxVisibleArea);
			} else if (currentTopVisible > theEditorTop) {
				// the editor lies above the visible area
				myViewPort.scrollRectToVisible(new Rectangle(0, eLocation.y, vpsize.width, viewerHeight));
				vbar.setValues(theEditorTop,viewerHeight,0,maxVisibleArea);
			}
		}
		lastSize = scrollAreaSize;
		repaint();
	}

	Dimension getCompSize() {
		return comp.getSize();
	}

	public Insets getInsets() {
		return new Insets(0, 0, 0, 0);
	}
	
	public JComponent getScrollComponent() {
		return comp;
	}
}
