/*
 * Builds a titled panel for choosing one border: a combo box of eight translated border styles and
 * a width text field, laid out as two label/control rows. The combo's display order differs from
 * the numeric border keys. getBorderType and setBorderType convert between combo index and key
 * through two inverse tables, while getBorderTypeString turns the index into a fixed English name.
 * The width stays as text until getBorderWidth parses it and reports bad input with
 * CvGraphInvalidInputException.
 */
package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CvBorderEditor extends JPanel{
    /**
     * getBorderKey, getBorderTypeString and setBorderType all depend on the order of these items,
     * so reordering the addItem calls must be matched in all three.
     */
    private JComboBox borderType = new JComboBox();
    private JTextField borderWidth = new JTextField("2", 20);

    public CvBorderEditor() {
	String key = "base.console.views.graph.Graph:border.style.";

	GridBagLayout g = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	JPanel p = this;
	
	p.setLayout(g);
	c.insets = new Insets(5, 5, 5, 5);
	
       	JLabel borderTypeLabel = new JLabel(UcInternationalizer.translateKey("base.console.views.graph.Graph:i18nBorderType"));
	JLabel borderWidthLabel = new JLabel(UcInternationalizer.translateKey("base.console.views.graph.Graph:i18nBorderWidth"));

	borderType.addItem(UcInternationalizer.translateKey(key + "none"));
	borderType.addItem(UcInternationalizer.translateKey(key + "plain"));
	borderType.addItem(UcInternationalizer.translateKey(key + "etchedin"));
	borderType.addItem(UcInternationalizer.translateKey(key + "etchedout"));
	borderType.addItem(UcInternationalizer.translateKey(key + "in"));
	borderType.addItem(UcInternationalizer.translateKey(key + "out"));
        borderType.addItem(UcInternationalizer.translateKey(key + "framein"));
        borderType.addItem(UcInternationalizer.translateKey(key + "frameout"));

	addRow(g, c, borderTypeLabel, borderType);
	addRow(g, c, borderWidthLabel, borderWidth);
	p.setBorder(BorderFactory.createTitledBorder(UcInternationalizer. translateKey("base.console.views.graph.Graph:i18nBorder")));
    }

    /**
     * Each row puts the label in one cell that doesn't grow, then the control with weightx 1 and
     * REMAINDER, so the control takes the extra width and ends the row. Reusing one constraints
     * object works because GridBagLayout.setConstraints stores a copy.
     */
    private void addRow(GridBagLayout g, GridBagConstraints c, Component label, Component component) {
	c.weightx=0;
	c.fill=GridBagConstraints.HORIZONTAL;
	c.gridwidth=1;
	g.setConstraints(label, c);
	add(label);

	c.weightx=1;
	c.fill=GridBagConstraints.HORIZONTAL;
	c.gridwidth=GridBagConstraints.REMAINDER;
	g.setConstraints(component, c);
	add(component);
    }

    /**
     * Example: index 1 (plain) gives key 5 and index 2 (etchedin) gives key 1. Any index outside 0
     * to 7, including -1 for no selection, gives key 0, the same as none.
     */
    private int getBorderKey(int i){
	// Maps the combo box index to the border type key.
	if (i == 0) { return 0; }
	if (i == 1) { return 5; }
	if (i == 2) { return 1; }
	if (i == 3) { return 2; }
	if (i == 4) { return 3; }
	if (i == 5) { return 4; }
	if (i == 6) { return 6; }
	if (i == 7) { return 7; }
	// default
	return 0;
    }

    public int getBorderType(){
	return getBorderKey(borderType.getSelectedIndex());
    }
    /**
     * The names are fixed rather than translated, so saved configuration doesn't depend on the
     * language; no selection yields "none".
     */
    public String getBorderTypeString(){
	int i = borderType.getSelectedIndex();

	if (i == 0) { return "none"; }
	if (i == 1) { return "plain"; }
	if (i == 2) { return "etchedin"; }
	if (i == 3) { return "etchedout"; }
	if (i == 4) { return "in"; }
	if (i == 5) { return "out"; }	
	if (i == 6) { return "framein"; }	
	if (i == 7) { return "frameout"; }	
	// default
	return "none";
    }
    /**
     * The text is trimmed first. Empty text, a decimal such as "2.5" or a value beyond int range
     * fails parsing and becomes the translated invalid-border error, while a negative number
     * parses and is returned as is.
     */
    public int getBorderWidth() throws CvGraphInvalidInputException{
	String s = borderWidth.getText().trim();
	int i = 0;
	
	try{
	    i = (new Integer(s)).intValue();

	} catch (NumberFormatException e) {
	    String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidborder");
	    throw new CvGraphInvalidInputException(msg);
	}
	return i;
    }
    public JTextField getBorderWidthField(){
	return borderWidth;
    }
    public String getBorderWidthString(){
	return borderWidth.getText().trim();
    }
    /**
     * Inverse of getBorderKey: key 5 selects index 1 and key 1 selects index 2. Unknown keys, and
     * 0, select none at index 0.
     */
    public void setBorderType(int value){
	if (value == 3) { borderType.setSelectedIndex(4); }
	else if (value == 4) { borderType.setSelectedIndex(5); }
	else if (value == 5) { borderType.setSelectedIndex(1); }
	else if (value == 1) { borderType.setSelectedIndex(2); }
	else if (value == 2) { borderType.setSelectedIndex(3); }
	else if (value == 6) { borderType.setSelectedIndex(6); } 
	else if (value == 7) { borderType.setSelectedIndex(7); } 
	else { borderType.setSelectedIndex(0); }
    }
    public void setBorderWidth(int width){
	String s = new Integer(width).toString();
	borderWidth.setText(s);
    }
}
