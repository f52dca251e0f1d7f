package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcInternationalizer;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
	A CvStyleEditor allows the user to edit the graph 
	style -- line plot, area plot, bar graph and pie graph.
 */
public class CvStyleEditor extends JPanel {
  private JRadioButton plot = new JRadioButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:type.line"));
  private JRadioButton area = new JRadioButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:type.area"));
  private JRadioButton bar = new JRadioButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:type.bar"));
  private JRadioButton pie = new JRadioButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:type.pie"));

  /**
	builds a CvStyleEditor; the pie button is grouped but not shown
   */
  public CvStyleEditor() {
     ButtonGroup group = new ButtonGroup();
     group.add(plot);
     group.add(area);
     group.add(bar);
     // Pie is kept in the group even though it is never added to the panel, so selecting it
     // through setStyle deselects the three visible buttons.
     group.add(pie);
     add(new JLabel(UcInternationalizer.translateKey("base.console.views.graph.Graph:graphtype")));
     add(plot);
     add(area);
     add(bar);
  }
/**
	@return area button of CvStyleEditor
*/   
   public JRadioButton getAreaButton(){
       return area;
  }
/**
	@return bar button of CvStyleEditor
 */
   public JRadioButton getBarButton(){
       return bar;
  }

    /**
	@return the string of style configuration
     */
    public String getConfiguration() {
	// The result is the tag and the style name, e.g. "Style^bar".
	return new StringBuffer().append("Style").append("^").
	append(getStyle()).toString();
    }

/**
	@return plot button of CvStyleEditor
 */
  public JRadioButton getPlotButton(){
     return plot;
  }
    /** 
	@return the style of this CvStyleEditor
     */
    public String getStyle(){
       // When no button is selected, this also reports "pie".
       String style;
       if(plot.isSelected())
	    style = "line";
       else if(area.isSelected()){
	    style = "area";
       }
       else if(bar.isSelected()){
	   style = "bar";
       }
       else
	   style = "pie";
       return style;
    }
    /** 
	sets the style of this CvStyleEditor
	@param style
     */
    public void setStyle(int style){
       // Only the codes 0, 8, 9 and 11 are recognised. Any other value leaves the current
       // selection unchanged.
       if(style == 0){
	    plot.setSelected(true);
       }
       else if(style == 8){
	    area.setSelected(true);
       }
       else if(style == 9){
	   bar.setSelected(true);
       }
       else if(style == 11){
	   pie.setSelected(true);
       }
   }
}
