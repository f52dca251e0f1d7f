/*
 * Turns a constant name given as a string token into the boxed int value of the matching Swing
 * constant. It covers directions and orientations from SwingConstants, JFrame close operations,
 * JSplitPane orientations, JScrollPane scrollbar policies and ListSelectionModel selection modes.
 * As a BcPodConverter, convert works with getConvertClass and getConvertCount, which report two
 * argument slots: the first typed as int and the second as Integer. convert ignores the caller and
 * the ordinal, so both slots get the same Integer for a given token.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.xobject.XObjectBase;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

class AwxConvertSwingConstant implements BcPodConverter  {

    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError, so callers
     * need not handle a checked exception; getConvertClass uses it to look up Integer.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException exc) {
	    throw new NoClassDefFoundError(exc.getMessage());
	}
    }

    /**
     * Convert a string token into the requisite object.
     */
    public Object convert (XObjectBase caller, int argOrdinal, String token) throws BcPodConvertException {
	// Each test uses equalsIgnoreCase on the whole token, so "bottom" and "Bottom" both match, and
	// a shorter name such as HORIZONTAL never catches HORIZONTAL_SPLIT or
	// HORIZONTAL_SCROLLBAR_ALWAYS. A null token fails here with NullPointerException rather than
	// BcPodConvertException.
	if (token.equalsIgnoreCase("BOTTOM")) {
	    return new Integer(SwingConstants.BOTTOM);
	} else if (token.equalsIgnoreCase("CENTER")) {
	    return new Integer(SwingConstants.CENTER);
	} else if (token.equalsIgnoreCase("EAST")) {
	    return new Integer(SwingConstants.EAST);
	} else if (token.equalsIgnoreCase("HORIZONTAL")) {
	    return new Integer(SwingConstants.HORIZONTAL);
	} else if (token.equalsIgnoreCase("LEFT")) {
	    return new Integer(SwingConstants.LEFT);
	} else if (token.equalsIgnoreCase("NORTH")) {
	    return new Integer(SwingConstants.NORTH);
	} else if (token.equalsIgnoreCase("NORTH_EAST")) {
	    return new Integer(SwingConstants.NORTH_EAST);
	} else if (token.equalsIgnoreCase("NORTH_WEST")) {
	    return new Integer(SwingConstants.NORTH_WEST);
	} else if (token.equalsIgnoreCase("RIGHT")) {
	    return new Integer(SwingConstants.RIGHT);
	} else if (token.equalsIgnoreCase("SOUTH")) {
	    return new Integer(SwingConstants.SOUTH);
	} else if (token.equalsIgnoreCase("SOUTH_EAST")) {
	    return new Integer(SwingConstants.SOUTH_EAST);
	} else if (token.equalsIgnoreCase("SOUTH_WEST")) {
	    return new Integer(SwingConstants.SOUTH_WEST);
	} else if (token.equalsIgnoreCase("TOP")) {
	    return new Integer(SwingConstants.TOP);
	} else if (token.equalsIgnoreCase("VERTICAL")) {
	    return new Integer(SwingConstants.VERTICAL);
	} else if (token.equalsIgnoreCase("WEST")) {
	    return new Integer(SwingConstants.WEST);
	} else if (token.equalsIgnoreCase("DISPOSE_ON_CLOSE")) {
	    return new Integer(JFrame.DISPOSE_ON_CLOSE);
	} else if (token.equalsIgnoreCase("DO_NOTHING_ON_CLOSE")) {
	    return new Integer(JFrame.DO_NOTHING_ON_CLOSE);
	} else if (token.equalsIgnoreCase("HIDE_ON_CLOSE")) {
	    return new Integer(JFrame.HIDE_ON_CLOSE);
	} else if (token.equalsIgnoreCase("HORIZONTAL_SPLIT")) {
	    return new Integer(JSplitPane.HORIZONTAL_SPLIT);
	} else if (token.equalsIgnoreCase("VERTICAL_SPLIT")) {
	    return new Integer(JSplitPane.VERTICAL_SPLIT);
	} else if (token.equalsIgnoreCase("HORIZONTAL_SCROLLBAR_ALWAYS")) {
	    return new Integer(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	} else if (token.equalsIgnoreCase("HORIZONTAL_SCROLLBAR_AS_NEEDED")) {
	    return new Integer(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	} else if (token.equalsIgnoreCase("HORIZONTAL_SCROLLBAR_NEVER")) {
	    return new Integer(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	} else if (token.equalsIgnoreCase("VERTICAL_SCROLLBAR_ALWAYS")) {
	    return new Integer(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	} else if (token.equalsIgnoreCase("VERTICAL_SCROLLBAR_AS_NEEDED")) {
	    return new Integer(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	} else if (token.equalsIgnoreCase("VERTICAL_SCROLLBAR_NEVER")) {
	    return new Integer(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	} else if (token.equalsIgnoreCase("SINGLE_SELECTION")) {
	    return new Integer(ListSelectionModel.SINGLE_SELECTION);
	} else if (token.equalsIgnoreCase("SINGLE_INTERVAL_SELECTION")) {
	    return new Integer(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	} else if (token.equalsIgnoreCase("MULTIPLE_INTERVAL_SELECTION")) {
	    return new Integer(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

	} else {
	    // Any token that matches none of the names above, including an empty one, ends here, and
	    // the message carries the token as given.
	    throw new BcPodConvertException("Invalid swing constant "+token);
	}
    }

    /**
     * Cached Integer class, filled on the first call to getConvertClass with a nonzero ordinal and
     * returned directly after that.
     */
    static Class integerClass = null;
    /**
     * Report the class of convert result for the corresponding ordinal.
     */
    public Class getConvertClass (int argOrdinal) {
	// Ordinal 0 reports the primitive int type and every other ordinal reports the boxed Integer
	// class, though convert returns an Integer for both.
	if (argOrdinal == 0) {
	    return int.class;
	}
	if (integerClass != null) {
	    return integerClass;
	}
	integerClass = classForName("java.lang.Integer");
	return integerClass;
    }

    /**
     * Report the number of converter arguments
     */
    public int getConvertCount () {
	// Two slots, matching ordinals 0 and 1 in getConvertClass.
	return 2;
    }
}
