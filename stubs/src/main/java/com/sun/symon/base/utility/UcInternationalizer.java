/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): looks keys up in
 * resource bundles.
 */
package com.sun.symon.base.utility;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UcInternationalizer {

    /**
     * Translates "bundle.name:key" through the bundle; a key that is not found, or a string
     * with no bundle, comes back unchanged.
     */
    public static String translateKey(String fullKey) {
        if (fullKey == null)
            return null;
        int colon = fullKey.indexOf(':');
        if (colon <= 0)
            return fullKey;
        try {
            return ResourceBundle.getBundle(fullKey.substring(0, colon))
                .getString(fullKey.substring(colon + 1));
        } catch (MissingResourceException e) {
            return fullKey;
        }
    }
}
