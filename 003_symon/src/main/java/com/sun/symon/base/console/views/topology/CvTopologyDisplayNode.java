package com.sun.symon.base.console.views.topology;

import java.awt.Point;

/**
 * This class represents the graphical representation of a
 * topology node as an Abstract class.<br>
 * A topology view uses nodes to depict components or
 * domains in the system.

 */
public abstract class CvTopologyDisplayNode extends CvTopologyDisplayUnit {

    /**
     * <BLOCKQUOTE> 
     * <B>getIsStaticNode</B>() is a method used to inquire about the nature of this
	 * topology node. If it is static, return true, otherwise false.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>true if this is a static node.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public abstract boolean getIsStaticNode();
	
    /**
     * <BLOCKQUOTE>
     * <B>getStaticEndPoint</B>() is a method that is used to inquire the
	 * static endpoint of this node, at which a topology link is attached.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the static endpoint of this node; by default its origin.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

	public Point getStaticEndPoint() {
		
		// The default attachment is the origin. Subclasses override this to attach elsewhere, such
		// as an icon centre.
		return new Point(XOrigin, YOrigin);
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>getDynamicEndPoint</B>() is a method that is called to inquire
	 * about the endpoint of this node for a link heading toward the
	 * supplied target point.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>Point targetPoint - the point at the other end of the link.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the endpoint of the link at this node; by default its origin.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	

	public Point getDynamicEndPoint(Point targetPoint) {
		
		// The default ignores targetPoint and returns the origin.
		return new Point(XOrigin, YOrigin);
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>getIsLinearDyn</B>() is a method that is invoked to determine whether
	 * the dynamic endpoint of a link attached to this node is linear.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>true if the dynamic endpoint is linear; false by default.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public boolean getIsLinearDyn() {
		// The default is false. This choice steers which branch computeEndPoints takes for
		// non-static nodes.
		return false;
	}
	
	
}
