package com.sun.symon.base.console.views.topology;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the GUI class used to layout an array of topology
 * nodes in the manner of a bus (as opposed to a ring).
 *
 * @see CvTopologyLayoutManager
 */
public class CvTopologyBusLayout implements CvTopologyLayoutManager {
	
    /**
     * <BLOCKQUOTE>
     * <B>CvTopologyBusLayout</B>() is the constructor used to establish an
	 * instance of this class.
     * </BLOCKQUOTE>
     */
	
    public CvTopologyBusLayout() {
		// Center stays null and Nodecount zero until performLayout finds at least one node.
		Center = null;
		Nodecount = 0;
		MaxWidth = 0;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>draw</B>() is the method used to draw the bus to which topology nodes
	 * are attached.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>Graphics gc - the graphics context onto which the bus is to be
	 * drawn.
	 * <DT>int XLoc - the x-coordinate in this graphics context where the
	 * bus is to be displayed.
	 * <DT>int YLoc - the y-coordinate in this graphics context where the
	 * bus is to be displayed.
	 * </DL>
 	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void draw(Graphics gc, int XLoc, int YLoc) {
		// This also keeps draw from reading Center, which is null when there are no nodes.
		if (Nodecount == 0)
			return;
		
		gc.setPaintMode();
		gc.setColor(Color.black);
		int CurrentSize;
		int CurrentSign = 1;
		for (int Node = 0; Node < Nodecount; ++Node) {
			// Drops are MaxWidth/2 apart, starting Nodecount*MaxWidth/4 left of centre. With 4
			// nodes, MaxWidth 80 and centre x 200, they fall at x 120, 160, 200 and 240.
			CurrentSize = Center.x - Nodecount * MaxWidth / 4 + Node * MaxWidth / 2;
			// Each drop is 30 pixels long and alternates down and up. This must match the sign
			// sequence in performLayout.
			gc.drawLine(CurrentSize + XLoc, Center.y + YLoc, CurrentSize + XLoc, Center.y + 30 * CurrentSign + YLoc);
			CurrentSign = -CurrentSign;
		}
		CurrentSize = Center.x - Nodecount * MaxWidth / 4;
		// The bus runs from the first drop to the last.
		gc.drawLine(CurrentSize + XLoc, Center.y + YLoc, CurrentSize + (Nodecount - 1) * MaxWidth / 2 + XLoc, Center.y + YLoc);
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>performLayout</B> is a method which supplies this
	 * layout manager with the information required to display
	 * this layout. In particular it preliminarily sets the endpoints
	 * of topology nodes along the bus.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>CvTopologyViewPanel viewPanel - the topology view panel object
	 * that contains the bounds within which the bus must be contained.
	 * <DT>Vector topologyUnits - a Vector of topology units (nodes or links)
	 * that are to be laid out on the bus.
	 * <DT>Dimension bounds - the bounds of the window within which the
	 * topology is to be laid out.
	 * <DT>Point center - the center of the topology window.
	 * </DL>
 	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void performLayout(CvTopologyViewPanel viewPanel, Vector topologyUnits,
							  Dimension bounds, Point center) {
		// This resets the counts so that repeated layouts do not accumulate.
		Nodecount = 0;
		MaxWidth = 0;
		CvTopologyDisplayUnit CurrentUnit;
		
		Enumeration e = topologyUnits.elements();
		while (e.hasMoreElements()) {
			CurrentUnit = (CvTopologyDisplayUnit)e.nextElement();
			// This runs before getBounds because node bounds depend on alignment. Links are
			// switched too.
			CurrentUnit.setListAlignment(false);
			if (CurrentUnit instanceof CvTopologyDisplayNode) {
				Dimension unitBounds = CurrentUnit.getBounds();
				if (unitBounds.width > MaxWidth)
					MaxWidth = unitBounds.width;
				Nodecount++;
			}
		}
		
		// A null Center tells draw there is nothing to paint.
		if (Nodecount == 0) {
			Center = null;
			return;
		}
		
		// A null center means (0,0). The point is copied so later changes to the caller's object
		// do not move the bus.
		if (center == null)
			Center = new Point(0, 0);
		else
			Center = new Point(center.x, center.y);
		
		// nodes alternate above and below the bus
		int CurrentSize;
		int YOrigin;
		Dimension unitBounds;
		int CurrentSign = 1;
		int Node = 0;
		e = topologyUnits.elements();
		while (e.hasMoreElements()) {
			CurrentUnit = (CvTopologyDisplayUnit)e.nextElement();
			if (CurrentUnit instanceof CvTopologyDisplayNode) {
				unitBounds = CurrentUnit.getBounds();
				// This must stay identical to the x formula in draw, or nodes will not sit on
				// their drops.
				CurrentSize = Center.x - Nodecount * MaxWidth / 4 + Node * MaxWidth / 2;
				// The node centre is placed so its near edge meets the end of the 30-pixel drop. A
				// node 60 tall is centred 60 pixels from the bus.
				YOrigin = Center.y + (30 + unitBounds.height / 2) * CurrentSign;
				
				CurrentUnit.setXOrigin(CurrentSize);
				CurrentUnit.setYOrigin(YOrigin);
				
				++Node;
				CurrentSign = -CurrentSign;
			}
		}
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>showAdornments</B>() determines whether adornments should be shown
	 * in the window.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
 	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>Always returns false.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public boolean showAdornments() {
		return false;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>showLinks</B>() determines whether the nodes along the bus
	 * should be connected by links. In this case this should never be the case.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
 	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>false.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public boolean showLinks() {
		return false;
	}

	// end of public methods
	
	// attributes
	
	Point Center;
	int Nodecount;
	int MaxWidth;
}
