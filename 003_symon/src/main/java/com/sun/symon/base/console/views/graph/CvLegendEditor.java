package com.sun.symon.base.console.views.graph;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
	A CvLegendEditor allows the user to edit the legend settings for a graph.
	It consists of a CvFontEditor, a CvBorderEditor, and a CvPlacementEditor

	@see CvBorderEditor
	@see CvPlacementEditor
	@see CvFontEditor
 */
public class CvLegendEditor extends JPanel {
    private CvFontEditor fontEditor = new CvFontEditor(true);
    private CvBorderEditor borderEditor = new CvBorderEditor();
    private CvPlacementEditor placementEditor = new CvPlacementEditor();
    /**
     * Not tied to any widget. Only setShowLegend changes it, and getConfiguration writes it as
     * "true" or "false".
     */
    private boolean showLegend = false;

    public CvLegendEditor() {
	setLayout(new BorderLayout());
	// BorderLayout takes the string as its constraint, so the font editor fills whatever space the
	// site panel below leaves.
	add("Center", fontEditor);
	add("South", makeSitePanel());
    }
/**
    @return the border width text field of this legend editor
 */
    public JTextField getBorderWidthField() {
	return borderEditor.getBorderWidthField();
    }
    /**
	@return the legend configuration -- Legend^showLegend^font configuration^
	site of placement^border type^border width
     */
    public String getConfiguration() {
	String font = fontEditor.getFontConfiguration();
	String position = placementEditor.getPlacement();
	String border = borderEditor.getBorderTypeString();
	String borderWidth = borderEditor.getBorderWidthString();
	String delimit = "^";
	// The fields are joined with "^" in a fixed order and are not escaped, e.g.
	// "Legend^false^<font>^south^<type>^<width>". A "^" inside any part would shift every field
	// after it.
	return new StringBuffer().append("Legend").append(delimit)
	.append(showLegend).append(delimit).append(font).append(delimit)
	.append(position).append(delimit).append(border).append(delimit)
	.append(borderWidth).toString();
    }
/** 
	@return the insets for this legend editor
 */
    public Insets getInsets() {
	// Fixed 5-pixel padding on every side. A new object is returned each time, so a caller may
	// change it.
	return new Insets(5, 5, 5, 5);
    }
/**
	@return the index of the selected legend text
 */
    public int getSelectedIndex() {
       return  fontEditor.getSelectedIndex();
    }

/**
	@return whether the legend is shown
 */
    public boolean getShowLegend() {
	return showLegend;
    }
/**
	@return the sample text of the font editor
 */
    public String getText() {
       return  fontEditor.getSampleText();
    }
/** 
	@return a JPanel containing the placement editor and the border editor
	of the legend editor 
 */
    public JPanel makeSitePanel() {
	JPanel panel = new JPanel();
	// One row of two cells: placement on the left and border on the right, in the order they are
	// added.
	panel.setLayout(new GridLayout(1, 2, 2, 2));
	panel.add(placementEditor);
	panel.add(borderEditor);
	return panel;
    }
/**
	sets the border type of this legend editor 
	@param type 
 */
    public void setBorderType(int type) {
	borderEditor.setBorderType(type);
    }
/** 
	sets the border width of this legend editor 
	@param width 
 */
    public void setBorderWidth(int width) {
	borderEditor.setBorderWidth(width);
    }
/** 
	change the current font of this legend editor 
	@param font
 */
    public void setLegendFont(Font font) {
	fontEditor.setSelectFont(font);
    }
/**
	sets the placement site of legend
	@param position
 */
    public void setLegendSite(int position) {
	placementEditor.setPlacement(position);
    }

/**
	sets the text list of this legendEditor
	@param legendTexts the text list of legend
 */
    public void setLegendTexts(String[] legendTexts) {
	fontEditor.setTextList(legendTexts);
    }

/**
	sets the showLegend flag of this legendEditor
 */
    public void setShowLegend(boolean ok) {
	showLegend = ok;
    }
}
