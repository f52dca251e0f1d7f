package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Color;

class AwxConvertColour implements BcPodConverter {
    static Class colourClass;

    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Convert a colour name (one of the java.awt.Color constants, e.g.
     * "red" or "lightGray") or a number ("#rrggbb", "0xrrggbb", decimal).
     */
    public Object convert(XObjectBase base, int converterID, String value) throws BcPodConvertException {
	if ( value == null ) {
	    throw new BcPodConvertException("Invalid colour specification " + value);
	}
	value = value.trim();
	try {
	    Object named = Color.class.getField(value).get(null);
	    if ( named instanceof Color ) {
		return named;
	    }
	} catch (Exception e) {
	}
	try {
	    return Color.decode(value);
	} catch (Exception e) {
	    throw new BcPodConvertException("Invalid colour specification " + value);
	}
    }

    public Class getConvertClass(int converterID) {
	return (colourClass != null) ? colourClass : (colourClass = loadClass("java.awt.Color"));
    }

    public int getConvertCount() {
	return 1;
    }

}
