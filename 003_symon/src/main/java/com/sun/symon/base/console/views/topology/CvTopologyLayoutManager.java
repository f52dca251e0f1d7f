package com.sun.symon.base.console.views.topology;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/**
 * Interface to control different topology view layout designs.
 */
public interface CvTopologyLayoutManager
{
    /**
     * Draws the layout's own markers, offset by the given amounts.
     */
    public void draw(Graphics g, int xfudge, int yfudge);

    /**
     * Calculate the page (0,0) coordinates from a layout specification.
     * The layouts compute these only.  Also, sets the layout for
     * drawing the node element.  So not really a manager, but a set
     * of calculations and markers.
     *
     */
    public void performLayout(CvTopologyViewPanel ViewPanel,
			      Vector layoutelements,
			      Dimension ViewportSize,
			      Point BasePoint);

    /**
     * Whether adornments are shown in this layout.
     */
    public boolean showAdornments();

    /**
     * Whether links between objects are shown in this layout.
     */
    public boolean showLinks();
}
