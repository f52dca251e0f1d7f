package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.console.main.ConsoleVersion;
import com.sun.symon.base.xobject.XObjectBase;

class AwxConvertVersion implements BcPodConverter {
    static Class stringClass;

    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Convert a version field name (overall, date, buildnumber, desc,
     * revision) into the console's version text for that field.
     */
    public Object convert(XObjectBase base, int converterID, String value) throws BcPodConvertException {
	String version = (value == null) ? null : ConsoleVersion.getVersion(value.trim());
	if ( version == null ) {
	    throw new BcPodConvertException("Invalid version specification " + value);
	}
	return version;
    }

    public Class getConvertClass(int converterID) {
	return (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
    }

    public int getConvertCount() {
	return 1;
    }

}
