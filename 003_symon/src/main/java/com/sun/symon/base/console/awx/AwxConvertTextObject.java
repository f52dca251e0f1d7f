/*
 * Resolves a token naming another element, looked up from the calling element, into the
 * JTextComponent bean held by that element's pod. It reports JTextComponent as the result class of
 * its one argument slot.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.xobject.XObjectBase;

import javax.swing.text.JTextComponent;

class AwxConvertTextObject implements BcPodConverter  {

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
	try {
	    // A failed lookup, a result that is not a BcPod, or a bean that is not a JTextComponent
	    // each raise an exception that is caught below and rethrown as BcPodConvertException
	    // naming the token.
	    BcPod pod = (BcPod) caller.locate(token, true);
	    JTextComponent bean = (JTextComponent) pod.getBean();
	    return bean;
	}
	catch (Exception exc) {
	    throw new BcPodConvertException("Invalid bean object "+token);

	}
    }

    static Class textComponentClass = null;
    /**
     * Report the class of convert result for the corresponding ordinal.
     */
    public Class getConvertClass (int argOrdinal) {
	if (textComponentClass != null) {
	    return textComponentClass;
	}
	textComponentClass = classForName("javax.swing.text.JTextComponent");
	return textComponentClass;
    }

    /**
     * Report the number of converter arguments
     */
    public int getConvertCount () {
	return 1;
    }
}
