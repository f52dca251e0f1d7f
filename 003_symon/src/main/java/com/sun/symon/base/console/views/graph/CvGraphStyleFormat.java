package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;

/**
 * Graph Style Format.
 *
 */
public class CvGraphStyleFormat {
  
  /**
   * Graph style bar.
   */
  public final static String GRAPH_STYLE_BAR = "bar";
  /**
   * Graph style pie.
   */
  public final static String GRAPH_STYLE_PIE = "pie";
  /**
   * Graph style plot.
   */
  public final static String GRAPH_STYLE_PLOT = "line";
  /**
   * Graph style area.
   */
  public final static String GRAPH_STYLE_AREA = "area";
  
  // the default graph style
  protected final static String DEFAULT_GRAPH_STYLE =
    CvGraphStyleFormat.GRAPH_STYLE_PLOT;
  
  // the string representing the style
  private String graphStyle;

  /**
   * Create a default graph style format object.
   */
  public CvGraphStyleFormat() {
    // setupFormat(null) puts the default back and validates it, so the style is plot ("line")
    // after construction.
    this.graphStyle = CvGraphStyleFormat.DEFAULT_GRAPH_STYLE;
    this.setupFormat(null);
  }

  /**
   * Create a graph style format object.
   * @param graphStyle the style type of the format object
   */
  public CvGraphStyleFormat(String graphStyle) {
    // setupFormat overwrites this default. A null argument keeps plot, and an unknown name is
    // mapped to plot, so the style is one of the four constants after construction.
    this.graphStyle = CvGraphStyleFormat.DEFAULT_GRAPH_STYLE;
    this.setupFormat(graphStyle);
    }

  /**
   * Get the configuration string.
   * @return the configuration string
   */
  public String getConfiguration() {
    // Produces the two-field form that setConfiguration parses, e.g. "Style^line" for the default
    // style.
    StringBuffer sb = new StringBuffer("Style");
    sb.append("^");
    sb.append(this.getGraphStyle());
    return sb.toString();
  }

  /**
   * Get the graph style.
   * @return the style of the graph
   */
  public String getGraphStyle() {
    return graphStyle;
  }

  /**
   * Get the graph style number.
   * This returns the code for these various styles.
   * @param graphStyle the style of the graph
   * @return the code for the given style
   */
  public static int getGraphStyleNumber(String graphStyle) {
    // Codes are area 8, bar 9, pie 11 and plot 0. The comparison is case-sensitive, and a null
    // argument throws NullPointerException from equals.
    if (graphStyle.equals(CvGraphStyleFormat.GRAPH_STYLE_AREA)) {
      return 8;
    } else if (graphStyle.equals(CvGraphStyleFormat.GRAPH_STYLE_BAR)) {
      return 9;
    } else if (graphStyle.equals(CvGraphStyleFormat.GRAPH_STYLE_PIE)) {
      return 11;
    } else if (graphStyle.equals(CvGraphStyleFormat.GRAPH_STYLE_PLOT)) {
      return 0;
    } else {
      // if not one of those, default to plot graph
      UcDDL.logDebugMessage(
        "CvGraphStyleFormat::getGraphStyleNumber - " +
        "non-standard graph type, replaced by PLOT");
      // An unknown name gets the same code as plot, so callers cannot tell the two apart from the
      // number.
      return 0;
    }
  }

  /**
   * Get the graph type.
   * @return an int which represents the graph style.
   */
  public int getGraphType() {
    // calls the class method, which can be called without instance
    return getGraphStyleNumber(graphStyle);
  }

  /**
   * Set the configuration of the style object.
   * @param config the configuration string
   */
  public void setConfiguration(String config) {
    // if config is null then return
    if (config == null) {
      // A null string leaves the current style unchanged, with no log message.
      return;
    }

    // config should have the form "Style<x>graphStyle"
    String[] split = CvGraphFormat.splitString(config, "^");

    // if length != 2 then log an error message and return
    if (split.length != 2) {
      // Any field count other than two, such as "Style" alone or "Style^bar^x", leaves the style
      // unchanged.
      UcDDL.logDebugMessage(
        "CvGraphStyleFormat::setConfiguration - " +
        "invalid number of parameters '" + config + "'");
      return;
    }

    // if split[0] != "Style" then log an error and return
    if (!split[0].equals("Style")) {
      UcDDL.logDebugMessage(
        "CvGraphFormat::setGraphConfiguration - invalid keyword '" +
        split[0] + "'");
      return;
    }

    // assign split[1] to graphStyle
    graphStyle = split[1];
    // Unknown names are turned into plot here, so getGraphStyle returns only one of the four
    // constants.
    this.validateGraphStyle();
  }

  // INTERNAL SUPPORT /////////////////////////////////////////////////////////
  
  /**
   * Internal setup entry method for graph style formats.
   * Used by the constructor.
   * @param graphStyle the simple string defining the style of graph, if
   * given.  Null can be used to imply defaultness.
   */
  private void setupFormat(String graphStyle) {
    // set the graph style from the parameter, or leave default if none given
    this.graphStyle = (graphStyle != null) ?
      graphStyle : CvGraphStyleFormat.DEFAULT_GRAPH_STYLE;
    
    // clean up the meaningless parameter value
    this.validateGraphStyle();
  }

  /**
   * Clean up the meaningless graph style parameter value.
   */
  private void validateGraphStyle() {
    // Matching is exact, so "Bar" or " bar" falls back to plot.
    if (!graphStyle.equals(CvGraphStyleFormat.GRAPH_STYLE_AREA) &&
      !graphStyle.equals(CvGraphStyleFormat.GRAPH_STYLE_BAR) &&
      !graphStyle.equals(CvGraphStyleFormat.GRAPH_STYLE_PIE) &&
      !graphStyle.equals(CvGraphStyleFormat.GRAPH_STYLE_PLOT)) {
      graphStyle = CvGraphStyleFormat.GRAPH_STYLE_PLOT;
    }
  }
}
