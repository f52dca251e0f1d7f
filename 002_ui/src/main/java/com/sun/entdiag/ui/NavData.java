/*
 * Holds what the navigation tree shows for one node: label text, font, color, a state number, and
 * visited and root flags. The renderer reads these to pick the icon, colors and background. The
 * tree model copies color, state and visit flag from a replacement value into the existing
 * instance. toString returns the label so the tree's default text conversion displays it.
 */
package com.sun.entdiag.ui;

import java.awt.Color;
import java.awt.Font;

public class NavData {

    protected Font font;
    protected Color color;
    protected String string;
    protected int state;
    protected boolean visit;
    protected boolean root;

    /**
     * Starts in state 0, unvisited and not a root.
     */
    public NavData(Font rfont, Color rcolor, String rstring) {
	font = rfont;
	color = rcolor;
	string = rstring;
	state = 0;
	visit = false;
	root = false;
    }

    public NavData(Font rfont, Color rcolor, String rstring, int rstate, boolean rvisit) {
	font = rfont;
	color = rcolor;
	string = rstring;
	state = rstate;
	visit = rvisit;
	root = false;
    }

    public NavData(Font rfont, Color rcolor, String rstring, int rstate, boolean rvisit, boolean rroot) {
	font = rfont;
	color = rcolor;
	string = rstring;
	state = rstate;
	visit = rvisit;
	root= rroot;
    }

    public Color getColor() {
	return(color);
    }

    public Font getFont() {
	return(font);
    }

    public boolean getRoot() {
	return(root);
    }

    public int getState() {
	return(state);
    }

    public boolean getVisit() {
	return(visit);
    }

    public void setColor(Color rcolor) {
	color = rcolor;
    }

    public void setFont(Font rfont) {
	font = rfont;
    }

    public void setRoot(boolean rroot) {
	root = rroot;
    }

    public void setState(int rstate) {
	state = rstate;
    }

    public void setString(String rstring) {
	string = rstring;
    }

    public void setVisit(boolean rvisit) {
	visit = rvisit;
    }

    public String string() {
	return(string);
    }

    public String toString() {
	return(string);
    }
}
