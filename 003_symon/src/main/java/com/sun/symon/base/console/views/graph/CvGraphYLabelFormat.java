package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;

import java.awt.Font;

/**
 * Graph Y Label Format.
 *
 */
public class CvGraphYLabelFormat {
  
  /**
   * With these defaults the configuration string is
   * "YLabel^true^plain^Serif^10^west^vertical^none^2".
   */
  private String fontStyle = "plain";
  private String fontName = "Serif";
  private int fontSize = 10;
  private String position = "west";
  private String orientation = "vertical";
  private String borderType = "none";
  private int borderWidth = 2;
  private boolean showYTitle = true;

  /**
   * Get the border type.
   * @return the border type of the Y label in string representation
   */
  public String getBorderType() {
    return borderType;
  }

  /**
   * Get the border type number.
   * @return the border type of the Y label in int representation
   */
  public int getBorderTypeNumber() {
    return CvGraphFormat.getBorderTypeNumber(borderType);
  }

  /**
   * Get the border width.
   * @return the border width of the Y label
   */
  public int getBorderWidth() {
    return borderWidth;
  }

  /**
   * Get the configuration of the Y label.
   * @return the configuration of the Y label
   */
  public String getConfiguration() {
    // Same nine-field order as the X label: show, style, name, size, position, orientation, border
    // type and border width.
    StringBuffer sb = new StringBuffer("YLabel");
    sb.append("^");
    sb.append(showYTitle);
    sb.append("^");
    sb.append(fontStyle);
    sb.append("^");
    sb.append(fontName);
    sb.append("^");
    sb.append(new Integer(fontSize).toString());
    sb.append("^");
    sb.append(position);
    sb.append("^");
    sb.append(orientation);
    sb.append("^");
    sb.append(borderType);
    sb.append("^");
    sb.append(new Integer(borderWidth).toString());
    return sb.toString();
  }

  /**
   * Get the orientation of the Y label.
   * @return the orientation of the Y label
   */
  public int getOrientation() {
    // Returns the orientation code, the same value as getOrientationNumber, not the string that
    // the X label's getOrientation returns.
    return CvGraphFormat.getOrientationNumber(orientation);
  }

  /**
   * Get the orientation number of the Y label.
   * @return the orientation number of the Y label
   */
  public int getOrientationNumber() {
    return CvGraphFormat.getOrientationNumber(orientation);
  }

  /**
   * Get the placement of the Y label.
   * @return the placement of the Y label
   */
  public int getPlacement() {
    return CvGraphFormat.getPositionNumber(position);
  }

  /**
   * Determine if the Y label is shown.
   * @return a boolean indicating if the Y label is shown
   */
  public boolean getShowYTitle() {
    return showYTitle;
  }

  /**
   * Get the font of the title.
   * @return the font of the title
   */
  public Font getTitleFont() {
    return new Font(fontName,
      CvGraphFormat.getFontStyleNumber(fontStyle), fontSize);
  }

  /**
   * Set the configuration of the Y label format.
   * @param config the configuration string
   */
  public void setConfiguration(String config) {

    // if config is null then return
    if (config == null) {
      // A null string keeps all current values.
      return;
    }

    // config should have the form
    // "YLabel<x>showYTitle<x>fontstyle<x>fontName<x>fontSize
    // <x>position<x>orientation<x>borderType<x>borderWidth"
    String[] split = CvGraphFormat.splitString(config,
      "^");

    // if split array length != 9 then log an error
    if (split.length != 9) {
      UcDDL.logDebugMessage(
        "CvGraphYLabelFormat::setConfiguration - " +
        "invalid number of parameters '" + config + "'");
      return;
    }

    // if split[0] != YLabel then log an error
    if (!split[0].equals("YLabel")) {
      UcDDL.logDebugMessage(
        "CvGraphFormat::setGraphConfiguration - invalid keyword '" +
        split[0] + "'");
      return;
    }

    // assign split[1] to showYTitle
    showYTitle = new Boolean(split[1]).booleanValue();
    // assign split[2] to fontStyle
    fontStyle = split[2];
    // assign split[3] to fontName
    fontName = split[3];
    // assign split[5] to position
    position = split[5];
    // assign split[6] to orientation
    orientation = split[6];
    // assign split[7] to borderType
    borderType = split[7];
    // The string fields are already assigned. If the font size parses but the border width does
    // not, only the width keeps its old value, and no exception is thrown.
    try {
      // assign split[4] to fontSize
      fontSize = new Integer(split[4]).intValue();

      // assign split[8] to borderWidth
      borderWidth = new Integer(split[8]).intValue();
    } catch (NumberFormatException ne) {
      UcDDL.logDebugMessage(
        "CvGraphTitleFromat::setConfiguration -- cannot convert strings " +
        split[4] + " and " + split[8] + " to integer ");
    }
  }

  /**
   * Set the placement of the Y label.
   * Sets the string position representation corresponding to the
   * given int value.
   * @param placement the placement for the Y label
   */
  public void setPlacement(int placement) {
    // Codes combine 16 north, 32 south, 1 east and 2 west, e.g. 33 = 32 + 1 is southeast. Any
    // other code leaves the position unchanged.
    if (placement == 16) {
      position = "north";
    } else if (placement == 18) {
      position = "northwest";
    } else if (placement == 17) {
      position = "northeast";
    } else if (placement == 2) {
      position = "west";
    } else if (placement == 1) {
      position = "east";
    } else if (placement == 32) {
      position = "south";
    } else if (placement == 34) {
      position = "southwest";
    } else if (placement == 33) {
      position = "southeast";
    }
  }

  /**
   * Set if the Y label should be shown.
   * @param show a boolean indicating if the Y label should be shown
   */
  public void setShowYTitle(boolean show) {
    showYTitle = show;
  }
}
