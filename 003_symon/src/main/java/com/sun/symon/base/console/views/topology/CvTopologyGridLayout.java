package com.sun.symon.base.console.views.topology;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of grid arrangement for the topology view.
 */
public class CvTopologyGridLayout implements CvTopologyLayoutManager
{
    /*
     * Do nothing for a thin drawn marker.
     */
    public void draw(Graphics g, int xadjust, int yadjust)
    {
    }

    /*
     * Calculate the page coordinates from a layout specification.
     *
     */
    public void performLayout(CvTopologyViewPanel ViewPanel,
			      Vector elements,
			      Dimension size,
			      Point origin)
    {
	// Each cell is sized to the largest node, so every node gets the same footprint. Units that
	// are not nodes, such as links, are skipped for both sizing and placement.
	int cellwidth = 0;
	int cellheight = 0;
	int x = 0;
	int y = 0;

	// First compute maximum node element bounds.
	for (Enumeration el = elements.elements(); el.hasMoreElements(); ) {
	    CvTopologyDisplayUnit element = (CvTopologyDisplayUnit)el.nextElement();
	    element.setListAlignment(false);
	    if (element instanceof CvTopologyDisplayNode) {
		Dimension dim = element.getBounds();
		if (dim.height > cellheight)
		    cellheight = dim.height;
		if (dim.width > cellwidth)
		    cellwidth = dim.width;
	    }
	}

	// Horizontal policy: economize on space.
	boolean first = true, wrapped = false;
	for (Enumeration el = elements.elements(); el.hasMoreElements(); ) {
	    CvTopologyDisplayUnit element = (CvTopologyDisplayUnit)el.nextElement();
	    if (element instanceof CvTopologyDisplayNode) {
		// Conserve horizontal space by wrapping into new row
		Dimension bounds = element.getBounds();
		// Checking first ensures a row always takes at least one node, even when a single cell is
		// wider than the viewport.
		if ((x + cellwidth) > size.width && !first) {
		    x = 0;
		    y += ViewPanel.getSpacing() + cellheight;
		    wrapped = true;
		}

		// The origin is the cell centre. With cellwidth 40 and spacing 10, the second node's cell
		// starts at 50 and is centred at 70.
		element.setXOrigin(x + cellwidth/2);
		element.setYOrigin(y + cellheight/2);

		first = false;
		x += ViewPanel.getSpacing() + cellwidth;

		// This wraps early once the next cell would start past the edge. Setting first lets the
		// next node sit at x=0 even if it does not fit.
		if (x > size.width) {
		    x = 0;
		    y += ViewPanel.getSpacing() + cellheight;
		    first = true;
		}
	    }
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
