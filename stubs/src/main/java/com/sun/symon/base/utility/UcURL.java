/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): a parsed SunMC URL of the
 * form scheme://host:port/path#fragment (parts that are absent read as "").
 */
package com.sun.symon.base.utility;

import java.util.StringTokenizer;

public class UcURL {

    protected String url;
    protected String scheme = "";
    protected String host = "";
    protected String port = "";
    protected String path = "";
    protected String fragment = "";

    public UcURL(String url) {
        this.url = url == null ? "" : url.trim();
        String rest = this.url;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            fragment = rest.substring(hash + 1);
            rest = rest.substring(0, hash);
        }
        int colon = rest.indexOf("://");
        if (colon >= 0) {
            scheme = rest.substring(0, colon);
            rest = rest.substring(colon + 3);
            int slash = rest.indexOf('/');
            String hostPort = slash < 0 ? rest : rest.substring(0, slash);
            rest = slash < 0 ? "" : rest.substring(slash);
            int c = hostPort.lastIndexOf(':');
            host = c < 0 ? hostPort : hostPort.substring(0, c);
            port = c < 0 ? "" : hostPort.substring(c + 1);
        }
        path = rest;
    }

    public String getURL() {
        return url;
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    /** The path from the first "/" after host:port, without the fragment. */
    public String getPath() {
        return path;
    }

    /** The path and fragment, without the leading "/". */
    public String getSubPath() {
        String sub = path.startsWith("/") ? path.substring(1) : path;
        return fragment.length() == 0 ? sub : sub + "#" + fragment;
    }

    /** "#" and the fragment, or "" when there is none. */
    public String getFragment() {
        return fragment.length() == 0 ? "" : "#" + fragment;
    }

    /** The fragment without its "#". */
    public String getFragmentValue() {
        return fragment;
    }

    /** The URL with scheme and host in lower case and no trailing "/" on the path; null stays null. */
    public static String standardizeURL(String url) {
        if (url == null)
            return null;
        UcURL u = new UcURL(url);
        if (u.scheme.length() == 0)
            return u.url;
        String p = u.path;
        while (p.length() > 1 && p.endsWith("/"))
            p = p.substring(0, p.length() - 1);
        if (p.equals("/"))
            p = "";
        return u.scheme.toLowerCase() + "://" + u.host.toLowerCase()
            + (u.port.length() == 0 ? "" : ":" + u.port) + p + u.getFragment();
    }

    public static boolean areURLsEqual(String a, String b) {
        if (a == null || b == null)
            return a == b;
        return standardizeURL(a).equals(standardizeURL(b));
    }

    /** True for a dotted IPv4 address of four numbers 0-255. */
    public static boolean validateIpAddress(String address) {
        if (address == null)
            return false;
        StringTokenizer parts = new StringTokenizer(address.trim(), ".", true);
        int numbers = 0;
        boolean wantNumber = true;
        while (parts.hasMoreTokens()) {
            String part = parts.nextToken();
            if (wantNumber) {
                if (part.equals(".") || part.length() > 3)
                    return false;
                for (int i = 0; i < part.length(); i++)
                    if (!Character.isDigit(part.charAt(i)))
                        return false;
                if (Integer.parseInt(part) > 255)
                    return false;
                numbers++;
            } else if (!part.equals(".")) {
                return false;
            }
            wantNumber = !wantNumber;
        }
        return numbers == 4 && !wantNumber;
    }
}
