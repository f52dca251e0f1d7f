/*
 * Puts a CtScrollPanel in the centre under a 20 by 20 rigid spacer and hands the scroll panel back
 * on request.
 */
package com.sun.symon.base.console.tools.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JPanel;

class ListPanel extends JPanel {

    private CtScrollPanel scrollPane;

    public ListPanel(CtScrollPanel aScrollPanel) {
	scrollPane = aScrollPanel;
	setLayout(new BorderLayout());
	add("North",Box.createRigidArea(new Dimension(20,20)));
	add("Center",aScrollPanel);
    }

    public CtScrollPanel getScrollPanel() {
	return scrollPane;
    }
}
