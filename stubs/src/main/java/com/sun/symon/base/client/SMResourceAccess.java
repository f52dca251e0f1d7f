/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): reads resources the server
 * hands out, here from the classpath.
 */
package com.sun.symon.base.client;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class SMResourceAccess {

    protected SMRawDataRequest request;

    /** The alarm states a family display shows in turn, as getIcon takes them. */
    public static String[] IconExStatus = {"OK", "INF", "WRN", "ERR", "DWN", "DIS"};

    public SMResourceAccess(SMRawDataRequest request) {
        this.request = request;
    }

    /**
     * The text of a configuration file on the classpath, else of a file the server wrote
     * ("file.read" {name}: the discovery logs discovery/<id>.log), or null when there is none.
     */
    public String getConfigFile(String name) {
        String text = new SMConfigFileLoader(request).getConfigFile(name);
        try {
            return text != null || request == null ? text
                : (String) request.call("file.read", new Object[] { name });
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether a file exists; a "cfile:/" or "xfile:/" prefix is dropped. */
    public boolean fileExists(String name) {
        if (name.startsWith("cfile:/") || name.startsWith("xfile:/"))
            name = name.substring(7);
        java.io.InputStream in = new SMConfigFileLoader(request).getConfigStream(name);
        try {
            if (in != null)
                in.close();
        } catch (java.io.IOException e) {
        }
        return in != null || getConfigFile(name) != null;
    }

    /** The images of an object family (and of its variant, "" for the plain family). */
    public com.sun.symon.base.client.topology.SMFamilyImages getFamilyImages(String family,
                                                                            String variant) {
        return new com.sun.symon.base.client.topology.SMFamilyImages(family, variant);
    }

    /** The image at a resource path, or null when there is none. */
    public Image getImage(String path) {
        URL url = getClass().getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
        return url == null ? null : Toolkit.getDefaultToolkit().createImage(url);
    }
}
