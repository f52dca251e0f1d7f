package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

/**
 * Graph X Axis Format.
 * This inherits all the properties of the CvGraphYAxisFormat.
 * In addition, it has minutesToDisplay.  Also, the format of its
 * configuration string is different (See getConfiguration).
 *
 */
public class CvGraphXAxisFormat extends CvGraphYAxisFormat {
  
  // the default minutes to display
  protected final static int DEFAULT_MINUTES_TO_DISPLAY = 60;

  // display the last 60 minutes of graph by default
  private int minutesToDisplay = CvGraphXAxisFormat.DEFAULT_MINUTES_TO_DISPLAY;

  /**
   * Create a graph X axis format object.
   */
  public CvGraphXAxisFormat() {
    // Defaults are grid 10, 60 minutes, tick 10 and autoscale on. Minutes go through
    // setMinutesToDisplay like any other value.
    setupXAxis();
  }



  /**
   * Get the configuration of the graph X Axis Format.
   * @return the configuration string
   */
  public String getConfiguration() {
    // This is a five-field form that has no min, max or label spacing, unlike the Y axis. The
    // defaults give "XAxis^true^60^10.0^10.0", because tick and grid are doubles.
    StringBuffer sb = new StringBuffer("XAxis");
    sb.append("^");
    sb.append(this.getAutoScale());
    sb.append("^");
    sb.append(this.getMinutesToDisplay());
    sb.append("^");
    sb.append(this.getTickSpacing());
    sb.append("^");
    sb.append(this.getGridSpacing());
    return sb.toString();
  }

  /**
   * Get the number of minutes the X axis will display.
   * @return the number of minutes the X axis will display
   */
  public int getMinutesToDisplay() {
    return minutesToDisplay;
  }

  /**
   * Set the configuration of the X axis format object.
   * @param config the configuration string
   */
  public void setConfiguration(String config)
  throws CvGraphInvalidInputException  {
    // if config is null or empty, then return
    if ((config == null) || (config.length() == 0)) {
      // A null or empty string keeps every current value.
      return;
    }

    // config should have the form "XAxis<x>autoScale<x>minutes
    // <x>Tick<x>Grid"
    String[] split = CvGraphFormat.splitString(config, "^");

    // if splitString length does not equal 5 then log an error
    if (split.length != 5) {
      UcDDL.logDebugMessage(
        "CvGraphXAxisFormat::setConfiguration - " +
        "invalid number of parameters '" + config + "'");
      return;
    }

    // if split[0] is not XAxis then log error
    if (!split[0].equals("XAxis")) {
      UcDDL.logDebugMessage(
        "CvGraphXAxisFormat::setConfiguration - " +
        "invalid format keyword '" + split[0] + "'");
      return;
    }

    // -----------------------------------------------------------------
    // assign autoScale to autoScale
    this.setAutoScale(new Boolean(split[1]).booleanValue());

      // if autoscale is on, don't bother to read the rest of it
      if (this.autoScale) {
        // The Boolean string constructor gives true only for "true", ignoring case, and any other
        // text turns autoscale off. With autoscale on, the minutes, tick and grid fields are
        // neither parsed nor checked, and the stored values stay.
        return;
      }
    // -----------------------------------------------------------------
    // assign minutes to minutesToDisplay
    try {
      // Zero or negative minutes are silently replaced by 60. Only text that is not an integer
      // throws.
      this.setMinutesToDisplay(new Integer(split[2]).intValue());
    } catch (NumberFormatException ne) {
      UcDDL.logDebugMessage(
        "CvGraphXAxisFormat::setConfiguration -- " +
        "invalid minutes , replaced by default");
      String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidMinutes");
      throw new CvGraphInvalidInputException(msg);
    }
    // assign ticks to tickSpacing
    try {
      // Fields are stored one by one. If the tick or grid value fails, the autoscale flag and any
      // minutes or tick value already parsed stay applied.
      this.setTickSpacing(new Double(split[3]).doubleValue());
    } catch (NumberFormatException ne) {
      UcDDL.logDebugMessage(
        "CvGraphYAxisFormat::setConfiguration -- " +
        "invalid Max , replaced by default");
      String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidTickSpacing");
      throw new CvGraphInvalidInputException(msg);
    }

    // assign grid to gridSpacing
    double grid = 0;
    try {
      grid = new Double(split[4]).doubleValue();
      // A zero or negative grid is rejected. This exception is not a NumberFormatException, so the
      // catch below lets it through unchanged.
      if (grid <= 0.0) {
        String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:non-positiveGrid");
        throw new CvGraphInvalidInputException(msg);
      }
      this.setGridSpacing(grid);
    } catch (NumberFormatException ne) {
      UcDDL.logDebugMessage(
        "CvGraphYAxisFormat::setConfiguration -- " +
        "invalid grid spacing, replaced by default");
      String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidGridSpacing");
      throw new CvGraphInvalidInputException(msg);
    }
  }

  /**
   * Set the number of minutes to be displayed on the X Axis.
   * @param minutes the number of minutes to be displayed on the X Axis
   */
  public void setMinutesToDisplay(int minutes) {
    // -----------------------------------------------------------------
    // use default if parameter is not valid
    this.minutesToDisplay = (minutes > 0) ?
      minutes : CvGraphXAxisFormat.DEFAULT_MINUTES_TO_DISPLAY;
  }

  /**
   * Internal setup method for creating the x axis format object.
   * Used by the constructor.
   */
  private void setupXAxis() {
    setGridSpacing(10);
    setMinutesToDisplay(60);
    setTickSpacing(10);

    // the x axis uses auto scale by default
    setAutoScale(true);
  }
}
