/*
 * Turns a location string into the client API object found there, declared to the converter
 * framework as an SMRawDataRequest. The declared class is loaded once and cached in a static
 * field.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.console.services.client.CsClientAPIStub;
import com.sun.symon.base.xobject.XObjectBase;

class AwxConvertClientAPI implements BcPodConverter {
    static Class rawDataRequestClass;

    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public Object convert(XObjectBase base, int converterID, String quality) throws BcPodConvertException {
	try {
	    // Looks the location up through the XObjectBase and reads the client API from the stub
	    // found there.
	    CsClientAPIStub target = (CsClientAPIStub)base.locate(quality,true);
	    return target.getClientAPIInstance();
	} catch (Exception e) {
	    throw new BcPodConvertException("Unable to obtain Client API at "+quality);
	}
    }

    public Class getConvertClass(int converterID) {
	return (rawDataRequestClass != null) ? rawDataRequestClass : (rawDataRequestClass = loadClass("com.sun.symon.base.client.SMRawDataRequest"));
    }

    public int getConvertCount() {
	return 1;
    }

}
