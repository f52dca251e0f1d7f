/*
 * Loads an image named by a string and offers it three ways: ID 0 returns the Image, while IDs 1
 * and 2 both return an ImageIcon wrapping it, declared as Icon and ImageIcon. convert first
 * fetches the image through SMResourceAccess over the client API located at ".services.client",
 * and falls back to the AWT toolkit if that path throws.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPodConvertException;
import com.sun.symon.base.beans.BcPodConverter;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.console.services.client.CsClientAPIStub;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

class AwxConvertIconImage implements BcPodConverter {
    static Class imageClass;
    static Class iconClass;
    static Class imageIconClass;

    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public Object convert(XObjectBase base, int converterID, String url) throws BcPodConvertException {
	Image image = null;
	try {
	    CsClientAPIStub client = (CsClientAPIStub)base.locate(".services.client",true);
	    SMResourceAccess rs = new SMResourceAccess(client.getClientAPIInstance());
	    image = rs.getImage(url);
	} catch ( Exception e ) {
	    image = Toolkit.getDefaultToolkit().getImage(url);
	}
	// A null image from either source is rejected.
	if ( image == null ) {
	    throw new BcPodConvertException("Invalid image specification " + url);
	}
	// Every ID other than 0 yields an ImageIcon, so IDs 1 and 2 produce the same object type.
	if ( converterID == 0 ) {
	    return image;
	} else {
	    return new ImageIcon(image);
	}
    }

    public Class getConvertClass(int converterID) {
	if ( converterID == 0 ) {
	    return (imageClass != null) ? imageClass : (imageClass = loadClass("java.awt.Image"));
	} else if ( converterID == 1 ) {
	    return (iconClass != null) ? iconClass : (iconClass = loadClass("javax.swing.Icon"));
	} else if ( converterID == 2 ) {
	    return (imageIconClass != null) ? imageIconClass : (imageIconClass = loadClass("javax.swing.ImageIcon"));
	} else {
	    // IDs outside 0 to 2 have no declared class.
	    return null;
	}
    }

    public int getConvertCount() {
	return 3;
    }

}
