package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.xobject.XObjectBase;

class AwxConvertI18NExact implements BcPodConverter {
    static Class stringClass;

    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Translate a "bundle:key" string exactly (translateKey with its
     * exact flag set); a string that names no key
     * comes back unchanged.
     */
    public Object convert(XObjectBase base, int converterID, String value) throws BcPodConvertException {
	if ( value == null ) {
	    throw new BcPodConvertException("Invalid i18n specification " + value);
	}
	return UcInternationalizer.translateKey(value, true);
    }

    public Class getConvertClass(int converterID) {
	return (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
    }

    public int getConvertCount() {
	return 1;
    }

}
