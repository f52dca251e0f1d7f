package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

/**
 * Graph Y axis format object.
 * Contains all the properties of the CvGraphAxisFormat, plus its own
 * properties.  Also, the format of the configuration string is different
 * than the superclass.
 * <p>
 * This class represents the Y axis format of the graph.
 *
 */
public class CvGraphYAxisFormat extends CvGraphAxisFormat {
  
  // range of graph data (Y axis)
  private double minValue = 0;
  /**
   * With these defaults the configuration string is "YAxis^true^0.0^20.0^2.0^1.0^1.0".
   */
  private double maxValue = 20;
  // the number of intervals (y axis)
  private double numSpacing = 2;
  // the spacing of intervals
  private double gridSpacing = 1;
  // tick spacing
  private double tickSpacing = 1;

  // attribute to keep track of whether to use AutoScale or not
  boolean autoScale = true;

  /**
   * Get the flag indicating if auto Scale is used.
   * @return a boolean indicating if auto Scale is used
   */
  public boolean getAutoScale() {
    return this.autoScale;
  }

  /**
   * Get the configuration of the object.
   * @return the configuration of the object
   */
  public String getConfiguration() {
    // Seven fields in this order, which setConfiguration reads by index. CvGraphXAxisFormat
    // overrides this with its own five-field layout.
    StringBuffer sb = new StringBuffer("YAxis");
    sb.append("^");
    sb.append(this.getAutoScale());
    sb.append("^");
    sb.append(this.getMinValue());
    sb.append("^");
    sb.append(this.getMaxValue());
    sb.append("^");
    sb.append(this.getNumSpacing());
    sb.append("^");
    sb.append(this.getTickSpacing());
    sb.append("^");
    sb.append(this.getGridSpacing());
    return sb.toString();
  }

  /**
   * Get the grid spacing.
   * @return the grid spacing
   */
  public double getGridSpacing() {
    return gridSpacing;
  }

  /**
   * Get the max value.
   * @return the max value of the Y axis
   */
  public double getMaxValue() {
    return maxValue;
  }

  /**
   * Get the min value of the Y axis.
   * @return the min value of the Y axis
   */
  public double getMinValue() {
    return minValue;
  }

  /**
   * Get the num spacing.
   * @return the number of intervals spaced out on the Y axis
   */
  public double getNumSpacing() {
    return numSpacing;
  }

  /**
   * Get the tick spacing.
   * @return the tick spacing
   */
  public double getTickSpacing() {
    return tickSpacing;
  }

  /**
   * Set autoScale.
   * @param autoScale a boolean indicating if auto calc should be used
   */
  public void setAutoScale(boolean autoScale) {
    this.autoScale = autoScale;
  }

  /**
   * Set the configuration.
   * @param config the configuration string
   */
  public void setConfiguration(String config)
  throws CvGraphInvalidInputException {
    // if config is null or empty, then return
    if ((config == null) || (config.length() == 0)) {
      // A null or empty string keeps every current value.
      return;
    }

    // config should have the form "YAxis<x>autoScale<x>min<x>max
    // <x>ticks<x>spacing<x>grid"
    String[] split = CvGraphFormat.splitString(config, "^");

    // if split.length != 7 then log error
    if (split.length != 7) {
      UcDDL.logDebugMessage(
        "CvGraphYAxisFormat::setConfiguration - " +
        "invalid number of parameters '" + config + "'");
      return;
    }

    // if split[0] != YAxis then log an error
    if (!split[0].equals("YAxis")) {
      UcDDL.logDebugMessage(
        "CvGraphYAxisFormat::setConfiguration - " +
        "invalid format keyword '" + split[0] + "'");
      return;
    }

    // -----------------------------------------------------------------

    // assign autoScale to autoScale
    this.setAutoScale(new Boolean(split[1]).booleanValue());

      // if autoscale is on, don't bother to read the rest of it
      if (this.autoScale) {
        // With autoscale on, min, max, spacing, tick and grid are skipped, so the stored values
        // from before stay in place.
        return;
      }

    // -----------------------------------------------------------------
    // assign min to minValue
    double min = 0;
    try {
      // Min and max are parsed into locals first, so a bad value does not change the stored range.
      min = new Double(split[2]).doubleValue();
    } catch (NumberFormatException ne) {
      UcDDL.logDebugMessage(
        "CvGraphYAxisFormat::setConfiguration -- " +
        "invalid Min , replaced by default");
      String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidMin");
      throw new CvGraphInvalidInputException(msg);
    }
    // assign max to maxValue
    double max = 0;
    try {
      max = new Double(split[3]).doubleValue();
    } catch (NumberFormatException ne) {
      UcDDL.logDebugMessage(
        "CvGraphYAxisFormat::setConfiguration -- " +
        "invalid Max , replaced by default");
      String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidMax");
      throw new CvGraphInvalidInputException(msg);
    }

    // The range is stored only when both values parse and max is greater than min. For example,
    // min 5 and max 5 is rejected and the old range is kept.
    if (max <= min) {
      String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:minMax");
      throw new CvGraphInvalidInputException(msg);
    }
    this.setMinValue(min);
    this.setMaxValue(max);
    // assign spacing to numSpacing
    try {
      // Label spacing and tick spacing have no range check and are stored at once. A later failure
      // leaves them and the new min/max applied.
      this.setNumSpacing(new Double(split[4]).doubleValue());
    } catch (NumberFormatException ne) {
      UcDDL.logDebugMessage(
        "CvGraphYAxisFormat::setConfiguration -- " +
        "invalid Max , replaced by default");
      String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidYLabelSpacing");
      throw new CvGraphInvalidInputException(msg);
    }
    try {
      this.setTickSpacing(new Double(split[5]).doubleValue());
    } catch (NumberFormatException ne) {
      UcDDL.logDebugMessage(
        "CvGraphYAxisFormat::setConfiguration -- " +
        "invalid Max , replaced by default");
      String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidYTickSpacing");
      throw new CvGraphInvalidInputException(msg);
    }

    // assign grid to gridSpacing
    double grid = 0;
    try {
      grid = new Double(split[6]).doubleValue();
      // A zero or negative grid is rejected. This exception is not a NumberFormatException, so the
      // catch below passes it on.
      if (grid <= 0.0) {
        String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:non-positiveGrid");
        throw new CvGraphInvalidInputException(msg);
      }
      this.setGridSpacing(grid);
    } catch (NumberFormatException ne) {
      UcDDL.logDebugMessage(
        "CvGraphYAxisFormat::setConfiguration -- " +
        "invalid grid spacing, replaced by default");
      String msg = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidYGridSpacing");
      throw new CvGraphInvalidInputException(msg);
    }
  }

  /**
   * Set the grid spacing.
   * @param grid the grid spacing
   */
  public void setGridSpacing(double grid) {
    // The setters do no checking. Only setConfiguration enforces max > min and a positive grid.
    this.gridSpacing = grid;
  }

  /**
   * Set the max value on the Y axis.
   * @param max the max value on the Y axis
   */
  public void setMaxValue(double max) {
    this.maxValue = max;
  }

  /**
   * Set the min value on the Y axis.
   * @param min the min value on the Y axis
   */
  public void setMinValue(double min) {
    this.minValue = min;
  }

  /**
   * Set the number of intervals on the Y axis.
   * @param space the number of intervals on the Y axis
   */
  public void setNumSpacing(double space) {
    this.numSpacing = space;
  }

  /**
   * Set the tick spacing.
   * @param tick the tick spacing
   */
  public void setTickSpacing(double tick) {
    this.tickSpacing = tick;
  }
}
