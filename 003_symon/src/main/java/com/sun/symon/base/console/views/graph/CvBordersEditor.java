/*
 * Stacks two CvBorderEditor panels in a two-row grid, one titled for the chart area (outer) and
 * one for the plot area (inner). Type and width getters and setters are forwarded to the matching
 * editor. getConfiguration joins both editors' border names and raw width text into one
 * caret-delimited string.
 */
package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CvBordersEditor extends JPanel{
    private CvBorderEditor outer = new CvBorderEditor();
    private CvBorderEditor inner = new CvBorderEditor();

    public CvBordersEditor() {
	String key = "base.console.views.graph.Graph:";
	outer.setBorder(BorderFactory.createTitledBorder(UcInternationalizer.translateKey(key + "chartarea")));
	inner.setBorder(BorderFactory.createTitledBorder(UcInternationalizer.translateKey(key + "plotarea")));
	this.setLayout(new GridLayout(2, 1, 4, 4));
	this.add(outer);
	this.add(inner);
    }

    /**
     * Maps a numeric border key to the name CvBorderEditor.getBorderTypeString gives for that key:
     * key 5 gives "plain", matching combo index 1. Keys outside 0 to 7 give "none".
     */
    private static String getBorderKey(int i) {
	if (i == 0) { return "none"; }
	if (i == 1) { return "etchedin"; }
	if (i == 2) { return "etchedout"; }
	if (i == 3) { return "in"; }
	if (i == 4) { return "out"; }
	if (i == 5) { return "plain"; }
	if (i == 6) { return "framein"; }
        if (i == 7) { return "frameout"; }
	// default
	return "none";
    }
    /**
     * Widths go in as typed text without parsing: an etched-in outer border of width 2 with no
     * inner border of width 3 gives "Border^etchedin^2^none^3".
     */
    public String getConfiguration(){
	String delimit = "^";
	StringBuffer sb = new StringBuffer();

	sb.append("Border");		sb.append(delimit); 
	sb.append(outer.getBorderTypeString()); sb.append(delimit); 
	sb.append(outer.getBorderWidthString());sb.append(delimit);
	sb.append(inner.getBorderTypeString());	sb.append(delimit); 
	sb.append(inner.getBorderWidthString());

	return sb.toString();
    }
    /**
     * Replaces whatever insets the panel's border would report with a fixed 5 pixels on every
     * side.
     */
    public Insets getInsets() { return new Insets(5, 5, 5, 5); }
    public int getInsideBorderType() { return inner.getBorderType(); }
    public int getInsideBorderWidth() throws CvGraphInvalidInputException{
	return inner.getBorderWidth(); 
    }
    public JTextField getInsideWidthField() { return inner.getBorderWidthField(); }
    public int getOutsideBorderType() { return outer.getBorderType(); }
    public int getOutsideBorderWidth() throws CvGraphInvalidInputException{
	return outer.getBorderWidth(); 
    }    
    public JTextField getOutsideWidthField() { return outer.getBorderWidthField(); }
    /**
     * The outer value comes first in the arguments even though the inner editor is set first.
     */
    public void setBorderType(int out, int in){
	inner.setBorderType(in);
	outer.setBorderType(out);
    }
    public void setBorderWidth(int out, int in){
	inner.setBorderWidth(in);
	outer.setBorderWidth(out);
    }    

}
