package com.sun.symon.base.console.views.topology;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The default link: a straight line between the end points of its two
 * nodes, recomputed each time the link is drawn, so it follows the nodes.
 */
public class CvTopBaseLinkEntity extends CvTopologyLinkEntity {

    public CvTopBaseLinkEntity(CvTopologyDisplayNode a, CvTopologyDisplayNode z) {
		super(a, z);
	}

    /**
     * True when the point is within a few pixels of the line.
     */
    public boolean contains(int x, int y) {
		double dx = ZXOrigin - AXOrigin;
		double dy = ZYOrigin - AYOrigin;
		double lengthSq = dx * dx + dy * dy;
		double t = 0;
		if (lengthSq > 0)
			t = Math.max(0, Math.min(1, ((x - AXOrigin) * dx + (y - AYOrigin) * dy) / lengthSq));
		double px = AXOrigin + t * dx - x;
		double py = AYOrigin + t * dy - y;
		return px * px + py * py <= TOLERANCE * TOLERANCE;
	}

    public void draw(Graphics gc, int XLoc, int YLoc) {
		computeEndPoints();
		gc.setColor(IsSelected ? Color.blue.darker().darker() : Color.black);
		gc.drawLine(XLoc + AXOrigin, YLoc + AYOrigin, XLoc + ZXOrigin, YLoc + ZYOrigin);
		if (IsSelected)
			gc.drawLine(XLoc + AXOrigin + 1, YLoc + AYOrigin + 1, XLoc + ZXOrigin + 1, YLoc + ZYOrigin + 1);
	}

    public Dimension getBounds() {
		return new Dimension(Math.abs(ZXOrigin - AXOrigin), Math.abs(ZYOrigin - AYOrigin));
	}

    public void init() {
		computeEndPoints();
	}

    public void setConfigureInfo(String info) {
	}

    public boolean within(Rectangle r) {
		return r.contains(AXOrigin, AYOrigin) && r.contains(ZXOrigin, ZYOrigin);
	}

	// end of public methods

    protected static final int TOLERANCE = 3;
}
