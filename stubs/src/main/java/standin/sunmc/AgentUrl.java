/*
 * Stand-in for the Sun Management Center server: a URL as the server stand-in reads it,
 * scheme://host:port/path[?shadow][#instance], e.g.
 * snmp://localhost:161/mod/kernel-reader/system/load#0 or control://localhost:2099/context.
 * A shadow URL names a property of the object (its description, type, status ...) after '?'.
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;

public class AgentUrl {

    public String scheme;
    public String host;
    public int port;
    public String path;
    public String shadow;
    public String instance;

    /** Reads a URL; a null or malformed one is an SMAPIException (BAD_URL). */
    public static AgentUrl parse(String url) throws SMAPIException {
        AgentUrl u = new AgentUrl();
        try {
            int colon = url.indexOf("://");
            if (colon <= 0)
                throw new IllegalArgumentException(url);
            int slash = url.indexOf('/', colon + 3);
            if (slash < 0)
                slash = url.length();
            String hostPort = url.substring(colon + 3, slash);
            int portColon = hostPort.lastIndexOf(':');
            u.scheme = url.substring(0, colon);
            u.host = hostPort.substring(0, portColon).toLowerCase();
            u.port = Integer.parseInt(hostPort.substring(portColon + 1));
            String rest = slash < url.length() ? url.substring(slash + 1) : "";
            int hash = rest.indexOf('#');
            if (hash >= 0) {
                u.instance = rest.substring(hash + 1);
                rest = rest.substring(0, hash);
            }
            int question = rest.indexOf('?');
            if (question >= 0) {
                u.shadow = rest.substring(question + 1);
                rest = rest.substring(0, question);
            }
            u.path = rest;
        } catch (RuntimeException e) {
            throw new SMAPIException("invalid URL: " + url, SMAPIException.BAD_URL);
        }
        if (u.host.length() == 0)
            throw new SMAPIException("invalid URL: " + url, SMAPIException.BAD_URL);
        return u;
    }

    /** "host:port", the key of the agent the URL is on. */
    public String hostPort() {
        return host + ":" + port;
    }

    /**
     * True when a key ("host:port" or "host:port/...") is on the agent named by index, which
     * is "host:port", a host alone, or "*" for every agent.
     */
    public static boolean matches(String key, String index) {
        if (index.equals("*"))
            return true;
        if (index.indexOf(':') >= 0)
            return key.equalsIgnoreCase(index) || key.toLowerCase().startsWith(index.toLowerCase() + "/");
        return key.toLowerCase().startsWith(index.toLowerCase() + ":");
    }
}
