/*
 * Two-tab panel for editing graph axis settings. The X tab holds minutes to display, tick spacing,
 * grid spacing and an auto-scale box. The Y tab holds range minimum and maximum, major and minor
 * tick spacing, grid spacing and an auto-scale box. setXConfiguration and setYConfiguration parse
 * a caret-separated string through the axis format classes, then either fill the fields or, when
 * auto-scaling, lock them showing the translated auto text. getXConfiguration and
 * getYConfiguration read the fields back into the same caret-separated layout, and each field is
 * also reachable through its own getter.
 */
package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.console.tools.editor.CtMarginPanel;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CvAxisEditor extends JPanel {
   
   /**
    * Translated text written into every locked field when auto-scaling is on; getXConfiguration
    * and getYConfiguration then return this word in those positions instead of a number.
    */
   private String autoAdjust = UcInternationalizer.translateKey("base.console.views.graph.Graph:auto");
   private String grid = UcInternationalizer.translateKey("base.console.views.graph.Graph:grid");
   private String range = UcInternationalizer.translateKey("base.console.views.graph.Graph:range");
   
   private String rangeMin = 
       UcInternationalizer.translateKey("base.console.views.graph.Graph:range.min");
   private String rangeMax = 
       UcInternationalizer.translateKey("base.console.views.graph.Graph:range.max");
   private String gridspacing = 
       UcInternationalizer.translateKey("base.console.views.graph.Graph:gridspacing");
   private String labelspacing = 
       UcInternationalizer.translateKey("base.console.views.graph.Graph:labelspacing");
   private String tickspacing = 
       UcInternationalizer.translateKey("base.console.views.graph.Graph:tickspacing");
   private String majortick = 
       UcInternationalizer.translateKey("base.console.views.graph.Graph:majortick");
   private String minortick = 
       UcInternationalizer.translateKey("base.console.views.graph.Graph:minortick");
   private String autoscale = 
       UcInternationalizer.translateKey("base.console.views.graph.Graph:autoscale");
   private String i18nMinutesToDisplay =
       UcInternationalizer.translateKey("base.console.views.graph.Graph:minutesToDisplay");
   private String minutes =
       UcInternationalizer.translateKey("base.console.views.graph.Graph:minutes");

   private JTabbedPane tabPane = new JTabbedPane();
   /**
    * Y-axis inputs: numSpacing is the field placed beside the major-tick label and tickSpacing the
    * one beside the minor-tick label.
    */
   private JTextField gridSpacing = new JTextField("", 10);
   private JTextField minValueField = new JTextField("", 10);
   private JTextField maxValueField = new JTextField("", 10);
   private JTextField numSpacing = new JTextField("", 10);
   private JTextField tickSpacing = new JTextField("", 10);
   private JCheckBox autoScale = new JCheckBox();

   private JTextField gridSpacingX = new JTextField("", 10);
   /**
    * Shows 60 until a configuration is loaded.
    */
   private JTextField minutesToDisplay = new JTextField("60", 10);
   private JTextField tickSpacingX = new JTextField("", 10);
   private JCheckBox autoScaleX = new JCheckBox();

   public CvAxisEditor() {
      super();

      JPanel xPanel = makeXPanel();
      JPanel yPanel = makeYPanel();

      // Each axis panel goes at North of its own BorderLayout container, so its rows keep their
      // preferred height at the top of the tab rather than stretching to fill it.
      Container rootPanel = new CtMarginPanel(new Insets(10, 4, 4, 4));
      rootPanel.setLayout(new BorderLayout());
      rootPanel.add("North", xPanel);

      Container rootPanel1 = new CtMarginPanel(new Insets(10, 4, 4, 4));
      rootPanel1.setLayout(new BorderLayout());
      rootPanel1.add("North", yPanel);

      tabPane.addTab(UcInternationalizer.translateKey("base.console.views.graph.Graph:xaxis"), null, rootPanel);
      tabPane.addTab(UcInternationalizer.translateKey("base.console.views.graph.Graph:yaxis"), null, rootPanel1);

      setLayout(new BorderLayout());
      add("Center", tabPane);
   }

   private void addAnotherRow(JPanel panel, GridBagLayout gridbag, GridBagConstraints constraints,
           JLabel label, JComponent c) {
       
      // The shared constraints object is changed for every cell, and GridBagLayout.setConstraints
      // stores a copy, so later changes leave components already added untouched. The label gets
      // one cell and no extra width; the component takes the rest of the row and all spare
      // horizontal space.
      constraints.weightx = 0.0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = 1;    // label takes one cell
      gridbag.setConstraints(label, constraints);
      panel.add(label);

      constraints.weightx = 1.0;
      constraints.weighty = 0.0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = GridBagConstraints.REMAINDER;   // end row

      gridbag.setConstraints(c, constraints);
      panel.add(c);    
   }

   private void addSeparator(JPanel panel, GridBagLayout gridbag,
           GridBagConstraints constraints, JSeparator s) {
      // Because gridwidth is REMAINDER, the separator fills a row of its own; the next
      // addAnotherRow call sets gridwidth back to 1 for its label.
      constraints.weightx = 1.0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      
      gridbag.setConstraints(s, constraints);
      panel.add(s);    
   }

   /**
    * Returns true at the first letter found, which catches exponent forms such as 1.0E-4, NaN,
    * Infinity and the translated auto text; an empty string returns false.
    */
   private boolean containsLetter(String text) {
       for (int i = 0; i < text.length(); i++) {
           if (Character.isLetter( text.charAt(i)))
             return true;
         }
      return false;
   }

   /**
    * Used when X auto-scaling is on: puts the auto text in the three X fields and makes them
    * read-only, leaving the check box as the caller set it.
    */
   public void disableXFields() {
      minutesToDisplay.setText(autoAdjust);
      tickSpacingX.setText(autoAdjust);
      gridSpacingX.setText(autoAdjust);
      minutesToDisplay.setEditable(false);
      tickSpacingX.setEditable(false);
      gridSpacingX.setEditable(false);
   }

   /**
    * Same as disableXFields, for the five Y fields.
    */
   public void disableYFields() {
      minValueField.setText(autoAdjust);
      maxValueField.setText(autoAdjust);
      numSpacing.setText(autoAdjust);
      tickSpacing.setText(autoAdjust);
      gridSpacing.setText(autoAdjust);
      minValueField.setEditable(false);
      maxValueField.setEditable(false);
      numSpacing.setEditable(false);
      tickSpacing.setEditable(false);
      gridSpacing.setEditable(false);      
   }

  /**
    * get AutoScale field of y-axis
    * @return JCheckBox
    */
   public JCheckBox getAutoScale() {
      return autoScale;
   }
  
   /**
    * Reports a fixed 5-pixel inset on every side, whatever border the panel has.
    */
   public Insets getInsets() {
      return new Insets(5, 5, 5, 5);
   }
  /**
    * get MaxValue field of y-axis
    * @return JTextField
    */
   public JTextField getMaxField() {
      return maxValueField;
   }

  /**
    * get MinValue field of y-axis
    * @return JTextField
    */
   public JTextField getMinField() {
      return minValueField;
   }

  /**
    * get MinutesToDisplay field 
    * @return JTextField
    */
   public JTextField getMinutesField() {
     return minutesToDisplay;
   }

  /**
    * get AutoScale field of x-axis
    * @return JCheckBox
    */
   public JCheckBox getXAutoScale() {
      return autoScaleX;
   }

   /**
    * Joins the raw field text into XAxis^auto^minutes^tick^grid with no checking; auto off, 60
    * minutes, tick 5.0 and grid 10.0 give XAxis^false^60^5.0^10.0.
    */
   public String getXConfiguration() {
      String separator = "^";
      boolean autoScale = autoScaleX.isSelected();
      String minutesToDisplay = this.minutesToDisplay.getText();
      String tickSpacing = tickSpacingX.getText();
      String gridSpacing = gridSpacingX.getText();

      StringBuffer buf = new StringBuffer();
      buf.append("XAxis");
      buf.append(separator);
      buf.append(autoScale);
      buf.append(separator);
      buf.append(minutesToDisplay);
      buf.append(separator);
      buf.append(tickSpacing);
      buf.append(separator);
      buf.append(gridSpacing);

      return buf.toString();
   }

   public JTextField getXGridField() {
      return gridSpacingX;
   }

   public boolean getXIsAutoScale() {
      return autoScaleX.isSelected();
   }

   public JTextField getXTickField() {
      return tickSpacingX;
   }

   /**
    * Joins the raw field text into YAxis^auto^min^max^major^minor^grid with no checking; min is
    * written before max even though max is read first, e.g. YAxis^false^0.0^100.0^20.0^5.0^10.0.
    */
   public String getYConfiguration() {
      String separator = "^";
      boolean autoScale = this.autoScale.isSelected();
      String maxValue = maxValueField.getText();
      String minValue = minValueField.getText();
      String numSpacing = this.numSpacing.getText();
      String tickSpacing = this.tickSpacing.getText();
      String gridSpacing = this.gridSpacing.getText();

      StringBuffer buf = new StringBuffer();
      buf.append("YAxis");
      buf.append(separator);
      buf.append(autoScale);
      buf.append(separator);
      buf.append(minValue);
      buf.append(separator);
      buf.append(maxValue);
      buf.append(separator);
      buf.append(numSpacing);
      buf.append(separator);
      buf.append(tickSpacing);
      buf.append(separator);
      buf.append(gridSpacing);

      return buf.toString();   
   }

   public JTextField getYGridField() {
      return gridSpacing;
   }

   public boolean getYIsAutoScale() {
      return autoScale.isSelected();
   }

   public JTextField getYLabelField() {
      return numSpacing;
   }

   public JTextField getYTickField() {
      return tickSpacing;
   }

   /**
    * Rows go top to bottom in call order: minutes, separator, tick spacing, grid spacing,
    * separator, auto-scale.
    */
   public JPanel makeXPanel() {

      JPanel panel = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      panel.setLayout(gridbag);
      constraints.insets = new Insets(2, 4, 2, 4);

      JLabel minutesLabel = new JLabel(i18nMinutesToDisplay + ":", SwingConstants.RIGHT);
      addAnotherRow(panel, gridbag, constraints, minutesLabel, minutesToDisplay);
      JSeparator s2 = new JSeparator();
      addSeparator(panel, gridbag, constraints, s2);

      JLabel tickSpaceLabel = new JLabel(tickspacing + ":", SwingConstants.RIGHT);
      addAnotherRow(panel, gridbag, constraints, tickSpaceLabel, tickSpacingX);

      JLabel gridSpaceLabel = new JLabel(gridspacing + ":", SwingConstants.RIGHT);
      addAnotherRow(panel, gridbag, constraints, gridSpaceLabel, gridSpacingX);

      JSeparator s3 = new JSeparator();
      addSeparator(panel, gridbag, constraints, s3);

      JLabel autoScaleLabel = new JLabel(autoscale + ":", SwingConstants.RIGHT);
      addAnotherRow(panel, gridbag, constraints, autoScaleLabel, autoScaleX);

      return panel;
   }

   /**
    * Rows top to bottom: minimum, maximum, separator, major tick, minor tick, grid spacing,
    * separator, auto-scale.
    */
   public JPanel makeYPanel() {

      JPanel panel = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      panel.setLayout(gridbag);
      constraints.insets = new Insets(2, 4, 2, 4);

      JLabel minRangeLabel = new JLabel(rangeMin + ":", SwingConstants.RIGHT);
      addAnotherRow(panel, gridbag, constraints, minRangeLabel, minValueField);

      JLabel maxRangeLabel = new JLabel(rangeMax + ":", SwingConstants.RIGHT);
      addAnotherRow(panel, gridbag, constraints, maxRangeLabel, maxValueField);

      JSeparator s1 = new JSeparator();
      addSeparator(panel, gridbag, constraints, s1);

      JLabel numSpaceLabel = new JLabel(majortick + ":", SwingConstants.RIGHT);
      addAnotherRow(panel, gridbag, constraints, numSpaceLabel, numSpacing);

      JLabel tickSpaceLabel = new JLabel(minortick + ":", SwingConstants.RIGHT);
      addAnotherRow(panel, gridbag, constraints, tickSpaceLabel, tickSpacing);

      JLabel gridSpaceLabel = new JLabel(gridspacing + ":", SwingConstants.RIGHT);
      addAnotherRow(panel, gridbag, constraints, gridSpaceLabel, gridSpacing);

      JSeparator s2 = new JSeparator();
      addSeparator(panel, gridbag, constraints, s2);

      JLabel autoScaleLabel = new JLabel(autoscale + ":", SwingConstants.RIGHT);
      addAnotherRow(panel, gridbag, constraints, autoScaleLabel, autoScale);

      return panel;
   }

   /**
    * Parsing and checking are left to CvGraphXAxisFormat; on a bad string the exception leaves
    * this method before any field or the check box changes.
    */
   public void setXConfiguration(String configuration) throws CvGraphInvalidInputException {
      CvGraphXAxisFormat format = new CvGraphXAxisFormat();
      try{
         format.setConfiguration(configuration);
      }catch (CvGraphInvalidInputException e) {
         throw e;
      }

      // The check box mirrors the parsed flag; when it is set the X fields are locked with the
      // auto text, otherwise they get the parsed values and become editable again.
      autoScaleX.setSelected(format.getAutoScale());
      if (format.getAutoScale()) {
         disableXFields();
      }
      else {
         updateXFields(
             format.getMinutesToDisplay(), 
	     format.getTickSpacing(),
	     format.getGridSpacing());	
      }         
   }

   /**
    * Same flow as setXConfiguration, using CvGraphYAxisFormat; nothing changes if parsing throws.
    */
   public void setYConfiguration(String configuration) throws CvGraphInvalidInputException {
      CvGraphYAxisFormat format = new CvGraphYAxisFormat();
      try{
         format.setConfiguration(configuration);
      }catch (CvGraphInvalidInputException e) {
         throw e;
      }

      autoScale.setSelected(format.getAutoScale());
      if (format.getAutoScale()) {
         disableYFields();
      }
      else {
         updateYFields(
             format.getMinValue(),  
             format.getMaxValue(),  
    	     format.getNumSpacing(),
    	     format.getTickSpacing(),
    	     format.getGridSpacing());	
      }         
   }

   /**
    * Shortens a decimal string for display by cutting, not rounding, and returns any string
    * holding a letter unchanged. With a non-zero integer part at most two decimals stay, so
    * 123.456 becomes 123.45 and -12.345 becomes -12.34. With a zero integer part, strings longer
    * than six characters keep the digits up to one past the first non-zero decimal, so 0.00123456
    * becomes 0.0012 and 0.123456 becomes 0.12, while 0.25 stays as it is.
    */
   private String truncateDouble(String value) {
      int index;
      String pureNumber;
      String newValue = value;
      
      if (containsLetter(newValue))
         return newValue;
      if ((index = value.indexOf(".")) != -1) {
         pureNumber = value.substring(0, index);
         int number = 0;
         // An empty integer part, as in .5, counts as zero, and -0 also parses to zero, so -0.5
         // takes the small-value branch.
         if (pureNumber != null && pureNumber.length() != 0)
            number = (new Double(pureNumber)).intValue();
         if (number == 0) {
            int valueIndex = -1;
            // A trailing point leaves no decimals to cut.
            if (index + 1 == value.length())
               return value;
            /* Keep digits up to the first non-zero one after the decimal.
             */
            for (int i = index+1; i < value.length(); i++) {
              if (value.charAt(i) != '0') {
                 valueIndex = i;
                 break;
              }
            }
            // The cut keeps the first non-zero decimal and the one after it; strings of six
            // characters or fewer are kept whole in this branch.
            if (value.length() > 6 && value.length() > valueIndex + 2)
              newValue = value.substring(0, valueIndex + 2);
         }
         else {
            // Keeps the point and two digits after it.
            if (value.length() > index + 3) 
              newValue = value.substring(0, index+3);
         }
      }
      return (newValue);
   }

   /**
    * Writes the values without truncateDouble, so Double.toString output shows as is (5 becomes
    * 5.0, 0.0001 becomes 1.0E-4), then unlocks the three fields.
    */
   public void updateXFields(int minutes, double tickSpacing, double gridSpacing) {
      minutesToDisplay.setText((new Integer(minutes)).toString());
      tickSpacingX.setText((new Double(tickSpacing)).toString());
      gridSpacingX.setText((new Double(gridSpacing)).toString());
      minutesToDisplay.setEditable(true);
      tickSpacingX.setEditable(true);
      gridSpacingX.setEditable(true);
      
   }

   /**
    * Each value goes through Double.toString and then truncateDouble, so 0.00123456 shows as
    * 0.0012 while 1.0E-4 stays in exponent form; all five fields then become editable.
    */
   public void updateYFields(
       double minValue,
       double maxValue, 
       double labelSpace,
       double tickSpace,
       double gridSpace) {

      minValueField.setText(truncateDouble((new Double(minValue)).toString()));
      maxValueField.setText(truncateDouble((new Double(maxValue)).toString()));
      numSpacing.setText(truncateDouble((new Double(labelSpace)).toString()));
      tickSpacing.setText(truncateDouble((new Double(tickSpace)).toString()));         
      gridSpacing.setText(truncateDouble((new Double(gridSpace)).toString()));         
      minValueField.setEditable(true);
      maxValueField.setEditable(true);
      numSpacing.setEditable(true);
      tickSpacing.setEditable(true);
      gridSpacing.setEditable(true);
      
   }
}
