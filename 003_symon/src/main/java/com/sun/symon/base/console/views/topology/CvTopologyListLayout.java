package com.sun.symon.base.console.views.topology;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of vertical list arrangement for the topology view.
 */
public class CvTopologyListLayout implements CvTopologyLayoutManager
{
    /*
     * Do nothing for a thin drawn marker.
     */
    public void draw(Graphics g, int xadjust, int yadjust)
    {
    }

    /*
     * Calculate the page (0,0) coordinates from a layout specification.
     * Also, sets the layout for drawing the node element.
     *
     */
    public void performLayout(CvTopologyViewPanel ViewPanel,
			      Vector elements,
			      Dimension ViewportDimension,
			      Point Center)
    {
	// Every unit gets its own row, links included, stacked downward with list alignment on.
	int y = 0;

	for (Enumeration el = elements.elements(); el.hasMoreElements(); ) {
	    CvTopologyDisplayUnit element = (CvTopologyDisplayUnit)el.nextElement();
	    element.setListAlignment(true);
	    Dimension dim = element.getBounds();

	    // Each unit is centred at half its own width, so all units line up against x=0. With
	    // heights 20 and 30 and spacing 10, the y centres are 10 and 45.
	    element.setXOrigin(dim.width/2);
	    element.setYOrigin(y + dim.height/2);
	    y += (ViewPanel.getSpacing() + dim.height);
	}
    }

    /**
     * Adornments are not shown in this layout.
     */
    public boolean showAdornments()
    {
	return false;
    }

    /**
     * Links are shown in this layout.
     */
    public boolean showLinks()
    {
	return true;
    }
}
