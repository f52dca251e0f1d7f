/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): raw data requests to the
 * SunMC server stand-in (standin.sunmc) over a logged-in connection. Every request goes
 * through call(operation, args); the other client-API stand-ins forward through it too.
 */
package com.sun.symon.base.client;

import com.sun.symon.base.server.receptors.rmi.RMIClientLevel1;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import standin.sunmc.ServiceLocatorRemote;

public class SMRawDataRequest {

    /** How often (ms) the connection is checked once someone listens for its loss. */
    private static final long CHECK_PERIOD = 5000;

    /** The client API's messages (timeout notices and the discovery request's messages). */
    private static final String BUNDLE = "base.client.SMClientAPI";

    private RMIClientLevel1 connection;
    private Vector lostListeners = new Vector();
    private Vector requests = new Vector();
    private boolean lost;
    private boolean closed;
    private Thread watcher;
    private boolean timeoutShowing;

    public SMRawDataRequest(RMIClientLevel1 connection) {
        this.connection = connection;
    }

    /**
     * Runs one operation of the server. A failure to reach the server (RemoteException)
     * marks the connection lost and tells the listeners.
     */
    public Object call(String operation, Object[] args) throws Exception {
        if (lost || closed)
            throw new SMAPIException("not connected to the server", SMAPIException.TIMEOUT);
        try {
            return connection.call(operation, args);
        } catch (RemoteException e) {
            connectionLost();
            throw e;
        }
    }

    /** The connection, for the bootstrap's class loader. */
    public Object getHandle() {
        return connection;
    }

    /** True when the console's version has the server's major.minor version. */
    public boolean versionCheck(String consoleVersion) {
        String server = getServerVersion("version");
        return server != null && majorMinor(server).equals(majorMinor(consoleVersion));
    }

    /** The server's version information for a key ("version", "revision" ...), or null. */
    public String getServerVersion(String key) {
        try {
            return (String) request("server.version", new Object[] { key });
        } catch (SMAPIException e) {
            return null;
        }
    }

    public String getTopologyBaseURL() {
        return baseURL("topology");
    }

    public String getEventBaseURL() {
        return baseURL("event");
    }

    public String getConfigurationBaseURL() {
        return baseURL("configuration");
    }

    public String getUserId() {
        return connection.getUser();
    }

    public StObject[][] getURLValue(String[] urls) throws SMAPIException {
        return (StObject[][]) request("url.get", new Object[] { urls });
    }

    /** The values of each URL of the vector, as a vector (one per URL) of vectors of values. */
    public Vector getURLValue(Vector urls) throws SMAPIException {
        return toVector(getURLValue(toArray(urls)));
    }

    public StObject[][] setURLValue(String[] urls, StObject[][] values) throws SMAPIException {
        return (StObject[][]) request("url.set", new Object[] { urls, values });
    }

    /** Sets each URL of the vector to its element of values (a StObject or a vector of them). */
    public Vector setURLValue(Vector urls, Vector values) throws SMAPIException {
        StObject[][] array = new StObject[values.size()][];
        for (int i = 0; i < array.length; i++) {
            Object v = values.elementAt(i);
            if (v instanceof Vector) {
                array[i] = new StObject[((Vector) v).size()];
                ((Vector) v).copyInto(array[i]);
            } else {
                array[i] = new StObject[] { (StObject) v };
            }
        }
        return toVector(setURLValue(toArray(urls), array));
    }

    /**
     * Reads the URLs now and again every refresh seconds (once when refresh is null or not
     * above 0) or as soon as the server announces a change (url.await), and gives the values
     * to response with key, until removeURLRequest(handle).
     */
    public Object getURLValue(String[] urls, String refresh, SMRawDataResponse response,
        Object key) throws SMAPIException {
        return startRequest(urls, false, refresh, response, key);
    }

    /** As above, the values given as vectors. */
    public Object getURLValue(Vector urls, String refresh, SMRawDataResponse response,
        Object key) throws SMAPIException {
        return startRequest(toArray(urls), true, refresh, response, key);
    }

    /**
     * Stops an asynchronous request: one of getURLValue's, or a handle another client-API
     * stand-in returned (a standin.client.RequestThread). A handle that is no request is an error.
     */
    public void removeURLRequest(Object handle) throws SMAPIException {
        if (!(handle instanceof Thread))
            throw new SMAPIException("no such request: " + handle);
        requests.removeElement(handle);
        ((Thread) handle).interrupt();
    }

    /** Keeps a request thread of the other request classes, so that the session's end stops it. */
    public void track(Thread request) {
        requests.addElement(request);
    }

    /** Ends the session; the requests stop and no loss is reported from now on. */
    public void disconnect() {
        if (closed)
            return;
        try {
            request("logout", null);
        } catch (SMAPIException e) {
        }
        closed = true;
        stopAll();
    }

    /** The listener is told when the server goes away. */
    public synchronized void addSMConnectionLostListener(SMConnectionLostListener listener) {
        lostListeners.addElement(listener);
        if (watcher != null)
            return;
        watcher = new Thread("SMRawDataRequest-watcher") {
            public void run() {
                try {
                    while (!lost && !closed) {
                        Thread.sleep(CHECK_PERIOD);
                        if (!closed)
                            connection.call("ping", null);
                    }
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    connectionLost();
                }
            }
        };
        watcher.setDaemon(true);
        watcher.start();
    }

    public void removeSMConnectionLostListener(SMConnectionLostListener listener) {
        lostListeners.removeElement(listener);
    }

    /**
     * A framework service (such as the ED server's) from the server's registry. A service
     * bound through its locator is asked for the instance.
     */
    public Object getService(String serviceName, String instanceName) throws Exception {
        Object bound = LocateRegistry.getRegistry(connection.getHost(), connection.getPort())
            .lookup(serviceName);
        if (bound instanceof ServiceLocatorRemote)
            return ((ServiceLocatorRemote) bound).getService(instanceName);
        return bound;
    }

    /** The server's pack licence information: four lists, of which the first lists the packs needing a licence. */
    public Vector[] getPackLicenseInfo() throws SMAPIException {
        return (Vector[]) request("server.license", null);
    }

    /**
     * Tells the user that a part of the server ("topology", "cfgserver" or "both") does not
     * answer; one notice at a time.
     */
    public void launchTimeoutNotification(String part) {
        synchronized (this) {
            if (timeoutShowing)
                return;
            timeoutShowing = true;
        }
        final String text = UcInternationalizer.translateKey(BUNDLE + ":timeout." + part);
        UcDDL.logErrorMessage(text);
        Thread notice = new Thread("SMRawDataRequest-timeout") {
            public void run() {
                UcDialog.showError(text);
                timeoutShowing = false;
            }
        };
        notice.setDaemon(true);
        notice.start();
    }

    /** The client API's messages. */
    public ResourceBundle getResourceBundle() {
        return ResourceBundle.getBundle(BUNDLE);
    }

    /** The base URL of the metadata repository (the agent that knows every module), or null. */
    public String getMDRBaseURL() {
        return baseURL("metadata");
    }

    /** True when the server discovers and manages Sun hosts only (server information "sunhostonly"). */
    public boolean isSunHostOnly() {
        return "true".equalsIgnoreCase(getServerVersion("sunhostonly"));
    }

    /** The version of a part ("overall" for the agent itself) of the SunMC agent at host:port. */
    public String getAgentVersion(String host, int port, String part) throws SMAPIException {
        String version = agentVersion(agentURL(host, port), part);
        if (version == null)
            throw new SMAPIException("no SunMC agent at " + host + ":" + port, SMAPIException.BAD_URL);
        return version;
    }

    /** True when the agent of the URL is a SunMC agent (not a plain SNMP agent). */
    public boolean isSunHost(String url) throws SMAPIException {
        return agentVersion(url, "overall") != null;
    }

    /** True when the agent of the URL is a SunMC agent of the version given or a later one. */
    public boolean isAgentVersionNotLower(String url, String version) throws SMAPIException {
        String agent = agentVersion(url, "overall");
        return agent != null && compareVersions(agent, version) >= 0;
    }

    public boolean isAgentVersionNotLower(String host, int port, String version)
        throws SMAPIException {
        return isAgentVersionNotLower(agentURL(host, port), version);
    }

    /** The alarm actions (scripts) the agent at host:port can run. */
    public String[] getAllAlarmActions(String host, int port) throws SMAPIException {
        return (String[]) request("agent.actions", new Object[] { host, new Integer(port) });
    }

    /**
     * A console hint of the object at a URL (such as "optionList"), read at the shadow URL
     * <url>?consolehint.<hint>; null when the object has none.
     */
    public String getConsoleHint(String url, String hint) throws SMAPIException {
        int hash = url.indexOf('#');
        String shadow = buildShadowURL(hash < 0 ? url : url.substring(0, hash), "consolehint", hint, null);
        try {
            StObject[][] values = getURLValue(new String[] { shadow });
            return values[0] == null || values[0].length == 0 ? null : values[0][0].toString();
        } catch (SMAPIException e) {
            if (e.getReasonCode() == SMAPIException.BAD_URL)
                return null;
            throw e;
        }
    }

    /**
     * Runs the probe command of a URL (snmp://host:port/mod/module?command) with its arguments
     * on the agent; returns its standard output and standard error, each as a socket to read.
     * Server: "probe.run" {url, String[] args} answers {stdout lines, stderr lines} (or the
     * lines of both).
     */
    public Socket[] probeConnectWithStderr(String url, String[] args) throws SMAPIException {
        if (url == null || url.indexOf('?') < 0)
            throw new SMAPIException("no probe command in " + url, SMAPIException.BAD_URL);
        Object answer = request("probe.run", new Object[] { url, args });
        String[][] lines = answer instanceof String[][] ? (String[][]) answer
            : new String[][] { (String[]) answer, null };
        StringBuffer[] out = { new StringBuffer(), new StringBuffer() };
        for (int s = 0; s < 2; s++)
            for (int i = 0; lines[s] != null && i < lines[s].length; i++)
                out[s].append(lines[s][i]).append('\n');
        return new Socket[] { output(out[0].toString()), output(out[1].toString()) };
    }

    /**
     * The shadow URL of a property (shadow) of the object at url: url?shadow#instance. A null
     * or empty instance keeps the URL's own.
     */
    public static String buildShadowURL(String url, String shadow, String instance) {
        return buildShadowURL(url, shadow, null, instance);
    }

    /**
     * As above with an argument to the shadow (url?shadow.argument#instance, as in
     * ?runadhoccommand.tree); with no shadow, only the instance changes (e.g. "ALL").
     */
    public static String buildShadowURL(String url, String shadow, String argument,
        String instance) {
        if (url == null)
            return null;
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        if (instance != null && instance.startsWith("#"))
            instance = instance.substring(1);
        if (instance == null || instance.length() == 0)
            instance = hash < 0 ? "" : url.substring(hash + 1);
        if (shadow != null) {
            int question = base.indexOf('?');
            base = (question < 0 ? base : base.substring(0, question)) + "?" + shadow
                + (argument == null || argument.length() == 0 ? "" : "." + argument);
        }
        return instance.length() == 0 ? base : base + "#" + instance;
    }

    /**
     * The URL of a module's object on an agent:
     * snmp://host:port/mod/module[+moduleInstance][/element][/property][?shadow][#instance];
     * empty parts are left out.
     */
    public static String createURL(String host, int port, String module, String moduleInstance,
        String element, String property, String shadow, String instance) {
        String spec = empty(moduleInstance) ? module : module + "+" + moduleInstance;
        return createURL(agentURL(host, port) + "mod/" + spec, element, property, shadow, instance);
    }

    /** A URL below a module's URL: base[/element][/property][?shadow][#instance]. */
    public static String createURL(String base, String element, String property, String shadow,
        String instance) {
        StringBuffer url = new StringBuffer(base.endsWith("/")
            ? base.substring(0, base.length() - 1) : base);
        if (!empty(element))
            url.append('/').append(element);
        if (!empty(property))
            url.append('/').append(property);
        if (!empty(shadow))
            url.append('?').append(shadow);
        if (!empty(instance))
            url.append('#').append(instance);
        return url.toString();
    }

    /** Runs an operation, any failure as an SMAPIException. */
    private Object request(String operation, Object[] args) throws SMAPIException {
        try {
            return call(operation, args);
        } catch (SMAPIException e) {
            throw e;
        } catch (RemoteException e) {
            throw new SMAPIException("server not responding: " + e.getMessage(),
                SMAPIException.TIMEOUT);
        } catch (Exception e) {
            throw new SMAPIException(e.toString());
        }
    }

    private String baseURL(String part) {
        try {
            return (String) request("server.baseurl", new Object[] { part });
        } catch (SMAPIException e) {
            return null;
        }
    }

    private Object startRequest(final String[] urls, final boolean asVector, String refresh,
        final SMRawDataResponse response, final Object key) throws SMAPIException {
        if (lost || closed)
            throw new SMAPIException("not connected to the server", SMAPIException.TIMEOUT);
        final long period;
        try {
            period = refresh == null ? 0 : Long.parseLong(refresh.trim()) * 1000;
        } catch (NumberFormatException e) {
            throw new SMAPIException("invalid refresh period " + refresh);
        }
        Thread request = new Thread("SMRawDataRequest-refresh") {
            public void run() {
                while (requests.contains(this)) {
                    SMRequestStatus status = new SMRequestStatus(0, "");
                    StObject[][] values = null;
                    long seen = changes(-1, 0);
                    try {
                        values = getURLValue(urls);
                    } catch (SMAPIException e) {
                        status = new SMRequestStatus(e);
                    }
                    if (!requests.contains(this))
                        return;
                    if (asVector)
                        response.getURLResponse(status, values == null ? null : toVector(values), key);
                    else
                        response.getURLResponse(status, values, key);
                    if (period <= 0) {
                        requests.removeElement(this);
                        return;
                    }
                    // again after the period, or at once when the server announces a change
                    long end = System.currentTimeMillis() + period;
                    for (long left = period; left > 0 && requests.contains(this);
                         left = end - System.currentTimeMillis()) {
                        long now = changes(seen, Math.min(left, 5000));
                        if (now < 0) {
                            try {
                                Thread.sleep(left);
                            } catch (InterruptedException e) {
                                return;
                            }
                        } else if (now != seen) {
                            break;
                        }
                    }
                }
            }
        };
        request.setDaemon(true);
        requests.addElement(request);
        request.start();
        return request;
    }

    /** The server's count of changes after waiting up to ms for one after seen; -1 on failure. */
    private long changes(long seen, long ms) {
        try {
            return ((Long) connection.call("url.await", new Object[] { new Long(seen),
                new Long(ms) })).longValue();
        } catch (Exception e) {
            return -1;
        }
    }

    private void connectionLost() {
        synchronized (this) {
            if (lost || closed)
                return;
            lost = true;
        }
        stopAll();
        SMConnectionLostEvent event = new SMConnectionLostEvent(this);
        Vector listeners = (Vector) lostListeners.clone();
        for (int i = 0; i < listeners.size(); i++)
            ((SMConnectionLostListener) listeners.elementAt(i)).connectionLost(event);
    }

    private void stopAll() {
        Vector running = (Vector) requests.clone();
        requests.removeAllElements();
        for (int i = 0; i < running.size(); i++)
            ((Thread) running.elementAt(i)).interrupt();
        if (watcher != null)
            watcher.interrupt();
    }

    /** The version of a part of the agent of a URL; null when it is no SunMC agent. */
    private String agentVersion(String url, String part) throws SMAPIException {
        return (String) request("agent.version", new Object[] { url, part });
    }

    private static String agentURL(String host, int port) {
        return "snmp://" + host + ":" + port + "/";
    }

    private static boolean empty(String part) {
        return part == null || part.length() == 0;
    }

    /** Compares dotted versions ("2.0", "3.5.1") number by number. */
    private static int compareVersions(String a, String b) {
        StringTokenizer ta = new StringTokenizer(a, ".");
        StringTokenizer tb = new StringTokenizer(b, ".");
        while (ta.hasMoreTokens() || tb.hasMoreTokens()) {
            int diff = number(ta) - number(tb);
            if (diff != 0)
                return diff;
        }
        return 0;
    }

    /** The leading digits of the next part (0 when there is none). */
    private static int number(StringTokenizer parts) {
        String part = parts.hasMoreTokens() ? parts.nextToken().trim() : "";
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end)))
            end++;
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /** A socket (never connected) to read the given text from. */
    private static Socket output(String text) {
        final InputStream in = new ByteArrayInputStream(text.getBytes());
        return new Socket() {
            public InputStream getInputStream() {
                return in;
            }
        };
    }

    private static String majorMinor(String version) {
        int dot = version.indexOf('.');
        int second = dot < 0 ? -1 : version.indexOf('.', dot + 1);
        return second < 0 ? version.trim() : version.substring(0, second).trim();
    }

    private static String[] toArray(Vector urls) {
        String[] array = new String[urls.size()];
        urls.copyInto(array);
        return array;
    }

    private static Vector toVector(StObject[][] values) {
        Vector result = new Vector();
        for (int i = 0; i < values.length; i++) {
            Vector one = new Vector();
            for (int j = 0; values[i] != null && j < values[i].length; j++)
                one.addElement(values[i][j]);
            result.addElement(one);
        }
        return result;
    }
}
