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
        // "com.sun.symon.base.console.X" and "base.console.X" name one bundle, found under the short name
        String bundle = fullKey.substring(0, colon);
        if (bundle.startsWith("com.sun.symon."))
            bundle = bundle.substring("com.sun.symon.".length());
        try {
            return ResourceBundle.getBundle(bundle).getString(fullKey.substring(colon + 1));
        } catch (MissingResourceException e) {
            // "bundle:key(argument)": the key's text with the argument for {0}
            int open = fullKey.indexOf('(', colon);
            if (open > 0 && fullKey.endsWith(")")
                && !translateKey(fullKey.substring(0, open)).equals(fullKey.substring(0, open)))
                return translateKey(fullKey.substring(0, open),
                    fullKey.substring(open + 1, fullKey.length() - 1));
            return fullKey;
        }
    }

    /** Translates "bundle:key" as it stands (exact or not, no decoration is added here). */
    public static String translateKey(String fullKey, boolean exact) {
        return translateKey(fullKey);
    }

    /** Translates "bundle:key" and puts the argument in place of {0} (the text's quotes stay as written). */
    public static String translateKey(String fullKey, String argument) {
        String text = translateKey(fullKey);
        try {
            return text == null ? null
                : java.text.MessageFormat.format(text.replace("'", "''"), new Object[] { argument });
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
