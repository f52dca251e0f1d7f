/*
 * Lets the user pick one of four graph orientations from radio buttons in a single group, shown in
 * a 2x2 grid under a titled border. setOrientation and getOrientationNumber share the codes 0 to
 * 3, while getOrientation reports the choice as a keyword. With no button selected, getOrientation
 * returns "horizontal" but getOrientationNumber returns 3.
 */
package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
	A CvOrientationEditor allows the user to edit the 
	orientation of a graph
 */
public class CvOrientationEditor extends JPanel  {
    private  String i18nOrientation =
    UcInternationalizer.translateKey("base.console.views.graph.Graph:i18nOrientation");
    private JRadioButton deg0Butt =
    new JRadioButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:orientation.horizontal"));
    private JRadioButton deg90Butt =
    new JRadioButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:orientation.vertical"));
    private JRadioButton deg180Butt = 
    new JRadioButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:orientation.upsidedown"));
    private JRadioButton deg270Butt = 
    new JRadioButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:orientation.verticalflip"));

    public CvOrientationEditor() {
	// The group keeps at most one button selected; none is selected until setOrientation is called
	// or the user clicks one.
	ButtonGroup group = new ButtonGroup();
	group.add(deg0Butt);
	group.add(deg90Butt);
	group.add(deg180Butt);
	group.add(deg270Butt);
	// The grid fills row by row: horizontal and vertical on top, upside-down and flip below.
	setLayout(new GridLayout(2, 2, 4, 4));
	add(deg0Butt);
	add(deg90Butt);
	add(deg180Butt);
	add(deg270Butt);
	setBorder(BorderFactory.createTitledBorder(i18nOrientation));
    }
    /**
	@return the orientation of the CvOrientationEditor
     */
    public String getOrientation(){
	String orientation;
	if(deg270Butt.isSelected()){
	    orientation = "verticalflip";
	}
	else if(deg90Butt.isSelected()){
	   orientation = "vertical";
	}
	else if(deg180Butt.isSelected()){
	   orientation = "upsidedown";
	}
	else {
	   orientation = "horizontal";
	}
	return orientation;
   }
    /**
	@return the orientation number of the CvOrientationEditor
     */
    public int getOrientationNumber() {
	if(deg0Butt.isSelected()){
		return 0;
	}
	else if(deg90Butt.isSelected()){
	   	return 1;
	}
	else if(deg180Butt.isSelected()){
	   	return 2;
	}
	else {
	   	return 3;
	}
    }

    /**
	sets the orientation of CvOrientationEditor
	@param orientation
     */
    public void setOrientation(int orientation){
	// Codes 0, 1 and 2 select horizontal, vertical and upside-down; any other value, negatives
	// included, selects the flip button.
	if(orientation == 0){
	    deg0Butt.setSelected(true);
	}
	else if(orientation == 1){
	    deg90Butt.setSelected(true);
	}
	else if(orientation == 2){
	    deg180Butt.setSelected(true);
	}
	else {
	    deg270Butt.setSelected(true);
	}
   }
}
