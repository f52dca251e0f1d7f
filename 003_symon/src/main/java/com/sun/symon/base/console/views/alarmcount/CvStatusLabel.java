/*
 * A button that shows a count beside a status icon, with its preferred width fixed at 90 pixels
 * and a CvToolTip used for its tooltip.
 */
package com.sun.symon.base.console.views.alarmcount;

import com.sun.symon.base.console.views.CvToolTip;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolTip;

class CvStatusLabel extends JButton {

    static private int preferredWidth = 90;

    Dimension newDimension = null;

    public CvStatusLabel(String text, ImageIcon image) {
        super(text, image);
	
	// The height comes from the default preferred size, so it still fits the icon and text.
	int imageHeight = getPreferredSize().height;

	newDimension = new Dimension();
	newDimension.setSize(preferredWidth, imageHeight);
	setPreferredSize(newDimension);	
    }

    public JToolTip createToolTip() {
	JToolTip tip = new CvToolTip();
	
        return tip;
    }

    public void updateText(String s) {
	setText(s);
    }
}
