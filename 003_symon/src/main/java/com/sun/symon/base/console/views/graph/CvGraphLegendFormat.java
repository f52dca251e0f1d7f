package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;

import java.awt.Font;

/**
 * This is the class that saves the formatting information for
 * the Legend section of a graph document.
 */
public class CvGraphLegendFormat  {

    // defaults
    protected static final String DEFAULT_ORIENTATION = "vertical";
    protected static final String DEFAULT_POSITION = "south";

    // data 
    private String orientation = DEFAULT_ORIENTATION;
    private String position = DEFAULT_POSITION;
    private String fontStyle = "plain";
    private String fontName = "Serif";
    private int fontSize = 10;
    private String borderType = "in";
    private int borderWidth = 2;
    private boolean showLegend = true;


    /**
     * Returns the number that defines the type of border.
     *
     * @return  the border type
     */
    public int getBorderType() {
      return CvGraphFormat.getBorderTypeNumber(borderType);
    }    
    /** 
     * Get the width of the legend border.
     * @return borderWidth the border width of the legend area
     */
    public int getBorderWidth() {
	return borderWidth;
    }    
    /**
     * Gets the configuration string for this LegendFormat.
     */
    public String getConfiguration() {
	// Builds eight "^"-separated fields in the order setConfiguration reads them; the defaults
	// give "Legend^true^plain^Serif^10^south^in^2". Orientation is not part of the string.
	return new StringBuffer("Legend").append("^").
			      append(showLegend).append("^").
			      append(fontStyle).append("^").
			      append(fontName).append("^").
			      append(new Integer(fontSize).toString()).
			      append("^").
			      append(position).append("^").
			      append(borderType).append("^").
			      append(new Integer(borderWidth).toString()).
			      toString();
    }



    /** 
     * Gets the legend font.
     */
    public Font getLegendFont() {
	return new Font(fontName, CvGraphFormat.getFontStyleNumber(fontStyle), fontSize);
    }
    /**
      * Return the orientation for the Legend.
      *
      * @return a String that gives the orientation.
      */
    public String getOrientation() {
	return orientation;
    }

    /**
      * Return the orientation for the Legend.
      * This corresponds to the method above: getOrientation
      *
      * @return a number that gives the orientation direction.
      */
    public int getOrientationNumber() {
	return CvGraphFormat.getDirectionNumber(orientation);
    }
    /** 
     * Get the position of legend.
     */
    public String getPosition() {
	return position;
    }
    /**
      * An int representing the position of where to place the legend.
      *
      * @return  an int giving the position of the legend.
      */
    public int getPositionNumber() {
      return CvGraphFormat.getPositionNumber(position);
    }
    /**
     * Return whether to show the Legend.
     *
     * @return true to show the legend.
     */
    public boolean getShowLegend() {
	return showLegend;
    }    
    /**
     * Sets the configuration using the format given.
     * Invalid input is logged and ignored.
     *
     */
    public void setConfiguration(String configString) {

	if (configString==null) 
	    return;
	// Field positions must match getConfiguration. Orientation is never read here, so it keeps its
	// current value.
	String[] tokens = CvGraphFormat.splitString(configString,"^");
        if (tokens.length!=8) {
	    UcDDL.logDebugMessage("CvGraphLegendFormat::setConfiguration - invalid number of parameters '"+configString+"'");
	    return;
	}
	if (!tokens[0].equals("Legend")) {
	    UcDDL.logDebugMessage("CvGraphLegendFormat::setConfiguration - invalid format keyword '"+tokens[0]+"'");
	    return;
	}
	// Boolean.valueOf gives false for any text other than "true" (case ignored), so a malformed
	// flag hides the legend rather than being rejected.
	showLegend = Boolean.valueOf(tokens[1]).booleanValue();
	// The string fields are assigned before the numbers are parsed, so they stay applied even when
	// the parse below fails.
	fontStyle = tokens[2];
	fontName = tokens[3];
	position = tokens[5];
	borderType = tokens[6];
	// If the font size fails to parse, the border width is left unchanged. If only the border
	// width fails, the new font size is already stored.
	try {
	  fontSize = Integer.valueOf(tokens[4]).intValue();
	  borderWidth = Integer.valueOf(tokens[7]).intValue();
	}
	catch (NumberFormatException e) {
	  UcDDL.logDebugMessage("CvGraphTitleFromat::setConfiguration --  cannot convert strings "+tokens[4]+" and "+tokens[7] + " to integers ");
	}


    }


  /**
	 * @param o the orientation of the legend. Default is vertical
	 */
	public void setOrientation(String o) {
		// A null orientation resets to vertical rather than keeping the previous value.
		orientation = (o != null) ? o : DEFAULT_ORIENTATION;
	}    
    public void setShowLegend(boolean show) {
	showLegend = show;
    }

}
