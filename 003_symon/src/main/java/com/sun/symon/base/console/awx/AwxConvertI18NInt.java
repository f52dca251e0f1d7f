package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.xobject.XObjectBase;

class AwxConvertI18NInt implements BcPodConverter {
    static Class integerClass;

    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Translate a "bundle:key" string (or take a plain number as it is)
     * and read the result as an integer, so sizes can come from bundles.
     */
    public Object convert(XObjectBase base, int converterID, String value) throws BcPodConvertException {
	try {
	    return Integer.valueOf(UcInternationalizer.translateKey(value).trim());
	} catch (Exception e) {
	    throw new BcPodConvertException("Invalid i18n integer specification " + value);
	}
    }

    public Class getConvertClass(int converterID) {
	if ( converterID == 0 ) {
	    return int.class;
	}
	return (integerClass != null) ? integerClass : (integerClass = loadClass("java.lang.Integer"));
    }

    public int getConvertCount() {
	return 2;
    }

}
