package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

/**
 * This class defines the format of a graph's border.
 */
public class CvGraphBorderFormat {
    /**
     * Outside border type.
     */
    private String outsideBorderType;
    /**
     * Inside border type.
     */
    private String insideBorderType;
    /**
     * Outside border width.
     */
    private int outsideBorderWidth;
    /**
     * Inside border width.
     */
    private int insideBorderWidth;
/**
 * Creates a border format with the default settings.
 */
public CvGraphBorderFormat() {
    // Default outside border type.
    outsideBorderType = CvGraphFormat.BORDER_STYLE_ETCHED_OUT;
    // Default outside border width.
    outsideBorderWidth = 2;
    // Default inside border type.
    insideBorderType = CvGraphFormat.BORDER_STYLE_NONE;
    // Default inside border width.
    insideBorderWidth = 2;
    // Goes through the same initializer as the other constructor, so both constructors store their
    // fields the same way.
    setupBorderFormat(outsideBorderType, outsideBorderWidth, insideBorderType, insideBorderWidth);
}
/**
 * Creates a border format with the given border types and widths.
 */
public CvGraphBorderFormat(String outsideBorderType, int outsideBorderWidth, String insideBorderType, int insideBorderWidth) {
    super();

    // Types are stored as given here, so a null type is kept; the type setters below would ignore
    // it instead.
    setupBorderFormat(outsideBorderType, outsideBorderWidth, insideBorderType, insideBorderWidth);
}
/**
 * Returns the graph border format as a string.
 *
 * This method returns the format as a string.  For example,
 * "Border^framein^2^framein^2".
 */
public String getConfiguration() {
    String fieldDelimiter = CvGraphFormat.FIELD_DELIMITER;
    String outsideSize = new Integer(getOutsideBorderWidth()).toString();
    String insideSize = new Integer(getInsideBorderWidth()).toString();
    // Five fields joined by "^". The defaults give "Border^etchedout^2^none^2", which
    // setConfiguration reads back. A type containing "^" adds fields, and reading that string back
    // is rejected.
    String config = "Border" + fieldDelimiter + getOutsideBorderType() + 
	fieldDelimiter + outsideSize + fieldDelimiter + 
	getInsideBorderType() + fieldDelimiter +insideSize;

    return config;
}
/**
 * Retrieves inside border type.
 */
public String getInsideBorderType() {
    return insideBorderType;
}
/**
 * Retrieves inside border width.
 */
public int getInsideBorderWidth() {
    return insideBorderWidth;
}
/**
 * Retrieves outside border type.
 */
public String getOutsideBorderType() {
    return outsideBorderType;
}
/**
 * Retrieves outside border width.
 */
public int getOutsideBorderWidth() {
    return outsideBorderWidth;
}
/**
 * Sets the graph border format based on the given string.
 */
public void setConfiguration(String configuration) throws CvGraphInvalidInputException {
    // A null string changes nothing and throws nothing.
    if (configuration == null) {
        return;
    }

    // Parse the configuration.
    String delimiter = CvGraphFormat.FIELD_DELIMITER;
    String[] parts = CvGraphFormat.splitString(configuration, delimiter);
    // A wrong field count or keyword is only logged, and every field keeps its old value.
    if (parts.length != 5) {
	String message = "CvGraphBorderFormat::setConfiguration - " +
	    "invalid number of parameters '" + configuration + "'";
        UcDDL.logDebugMessage(message);
        return;
    }

    // Verify keyword of format type.
    if (!parts[0].equals("Border")) {
	String message = "CvGraphBorderFormat::setConfiguration - " +
	    "invalid format keyword '" + parts[0] + "'";
        UcDDL.logDebugMessage(message);
        return;
    }

    // Read in the attribute field values.
    setOutsideBorderType(parts[1]);
    // The outside type is already applied at this point. If this width is not a number, that type
    // stays changed, the inside fields keep their old values, and the caller gets the exception.
    try {
	setOutsideBorderWidth((new Integer(parts[2])).intValue());
    } catch (NumberFormatException nfe) {
	String message = "CvGraphBorderFormat::setConfiguration - " +
	    "invalid border size keyword '" + parts[2] + "'";
        UcDDL.logDebugMessage(message);
        String errorString = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidBorder");
        throw new CvGraphInvalidInputException(errorString);
    }
    setInsideBorderType(parts[3]);
    try {
	setInsideBorderWidth((new Integer(parts[4])).intValue());
    } catch (NumberFormatException nfe) {
	String message = "CvGraphBorderFormat::setConfiguration - " +
	    "invalid border size keyword '" + parts[4] + "'";
        UcDDL.logDebugMessage(message);
        String errorString = UcInternationalizer.translateKey("base.console.views.graph.Graph:invalidBorder");
        throw new CvGraphInvalidInputException(errorString);
    }
}
/**
 * Sets inside border type.
 */
public void setInsideBorderType(String borderType) {
    // A null type keeps the current type, so this field can only become null through a
    // constructor.
    insideBorderType = (borderType != null ? borderType : insideBorderType);
}
/**
 * Sets inside border width.
 */
public void setInsideBorderWidth(int borderWidth) {
    insideBorderWidth = borderWidth;
}
/**
 * Sets outside border type.
 */
public void setOutsideBorderType(String borderType) {
    this.outsideBorderType = (borderType != null ? borderType : outsideBorderType);
}
/**
 * Sets outside border width.
 */
public void setOutsideBorderWidth(int borderWidth) {
    outsideBorderWidth = borderWidth;
}
/**
 * This method initializes a border format and its properties.
 */
private void setupBorderFormat(String outsideBorderType, int outsideBorderWidth, String insideBorderType, int insideBorderWidth) {
    this.outsideBorderType = outsideBorderType;
    this.outsideBorderWidth = outsideBorderWidth;
    this.insideBorderType = insideBorderType;
    this.insideBorderWidth = insideBorderWidth;
}
}
