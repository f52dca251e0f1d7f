/*
 * Stand-in for the Sun Management Center server: the state of the server stand-in, loaded
 * from its data file and changed by the requests it serves (for as long as it runs): users,
 * server information, base URLs, agents and the values of their URLs, packs, sessions, and
 * the caches the requests fill (the context cache of the agents reached, the finder caches,
 * the configuration server's engine table). The record types are in sunmc-example.dat.
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.server.types.StInteger;
import com.sun.symon.base.server.types.StNull;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StSnmpCounter;
import com.sun.symon.base.server.types.StSnmpCounter32;
import com.sun.symon.base.server.types.StSnmpCounter64;
import com.sun.symon.base.server.types.StSnmpGauge;
import com.sun.symon.base.server.types.StSnmpIpAddress;
import com.sun.symon.base.server.types.StSnmpOBJECT_IDENTIFIER;
import com.sun.symon.base.server.types.StSnmpOCTET_STRING;
import com.sun.symon.base.server.types.StSnmpTimeTicks;
import com.sun.symon.base.server.types.StSnmpUInteger32;
import com.sun.symon.base.server.types.StString;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class ServerState {

    /** The parts of the server that have a base URL and finder caches of their own. */
    public static final String[] COMPONENTS = { "topology", "event", "configuration" };

    /** The finder of the server itself (agent URLs outside the parts above). */
    public static final String SERVER = "server";

    private DataFile dataFile = new DataFile();
    private Hashtable records = new Hashtable();
    private Hashtable users = new Hashtable();
    private Hashtable info = new Hashtable();
    private Hashtable baseUrls = new Hashtable();
    private Vector agents = new Vector();
    private Hashtable values = new Hashtable();
    private Vector sources = new Vector();
    private Vector targets = new Vector();
    private Hashtable sessions = new Hashtable();
    private Random random = new Random();
    /** The changes announced so far (changed); url.await waits for the next one. */
    private long changes;

    /** Context cache: "host:port" of each agent reached -> Integer number of requests. */
    public Hashtable contexts = new Hashtable();
    /** Finder caches by part (SERVER and COMPONENTS). */
    public Hashtable finders = new Hashtable();
    /** The configuration server's engine table: engine index -> "host:port". */
    public Hashtable engines = new Hashtable();

    public ServerState() {
        declare("user", 2);
        declare("server", 2);
        declare("base", 2);
        declare("agent", 2);
        declare("value", 3);
        declare("pack", 1);
        finders.put(SERVER, new Finder());
        for (int i = 0; i < COMPONENTS.length; i++)
            finders.put(COMPONENTS[i], new Finder());
    }

    /** Declares a record type of the data file and its number of fields (the last takes the rest of the line). */
    public void declare(String type, int fields) {
        dataFile.declare(type, fields);
    }

    /** Loads the data file: every record is kept by type, and the built-in types are applied. */
    public void load(String fileName) throws Exception {
        Vector all = dataFile.read(fileName);
        for (int i = 0; i < all.size(); i++) {
            String[] r = (String[]) all.elementAt(i);
            records(r[0]).addElement(r);
            if (r[0].equals("user")) {
                users.put(r[1], r[2]);
            } else if (r[0].equals("server")) {
                info.put(r[1], r[2]);
            } else if (r[0].equals("base")) {
                baseUrls.put(r[1], r[2]);
                addAgent(AgentUrl.parse(r[2]).hostPort());
            } else if (r[0].equals("agent")) {
                addAgent(r[1].toLowerCase() + ":" + Integer.parseInt(r[2]));
            } else if (r[0].equals("value")) {
                AgentUrl url = AgentUrl.parse(r[1]);
                if (!agents.contains(url.hostPort()))
                    throw new Exception(fileName + ": value of an undeclared agent: " + r[1]);
                StObject[] old = (StObject[]) values.get(r[1]);
                StObject[] now = new StObject[old == null ? 1 : old.length + 1];
                if (old != null)
                    System.arraycopy(old, 0, now, 0, old.length);
                try {
                    now[now.length - 1] = value(r[2], r[3]);
                } catch (Exception e) {
                    throw new Exception(fileName + ": value of " + r[1] + ": " + e.getMessage());
                }
                values.put(r[1], now);
            }
        }
    }

    /** The records of one type, in file order, each the type followed by its fields. */
    public Vector records(String type) {
        Vector list = (Vector) records.get(type);
        if (list == null) {
            list = new Vector();
            records.put(type, list);
        }
        return list;
    }

    /** The password of a user, or null when there is no such user. */
    public String password(String user) {
        return (String) users.get(user);
    }

    /** A piece of server information ("version", "revision" ...), or null. */
    public String info(String key) {
        return (String) info.get(key);
    }

    /** The base URL of a part of the server (one of COMPONENTS), or null. */
    public String baseUrl(String component) {
        return (String) baseUrls.get(component);
    }

    public void addValueSource(ValueSource source) {
        sources.addElement(source);
    }

    public void addValueTarget(ValueTarget target) {
        targets.addElement(target);
    }

    public Session newSession(String user) {
        Session session = new Session(Long.toHexString(random.nextLong()), user);
        sessions.put(session.getId(), session);
        return session;
    }

    public Session session(String id) {
        return (Session) sessions.get(id);
    }

    public void endSession(String id) {
        sessions.remove(id);
    }

    /** Announces a change of the values the subscriptions read (e.g. the discovery requests). */
    public synchronized void changed() {
        changes++;
        notifyAll();
    }

    /** Waits (with the state locked) up to ms for a change after seen; the changes so far. */
    public synchronized long awaitChange(long seen, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (changes == seen && ms > 0) {
            wait(ms);
            ms = end - System.currentTimeMillis();
        }
        return changes;
    }

    /** The values of a URL: from the value sources, else from the data file. */
    public StObject[] getValues(String url) throws Exception {
        reach(url);
        for (int i = 0; i < sources.size(); i++) {
            StObject[] v = ((ValueSource) sources.elementAt(i)).values(this, url);
            if (v != null)
                return v;
        }
        StObject[] v = (StObject[]) values.get(url);
        if (v == null)
            throw new SMAPIException("no such object: " + url, SMAPIException.BAD_URL);
        return v;
    }

    /** Sets the values of a URL through the value targets, else of an object the data file holds. */
    public StObject[] setValues(String url, StObject[] v) throws Exception {
        reach(url);
        for (int i = 0; i < targets.size(); i++) {
            StObject[] now = ((ValueTarget) targets.elementAt(i)).setValues(this, url, v);
            if (now != null)
                return now;
        }
        if (values.get(url) == null)
            throw new SMAPIException("no such object: " + url, SMAPIException.BAD_URL);
        values.put(url, v);
        return v;
    }

    /**
     * Reaches the agent of a URL as a request does: the agent must be known; unless the URL
     * is a control URL of the server or of one of its parts, the agent enters the context
     * cache and the engine table, and the URL's subpath enters the finder caches of the part
     * that resolves it.
     */
    public AgentUrl reach(String url) throws SMAPIException {
        AgentUrl u = AgentUrl.parse(url);
        if (u.scheme.equals("control"))
            return u;
        String hostPort = u.hostPort();
        if (!agents.contains(hostPort))
            throw new SMAPIException("no agent responding at " + hostPort, SMAPIException.TIMEOUT);
        if (u.path.startsWith("sym/base/control/"))
            return u;
        Integer count = (Integer) contexts.get(hostPort);
        contexts.put(hostPort, new Integer(count == null ? 1 : count.intValue() + 1));
        String index = engineIndex(u.host, u.port);
        if (index != null)
            engines.put(index, hostPort);
        String component = component(u);
        finder(component == null ? SERVER : component).resolve(u);
        return u;
    }

    /** The part of the server (one of COMPONENTS) whose agent the URL is on, or null. */
    public String component(AgentUrl url) throws SMAPIException {
        for (int i = 0; i < COMPONENTS.length; i++) {
            String base = baseUrl(COMPONENTS[i]);
            if (base != null && AgentUrl.parse(base).hostPort().equals(url.hostPort()))
                return COMPONENTS[i];
        }
        return null;
    }

    public Finder finder(String part) {
        return (Finder) finders.get(part);
    }

    /**
     * The engine table index of an agent, as the configuration server keys its SNMPv3
     * engines: %00%00%04%da%40, the 4 bytes of the IPv4 address, the 2 bytes of the port, %00.
     * Null when the host does not resolve to an IPv4 address.
     */
    public static String engineIndex(String host, int port) {
        byte[] address;
        try {
            address = InetAddress.getByName(host).getAddress();
        } catch (Exception e) {
            return null;
        }
        if (address.length != 4)
            return null;
        byte[] bytes = { 0, 0, 4, (byte) 0xda, 0x40, address[0], address[1], address[2],
            address[3], (byte) (port / 256), (byte) port, 0 };
        StringBuffer index = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xff);
            index.append(hex.length() == 1 ? "%0" : "%").append(hex);
        }
        return index.toString();
    }

    /** A value of the given type name (the names of the value record) made from its text. */
    public static StObject value(String type, String text) throws Exception {
        if (type.equals("string"))
            return new StString(text);
        if (type.equals("int"))
            return new StInteger(text);
        if (type.equals("counter"))
            return new StSnmpCounter(text);
        if (type.equals("counter32"))
            return new StSnmpCounter32(text);
        if (type.equals("counter64"))
            return new StSnmpCounter64(text);
        if (type.equals("gauge"))
            return new StSnmpGauge(text);
        if (type.equals("uint"))
            return new StSnmpUInteger32(text);
        if (type.equals("timeticks"))
            return new StSnmpTimeTicks(text);
        if (type.equals("ipaddress"))
            return new StSnmpIpAddress(text);
        if (type.equals("oid"))
            return new StSnmpOBJECT_IDENTIFIER(text);
        if (type.equals("octetstring"))
            return new StSnmpOCTET_STRING(text);
        if (type.equals("null"))
            return new StNull();
        throw new Exception("unknown value type " + type);
    }

    private void addAgent(String hostPort) {
        if (!agents.contains(hostPort))
            agents.addElement(hostPort);
    }
}
