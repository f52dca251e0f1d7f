/*
 * Stand-in for the SunMC x-object layer (com.sun.symon.base.xobject): the root of an x-object
 * tree. It holds named properties (the console's ClientAPIInstance) and the loader its
 * x-files are read through.
 */
package com.sun.symon.base.xobject;

import com.sun.symon.base.client.SMConfigFileLoader;

import java.io.FileNotFoundException;
import java.util.Hashtable;

public class XRootObject extends XObjectBase {
    private Hashtable Properties = new Hashtable();
    private SMConfigFileLoader Loader;

    XRootObject(SMConfigFileLoader loader) {
        Loader = loader;
    }

    public Object getProperty(String name) {
        return Properties.get(name);
    }

    public void setProperty(String name, Object value) {
        if (value == null)
            Properties.remove(name);
        else
            Properties.put(name, value);
    }

    /** Reads an x-file through the loader when the root has one. */
    protected String loadText(String name) throws FileNotFoundException {
        if (Loader == null)
            return super.loadText(name);
        String text = Loader.getConfigFile(name);
        if (text == null)
            throw new FileNotFoundException(name);
        return text;
    }
}
