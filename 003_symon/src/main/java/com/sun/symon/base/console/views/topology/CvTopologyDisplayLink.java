package com.sun.symon.base.console.views.topology;

import java.awt.Point;

/**
 * This class represents the graphical representation of link.<br>
 * A topology view uses links to graphically represent peer or
 * topological relationships between its nodes.
 */
public abstract class CvTopologyDisplayLink extends CvTopologyDisplayUnit {
	/**
     * <BLOCKQUOTE>
     * <B>CvTopologyDisplayLink</B>() is a constructor that initializes this
	 * link to the from and the to node of the link.
     * <DL>
     * <DT><B><U>Parameters</U></B>:
     * <DL>
     * <DT>CvTopologyDisplayNode a - the "from" node of this link
	 * <DT>CvTopologyDisplayNode z - the "to" node of this link.
     * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>Constructs a CvTopologyDisplayLink object.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public CvTopologyDisplayLink (CvTopologyDisplayNode a, CvTopologyDisplayNode z) {
		// Endpoints are taken from the nodes' positions now. They must be recomputed after the
		// nodes move.
		ANode = a;
		ZNode = z;
		computeEndPoints();
		
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>computeEndPoints</B>() is a method used to compute the endpoints of this link
	 * based on the type of nodes on each side of the link.
     * <DL>
     * <DT><B><U>Parameters</U></B>:
     * <DL>
     * <DT>void
     * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public  void computeEndPoints() {
		// With either node missing, the endpoints keep their previous values.
		if (ANode == null || ZNode == null)
			return;
		Point EndPoint1 = new Point(0,0);
		Point EndPoint2 = new Point(0,0);
		// Two static nodes each supply a fixed attachment point.
		if (ANode.getIsStaticNode() &&  ZNode.getIsStaticNode() ) {
			EndPoint1 = ANode.getStaticEndPoint();
			EndPoint2 = ZNode.getStaticEndPoint();
		}
		else if (!ANode.getIsStaticNode() && ZNode.getIsStaticNode()) {
			// The static end is resolved first so that the dynamic end can aim at it.
			EndPoint2 = ZNode.getStaticEndPoint();
			EndPoint1 = ANode.getDynamicEndPoint(EndPoint2);
		}
		else if (ANode.getIsStaticNode() && !ZNode.getIsStaticNode()) {
			EndPoint1 = ANode.getStaticEndPoint();
			EndPoint2 = ZNode.getDynamicEndPoint(EndPoint1);
		}
		else if (ANode.getIsLinearDyn() && ZNode.getIsLinearDyn()) {
			new Point(XOrigin, YOrigin);
		}
		else if (!ANode.getIsLinearDyn() && ZNode.getIsLinearDyn()) {
			// When only Z is linear, Z aims at A's static point, and A then aims at Z's result.
			EndPoint2 = ZNode.getDynamicEndPoint(ANode.getStaticEndPoint());
			EndPoint1 = ANode.getDynamicEndPoint(EndPoint2);
		}
		else if (ANode.getIsLinearDyn() && !ZNode.getIsLinearDyn()) {
			// When only A is linear, A aims at Z's static point, and Z then aims at A's result.
			EndPoint1 = ANode.getDynamicEndPoint(ZNode.getStaticEndPoint());
			EndPoint2 = ZNode.getDynamicEndPoint(EndPoint1);
		}
		else {
			// Otherwise each end aims independently at the other node's static point.
			EndPoint1 = ANode.getDynamicEndPoint(ZNode.getStaticEndPoint());
			EndPoint2 = ZNode.getDynamicEndPoint(ANode.getStaticEndPoint());
		}
		AXOrigin = EndPoint1.x;
		AYOrigin = EndPoint1.y;
		ZXOrigin = EndPoint2.x;
		ZYOrigin = EndPoint2.y;
		
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>getANode</B>() is a method to obtain the "from" node for this link.
     * <DL>
     * <DT><B><U>Parameters</U></B>:
     * <DL>
     * <DT>void
     * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the "from" node of this link.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public CvTopologyDisplayNode getANode() {
		return ANode;
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>getAXOrigin</B>() is a method to obtain the x-coordinate of the point of
	 * attachment of the "from" endpoint to its associated node.
     * <DL>
     * <DT><B><U>Parameters</U></B>:
     * <DL>
     * <DT>void
     * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the "from" x-coordinate of the endpoint.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public int getAXOrigin() {
		return AXOrigin;
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>getAYOrigin</B>() is a method to obtain the y-coordinate of the point of
	 * attachment of the "from" endpoint to its associated node.
     * <DL>
     * <DT><B><U>Parameters</U></B>:
     * <DL>
     * <DT>void
     * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the "from" y-coordinate of the endpoint.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public int getAYOrigin() {
		return AYOrigin;
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>getXOrigin</B>() is a method to obtain the x-coordinate of the center of
	 * this link.
     * <DL>
     * <DT><B><U>Parameters</U></B>:
     * <DL>
     * <DT>void
     * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the x-coordinate of the center of this link.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public  int getXOrigin() {
		// In list alignment the link's own origin is used. Otherwise it is the midpoint of its
		// endpoints: (10,20) and (30,60) give (20,40).
		if (ListAlignment)
			return XOrigin;
		else
			return (AXOrigin + ZXOrigin) / 2;
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>getYOrigin</B>() is a method to obtain the y-coordinate of the center of
	 * this link.
     * <DL>
     * <DT><B><U>Parameters</U></B>:
     * <DL>
     * <DT>void
     * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the y-coordinate of the center of this link.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public  int getYOrigin() {
		if (ListAlignment)
			return YOrigin;
		else
			return (AYOrigin + ZYOrigin) / 2;
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>getZNode</B>() is a method to obtain the "to" node for this link.
     * <DL>
     * <DT><B><U>Parameters</U></B>:
     * <DL>
     * <DT>void
     * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the "to" node of this link.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public CvTopologyDisplayNode getZNode() {
		return ZNode;
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>getZXOrigin</B>() is a method to obtain the x-coordinate of the point of
	 * attachment of the "to" endpoint to its associated node.
     * <DL>
     * <DT><B><U>Parameters</U></B>:
     * <DL>
     * <DT>void
     * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the "to" x-coordinate of the endpoint.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public int getZXOrigin() {
		return ZXOrigin;
	}
	
	/**
     * <BLOCKQUOTE>
     * <B>getZYOrigin</B>() is a method to obtain the y-coordinate of the point of
	 * attachment of the "to" endpoint to its associated node.
     * <DL>
     * <DT><B><U>Parameters</U></B>:
     * <DL>
     * <DT>void
     * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the "to" y-coordinate of the endpoint.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
	public int getZYOrigin() {
		return ZYOrigin;
	}
	
	/**
	 * "from" side of the link 
	 */
	protected CvTopologyDisplayNode ANode;
	/**
	 * "to" side of the link 
	 */
	protected CvTopologyDisplayNode ZNode;
	
	/**
	 * x,y coordinates of the endpoints on each side of link
	 */
	protected int AXOrigin;
	/**
	 * These are valid only after computeEndPoints has run with both nodes present.
	 */
	protected int AYOrigin;
	protected int ZXOrigin;
	protected int ZYOrigin;
}
