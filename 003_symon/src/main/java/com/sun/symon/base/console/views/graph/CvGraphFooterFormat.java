package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;

import java.awt.Font;

/**
 * This class defines the format of a graph's footer.
 */
public class CvGraphFooterFormat {
    /**
     * Show the footer?
     */
    private boolean showFooter;
    /**
     * Footer font style:
     * "plain" - regular font.
     * "bold" - bold font.
     * "italic" - italic font.
     * "bolditalic" - bold and italic font.
     */
    private String fontStyle;
    /**
     * Footer font name:
     * "Serif" - serif font.
     * "SansSerif" - sans serif font.
     * "Monospaced" - monospaced font.
     */
    private String fontName;
    /**
     * Size of footer font in points.
     */
    private int fontSize;
    /**
     * Footer orientation: degrees counter clockwise.
     * "horizontal" - 0 degrees.
     * "vertical" - 90 degrees.
     * "upsidedown" - 180 degrees.
     * "verticalflip" - 270 degrees.
     */
    private String orientation;
    /**
     * Footer border type.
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
     * Footer border width.
     */
    private int borderWidth;
/**
 * Creates a footer format with the default settings.
 */
public CvGraphFooterFormat() {
    super();
    showFooter = false;
    fontStyle = CvGraphFormat.FONT_STYLE_PLAIN;
    fontName = CvGraphFormat.FONT_NAME_SERIF;
    fontSize = 12;
    orientation = CvGraphFormat.ORIENTATION_DEG0;
    borderType = CvGraphFormat.BORDER_STYLE_NONE;
    borderWidth = 2;
}
/**
 * Retrieves border style for footer box.
 */
public String getBorderType() {
    return borderType;
}
/**
 * Retrieves footer border style. The format is described in
 * CvGraphFormat.
 */
public int getBorderTypeNumber() {
    int style = CvGraphFormat.getBorderTypeNumber(borderType);
    return style;
}
/**
 * Retrieves graph footer border width.
 */
public int getBorderWidth() {
    return borderWidth;
}
/**
 * Returns the graph footer format as a string.
 *
 * This method returns the format as a string.  For example,
 * "Footer^true^plain^Serif^12^horizontal^none^2".
 */
public String getConfiguration() {
    String fieldDelimiter = CvGraphFormat.FIELD_DELIMITER;
    String style = new Integer(fontSize).toString();
    String borderSize = new Integer(borderWidth).toString();
    // Eight fields. The defaults give "Footer^false^plain^Serif^12^horizontal^none^2". Style,
    // name, orientation and border type are written as stored, without any check.
    String config = "Footer" + fieldDelimiter + showFooter +
	fieldDelimiter + fontStyle + fieldDelimiter + fontName +
	fieldDelimiter + style + fieldDelimiter +
	orientation + fieldDelimiter + borderType + 
	fieldDelimiter + borderSize;

    return config;
}
/**
 * Retrieves graph footer orientation as a string. The Strings supported 
 * are described in CvGraphFormat.
 */
public String getOrientation() {
    return orientation;
}
/**
 * Retrieves graph footer orientation. The numbers used are described in 
 * CvGraphFormat.
 */
public int getOrientationNumber() {
    int direction = CvGraphFormat.getOrientationNumber(orientation);
    return direction;
}
/**
 * Retrieves the flag indicating whether the footer is visible or not.
 */
public boolean getShowFooter() {
    return showFooter;
}
/**
 * Retrieves graph footer font formatted with footer font attributes.
 */
public Font getTitleFont() {
    // An unrecognized style name falls back to Font.PLAIN through getFontStyleNumber.
    Font font = new Font(fontName, 
	CvGraphFormat.getFontStyleNumber(fontStyle), fontSize);
    return font;
}
/**
 * Sets the graph footer format based on the given string.
 *
 * This method takes a configuration string and sets the corresponding
 * footer properties.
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
	String message = "CvGraphFooterFormat::setConfiguration - " +
	    "invalid number of parameters '" + configuration + "'";
        UcDDL.logDebugMessage(message);
        return;
    }

    // Verify keyword of format type.
    if (!parts[0].equals("Footer")) {
	String message = "CvGraphFormat::setGraphConfiguration - " +
	    "invalid keyword '" + parts[0] + "'";
        UcDDL.logDebugMessage(message);
        return;
    }

    // Read in the attribute field values.
    showFooter = (new Boolean(parts[1])).booleanValue();
    // The flag above is true only for "true" in any letter case; any other text turns the footer
    // off. These string fields are not validated. They are set before the numbers are parsed, so
    // they change even if a number below is rejected.
    fontStyle = parts[2];
    fontName = parts[3];
    orientation = parts[5];
    borderType = parts[6];
    try {
	// fontSize is parsed first. If it fails, borderWidth also keeps its old value. If only
	// borderWidth fails, the new fontSize is kept. Failures are logged, not thrown, unlike in the
	// border format.
	fontSize = (new Integer(parts[4])).intValue();
	borderWidth = (new Integer(parts[7])).intValue();
    } catch (NumberFormatException nfe) {
	String message = "CvGraphTitleFromat::setConfiguration -- " +
			"cannot convert strings " + parts[4] + " and " + 
			parts[7] + " to integers ";
        UcDDL.logDebugMessage(message);
    }
}
/**
 * Sets the visibility of the footer.
 */
public void setShowFooter(boolean shouldShow) {
    showFooter = shouldShow;
}
}
