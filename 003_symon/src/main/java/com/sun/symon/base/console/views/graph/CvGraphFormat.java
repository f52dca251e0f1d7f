package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;

import java.awt.Font;
import java.util.Vector;

/**
 * This class defines the overall format of a graph.
 */
public class CvGraphFormat {
    /**
     * Keywords used in setting/getting the different attributes of the graph...
     */
    public final static String KEYWORD_AXIS = "Axis";
    public final static String KEYWORD_X_AXIS = "XAxis";
    public final static String KEYWORD_Y_AXIS = "YAxis";
    public final static String KEYWORD_STYLE = "Style";
    public final static String KEYWORD_LEGEND = "Legend";
    /**
     * No "Line" or "Axis" section is written or read by the configuration methods, so line formats
     * are never part of the configuration string.
     */
    public final static String KEYWORD_LINE = "Line";
    public final static String KEYWORD_BORDER = "Border";
    public final static String KEYWORD_HEADER = "Header";
    public final static String KEYWORD_FOOTER = "Footer";
    public final static String KEYWORD_GRID = "Grid";
    public final static String KEYWORD_XLABEL = "XLabel";
    public final static String KEYWORD_YLABEL = "YLabel";
    public final static String KEYWORD_DIRECTIONS = "Directions";
    public final static String KEYWORD_OTHERS = "Others";
    /*
     * Some generic constants for graph properties.
     */
    public final static String DIRECTION_HORIZONTAL = "horizontal";
    public final static String DIRECTION_VERTICAL = "vertical";
    /**
     * These are the same strings as DIRECTION_HORIZONTAL and DIRECTION_VERTICAL, so "horizontal"
     * and "vertical" pass both directionIsValid and orientationIsValid.
     */
    public final static String ORIENTATION_DEG0 = "horizontal";
    public final static String ORIENTATION_DEG90 = "vertical";
    public final static String ORIENTATION_DEG180 = "upsidedown";
    public final static String ORIENTATION_DEG270 = "verticalflip";
    public final static String POSITION_SOUTH = "south";
    public final static String POSITION_SOUTH_WEST = "southwest";
    public final static String POSITION_SOUTH_EAST = "southeast";
    public final static String POSITION_WEST = "west";
    public final static String POSITION_EAST = "east";
    public final static String POSITION_NORTH = "north";
    public final static String POSITION_NORTH_WEST = "northwest";
    public final static String POSITION_NORTH_EAST = "northeast";
    public final static String FONT_STYLE_PLAIN = "plain";
    public final static String FONT_STYLE_BOLD = "bold";
    public final static String FONT_STYLE_ITALIC = "italic";
    public final static String FONT_STYLE_BOLDITALIC = "bolditalic";
    public final static String FONT_NAME_SERIF = "Serif";
    public final static String FONT_NAME_SANSSERIF = "SansSerif";
    public final static String FONT_NAME_MONOSAPCED = "Monospaced";
    public final static String BORDER_STYLE_NONE = "none";
    public final static String BORDER_STYLE_ETCHED_IN = "etchedin";
    public final static String BORDER_STYLE_ETCHED_OUT = "etchedout";
    public final static String BORDER_STYLE_IN = "in";
    public final static String BORDER_STYLE_OUT = "out";
    public final static String BORDER_STYLE_PLAIN = "plain";
    public final static String BORDER_STYLE_FRAME_IN = "framein";
    public final static String BORDER_STYLE_FRAME_OUT = "frameout";

    /**
     * Shall we display animated graph or static?
     */
    private boolean liveData;
/**
 * Shall we display the coordinates axes (x, y, z)?
 */
private boolean showAxes;
/**
 * Shall we display the grids?
 */
private boolean showGrids;
    /**
     * Delimiter used to separate fields in a graph format string.
     */
    public final static String FIELD_DELIMITER = "^";
    /**
     * Delimiter used to separate graph format objects in a graph format string.
     */
    public final static String OBJECT_DELIMITER = "|"; 
    /**
     * The styles of the graph.
     */
    private CvGraphStyleFormat styleFormat;
    /**
     * The x axis of the graph.
     */
    private CvGraphXAxisFormat xAxisFormat;
    /**
     * The y axis of the graph.
     */
    private CvGraphYAxisFormat yAxisFormat;
    /**
     * The legend of the graph.
     */
    private CvGraphLegendFormat legendFormat;
    /**
     * The x labels of the graph.
     */
    private CvGraphXLabelFormat xLabelFormat;
    /**
     * The y labels of the graph.
     */
    private CvGraphYLabelFormat yLabelFormat;
    /**
     * The header of the graph.
     */
    private CvGraphHeaderFormat headerFormat;
    /**
     * The footer of the graph.
     */
    private CvGraphFooterFormat footerFormat;
    /**
     * The direction of the graph.
     */
    private CvGraphDirectionFormat directionFormat;
    /**
     * The border of the graph.
     */
    private CvGraphBorderFormat borderFormat;
    /**
     * The formats of the graph lines. The number of the array is equal to
     * the number of lines in the graph.
     */
    private Vector lineFormats;
/**
 * Creates a graph format with the default settings.
 */
public CvGraphFormat() {
    // data graphs or static graphs
    liveData = true; 
    // default axes style
    showAxes = true;
    // default grid style
    showGrids = false;
    // default format for style section
    styleFormat = new CvGraphStyleFormat();
    // default format for x axis section
    xAxisFormat = new CvGraphXAxisFormat();
    // default format for y axis section
    yAxisFormat = new CvGraphYAxisFormat();
    // default format for legend section
    legendFormat = new CvGraphLegendFormat();
    // default format for x label section
    xLabelFormat = new CvGraphXLabelFormat();
    // default format for y label section
    yLabelFormat = new CvGraphYLabelFormat();
    // default format for header section
    headerFormat = new CvGraphHeaderFormat();
    // default format for footer section
    footerFormat = new CvGraphFooterFormat();
    // default format for direction section
    directionFormat = new CvGraphDirectionFormat();
    // default format for border section
    borderFormat = new CvGraphBorderFormat();
    // the number of lines in the graph is equal to the number 
    // of elements in the array.
    lineFormats = new Vector();
}
/**
 * Adds a line format.
 */
public void addLine(CvGraphLineFormat lineFormat) {
    // Null is dropped, so every stored element is a CvGraphLineFormat.
    if (lineFormat != null) {
	lineFormats.addElement(lineFormat); 
    }
}
/**
 * Returns true if the given border style is valid.
 */
public boolean borderTypeIsValid(String borderType) {
    // Matching is exact and case-sensitive. A null argument throws NullPointerException, as it
    // does in the other checks and number lookups in this class.
    if (!borderType.equals(BORDER_STYLE_NONE) && 
	!borderType.equals(BORDER_STYLE_ETCHED_IN) &&
	!borderType.equals(BORDER_STYLE_ETCHED_OUT) &&
	!borderType.equals(BORDER_STYLE_IN) &&
	!borderType.equals(BORDER_STYLE_OUT) &&
	!borderType.equals(BORDER_STYLE_PLAIN) &&
	!borderType.equals(BORDER_STYLE_FRAME_IN) &&
	!borderType.equals(BORDER_STYLE_FRAME_OUT)) 
    {
	return false;
    }

    return true;
}
/**
 * Returns true if the given direction is valid.
 */
public boolean directionIsValid(String direction) {
    if (!direction.equals(DIRECTION_HORIZONTAL) &&
	!direction.equals(DIRECTION_VERTICAL))
    {
	return false;
    }
    return true;
}
/**
 * Returns true if the given style is valid.
 */
public boolean fontStyleIsValid(String fontStyle) {
    if (!fontStyle.equals(FONT_STYLE_PLAIN) && 
	!fontStyle.equals(FONT_STYLE_BOLD) &&
	!fontStyle.equals(FONT_STYLE_ITALIC) &&
	!fontStyle.equals(FONT_STYLE_BOLDITALIC)) 
    {
	return false;
    }

    return true;
}
/**
 * Retrieves graph border format. The format is described in CvGraphBorderFormat.
 */
public CvGraphBorderFormat getBorderFormat() {
    return borderFormat;
}
/**
 * Retrieves the numeric border style for the given border style name;
 * unknown names map to 0 (no border).
 */
public static int getBorderTypeNumber(String borderType) {
    // The numbers run none 0, etchedin 1, etchedout 2, in 3, out 4, plain 5, framein 6, frameout
    // 7. They do not follow the order of the checks below.
    int style = 0;

    if (borderType.equals(BORDER_STYLE_IN)) {
	style = 3;
    } else if (borderType.equals(BORDER_STYLE_OUT)) {
	style = 4;
    } else if (borderType.equals(BORDER_STYLE_NONE)) {
	style = 0;
    } else if (borderType.equals(BORDER_STYLE_ETCHED_IN)) {
	style = 1;
    } else if (borderType.equals(BORDER_STYLE_ETCHED_OUT)) {
	style = 2;
    } else if (borderType.equals(BORDER_STYLE_PLAIN)) {
	style = 5;
    } else if (borderType.equals(BORDER_STYLE_FRAME_IN)) {
	style = 6;
    } else if (borderType.equals(BORDER_STYLE_FRAME_OUT)) {
	style = 7;
    }

    return style;
}
/**
 * Returns the graph format as a string.
 *
 * The string starts with the "Others" section
 * (Others^liveData^showAxes^showGrids), followed by the configurations of
 * the directions, style, x axis, y axis, legend, border, header, footer,
 * x label and y label formats, each separated by the object delimiter.
 */
public String getConfiguration() {
    String fieldDelimiter = FIELD_DELIMITER;
    String objDelimiter = OBJECT_DELIMITER;
    // Sections are joined with "|" and fields with "^", so no stored value may contain either
    // character. Output starts like "Others^true^true^false|Directions^nnn|...". Line formats are
    // not written.
    String config = "Others" + fieldDelimiter + getDataStateString() + 
	fieldDelimiter + getShowAxesString() + fieldDelimiter + 
	getShowGridsString();

    // the rest of graph configurations
    config = config + objDelimiter + directionFormat.getConfiguration();
    // setConfiguration dispatches by keyword, so reading does not depend on this order; it only
    // fixes the output text.
    config = config + objDelimiter + styleFormat.getConfiguration();
    config = config + objDelimiter + xAxisFormat.getConfiguration();
    config = config + objDelimiter + yAxisFormat.getConfiguration();
    config = config + objDelimiter + legendFormat.getConfiguration();
    config = config + objDelimiter + borderFormat.getConfiguration();
    config = config + objDelimiter + headerFormat.getConfiguration();
    config = config + objDelimiter + footerFormat.getConfiguration();
    config = config + objDelimiter + xLabelFormat.getConfiguration();
    config = config + objDelimiter + yLabelFormat.getConfiguration();

    return config;
}
/**
 * Is this an animated (live data) graph or static?
 */
public boolean getDataState() {
    return liveData;
}
/**
 * Return as a string value.
 */
public String getDataStateString() {
    String state;

    if (liveData) {
	state = "true";
    } else {
	state = "false";
    }

    return state;
}
/**
 * Retrieves graph direction format. The format is described in 
 * CvGraphDirectionFormat.
 */
public CvGraphDirectionFormat getDirectionFormat() {
    return directionFormat;
}
/**
 * Retrieves direction: 0 for horizontal, 1 otherwise.
 */
public static int getDirectionNumber(String direction) {
    int number = 0;

    // Any value other than exactly "horizontal", including an invalid one, yields 1.
    if (direction.equals(DIRECTION_HORIZONTAL)) {
	number = 0;
    } else {
	number = 1;
    }

    return number;
}
/**
 * Retrieves the java.awt.Font style for the given font style name.
 */
public static int getFontStyleNumber(String fontStyle) {
    int style = 0;

    if (fontStyle.equals(FONT_STYLE_PLAIN)) {
	style = Font.PLAIN;
    } else if (fontStyle.equals(FONT_STYLE_BOLD)) {
	style = Font.BOLD;
    } else if (fontStyle.equals(FONT_STYLE_ITALIC)) {
	style = Font.ITALIC;
    } else if (fontStyle.equals(FONT_STYLE_BOLDITALIC)) {
	// Font.BOLD is 1 and Font.ITALIC is 2, so their sum 3 equals BOLD | ITALIC. An unrecognized
	// name stays Font.PLAIN (0).
	style = Font.BOLD + Font.ITALIC;
    }

    return style;
}
/**
 * Retrieves graph footer format. The format is described in CvGraphFooterFormat.
 */
public CvGraphFooterFormat getFooterFormat() {
    return footerFormat;
}
/**
 * Retrieves graph header format. The format is described in CvGraphHeaderFormat.
 */
public CvGraphHeaderFormat getHeaderFormat() {
    return headerFormat;
}
/**
 * Retrieves graph legend format. The format is described in CvGraphLegendFormat.
 */
public CvGraphLegendFormat getLegendFormat() {
    return legendFormat;
}
/**
 * Retrieves line format at the specified line index, or null if the index
 * is out of range.
 */
public CvGraphLineFormat getLineFormat(int index) {
    CvGraphLineFormat format = null;
    // Because addLine never stores null, a null result only means the index is out of range.
    if (index >= 0 && index < lineFormats.size()) {
	format = (CvGraphLineFormat) lineFormats.elementAt(index);
    } 
    return format;
}
/**
 * Returns the count of the graph lines.
 */
public int getNumLines() {
    return lineFormats.size();
}
/**
 * Retrieves orientation: 0 horizontal, 1 vertical, 2 upside down,
 * 3 vertical flip; unknown names map to 0.
 */
public static int getOrientationNumber(String orientation) {
    int number = 0;

    if (orientation.equals(ORIENTATION_DEG0)) {
	number = 0;
    } else if (orientation.equals(ORIENTATION_DEG90)) {
        number = 1;
    } else if (orientation.equals(ORIENTATION_DEG180)) {
        number = 2;
    } else if (orientation.equals(ORIENTATION_DEG270)) {
        number = 3;
    }

    return number;
}
/**
 * Retrieves legend position number; unknown names map to south.
 */
public static int getPositionNumber(String position) {
    int number = 0;

    // Each compound position equals the sum of its parts, e.g. southwest 34 = south 32 + west 2
    // and northeast 17 = north 16 + east 1.
    if (position.equals(POSITION_NORTH)) {
	number = 16;
    } else if (position.equals(POSITION_NORTH_WEST)) {
	number = 18;
    } else if (position.equals(POSITION_NORTH_EAST)) {
	number = 17;
    } else if (position.equals(POSITION_WEST)) {
	number = 2;
    } else if (position.equals(POSITION_EAST)) {
        number = 1;
    } else if (position.equals(POSITION_SOUTH)) {
        number = 32;
    } else if (position.equals(POSITION_SOUTH_WEST)) {
	number = 34;
    } else if (position.equals(POSITION_SOUTH_EAST)) {
	number = 33;
    } else {
	number = 32;
    } 

    return number;
}
public String getShowAxesString() {
    String state;

    if (showAxes) {
	state = "true";
    } else {
	state = "false";
    }

    return state;
}
/**
 * Shall we display the coordinates axes (x, y, z)?
 */
public boolean getShowGraphAxes() {
    return showAxes;
}
/**
 * Shall we display the grids?
 */
public boolean getShowGraphGrids() {
    return showGrids;
}
public String getShowGridsString() {
    String state;

    if (showGrids) {
	state = "true";
    } else {
	state = "false";
    }

    return state;
}
/**
 * Retrieves graph style format. The format is described in CvGraphStyleFormat.
 */
public CvGraphStyleFormat getStyleFormat() {
    return styleFormat;
}
/**
 * Retrieves graph x axis format. The format is described in CvGraphXAxisFormat.
 */
public CvGraphXAxisFormat getXAxisFormat() {
    return xAxisFormat;
}
/**
 * Retrieves graph x label format. The format is described in CvGraphXLabelFormat.
 */
public CvGraphXLabelFormat getXLabelFormat() {
    return xLabelFormat;
}
/**
 * Retrieves graph y axis format. The format is described in CvGraphYAxisFormat.
 */
public CvGraphYAxisFormat getYAxisFormat() {
    return yAxisFormat;
}
/**
 * Retrieves graph y label format. The format is described in CvGraphYLabelFormat.
 */
public CvGraphYLabelFormat getYLabelFormat() {
    return yLabelFormat;
}
/**
 * Returns true if the given orientation is valid.
 */
public boolean orientationIsValid(String orientation) {
    if (!orientation.equals(ORIENTATION_DEG0) && 
	!orientation.equals(ORIENTATION_DEG90) &&
	!orientation.equals(ORIENTATION_DEG180) &&
	!orientation.equals(ORIENTATION_DEG270))
    {
	return false;
    }

    return true;
}
/**
 * Returns true if the given position is valid.
 */
public boolean positionIsValid(String position) {
    if (!position.equals(POSITION_NORTH) && 
	!position.equals(POSITION_NORTH_WEST) &&
	!position.equals(POSITION_NORTH_EAST) &&
	!position.equals(POSITION_WEST) &&
	!position.equals(POSITION_EAST) &&
	!position.equals(POSITION_SOUTH) &&
	!position.equals(POSITION_SOUTH_WEST) &&
	!position.equals(POSITION_SOUTH_EAST))
    {
	return false;
    }

    return true;
}
/**
 * Remove all the lines of a graph.
 */
public void removeAllLines() {
    if (lineFormats != null) {
	lineFormats.removeAllElements();
    } 
}
/**
 * Update/reset the other format which includes the following information:
 *	Data State: live data or static graph.
 *	Graph axes of coordinates: visibility.
 *	Grids: visibility.
 */
private void resetOtherFormats(String[] parts) {
    if (parts == null) {
	return;
    }

    int length = parts.length;
    // The count includes the keyword, e.g. "Others^true^true^false". Any other count leaves all
    // three flags unchanged.
    if (length != 4) {
	String message = "invalid number of other formats";
	UcDDL.logDebugMessage(message);
	return;
    }

    // Read in the field values
    liveData = (new Boolean(parts[1])).booleanValue(); 
    // Each flag is true only for "true" in any letter case; other text gives false.
    showAxes = (new Boolean(parts[2])).booleanValue(); 
    showGrids = (new Boolean(parts[3])).booleanValue();
}
/**
 * Sets graph border format.
 */
public void setBorderFormat(CvGraphBorderFormat borderFormat) {
    // A null argument installs a fresh default, so getBorderFormat never returns null. A non-null
    // format is stored by reference and stays shared with the caller.
    this.borderFormat = (borderFormat != null ? borderFormat : 
	new CvGraphBorderFormat());
}
/**
 * Sets graph feature formats based on the given string.
 *
 * This method takes a configuration string and sets the corresponding
 * properties for graph features such as axis, style, legend, and etc.
 */
public void setConfiguration(String configuration) 
	throws CvGraphInvalidInputException 
{
    String objectDelimiter = OBJECT_DELIMITER;
    String fieldDelimiter = FIELD_DELIMITER;

    // Return if the configuration is null or empty.
    if (configuration == null || configuration.length() == 0) {
        return;
    }

    // Parse the string into its seperate components.
    String[] objects = CvGraphFormat.splitString(configuration, objectDelimiter);
    int numObjects = objects.length;
    if (numObjects == 0) {
        return;
    }

    // Extract each format from the string.
    for (int index=0; index<numObjects; index++) {
	// Sections are applied in order, so a keyword that appears twice ends with the later section's
	// values. An empty section such as "||" splits into one empty part and matches no keyword.
	String objConfig = objects[index];
	// Parse the string into its attributes.
	String[] parts = CvGraphFormat.splitString(objConfig, fieldDelimiter);
	int length = parts.length;
	if (length == 0) {
	    continue;
	} 
	// Dispatch the section to the matching format by its keyword.
	if (parts[0].equals("Directions")) {
	    directionFormat.setConfiguration(objConfig);
	} else if (parts[0].equals("Style")) {
	    styleFormat.setConfiguration(objConfig);
	} else if (parts[0].equals("Legend")) {
	    legendFormat.setConfiguration(objConfig);
	} else if (parts[0].equals("XAxis")) {
	    xAxisFormat.setConfiguration(objConfig);
	} else if (parts[0].equals("YAxis")) {
	    yAxisFormat.setConfiguration(objConfig);
	} else if (parts[0].equals("Border")) {
	    // Only this section can throw. Sections read before it stay applied, and those after it in
	    // the string are not read.
	    borderFormat.setConfiguration(objConfig);
	} else if (parts[0].equals("Header")) {
	    headerFormat.setConfiguration(objConfig);
	} else if (parts[0].equals("Footer")) {
	    footerFormat.setConfiguration(objConfig);
	} else if (parts[0].equals("XLabel")) {
	    xLabelFormat.setConfiguration(objConfig);
	} else if (parts[0].equals("YLabel")) {
	    yLabelFormat.setConfiguration(objConfig);
	} else if (parts[0].equals("Others")) {
	    resetOtherFormats(parts);
	}
    }
}
/**
 * Sets the graph display state: animated graph (live) or static represented.
 */
public void setDataState(boolean state) {
    liveData = state;
}
/**
 * Sets the visibility of the coordinates axes.
 */
public void setShowGraphAxes(boolean state) {
    showAxes = state;
}
/**
 * Sets the visibility of the grids.
 */
public void setShowGraphGrids(boolean state) {
    showGrids = state;
}
/**
 * Sets graph XAxis format.
 */
public void setXAxisFormat(CvGraphXAxisFormat xAxisFormat) {
    // As with the border format, null becomes a fresh default and any other value is shared, not
    // copied.
    this.xAxisFormat = (xAxisFormat != null ? xAxisFormat : 
	new CvGraphXAxisFormat());
}
/**
 * Sets graph YAxis format.
 */
public void setYAxisFormat(CvGraphYAxisFormat yAxisFormat) {
    this.yAxisFormat = (yAxisFormat != null ? yAxisFormat : 
	new CvGraphYAxisFormat());
}
/**
 * Splits a string into an array of strings according to the given separator
 * string.
 * @param str The string to be splited
 * @param separatorStr The separator string
 * @return the array of parts contained in the string
 */
public static String[] splitString(String str, String separatorStr) {
    // Always returns at least one element: "" gives [""], "a^" gives ["a", ""], and "a^^b" gives
    // ["a", "", "b"]. Empty fields are kept, so the part counts checked by callers include them.
    Vector vector = new Vector();
    // Find where this line format is located in the string.
    int start = 0;
    int end = 0;
    while (end != -1) {
        end = str.indexOf(separatorStr, start);
        if (end == -1) {
            vector.addElement(str.substring(start));
        } else {
	    vector.addElement(str.substring(start, end));
	    // Moves exactly one character past the match, so the separator must be a single character,
	    // as both delimiters are.
	    start = end + 1;
	}
    }

    // Copy the vector to a string array.
    String[] array = new String[vector.size()];
    for (int i=0; i<array.length; i++) {
	array[i] = (String) vector.elementAt(i);
    }

    return array;
}
}
