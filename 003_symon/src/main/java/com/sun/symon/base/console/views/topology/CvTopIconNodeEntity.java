package com.sun.symon.base.console.views.topology;

import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.topology.SMFamilyImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * This is the GUI class that displays a single topology node as
 * an icon to which a text label is attached.
 */

public class CvTopIconNodeEntity extends CvTopologyNodeEntity {
	
    /**
     * <BLOCKQUOTE>
     * <B>CvTopIconNodeEntity</B>() is the constructor used to create an instance
	 * of this class.
     * </BLOCKQUOTE>
     */
	
    public CvTopIconNodeEntity() {
		
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>contains</B>() is a method that determines whether a supplied
	 * coordinate are contained within the bounds of this node entity.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>int x - A supplied x-coordinate to be tested.
	 * <DT>int y - A supplied y-coordinate to be tested.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>a <tt>boolean</tt> value that is true if the supplied coordinates
	 * are contained within the node entity.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public boolean contains(int x, int y) {
		// In list alignment the icon sits at the left end and the label at the right end of a
		// horizontal strip DispMajor wide, centred on XOrigin. Otherwise the icon is on top and
		// the label at the bottom of a vertical strip DispMajor tall, centred on YOrigin.
		if (ListAlignment) {
			if (CurrentIcon != null) {
				// The icon's left edge is the left end of the strip, and it is centred vertically
				// on YOrigin. With XOrigin 100 and DispMajor 87, the left edge is 100 - 43 = 57.
				Rectangle IconRect = new Rectangle(XOrigin - DispMajor / 2, YOrigin - CurrentIcon.getIconHeight() / 2,
												 CurrentIcon.getIconWidth(),
												 CurrentIcon.getIconHeight());
				if (IconRect.contains(x, y)) {
					return true;	
				}
							
			}
			// The label is right-aligned to the strip's end. With XOrigin 100, DispMajor 80 and
			// TextWidth 50, it spans x 90 to 140.
			Rectangle TextRect = new Rectangle(XOrigin + DispMajor / 2 - TextWidth,
									   YOrigin - TextHeight / 2,
									   TextWidth, TextHeight);
			// The SEPARATION gap between icon and label is in neither rectangle, so a click there
			// is not a hit.
			return TextRect.contains(x, y);
		}
		else {
			if (CurrentIcon != null) {
				// The icon's top edge is the top of the vertical strip, and it is centred
				// horizontally on XOrigin.
				Rectangle IconRect = new Rectangle(XOrigin - CurrentIcon.getIconWidth() / 2,
												 YOrigin - DispMajor / 2,
												 CurrentIcon.getIconWidth(),
												 CurrentIcon.getIconHeight());
				if (IconRect.contains(x, y)) {
					return true;	
				}
							
			}
			// The label is bottom-aligned to the strip and centred on XOrigin.
			Rectangle TextRect = new Rectangle(XOrigin - TextWidth / 2,
									   YOrigin + DispMajor / 2 - TextHeight,
									   TextWidth, TextHeight);
			return TextRect.contains(x, y);
			
		}
	}
	
	
    /**
     * <BLOCKQUOTE>
     * <B>determineLayout</B>() is a method that determines from the
	 * supplied font the dimensions of this node entity and saves them for
	 * later use.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>Font font - A supplied font.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void determineLayout(Font font) {
		FontMetrics fm;
		
		// ViewParent must already be set through setParent. If it is null, the call here throws,
		// and the cast fails unless it is a Component.
		fm = ((Component)ViewParent).getFontMetrics(font);
		TextWidth = fm.stringWidth(Name);
		TextHeight = fm.getAscent() + fm.getDescent();
		
		// DispMajor is the node's length along its layout axis: icon, gap and label. An icon 32
		// wide, SEPARATION 5 and text 50 wide give 87 in list alignment.
		if (CurrentIcon != null) {
			if (ListAlignment)
				DispMajor = CurrentIcon.getIconWidth() + SEPARATION + TextWidth;
			else
				DispMajor = CurrentIcon.getIconHeight() + SEPARATION + TextHeight;
		}
		else {
			// Without an icon the strip is just the label, so the label ends up centred on the
			// origin.
			if (ListAlignment)
				DispMajor = TextWidth;
			else
				DispMajor = TextHeight;
		}
		// TextVOffset is the baseline's distance below YOrigin for drawString. In list alignment
		// the label is centred, so the baseline is YOrigin + TextHeight/2 - descent. Otherwise the
		// label sits at the strip bottom, giving YOrigin + DispMajor/2 - descent.
		if (ListAlignment)
			TextVOffset = TextHeight / 2 - fm.getDescent();
		else 
			TextVOffset = DispMajor / 2 - fm.getDescent();
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>draw</B>() is a method that draws this node entity
	 * onto the supplied graphics context.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>Graphics gc - The graphics context onto which to draw this
	 * node entity.
	 * <DT>int XLoc - The x-coordinate in the graphics context where this node
	 * entity will be drawn.
	 * <DT>int YLoc - The y-coordinate in the graphics context where this node
	 * entity will be drawn.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void draw(Graphics gc, int XLoc, int YLoc) {
		int IconUpperX;
		int IconUpperY;
		
		// All positions are relative to XOrigin/YOrigin and are shifted by XLoc/YLoc when painted.
		// The rectangles must stay the same as those in contains so that hits match what is drawn.
		if (CurrentIcon != null) {
			if (ListAlignment) {
				IconUpperX = XOrigin - DispMajor / 2;
				IconUpperY = YOrigin - CurrentIcon.getIconHeight() / 2;
			}
			else {
				IconUpperX = XOrigin - CurrentIcon.getIconWidth() / 2;
				IconUpperY = YOrigin - DispMajor / 2;
			}
			CurrentIcon.paintIcon(ViewParent, gc, XLoc + IconUpperX, YLoc + IconUpperY);
			// The selection frame lies one pixel outside the icon on every side.
			if (IsSelected) {
				gc.setColor(Color.blue.darker().darker());
				gc.drawRect(XLoc + IconUpperX - 1, YLoc + IconUpperY - 1, CurrentIcon.getIconWidth() + 2,
							CurrentIcon.getIconHeight() + 2);
			}
		}
		
		int TextUpperX;
		int TextUpperY;
		if (ListAlignment) {
			TextUpperX = XOrigin + DispMajor / 2 - TextWidth;
			TextUpperY = YOrigin - TextHeight / 2;
		}
		else {
			TextUpperX = XOrigin - TextWidth / 2;
			TextUpperY = YOrigin + DispMajor / 2 - TextHeight;
		}
		// The label box, one pixel larger than the text on each side, is filled first so that
		// anything drawn earlier beneath it does not show through.
		if (!IsSelected) {
			gc.setColor(((Component)ViewParent).getBackground());
			gc.fillRect(XLoc + TextUpperX - 1, YLoc + TextUpperY - 1, TextWidth + 2, TextHeight + 2);
			gc.setColor(Color.black);
			// The baseline comes from TextVOffset, not TextUpperY, because drawString positions
			// text by its baseline.
			gc.drawString(Name, XLoc + TextUpperX, YLoc + YOrigin + TextVOffset);
		}
		else {
			gc.setColor(Color.blue.darker().darker());
			gc.fillRect(XLoc + TextUpperX - 1, YLoc + TextUpperY - 1, TextWidth + 2, TextHeight + 2);
			gc.setColor(Color.white);
			gc.drawString(Name, XLoc + TextUpperX, YLoc + YOrigin + TextVOffset);
		}
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>getBounds</B>() is a method that determines the bounds of
	 * this node entity.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>a Dimension containing the bounds of this node entity.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public Dimension getBounds() {
		// The major axis is DispMajor and the minor axis is the larger of icon and label. Width
		// and height swap with orientation. An icon of 32x32 with text 50x14 in list alignment
		// gives 87x32.
		int MaxMinor;
		int MaxMajor;
		

		if (CurrentIcon != null) {
			if (ListAlignment) {
				MaxMajor = DispMajor;
				MaxMinor = CurrentIcon.getIconHeight();
				if (TextHeight > MaxMinor)
					MaxMinor = TextHeight;
				return new Dimension(MaxMajor, MaxMinor);
				
			}
			else {
				MaxMinor = CurrentIcon.getIconWidth();
				MaxMajor = DispMajor;
				if (TextWidth > MaxMinor)
					MaxMinor = TextWidth;
				return new Dimension(MaxMinor, MaxMajor);
			}
		}
		else
			return new Dimension(TextWidth, TextHeight);
	}
	    /**
     * <BLOCKQUOTE>
     * <B>getIsStaticNode</B>() is a method that determines if this
	 * node entity is static (always displayed in its initial position).
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>always returns true as this node entity is always displayed
	 * in its initial position.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public boolean getIsStaticNode() {
		// A static node makes links attach at getStaticEndPoint rather than a target-dependent
		// point.
		return true;
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>getStaticEndPoint</B>() is a method that determines the endpoint
	 * for this node entity.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>the endpoint for this node entity
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public Point getStaticEndPoint() {
		
		// Links attach at the icon's centre. With XOrigin 100, DispMajor 87 and icon width 32 in
		// list alignment, x is 100 - 43 + 16 = 73. Without an icon the origin is used.
		if (CurrentIcon != null) {
			int x = XOrigin;
			int y = YOrigin;
			if (ListAlignment)
				x = x - DispMajor / 2 + CurrentIcon.getIconWidth() / 2;
			else 
				y = y -  DispMajor / 2  + CurrentIcon.getIconHeight() / 2;
			return new Point(x, y);
		}
		else {
			return new Point(XOrigin, YOrigin);
		}
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>handleNewFont</B>() is a method that determines the appropriate
	 * layout for this node entity when a new font is supplied.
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
	
    public void handleNewFont() {
		// Text sizes depend on the font, so the whole layout is recomputed.
		determineLayout(getFont());
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>init</B>() is a method that is invoked to initialize this node
	 * entity. In this case it determines the layout for this component.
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
	
    public void init() {
		// Layout must be computed before the first contains, draw or getBounds call, because those
		// read the cached sizes.
		determineLayout(getFont());
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>setConfigureInfo</B>() has no operation in this particular class.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>String info - a supplied information element (ignored).
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void setConfigureInfo(String info) { 
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>setCurrentStatus</B>() is a method used to supply a new alarm
	 * status for this node entity.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>SMAlarmStatusData Status - A supplied status to be assigned to this node.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void setCurrentStatus(SMAlarmStatusData Status) {
		// Status and its state must be non-null. The superclass is updated on every call, but the
		// icon, layout and repaint happen only when the state string changes.
		super.setCurrentStatus(Status);
		String NewStatus = Status.getState();
		if (CurrentStatus.compareTo(NewStatus) != 0) {
			CurrentStatus = NewStatus;
			// Without FamilyImages the current icon is kept and only the state string changes. A
			// new icon may differ in size, so the layout is redone.
			if (FamilyImages != null)
				CurrentIcon = FamilyImages.getIcon(CurrentStatus, true);
			determineLayout(getFont());
			ViewParent.requestUpdate(true);
		}
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>setFamilyImages</B>() is a method used to supply a new SMFamilyImages
	 * object to be used in determining the icon used to represent this component.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>SMFamilyImages familyImages - The SMFamilyImages object to obtain the icon
	 * from.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void setFamilyImages(SMFamilyImages familyImages) {
		super.setFamilyImages(familyImages);
		// The icon is cleared first so that a null familyImages leaves a label-only node.
		CurrentIcon = null;
		if (familyImages != null)
			CurrentIcon = familyImages.getIcon(CurrentStatus, true);
		determineLayout(getFont());
		ViewParent.requestUpdate(true);
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>setListAlignment</B>() is a method used to redetermine the layout
	 * for this node entity when moved from list to nonlist alignment.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>boolean Aligned - the alignment to be assigned to this node entity.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>void
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public void setListAlignment(boolean Aligned) {
		// An unchanged alignment returns early and skips the layout pass.
		if (ListAlignment == Aligned)
			return;
		
		super.setListAlignment(Aligned);
		// This must follow the superclass call so that determineLayout reads the new
		// ListAlignment.
		determineLayout(getFont());
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>shutdown</B>() is a method that is invoked upon termination of this
	 * component. In this particular class it doesn't perform any functions.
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
	
    public void shutdown() {
		
	}
	
    /**
     * <BLOCKQUOTE>
     * <B>within</B>() is a method used to determine whether the bounds of
	 * this node entity is totally contained within the bounds of a given Rectangle.
     * <DL>
	 * <DT><B><U>Parameters</U></B>:
	 * <DL>
	 * <DT>Rectangle rect - A supplied Rectangle within which to test the bounds
	 * of this node entity.
	 * </DL>
	 * <DT><B><U>Returns</U></B>:
	 * <DL>
	 * <DT>returns true if the bounds of this node entity are totally contained
	 * within the supplied bounds, otherwise false.
	 * </DL>
     * </DL>
     * </BLOCKQUOTE>
     */
	
    public boolean within(Rectangle rect) {
		Dimension Bounds;
		
		Bounds = getBounds();
		// The halved bounds are used to test the two opposite corners around the origin. Bounds
		// 87x32 at (100,50) test (57,34) and (143,66).
		Bounds.setSize(Bounds.width / 2, Bounds.height / 2);
		if (!rect.contains(XOrigin - Bounds.width, YOrigin - Bounds.height))
			return false;
		if (!rect.contains(XOrigin + Bounds.width, YOrigin + Bounds.height))
			return false;
		return true;
	}
	
	// end of public methods
	
    protected static final int SEPARATION = 5;
	
	// private attributes
	
	private String CurrentStatus = "OK ";
	/**
	 * A null icon means the node is shown as its label only. The size fields below are valid only
	 * after determineLayout.
	 */
	private Icon CurrentIcon = null;
	private int DispMajor;
	private int TextWidth;
	private int TextHeight;
	private int TextVOffset;
}
