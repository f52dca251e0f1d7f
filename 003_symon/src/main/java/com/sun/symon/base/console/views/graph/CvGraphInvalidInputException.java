package com.sun.symon.base.console.views.graph;

/**
 * This exception is thrown when an operator tries to enter an invalid data
 * item in the CvGraphComponent.
 */
public class CvGraphInvalidInputException extends Exception {


    /**
     * Constructs the CvGraphInvalidInputException with a detail message.
     * @param		message a detailed message identifying the invalid 
     *			input
     */ 
    public CvGraphInvalidInputException(String message) {
	super(message);
    }


    //-----------------------------
    // Object methods
    //----------------------------
    /**
     * Sets up the toString implementation
     */
    public String toString() {
	// The message goes on its own line after the class prefix; with no message, only the prefix is
	// returned.
	String toS = "CvGraphInvalidInputException: ";
	if (getMessage() != null)
	    toS = toS + "\n" + getMessage();
	return toS;
    }
}
