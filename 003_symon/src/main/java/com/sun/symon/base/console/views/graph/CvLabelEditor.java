package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.console.tools.editor.CtMarginPanel;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for editing a graph label's font, placement, orientation and border. Its output, prefixed
 * with "XLabel" or "YLabel", is meant for CvGraphXLabelFormat and CvGraphYLabelFormat.
 */
public class CvLabelEditor extends JPanel {
  private CvFontEditor fontEditor = new CvFontEditor();
  private CvBorderEditor border = new CvBorderEditor();
  private CvOrientationEditor orientation = new CvOrientationEditor();
  private JLabel siteLabel = new JLabel();
  private String siteKey;
  private boolean showLabel = true;
  /**
   * Translated once, when the editor is created.
   */
  private String i18nPlacement = UcInternationalizer.translateKey("base.console.views.graph.Graph:i18nPlacement");
  /**
   * Must stay "^", the separator that the label format parsers split on.
   */
  String delimit = "^";

  public CvLabelEditor () {

    super();

    setLayout (new BorderLayout());
    add ("Center",fontEditor);
    add ("South",allLeft());

  }

/**
 * Draws a panel with the site on top and orientation and border below it.
 * @return A JPanel to be placed at the bottom of the layout.
 */
  private JPanel allLeft() {

    JPanel allLeft = new JPanel();

    allLeft.setLayout (new BorderLayout());

    allLeft.add ("North",makeSitePanel());
    allLeft.add ("Center",makeOrientAndBorder());

    return allLeft;

  }

 /**
 * Return the border-width field
 * @return border-width field
 */
  public JTextField getBorderWidthField() {

    return border.getBorderWidthField();

  }

/**
 * Gets the configuration as a string.
 * @return The configuration string for label.
 */
  public String getConfiguration() {
    String font = fontEditor.getFontConfiguration();
    String vertical = orientation.getOrientation();
    String bordertype = border.getBorderTypeString();
    String borderwidth = border.getBorderWidthString();

    // Layout is show^font^site^orientation^borderType^borderWidth. For the nine-field label
    // parsers to accept it, the font part must supply exactly three fields: style, name and size.
    // If setLabelSite was never called, siteKey is null and "null" is written as the position.
    StringBuffer sb = new StringBuffer(String.valueOf(showLabel));
    sb.append(delimit).append(font).append(delimit).append(siteKey);
    sb.append(delimit).append(vertical).append(delimit);
    sb.append(bordertype).append(delimit).append(borderwidth);
    return sb.toString();

  }

/**
 * Gets the CvFontEditor encapsulated as a private in this class.
 * @return The encapsulated font editor.
 * @see CvFontEditor
 */
  public CvFontEditor getFontEditor() {

    return fontEditor;

  }

/**
 * Default insets.
 */
  public Insets getInsets() {

    // Fixed 5-pixel insets on every side, whatever border is set.
    return new Insets (5,5,5,5);

  }

/**
 * Receives an integer from the UI and converts it to a string.
 * @param position Integer received from UI.
 * @return A lowercase string corresponding to the position value.
 */
  String getLabelSite(int position) {

    // Inverse of the label formats' setPlacement codes. Any code not listed, including 34, maps to
    // southwest.
    if (position == 1) {
      return "east";
    } else if (position == 2) {
      return "west";
    } else if (position == 16) {
      return "north";
    } else if (position == 32) {
      return "south";
    } else if (position == 17) {
      return "northeast";
    } else if (position == 18) {
      return "northwest";
    } else if (position == 33) {
      return "southeast";
    } else {
      return "southwest";
    }

  }

/**
 * Returns the Sample text from the font editor.
 * @return The sample text string.
 */
  public String getLabelText() {

    return fontEditor.getSampleText();

  }

/**
 * Gets the configuration as a string, and tacks on the prefix designating
 * combatability with CvGraphFormat.
 * @return Configuration string for the x label.
 */
  String getXConfiguration() {

    // The prefix makes the string match the keyword check in CvGraphXLabelFormat.setConfiguration.
    return "XLabel"+ delimit + getConfiguration();

  }

/**
 * Gets the configuration as a string, and tacks on the prefix designating
 * combatability with CvGraphFormat.
 * @return Configuration string for the y label.
 */
  String getYConfiguration() {

    // The prefix makes the string match the keyword check in CvGraphYLabelFormat.setConfiguration.
    return "YLabel"+ delimit +getConfiguration();

  }

/**
 * Main method used for testing primitives.
 */
  public static void main(String args[]) {

    JFrame hi = new JFrame("Hi Alex, another primitive?");
    hi.getContentPane().add ("Center", new CvLabelEditor());
    hi.pack();
    hi.show();

  }

/**
 * Creates a panel to display the two combo-boxes used to change
 * orientation and border type.
 * @return The constructed panel.
 */
  public JPanel makeOrientAndBorder() {

    JPanel leftPanel = new JPanel();
    leftPanel.setLayout (new GridLayout (1,2,2,2));
    leftPanel.add (orientation);
    leftPanel.add (border);
    return leftPanel;

  }

/**
 * Constructs the panel containing the static-label, and the label of where
 * the graph-component is going to be placed.
 */
  public JPanel makeSitePanel() {
    JPanel label = new JPanel();
    label.setLayout (new BoxLayout (label, BoxLayout.X_AXIS));
    label.add (new JLabel (i18nPlacement + ":  "));
    label.add (siteLabel);
    CtMarginPanel borderPanel = new CtMarginPanel(new Insets (10,2,5,2));

    borderPanel.setLayout (new BorderLayout());
    borderPanel.add ("West",label);

    return borderPanel;

  }

/**
 * Sets the border type from its code number.
 * @param borderType The raw number received from the graph.
 */
  public void setBorderType(int borderType) {
    
    border.setBorderType (borderType);
  }

/**
 * Sets the border width.
 * @param width the border width
 */
  public void setBorderWidth(int width) {
    
    border.setBorderWidth (width);
    
  }

/**
 * Replaces the encapsulated font editor.
 */
  public void setFontSelect (CvFontEditor fontEditor) {
   // Only the field is replaced. The editor added in the constructor stays in the layout, while
   // getConfiguration and the setters use the new one.
   this.fontEditor = fontEditor;
  }

/**
 * Gets the font object and uses it to set all of the sample-text properties.
 */
  public void setLabelFont (Font font) {
    fontEditor.setSelectFont (font);
  }

/**
 * Receives the type of orientation as a code number.
 * @param orientation The code number of the orientation.
 */
  public void setLabelOrientation(int orientation) {
    this.orientation.setOrientation (orientation);
  }

/**
 * Accepts an integer which is will be converted to a string, and placed
 * in the above "site" label.  This integer is one of the position codes
 * for the site of the static label.
 * @param sitePosition the position code.
 */
  public void setLabelSite(int sitePosition) {
    siteKey = getLabelSite(sitePosition);
    // The translation key is built from the site name, e.g. code 17 gives
    // "base.console.views.graph.Graph:position.northeast".
    siteLabel.setText (UcInternationalizer.translateKey("base.console.views.graph.Graph:position." + siteKey));
  }

/**
 * Sets the "sample text" of the font editor.
 * @param labelText The string as typed into the configuration object.
 */
  public void setLabelText (String labelText) {
    fontEditor.setSampleText (labelText);
  }

/**
 * Sets whether the label is shown; stored in the configuration string.
 * @param show A boolean indicating whether or not we show the label.
 */
  public void setShowLabel (boolean show) {
    this.showLabel = show;
  }
}
