package com.sun.symon.base.console.views.graph;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
	A CvTitleEditor allows the user to edit the title
	of a graph
*/    
public class CvTitleEditor extends JPanel {
  private CvFontEditor fontEditor = new CvFontEditor();
  private CvBorderEditor border = new CvBorderEditor();
  private CvOrientationEditor orientation = new CvOrientationEditor();
  /**
   * Package-visible separator used by every configuration string this editor builds.
   */
  String delimit = "^";
  /**
   * Only setShowTitle changes it.
   */
  private boolean show = false;
  /**
	building this CvTitleEditor
  */
  public CvTitleEditor() {
    setLayout(new BorderLayout());
    Container p = new JPanel();
    // One row of two cells: orientation on the left and border on the right.
    p.setLayout(new GridLayout(1, 2, 2, 2));
    p.add(orientation);
    p.add(border);
    add("Center", fontEditor);
    add("South", p);
  }
/** 
	@return the border JTextField of this CvTitleEditor
*/    
    public JTextField getBorderWidthField(){
       return border.getBorderWidthField();
    }
    /**
	@return the string of the title configuration -- show^font configuration^
	orientation^border type^border width
    */
    public String getConfiguration(){
       String font = fontEditor.getFontConfiguration();
       String orient = orientation.getOrientation();
       String style =  border.getBorderTypeString();
       String width =   border.getBorderWidthString();
       // Unlike the legend string, this one has no leading tag; the header and footer methods add
       // it. Example: "true^<font>^vertical^<type>^<width>".
       return new StringBuffer().append(show).append(delimit).
	   append(font).append(delimit).append(orient).append(delimit).
		   append(style).append(delimit).append(width).toString();
    }

    String getFooterConfiguration(){
       // The tag comes first, followed by the shared fields, e.g. "Footer^true^<font>^...".
       return  new StringBuffer().append("Footer").append(delimit).
	   append(getConfiguration()).toString();
    }

    String getHeaderConfiguration(){
       return  new StringBuffer().append("Header").append(delimit).
	   append(getConfiguration()).toString();
    }

/**
	@return the insets of CvTitleEditor
*/
    public Insets getInsets(){
	// Fixed 5-pixel padding regardless of any border, as in the legend editor.
	return new Insets(5,5,5,5);
    }
/** 
	@return whether the title is shown
*/
    public boolean getShowTitle() {
	return show;
    }

/**
	@return the title font of CvTitleEditor
 */
  public Font getTitleFont(){
     return fontEditor.getSelectFont();
  }
/**
	@return the title text
*/    
    public String getTitleText(){
       return fontEditor.getSampleText();
    }
    /**
	sets the border type of this title editor
	@param type
     */
    public void setBorderType(int type){
       border.setBorderType(type);
    }
    /**
	setting the border width of this title editor
	@param width 
     */
    public void setBorderWidth(int width){
       border.setBorderWidth(width);
    }
/**
	set the show flag of this title editor
	@param ok
*/	
    public void setShowTitle(boolean ok) {
	show = ok;
    }
/**
	set the title font of this title editor
	@param font
 */
  public void setTitleFont(Font font){
      fontEditor.setSelectFont(font);
  }
  /**
	sets the title orientation of this title editor
	@param orient
 */
  public void setTitleOrientation(int orient){
      orientation.setOrientation(orient);
  }
/**
	sets the title text of CvTitleEditor
	@param titleText 
*/    
    public void setTitleText(String titleText){
       fontEditor.setSampleText(titleText);
    }
}
