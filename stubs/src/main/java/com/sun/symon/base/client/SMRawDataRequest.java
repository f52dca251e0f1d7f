/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): raw data requests to the
 * SunMC server stand-in (standin.sunmc) over a logged-in connection. Every request goes
 * through call(operation, args); the other client-API stand-ins forward through it too.
 */
package com.sun.symon.base.client;

import com.sun.symon.base.server.receptors.rmi.RMIClientLevel1;
import com.sun.symon.base.server.types.StObject;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.Vector;
import standin.sunmc.ServiceLocatorRemote;

public class SMRawDataRequest {

    /** How often (ms) the connection is checked once someone listens for its loss. */
    private static final long CHECK_PERIOD = 5000;

    private RMIClientLevel1 connection;
    private Vector lostListeners = new Vector();
    private Vector requests = new Vector();
    private boolean lost;
    private boolean closed;
    private Thread watcher;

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
     * above 0), and gives the values to response with key, until removeURLRequest(handle).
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

    /** Stops a request started by the asynchronous getURLValue. */
    public void removeURLRequest(Object handle) {
        if (requests.removeElement(handle))
            ((Thread) handle).interrupt();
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
                    try {
                        Thread.sleep(period);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        request.setDaemon(true);
        requests.addElement(request);
        request.start();
        return request;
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
        for (int i = 0; i < running.size(); i++)
            removeURLRequest(running.elementAt(i));
        if (watcher != null)
            watcher.interrupt();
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
