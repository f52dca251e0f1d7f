package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;

/**
 * This class wraps the direction of data sets in a graph. A single
 * direction format can be passed and changed between graphs of the same
 * type.
 */
public class CvGraphDirectionFormat {
    /**
     * These are three-letter codes. setDirections and setConfiguration store any string without
     * checking it against these constants.
     */
    public final static String DIRECTIONS_NNN = "nnn";
    public final static String DIRECTIONS_NNR = "nnr";
    public final static String DIRECTIONS_INR = "inr";
    public final static String DIRECTIONS_INN = "inn";
    public final static String DIRECTIONS_NRN = "nrn";
    public final static String DIRECTIONS_NRR = "nrr";
    public final static String DIRECTIONS_IRN = "irn";
    public final static String DIRECTIONS_IRR = "irr";
    public final static String DEFAULT_DIRECTIONS = DIRECTIONS_NNN;
    /**
     * Direction of data sets in the graph.
     */
    private String directions;
/**
 * Creates a direction format with the default directions.
 */
public CvGraphDirectionFormat() {
    setupFormat(DEFAULT_DIRECTIONS);
}
/**
 * This creates a direction format with the given direction.
 *
 * @param directions  A three-character direction string such as "nnn";
 *                    null selects the default directions.
 */
public CvGraphDirectionFormat(String directions) {
    super();

    setupFormat(directions);
}
/**
 * Returns the direction format as a string.
 *
 * This method returns the format as a string.  For example,
 * "Directions^nnn".
 */
public String getConfiguration() {
    String fieldDelimiter = CvGraphFormat.FIELD_DELIMITER;
    // With the defaults this gives "Directions^nnn", the two fields that setConfiguration expects.
    String config = "Directions" + fieldDelimiter + getDirections();

    return config;
}
/**
 * Retrieves the direction string.
 */
public String getDirections() {
    return directions;
}
/**
 * Sets the direction format based on the given string.
 *
 * This method takes a direction configuration and sets the
 * corresponding properties.
 */
public void setConfiguration(String configuration) {
    if (configuration == null) {
        return;
    }

    // Parse the configuration.
    String delimiter = CvGraphFormat.FIELD_DELIMITER;
    String[] parts = CvGraphFormat.splitString(configuration, delimiter);
    // Only the keyword and one value are accepted. "Directions^nnn^x", or a value holding "^", is
    // logged and ignored. "Directions^" sets an empty direction string.
    if (parts.length != 2) {
	String message = "CvGraphDirectionFormat::setConfiguration - " +
	    "invalid number of parameters '" + configuration + "'";
        UcDDL.logDebugMessage(message);
        return;
    }

    // Verify keyword of format type.
    if (!parts[0].equals("Directions")) {
	String message = "CvGraphDirectionFormat::setGraphConfiguration - " +
	    "invalid keyword '" + parts[0] + "'";
        UcDDL.logDebugMessage(message);
        return;
    }

    // Read in the attribute field values.
    setDirections(parts[1]);
}
/**
 * Set the diretions string
 * @param directions
 */
public void setDirections(String directions) {
    // Unlike the constructors, this stores null as is instead of replacing it with the default.
    this.directions = directions;
}
/**
 * This sets up the direction format and its properties.
 */
private void setupFormat(String directions) {
    this.directions = (directions != null ? directions : DEFAULT_DIRECTIONS);
}
}
