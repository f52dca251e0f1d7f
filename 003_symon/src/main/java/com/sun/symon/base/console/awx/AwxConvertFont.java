/*
 * Converts a font description into a java.awt.Font with Font.decode, which accepts forms such as
 * "Dialog-BOLD-12". Any exception it raises becomes a BcPodConvertException, and the declared
 * class is loaded once and cached.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Font;

class AwxConvertFont implements BcPodConverter {
    static Class fontClass;

    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public Object convert(XObjectBase base, int converterID, String value) throws BcPodConvertException {
	try {
	    return Font.decode(value);
	} catch (Exception e) {
	    throw new BcPodConvertException("Invalid font specification " + value);
	}
    }

    public Class getConvertClass(int converterID) {
	return (fontClass != null) ? fontClass : (fontClass = loadClass("java.awt.Font"));
    }

    public int getConvertCount() {
	return 1;
    }

}
