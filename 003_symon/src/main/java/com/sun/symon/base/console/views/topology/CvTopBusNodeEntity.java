package com.sun.symon.base.console.views.topology;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A bus segment drawn as a horizontal bar with its name below it. A bus
 * is not a static node: each link attaches to the point of the bar
 * nearest its other end (a linear dynamic end point).
 */
public class CvTopBusNodeEntity extends CvTopologyNodeEntity {

    public CvTopBusNodeEntity() {
	}

    public boolean contains(int x, int y) {
		Dimension Bounds = getBounds();
		return new Rectangle(XOrigin - Bounds.width / 2, YOrigin - BAR_HEIGHT / 2,
							 Bounds.width, Bounds.height).contains(x, y);
	}

    public void draw(Graphics gc, int XLoc, int YLoc) {
		int BarUpperX = XOrigin - BAR_LENGTH / 2;
		int BarUpperY = YOrigin - BAR_HEIGHT / 2;
		gc.setColor(IsSelected ? Color.blue.darker().darker() : Color.darkGray);
		gc.fillRect(XLoc + BarUpperX, YLoc + BarUpperY, BAR_LENGTH, BAR_HEIGHT);

		int TextUpperX = XOrigin - TextWidth / 2;
		int TextUpperY = YOrigin + BAR_HEIGHT / 2 + SEPARATION;
		if (!IsSelected) {
			gc.setColor(((Component)ViewParent).getBackground());
			gc.fillRect(XLoc + TextUpperX - 1, YLoc + TextUpperY - 1, TextWidth + 2, TextHeight + 2);
			gc.setColor(Color.black);
		}
		else {
			gc.setColor(Color.blue.darker().darker());
			gc.fillRect(XLoc + TextUpperX - 1, YLoc + TextUpperY - 1, TextWidth + 2, TextHeight + 2);
			gc.setColor(Color.white);
		}
		gc.drawString(Name, XLoc + TextUpperX, YLoc + TextUpperY + TextAscent);
	}

    public Dimension getBounds() {
		return new Dimension(Math.max(BAR_LENGTH, TextWidth),
							 BAR_HEIGHT + SEPARATION + TextHeight);
	}

    /**
     * Returns the point of the bar nearest to the target's x position.
     */
    public Point getDynamicEndPoint(Point targetPoint) {
		int x = targetPoint.x;
		if (x < XOrigin - BAR_LENGTH / 2)
			x = XOrigin - BAR_LENGTH / 2;
		if (x > XOrigin + BAR_LENGTH / 2)
			x = XOrigin + BAR_LENGTH / 2;
		return new Point(x, YOrigin);
	}

    public boolean getIsLinearDyn() {
		return true;
	}

    public boolean getIsStaticNode() {
		return false;
	}

    public void handleNewFont() {
		init();
	}

    public void init() {
		if (ViewParent == null || getFont() == null)
			return;
		FontMetrics fm = ((Component)ViewParent).getFontMetrics(getFont());
		TextWidth = fm.stringWidth(Name);
		TextHeight = fm.getAscent() + fm.getDescent();
		TextAscent = fm.getAscent();
	}

    public void setConfigureInfo(String info) {
	}

    public boolean within(Rectangle rect) {
		Dimension Bounds = getBounds();
		return rect.contains(XOrigin - Bounds.width / 2, YOrigin - BAR_HEIGHT / 2) &&
			rect.contains(XOrigin + Bounds.width / 2, YOrigin - BAR_HEIGHT / 2 + Bounds.height);
	}

	// end of public methods

    protected static final int BAR_LENGTH = 160;
    protected static final int BAR_HEIGHT = 6;
    protected static final int SEPARATION = 3;

	// private attributes

	private int TextWidth;
	private int TextHeight;
	private int TextAscent;
}
