/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): loads configuration files
 * (x-files and the like) by name. The real one fetched them from the server; here they are
 * resources at the root of the classpath.
 */
package com.sun.symon.base.client;

import com.sun.symon.base.utility.UcStreamReader;
import java.io.InputStream;

public class SMConfigFileLoader {

    /** The request is not needed: the files come from the classpath. */
    public SMConfigFileLoader(SMRawDataRequest request) {
    }

    /** The stream of the named file, or null when there is none. */
    public InputStream getConfigStream(String name) {
        if (name == null)
            return null;
        while (name.startsWith("/"))
            name = name.substring(1);
        return SMConfigFileLoader.class.getClassLoader().getResourceAsStream(name);
    }

    /** The text (UTF-8) of the named file, or null when there is none or it can't be read. */
    public String getConfigFile(String name) {
        InputStream in = getConfigStream(name);
        if (in == null)
            return null;
        try {
            return new String(new UcStreamReader().gobble(in), "UTF-8");
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
