package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcDDL;

/**
 * This is the class that saves the formatting information for
 * a line of the graph.
 */
public class CvGraphLineFormat  {

  /**
   * Creates a line format with default values.
   */
  public CvGraphLineFormat() {
    setupLineFormat(DEFAULT_MANAGED_PROPERTY, DEFAULT_LEGEND_TEXT);
  }	
  /**
   * @param managedProperty string representing the managed property
   */
  public CvGraphLineFormat(String managedProperty) {
    setupLineFormat(managedProperty, DEFAULT_LEGEND_TEXT);
  }	
  /**
   * @param managedProperty string representing the managed property
   * @param legendText the string to be used as the legend
   */
  public CvGraphLineFormat(String managedProperty, String legendText) {
    setupLineFormat(managedProperty, legendText);
  }

  // defaults
  protected static final String DEFAULT_LEGEND_TEXT = "";
  protected static final String DEFAULT_MANAGED_PROPERTY = "";

  // data
  private String legendText = DEFAULT_LEGEND_TEXT;
  private String managedProperty = DEFAULT_MANAGED_PROPERTY;


    /**
     * Gets the configuration string for this LineFormat.
     */
    public String getConfiguration() {
	// Three "^"-separated fields, keyword first, matching the token order setConfiguration
	// expects.
	return new StringBuffer("Line").append("^").
					append(getManagedProperty()).append("^").
					append(getLegendText()).toString();
				
    }
    public String getLegendText() {
	return legendText;
    }
    public String getManagedProperty() {
	return managedProperty;
    }    
    /**
     * Sets the configuration using the format given.
     * returns true if valid input else false.
     * @param configString String containing configuration.
     * @return boolean true is configuration was okay
     *
     */
    public boolean setConfiguration(String configString) {

	if (configString==null) 
	    return false;
	// Exactly three tokens with the "Line" keyword are required. On any mismatch nothing is
	// changed and false is returned.
	String[] tokens = CvGraphFormat.splitString(configString, "^");
        if (tokens.length!=3) {
	    UcDDL.logDebugMessage("CvGraphLineFormat::setConfiguration - invalid number of parameters '"+configString+"'");
	    return false;
	}
	if (!tokens[0].equals("Line")) {
	    UcDDL.logDebugMessage("CvGraphLineFormat::setConfiguration - invalid format keyword '"+tokens[0]+"'");
	    return false;
	}
        setManagedProperty(tokens[1]);
	setLegendText(tokens[2]);
	return true;
    } 
    public void setLegendText(String s) {
	legendText = (s != null) ? s : DEFAULT_LEGEND_TEXT;
    }  
  /**
   * @param s string representing the managed property
   */
    public void setManagedProperty(String s) {
	managedProperty = (s != null) ? s : DEFAULT_MANAGED_PROPERTY;
    }    


    // private methods
    private void setupLineFormat(String managedProperty, String legendText) {
	// Together with the setters, this keeps legendText and managedProperty from ever being null.
	this.managedProperty = (managedProperty != null) ? managedProperty : DEFAULT_MANAGED_PROPERTY;
	this.legendText = (legendText != null) ? legendText : DEFAULT_LEGEND_TEXT;
    }

}
