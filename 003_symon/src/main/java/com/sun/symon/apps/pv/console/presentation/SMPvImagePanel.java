/*
 * Panel that shows a background image and marks its state by drawing over it. The condition picks
 * the colour of a two-pixel frame: none, red, yellow or blue. The depth adds a raised bevel and
 * hand cursor for drill-down or menu panels. Focus is tracked only while the panel sits inside
 * another SMPvImagePanel, and it draws a white frame in normal condition. The image constructors
 * wait for loading, size the panel to the image, and setBounds keeps that size afterwards.
 */
package com.sun.symon.apps.pv.console.presentation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class SMPvImagePanel extends JPanel implements  MouseListener {
	Image background_image_normal = null;
	Image background_image_red    = null;
	Image background_image_yellow = null;
	boolean focus = false;
	/**
	 * Holds one of the CONDITION_ constants; paint reads it to choose the frame colour.
	 */
	int condition;
	int depth;
	
	final public static int CONDITION_NORMAL = 1;
	final public static int CONDITION_RED = 2;
	final public static int CONDITION_YELLOW = 3;
	final public static int CONDITION_BLUE = 4;

	final public static int DEPTH_NORMAL = 1;
	final public static int DEPTH_DRILL_DOWN = 2;
	final public static int DEPTH_HAS_MENU = 3;
	
public SMPvImagePanel() {
	super();
	background_image_normal = null;
	if (getParent() != null)
		setSize(getParent().getSize());
}

/**
 * Blocks on a MediaTracker until the image has loaded, so its width and height are known before
 * setSize reads them. The size is set only when loading reported no error.
 */
public SMPvImagePanel(Image in) {
	super();
	setLayout(null);

	//if an image is given, wait for it to load
	if (in != null) {
		background_image_normal = in;
		MediaTracker tracker = new MediaTracker (this);
		tracker.addImage(background_image_normal, 0);
		try
		{
			tracker.waitForID(0);
		}
		catch (InterruptedException ie)
		{
		}
		if (!tracker.isErrorID(0))
			setSize();
	}
	else { //otherwise draw nothing
		background_image_normal = null;
	}
	setCondition(CONDITION_NORMAL);
	setDepth(DEPTH_NORMAL);
	addMouseListener(this);
}

/**
 * The name must not be null. An empty name leaves the panel without an image, and a load error
 * leaves the default size.
 */
public SMPvImagePanel(String in) {
	super();
	//don't use a layout manager
	setLayout(null);

	//if a GIF file name is given, load the image

	if (!in.equals("")) {
		MediaTracker tracker = new MediaTracker (this);
		background_image_normal = Toolkit.getDefaultToolkit().getImage(in);
		tracker.addImage(background_image_normal, 0);
		try
		{
			tracker.waitForID(0);
		}
		catch (InterruptedException ie)
		{
		}
		if (!tracker.isErrorID(0))
			setSize();
		else
			System.out.println ("SMPvImagePanel Button: Error loading background image");
	}
	else { //otherwise draw nothing
		background_image_normal = null;
		System.out.println ("GIF file name is null ...");
	}
	setCondition(CONDITION_NORMAL);
	setDepth(DEPTH_NORMAL);
	addMouseListener(this);
}

/**
 * Works like the one-argument String form, but starts in the given condition and keeps the default
 * layout manager.
 */
public SMPvImagePanel(String in, int cond) {
	super();

	//if a GIF file name is given, load the image
	if (!in.equals("")) {
		MediaTracker tracker = new MediaTracker (this);
		background_image_normal = Toolkit.getDefaultToolkit().getImage(in);
		tracker.addImage(background_image_normal, 0);
		try
		{
			tracker.waitForID(0);
		}
		catch (InterruptedException ie)
		{
		}
		if (!tracker.isErrorID(0))
			setSize();
		else
			System.out.println ("SMPvImagePanel Button: Error loading background image");
	}
	else { //otherwise draw nothing
		background_image_normal = null;
		System.out.println ("GIF file name is null ...");
	}
	setCondition(cond);
	setDepth(DEPTH_NORMAL);
	addMouseListener(this);
}

public SMPvImagePanel(URL in) {
	super();
	//if a GIF url is given, load the image
	if (in != null) {
		MediaTracker tracker = new MediaTracker (this);
			background_image_normal = Toolkit.getDefaultToolkit().getImage(in);
		tracker.addImage(background_image_normal, 0);
		try
		{
			tracker.waitForID(0);
		}
		catch (InterruptedException ie)
		{
		}
		if (!tracker.isErrorID(0))
			setSize();
		else
			System.out.println ("SMPvImagePanel Button: Error loading background image");
	}
	else { //otherwise draw nothing
		background_image_normal = null;
		System.out.println ("GIF file name is null ...");
	}
	setCondition(CONDITION_NORMAL);
	setDepth(DEPTH_NORMAL);
	addMouseListener(this);
}

/**
 * Draws the white two-pixel focus frame only in normal condition; a coloured frame from paint is
 * left in place.
 */
void drawBorder(Graphics g){
	if (getCondition() == CONDITION_NORMAL) {
		Dimension d = getSize();
		g.setColor(Color.white);
		g.drawRect(0,0,d.width-1,d.height-1);
		g.drawRect(1,1,d.width-2,d.height-2);
	}
}

synchronized int getCondition(){
	return condition;
}

synchronized int getDepth(){
	return depth;
}

/**
 * Uses the image's own size when there is one, so layouts give the panel exactly the picture's
 * dimensions.
 */
public Dimension getPreferredSize() {
	if (background_image_normal == null)
		return super.getPreferredSize();
	return new Dimension(background_image_normal.getWidth(this),background_image_normal.getHeight(this));
}

synchronized boolean inFocus() {
	return focus;
}

public void mouseClicked( MouseEvent e){
};

public void mouseEntered(  MouseEvent e ){
	// Hover focus applies only to panels nested in another SMPvImagePanel; a top-level panel
	// ignores entering and leaving.
	Container p = getParent();
	if (p != null && p instanceof SMPvImagePanel) {
		setFocus(true);
		repaint();
	}
}

public void mouseExited(   MouseEvent e){
	Container p = getParent();
	if (p != null && p instanceof SMPvImagePanel) {
		setFocus(false);
		repaint();
	}
}

public void mousePressed(  MouseEvent e){
};

public void mouseReleased( MouseEvent e){
}

/**
 * Overriding paint without calling super skips Swing's paintComponent, paintBorder and
 * paintChildren, so the image, the condition frame, the children and the border are each drawn
 * here by hand.
 */
public void paint(Graphics g){
	if (background_image_normal != null) {
		Dimension d = getSize();
		switch (condition) {
		case CONDITION_NORMAL:
		default:
			g.drawImage(background_image_normal,0,0,this);
			break;
		case CONDITION_RED:
			g.drawImage(background_image_normal,0,0,this);
			g.setColor(Color.red);
			g.drawRect(0,0,d.width-1,d.height-1);
			g.drawRect(1,1,d.width-2,d.height-2);
			break;
		case CONDITION_YELLOW:
			g.drawImage(background_image_normal,0,0,this);
			g.setColor(Color.yellow);
			g.drawRect(0,0,d.width-1,d.height-1);
			g.drawRect(1,1,d.width-2,d.height-2);
			break;
		case CONDITION_BLUE:
			g.drawImage(background_image_normal,0,0,this);
			g.setColor(Color.blue);
			g.drawRect(0,0,d.width-1,d.height-1);
			g.drawRect(1,1,d.width-2,d.height-2);
			break;
		}
	}
	// let children repaint
	Component[] components = getComponents();
	// Children are asked to repaint because this paint does not paint them.
	for (int i=0 ; i < components.length ; i++) {
		components[i].repaint();
	}
	// now what is left to draw
	if (inFocus()) {
		drawBorder(g);
	}
	else if (condition == CONDITION_NORMAL) {
		paintBorder(g);
	}
}

/**
 * No one can change or modify the size of this component.<br>
 * When a background image is set, the size always follows it.
 */
public  synchronized void setBounds( int in_x, int in_y,  int in_width, int in_height) {
	// With an image, the width and height are replaced by the image's: a 100x100 request on a
	// 40x30 image gives a 40x30 panel at the requested position.
	if (background_image_normal == null) {
		super.setBounds(in_x,in_y,in_width,in_height);
		return;
	}
	super.setBounds(in_x,in_y,background_image_normal.getWidth(this),background_image_normal.getHeight(this));
}
synchronized void setCondition (int cond) {
	condition = cond;
	repaint();
}

public synchronized void setDepth (int dep){
	depth = dep;
	setWindowCursor(depth);
}

synchronized void setFocus (boolean b) {
	focus = b;
}

/**
 * Call only once the image has loaded, since it reads the image's size.
 */
void setSize() {
	super.setSize(
		background_image_normal.getWidth(this),
		background_image_normal.getHeight(this));
}

void setWindowCursor(int depth){
	// Drill-down and menu depths get a raised gray bevel and a hand cursor. Any other depth only
	// resets the cursor and leaves any earlier border.
	switch (depth) {
	case DEPTH_DRILL_DOWN:
	case DEPTH_HAS_MENU:
		setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.gray, Color.darkGray));
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		break;
	default:
		setCursor(Cursor.getDefaultCursor());
		break;
	}
}

public void update(Graphics g)
{
	// paint directly, without clearing the background first
	paint(g);
}

} // End class decl
