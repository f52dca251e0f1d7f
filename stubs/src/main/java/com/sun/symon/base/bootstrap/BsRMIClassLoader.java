/*
 * Stand-in for the SunMC bootstrap package (com.sun.symon.base.bootstrap): the class loader
 * that loads console classes from the server a client API handle is connected to. Here the
 * classes are all local, so it loads through the console's own class path.
 */
package com.sun.symon.base.bootstrap;

public class BsRMIClassLoader extends ClassLoader {
    private static BsRMIClassLoader Loader = new BsRMIClassLoader();

    private BsRMIClassLoader() {
        super(BsRMIClassLoader.class.getClassLoader());
    }

    /** The loader for a client API handle; null when there is no handle. */
    public static BsRMIClassLoader getClassLoader(Object handle) {
        return handle == null ? null : Loader;
    }

    public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        return super.loadClass(name, resolve);
    }
}
