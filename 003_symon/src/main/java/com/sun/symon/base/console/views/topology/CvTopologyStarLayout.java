package com.sun.symon.base.console.views.topology;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of radial arrangement for the topology view.
 */
public class CvTopologyStarLayout implements CvTopologyLayoutManager
{
    Point Center = null;
    int Radius = -1;
    int Nodecount = 0;

    /*
     * Draw a thin drawn marker.
     */
    public void draw(Graphics g, int xadjust, int yadjust)
    {
	// With no nodes, Center is null, so this return prevents dereferencing it.
	if (Nodecount == 0)
	    return;

	g.setPaintMode();
	g.setColor(Color.black);

	for (int obj = 0; obj < Nodecount; ++obj) {
	   double theta = 6.283 * obj / Nodecount;
	   g.drawLine(xadjust + Center.x, yadjust + Center.y,
		      (int)(xadjust + Radius * Math.sin(theta) + Center.x),
		      (int)(yadjust + Radius * Math.cos(theta) + Center.y));
	}
    }

    /*
     * Calculate the page coordinates from a layout specification.
     */
    public void performLayout(CvTopologyViewPanel ViewPanel,
			      Vector elements,
			      Dimension size,
			      Point SourceOrigin)
    {
	// The count is reset so an earlier layout does not carry over. Unlike the spoked ring, MaxDim
	// here is local.
	Nodecount = 0;

	// Compute maximum node element diagonal and number of nodes
	int MaxDim = 0;
	for (Enumeration el = elements.elements(); el.hasMoreElements(); ) {
	    CvTopologyDisplayUnit element = (CvTopologyDisplayUnit)el.nextElement();
	    element.setListAlignment(false);
	    if (element instanceof CvTopologyDisplayNode) {
		Dimension rect = element.getBounds();
		int chord = (int)Math.sqrt((double)rect.width * rect.width +
			 (double)rect.height * rect.height);
		if (chord > MaxDim)
		    MaxDim = chord;
		++Nodecount;
	    }
	}

	if (Nodecount == 0) {
	    Center = null;
	    Radius = -1;
	    return;
	}

	// Copy the origin
	if (SourceOrigin == null)
	    Center = new Point(0,0);
	else
	    Center = new Point(SourceOrigin.x, SourceOrigin.y);

	// Compute a radius.  Admit that this is (much) larger than it need
	// be to prevent overlap and its ugly with only a few objects.
	Radius = (int)((float)Nodecount * MaxDim / 6.283) + 20;
	if (Radius < 30)
	    Radius = 30;

	int obj = 0;
	for (Enumeration el = elements.elements(); el.hasMoreElements(); ) {
	    CvTopologyDisplayUnit element = (CvTopologyDisplayUnit)el.nextElement();
	    if (element instanceof CvTopologyDisplayNode) {
		// Compute the object position based on this radius
		double theta = 6.283 * obj / Nodecount;
		// Nodes sit exactly at the spoke ends drawn by draw, using the same angle sequence.
		double xpos = Radius * Math.sin(theta) + Center.x;
		double ypos = Radius * Math.cos(theta) + Center.y;

		element.setXOrigin((int)xpos);
		element.setYOrigin((int)ypos);
		++obj;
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
     * Links are not shown in this layout.
     */
    public boolean showLinks()
    {
	return false;
    }
}
