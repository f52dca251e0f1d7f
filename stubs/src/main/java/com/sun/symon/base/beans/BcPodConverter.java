/*
 * Stand-in for the SunMC beans package (com.sun.symon.base.beans): a converter that turns an
 * x-file string into the value of a bean property. It offers getConvertCount() result
 * classes; BcPod.setProperties uses the first one a setter of the bean takes.
 */
package com.sun.symon.base.beans;

import com.sun.symon.base.xobject.XObjectBase;

public interface BcPodConverter {

    public Object convert(XObjectBase base, int converterID, String value)
        throws BcPodConvertException;

    public Class getConvertClass(int converterID);

    public int getConvertCount();
}
