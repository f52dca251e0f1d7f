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

    public SMResourceAccess(SMRawDataRequest request) {
        this.request = request;
    }

    /** The image at a resource path, or null when there is none. */
    public Image getImage(String path) {
        URL url = getClass().getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
        return url == null ? null : Toolkit.getDefaultToolkit().createImage(url);
    }
}
