package com.sun.symon.base.console.views.topology;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This is an abstract class used to implement a topology display unit
 * a graphical element that is displayed within a cvTopologyViewPanel.
 * Classes based on this abstract class are displayable by the 
 * cvTopologyViewPanel but must implement functions to be integrated
 * into a particular layout.
 *
 */
public abstract class CvTopologyDisplayUnit {
	
    // abstract methods
	
    /**
     * <BLOCKQUOTE>
     * <B>contains</B>() is a method that is used to determine whether a given
	 * coordinate is within this topology unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>int x - x-coordinate to test for containment.
	 * <DT>int y - y-coordinate to test for containment.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>true if the given x,y coordinate is within this CvTopologyDisplayUnit.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
    public abstract boolean contains(int x, int y);
	
    /**
     * <BLOCKQUOTE>
     * <B>draw</B>() draws this unit onto the supplied graphics context at
	 * the given coordinates.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>Graphics gc - the graphics context onto which this unit is to be drawn.
	 * <DT>int XLoc - the x-coordinate in the graphics context.
	 * <DT>int YLoc - the y-coordinate in the graphics context.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract void draw(Graphics gc, int XLoc, int YLoc);
	
    /**
     * <BLOCKQUOTE>
     * <B>getBounds</B>() returns a Dimension object representing the height and
	 * width of this particular CvTopologyDisplayUnit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the Dimension object representing the height and width of this unit.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract Dimension getBounds();
	
    /**
     * <BLOCKQUOTE>
     * <B>init</B>() is the method used to initialize and prepare this topology
	 * display unit for display.<br>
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
	
    public abstract void init();
	
/**
     * <BLOCKQUOTE>
     * <B>setConfigureInfo</B>() is a method used to supply configuration information to this
	 * display unit. The contents of the string IS
	 * dependent upon the display unit.
	 * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>String info - configuration information for this display unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract void setConfigureInfo(String info);
	
    /**
     * <BLOCKQUOTE>
     * <B>within</B>() should return true when this unit is completely
	 * contained within the supplied Rectangle.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>Rectangle r - A supplied rectangle within which the extremities of
	 * this unit will be tested.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>returns true if the  extremities of this unit are within
	 * the supplied rectangle.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public abstract boolean within(Rectangle r);
	
    // concrete methods
    /**
     * <BLOCKQUOTE>
     * <B>CvTopologyDisplayUnit</B>() is the constructor for this class that
	 * is called to construct a new instance of this class.
     * </BLOCKQUOTE>
     */

    public CvTopologyDisplayUnit() {
		// Integer.MAX_VALUE marks a unit that has not been placed. Adding any positive offset to
		// it wraps to a negative value, so a position must be set before drawing.
		XOrigin = Integer.MAX_VALUE;
		YOrigin = Integer.MAX_VALUE;
		XCoord = Integer.MAX_VALUE;
		YCoord = Integer.MAX_VALUE;
	}
	
	
    /**
     * <BLOCKQUOTE>
     * <B>getUnitId</B>() is a method that returns a unique ID for this unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>an ID that uniquely identifies this unit. The ID returned must be unique
	 * within the topology view that contains the topology element.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public String getUnitId() {
		// This stays null until setUnitId is called. Uniqueness is not checked here.
		return UnitId;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>setUnitId</B>() is a method used to assign a unique ID string to this unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>String unitId - a supplied unit ID to be assigned to this unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void setUnitId(String unitId) {
		UnitId = unitId;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>getRepClass</B>() is a method that returns a representative identification string for this unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>an identification string generally representative of this class. This might be a value
	 * such as "computer" or "network".
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public String getRepClass() {
		return RepClass;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>setRepClass</B>() is a method used to assign an representative identification string to this unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>String repClass - a supplied ID to be assigned to this unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void setRepClass(String repClass) {
		RepClass = repClass;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>getUserInfo</B>() is a method that returns an object that this unit owns and is
	 * not used by this particular class.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>an Object, generally specific to a given class, whose contents are
	 * available through methods of a derived class.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public Object getUserInfo() {
		return UserInfo;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>setUserInfo</B>() is a method used to assign an object of information specific
	 * to this unit that this unit owns and is not used by this particular class.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>Object userInfo - a supplied parameter to be assigned to this unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void setUserInfo(Object userInfo) {
		UserInfo = userInfo;
	}


	// attribute access methods
    /**
     * <BLOCKQUOTE>
     * <B>getXOrigin</B>() is a method used to return the x-coordinate of this unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the x-coordinate of this unit.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

    public int getXOrigin() 	{
		// CvTopologyDisplayLink overrides this to return its midpoint outside list alignment.
		return XOrigin;  }
	
    /**
     * <BLOCKQUOTE>
     * <B>getXCoord</B>() is a method used to return the x-coordinate of this unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the x-coordinate of this unit.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

    public int getXCoord() 	{
		// XCoord is stored independently of XOrigin. The layout and node classes here place and
		// draw by XOrigin.
		return XCoord;  }
	
    /**
     * <BLOCKQUOTE>
     * <B>setXOrigin</B>() is a method used to set the value this unit's x-coordinate.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>int xOrigin - the value to be assigned as the x-coordinate of this unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

    public void setXOrigin(int XOrigin) {
		this.XOrigin = XOrigin; }
	
    /**
     * <BLOCKQUOTE>
     * <B>setXCoord</B>() is a method used to set the value this unit's x-coordinate.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>int xCoord - the value to be assigned as the x-coordinate of this unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

    public void setXCoord(int xCoord) {
		this.XCoord = xCoord; }
	
    /**
     * <BLOCKQUOTE>
     * <B>getYOrigin</B>() is a method used to return the y-coordinate of this unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the y-coordinate of this unit.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

    public int getYOrigin() 	{
		return YOrigin;  }

    /**
     * <BLOCKQUOTE>
     * <B>setYOrigin</B>() is a method used to set the value this unit's y-coordinate.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>int yOrigin - the value to be assigned as the y-coordinate of this unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

    public void setYOrigin(int YOrigin) {
		this.YOrigin = YOrigin; }

    /**
     * <BLOCKQUOTE>
     * <B>getYCoord</B>() is a method used to return the y-coordinate of this unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the y-coordinate of this unit.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

    public int getYCoord() 	{
		return YCoord;  }

    /**
     * <BLOCKQUOTE>
     * <B>setYCoord</B>() is a method used to set the value this unit's y-coordinate.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>int yCoord - the value to be assigned as the y-coordinate of this unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

    public void setYCoord(int YCoord) {
		this.YCoord = YCoord; }
	
	
    /**
     * <BLOCKQUOTE>
     * <B>getFont</B>() is a method used to return the font which this unit will use
	 * for display.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the font for this unit, or the view panel's font if none was set.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

    public Font getFont() 	{
 		// With no font of its own, the panel's current font is read on each call. ViewParent must
 		// be set.
 		if (DisplayFont == null)
			return ((Component)ViewParent).getFont();
		else
			return DisplayFont;  }
	
    /**
     * <BLOCKQUOTE>
     * <B>setFont</B>() is a method used to establish the font for this unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>Font font - a supplied font to be associated with this unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void setFont(Font font) {
		// This does not recompute layout. Call handleNewFont afterward for the new font to take
		// effect.
		DisplayFont = font; }
	
    /**
     * <BLOCKQUOTE>
     * <B>handleNewFont</B>() is a method that is invoked when the font
	 * for this unit changes. It does nothing in this class.<br>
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

    public void handleNewFont()	{}
	
	
    /**
     * <BLOCKQUOTE>
     * <B>invertSelected</B>() is a method used to toggle the IsSelected characteristic
	 * of this node.<br>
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
	
    public void invertSelected()	{
		// Selection changes here do not repaint. The caller must request an update.
		IsSelected = ! IsSelected;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>getSelected</B>() is a method used to determine if this unit is selected.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>true if this unit is selected.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public boolean getSelected()	{
		return IsSelected;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>setSelected</B>() is a method that is used to set the selection state of this unit.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>boolean select - the selection state to be assigned to this unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void setSelected(boolean select)	{
		IsSelected = select;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>getListAlignment</B>() returns true if this topology unit is to be aligned
	 * in a list.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>true if this unit is to be aligned within a list.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public boolean getListAlignment() {
		return ListAlignment;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>setListAlignment</B>() is a method that is used to establish the alignment type
	 * of this particular node.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>boolean listAlignment - the type of alignment for this unit.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */

    public void setListAlignment(boolean listAlignment) {
		// The base class only stores the flag. Node subclasses recompute their layout when it
		// changes.
		ListAlignment = listAlignment;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>setParent</B>() is a method that is used to establish the view panel for this node.<br>
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>CvTopologyViewPanel Parent  - The topology view panel to set for this node.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void setParent(CvTopologyViewPanel Parent) {
		// Node subclasses cast this to Component during layout, so it must be set before init.
		ViewParent = Parent;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>shutdown</B>() is a method that performs any necessary clean up when this
	 * unit is removed.<br>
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
	
    public void shutdown()	{}
	
	// protected attributes
	
	protected CvTopologyViewPanel ViewParent;
	protected int XOrigin;
	protected int YOrigin;
	protected int XCoord;
	protected int YCoord;
	
	protected String UnitId = null;
	protected String RepClass = null;
	protected Object UserInfo = null;
	protected boolean IsSelected = false;
	/**
	 * The default false gives the vertical, non-list layout.
	 */
	protected boolean ListAlignment = false;
	/**
	 * A null value means the unit inherits the view panel's font.
	 */
	protected Font DisplayFont = null;
}
