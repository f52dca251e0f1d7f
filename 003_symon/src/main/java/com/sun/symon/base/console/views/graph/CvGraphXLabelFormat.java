package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;

import java.awt.Font;

/**
 * Graph X Label Format.
 *
 */
public class CvGraphXLabelFormat {

  /**
   * With these defaults the configuration string is
   * "XLabel^true^plain^Serif^10^south^horizontal^none^2".
   */
  private String fontStyle = "plain";
  private String fontName = "Serif";
  private String position = "south";
  private int fontSize = 10;
  private String orientation = "horizontal";
  private String borderType = "none";
  private int borderWidth = 2;
  private boolean showXTitle = true;

  /**
   * Get the border type.
   * @return the border type of the X label in string representation
   */
  public String getBorderType() {
    return borderType;
  }

  /**
   * Get the border type number.
   * @return the border type of the X label in int representation
   */
  public int getBorderTypeNumber() {
    return CvGraphFormat.getBorderTypeNumber(borderType);
  }

  /**
   * Get the border width.
   * @return the border width of the X label
   */
  public int getBorderWidth() {
    return borderWidth;
  }

  /**
   * Get the configuration string.
   * @return the configuration string
   */
  public String getConfiguration() {
    // Nine fields in this order. The font size sits at index 4, between the font name and the
    // position, and setConfiguration reads the same indexes.
    StringBuffer sb = new StringBuffer("XLabel");
    sb.append("^");
    sb.append(showXTitle);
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
   * Get orientation string.
   * @return the orientation of the X label in string representation
   */
  public String getOrientation() {
    return orientation;
  }

  /**
   * Get orientation number.
   * @return the orientation of the X label in int representation
   */
  public int getOrientationNumber() {
    return CvGraphFormat.getOrientationNumber(orientation);
  }

  /**
   * Get the placement of the X label.
   * @return the placement of the X label
   */
  public int getPlacement() {
    return CvGraphFormat.getPositionNumber(position);
  }

  /**
   * Determine if X label is shown.
   * @return a boolean value indicating if the X label is shown
   */
  public boolean getShowXTitle() {
    return showXTitle;
  }

  /**
   * Get the title font.
   * @return the title font
   */
  public Font getTitleFont() {
    // A new Font is built on every call from the stored name, style and size.
    return new Font(fontName,
      CvGraphFormat.getFontStyleNumber(fontStyle), fontSize);
  }

  /**
   * Set the configuration string.
   * @param config the configuration string
   */
  public void setConfiguration(String config) {
    // if config is null then return
    if (config == null) {
      // A null string keeps all current values.
      return;
    }

    // config should have the form
    // "XLabel<x>showXTitle<x>fontstyle<x>font<x>size
    // <x>position<x>orientation<x>border<x>border width"
    String[] split = CvGraphFormat.splitString(config, "^");

    // if split.length != 9 then log error message and return
    if (split.length != 9) {
      UcDDL.logDebugMessage(
        "CvGraphXLabelFormat::setConfiguration - " +
        "invalid number of parameters '" + config + "'");
      return;
    }

    // if split[0] != XLabel then log error message and return
    if (!split[0].equals("XLabel")) {
      UcDDL.logDebugMessage(
        "CvGraphFormat::setGraphConfiguration - invalid keyword '" +
        split[0] + "'");
      return;
    }

    // assign split[1] to showXTitle
    showXTitle = new Boolean(split[1]).booleanValue();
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

    // The string fields are already assigned before the numbers are parsed. If the font size
    // parses but the border width does not, the new size stays and the width keeps its old value.
    // Unlike the axis formats, nothing is thrown here.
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
   * Set the placement of the X label.
   * @param placement where the X label is to be placed
   */
  public void setPlacement(int placement) {
    // Codes combine 16 north, 32 south, 1 east and 2 west, e.g. 18 = 16 + 2 is northwest. Any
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
   * Set if the X label is shown or not.
   * @param show a boolean indicating if the X label is shown
   */
  public void setShowXTitle(boolean show) {
    showXTitle = show;
  }
}
