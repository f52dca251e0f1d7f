package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;

import java.awt.Font;

/**
 * This class defines the format of a graph's header.
 */
public class CvGraphHeaderFormat {
    /**
     * Show the header?
     */
    private boolean showHeader;
    /**
     * Header font style, default is "plain":
     * "plain" - regular font.
     * "bold" - bold font.
     * "italic" - italic font.
     * "bolditalic" - bold and italic font.
     */
    private String fontStyle;
    /**
     * Header font name, default is "Serif":
     * "Serif" - serif font.
     * "SansSerif" - sans serif font.
     * "Monospaced" - monospaced font.
     */
    private String fontName;
    /**
     * Header font size in points, default is 14.
     */
    private int fontSize;
    /**
     * Header orientation: degrees counter clockwise, default is "horizontal".
     * "horizontal" - 0 degrees.
     * "vertical" - 90 degrees.
     * "upsidedown" - 180 degrees.
     * "verticalflip" - 270 degrees.
     */
    private String orientation;
    /**
     * Header border style, default is "none":
     * "none" - no border.
     * "etchedin" - etched border in.
     * "etchedout" - etched border out.
     * "in" - beveled border in.
     * "out" - beveled border out.
     * "plain" - line border.
     * "framein" - frame border in.
     * "frameout" - frame border out.
     */
    private String borderType;
    /**
     * Header border width, defualt is 2.
     */
    private int borderWidth;
/**
 * Creates a header format with the default settings.
 */
public CvGraphHeaderFormat() {
    super();
    showHeader = false;
    fontStyle = CvGraphFormat.FONT_STYLE_PLAIN;
    fontName = CvGraphFormat.FONT_NAME_SERIF;
    fontSize = 14;
    orientation = CvGraphFormat.ORIENTATION_DEG0;
    borderType = CvGraphFormat.BORDER_STYLE_NONE;
    borderWidth = 2;
}
/**
 * Retrieves the header border style; the default is "none".
 */
public String getBorderType() {
    return borderType;
}
/**
 * Retrieves header border style. The format is described in CvGraphFormat.
 */
public int getBorderTypeNumber() {
    // An unrecognized type yields 0, the same as "none".
    int style = CvGraphFormat.getBorderTypeNumber(borderType);
    return style;
}
/**
 * Retrieves header border width.
 */
public int getBorderWidth() {
    return borderWidth;
}
/**
 * Returns the graph header format as a string.
 *
 * This method returns the format as a string.  For example,
 * "Header^true^plain^Serif^14^horizontal^etchedout^2".
 */
public String getConfiguration() {
    String fieldDelimiter = CvGraphFormat.FIELD_DELIMITER;
    String style = new Integer(fontSize).toString();
    String borderSize = new Integer(borderWidth).toString();
    // The defaults give "Header^false^plain^Serif^14^horizontal^none^2". The example above uses
    // non-default values. Text fields are written without any check.
    String config = "Header" + fieldDelimiter + showHeader +
	fieldDelimiter + fontStyle + fieldDelimiter + fontName +
	fieldDelimiter + style + fieldDelimiter +
	orientation + fieldDelimiter + borderType + 
	fieldDelimiter + borderSize;

    return config;
}
/**
 * Retrieves graph header orientation as a string. The Strings supported 
 * are described in CvGraphFormat.
 */
public String getOrientation() {
    return orientation;
}
/**
 * Retrieves graph header orientation. The numbers used are described in 
 * CvGraphFormat.
 */
public int getOrientationNumber() {
    int direction = CvGraphFormat.getOrientationNumber(orientation);
    return direction;
}
/**
 * Retrieves the flag indicating whether the header is visible or not.
 */
public boolean getShowHeader() {
    return showHeader;
}
/**
 * Retrieves graph header font formatted with header font attributes.
 */
public Font getTitleFont() {
    // An unrecognized style name falls back to Font.PLAIN through getFontStyleNumber.
    Font font = new Font(fontName, CvGraphFormat.getFontStyleNumber(fontStyle), 
	fontSize);
    return font;
}
/**
 * Sets the graph header format based on the given string.
 *
 * This method takes a configuration string and sets the corresponding
 * header properties.
 */
public void setConfiguration(String configuration) {
    if (configuration == null) {
        return;
    }

    // Parse the configuration.
    String delimiter = CvGraphFormat.FIELD_DELIMITER;
    String[] parts = CvGraphFormat.splitString(configuration, delimiter);
    // A wrong count or keyword is only logged: nothing changes and nothing is thrown.
    if (parts.length != 8) {
	String message = "CvGraphHeaderFormat::setConfiguration - " +
	    "invalid number of parameters '" + configuration + "'";
        UcDDL.logDebugMessage(message);
        return;
    }

    // Verify keyword of format type.
    if (!parts[0].equals("Header")) {
	String message = "CvGraphFormat::setGraphConfiguration - " +
	    "invalid keyword '" + parts[0] + "'";
        UcDDL.logDebugMessage(message);
        return;
    }

    // Read in the attribute field values.
    showHeader = (new Boolean(parts[1])).booleanValue();
    // The flag above is true only for "true" in any letter case. These string fields are not
    // validated. They are set before the numbers are parsed, so they change even if a number below
    // is rejected.
    fontStyle = parts[2];
    fontName = parts[3];
    orientation = parts[5];
    borderType = parts[6];
    try {
	// fontSize is parsed first. If it fails, borderWidth also keeps its old value. If only
	// borderWidth fails, the new fontSize is kept. Failures are logged, not thrown.
	fontSize = (new Integer(parts[4])).intValue();
	borderWidth = (new Integer(parts[7])).intValue();
    } catch (NumberFormatException nfe) {
	String message = "CvGraphTitleFromat::setConfiguration -- " +
			"cannot convert strings " + parts[4] + 
			" or " + parts[7] + " to integers ";
        UcDDL.logDebugMessage(message);
    }
}
/**
 * Sets the visibility of the header.
 */
public void setShowHeader(boolean shouldShow) {
    showHeader = shouldShow;
}
}
