/*
 * Stand-in for the Sun Management Center server: the server's object database, which the
 * client API's service handles (SMFilter, SMObjectGroup, SMMCP) reach, and the configuration
 * service (SMConfig). Kinds of stored objects: "filter" (SMFilterData with its criteria),
 * "objectgroup" (SMObjectGroupData) and "parcel" (SMParcelData, MCP). They are read from the
 * data file's filter, criterion, objgroup and parcel records; the changes stay for as long as
 * the server runs. Each stored object has an id and the timestamp of its stored version.
 *   db.save {kind, object}         the stored copy (new id and timestamp). Refused with
 *                                  SMDuplicateException when another object has the name,
 *                                  SMNoSuchObjectException when the id is stored no more,
 *                                  SMStaleDataException when the object's timestamp is not the
 *                                  stored one's, SMIntegrityException for a bad object (no name,
 *                                  a parcel without modules, a bad match type or IP range)
 *   db.load {kind, id or name}     the stored object; SMNoSuchObjectException when none
 *   db.delete {kind, id}           SMNoSuchObjectException when none; SMIntegrityException for
 *                                  a filter a stored object group uses
 *   db.list {kind}                 Vector of the stored objects, by name
 *   config.platforms {}            SMPlatformName[] (platform records)
 *   config.operatingSystems {}     String[] (os records)
 *   mcp.sync {id}                  Date: the parcel's source agent must answer, have the mcp
 *                                  module loaded and every module of the parcel registered
 *                                  (else SMMCPSyncException); the date is the parcel's sync date
 *   snmp://host:port/mod/mcp/moduleRegistryTable/moduleRegistryEntry/module
 *                                  the agent's mcp module registry: one value, the specs of the
 *                                  agent's loaded modules (but mcp) separated by blanks; only
 *                                  with mcp loaded
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.config.SMPlatformName;
import com.sun.symon.base.client.group.SMFilterCriteria;
import com.sun.symon.base.client.group.SMFilterData;
import com.sun.symon.base.client.group.SMIPRangeCriteria;
import com.sun.symon.base.client.group.SMModuleCriteria;
import com.sun.symon.base.client.group.SMNameCriteria;
import com.sun.symon.base.client.group.SMOSCriteria;
import com.sun.symon.base.client.group.SMObjectGroupData;
import com.sun.symon.base.client.group.SMPlatformCriteria;
import com.sun.symon.base.client.mcp.SMMCPSyncException;
import com.sun.symon.base.client.mcp.SMParcelData;
import com.sun.symon.base.client.service.SMDBObject;
import com.sun.symon.base.client.service.SMDBObjectID;
import com.sun.symon.base.client.service.SMDuplicateException;
import com.sun.symon.base.client.service.SMIntegrityException;
import com.sun.symon.base.client.service.SMNoSuchObjectException;
import com.sun.symon.base.client.service.SMStaleDataException;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DatabaseOperations implements Operations, ValueSource {

    public static final String REGISTRY = "mod/mcp/moduleRegistryTable/moduleRegistryEntry/module";

    private ModuleOperations modules;
    /** kind -> Vector of the stored objects, filled from the data file on first use */
    private Hashtable store;
    private int nextId;
    private long lastStamp;

    public DatabaseOperations(ModuleOperations modules) {
        this.modules = modules;
    }

    public String[] names() {
        return new String[] { "db.save", "db.load", "db.delete", "db.list", "config.platforms",
            "config.operatingSystems", "mcp.sync" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        load(state);
        if (operation.equals("config.platforms")) {
            Vector r = state.records("platform");
            SMPlatformName[] answer = new SMPlatformName[r.size()];
            for (int i = 0; i < answer.length; i++)
                answer[i] = new SMPlatformName(((String[]) r.elementAt(i))[1],
                    ((String[]) r.elementAt(i))[2]);
            return answer;
        }
        if (operation.equals("config.operatingSystems")) {
            Vector r = state.records("os");
            String[] answer = new String[r.size()];
            for (int i = 0; i < answer.length; i++)
                answer[i] = ((String[]) r.elementAt(i))[1];
            return answer;
        }
        if (operation.equals("mcp.sync"))
            return sync(state, (SMParcelData) find("parcel", args[0]));
        String kind = (String) args[0];
        Vector list = list(kind);
        if (operation.equals("db.list"))
            return list.clone();
        if (operation.equals("db.load"))
            return find(kind, args[1]);
        if (operation.equals("db.delete")) {
            SMDBObject old = find(kind, args[1]);
            Vector groups = list("objectgroup");
            for (int i = 0; kind.equals("filter") && i < groups.size(); i++)
                if (old.getObjectID().equals(((SMObjectGroupData) groups.elementAt(i)).getFilter()))
                    throw new SMIntegrityException("the object group "
                        + ((SMDBObject) groups.elementAt(i)).getName() + " uses the filter "
                        + old.getName());
            list.removeElement(old);
            return null;
        }
        return save(kind, (SMDBObject) args[1]);
    }

    /** The stored object of a kind with that id (SMDBObjectID) or name (String). */
    SMDBObject find(String kind, Object key) throws SMAPIException {
        Vector list = list(kind);
        for (int i = 0; i < list.size(); i++) {
            SMDBObject o = (SMDBObject) list.elementAt(i);
            if (key != null && (key.equals(o.getObjectID()) || key.equals(o.getName())))
                return o;
        }
        throw new SMNoSuchObjectException("no " + kind + " " + key + " is stored");
    }

    private SMDBObject save(String kind, SMDBObject object) throws SMAPIException {
        check(object);
        Vector list = list(kind);
        SMDBObject old = null;
        if (object.getObjectID() != null) {
            old = find(kind, object.getObjectID());
            if (old.getTimestamp() != object.getTimestamp())
                throw new SMStaleDataException("the " + kind + " " + old.getName()
                    + " was changed since it was read");
        }
        for (int i = 0; i < list.size(); i++) {
            SMDBObject o = (SMDBObject) list.elementAt(i);
            if (o != old && o.getName().equals(object.getName()))
                throw new SMDuplicateException("a " + kind + " named " + o.getName()
                    + " is stored already");
        }
        if (old == null)
            object.setObjectID(new SMDBObjectID(kind + "-" + ++nextId));
        else
            list.removeElement(old);
        object.setTimestamp(stamp());
        add(list, object);
        return object;
    }

    /** Refuses objects the database cannot keep. */
    private static void check(SMDBObject object) throws SMAPIException {
        if (object.getName() == null || object.getName().trim().length() == 0)
            throw new SMIntegrityException("an object needs a name");
        if (object instanceof SMParcelData) {
            String[] m = ((SMParcelData) object).getModules();
            if (m == null || m.length == 0)
                throw new SMIntegrityException("the parcel " + object.getName()
                    + " holds no module");
        }
        SMFilterCriteria[] c = object instanceof SMFilterData
            ? ((SMFilterData) object).getFilterCriteria() : null;
        for (int i = 0; c != null && i < c.length; i++) {
            if (c[i] instanceof SMNameCriteria
                && "XCSE".indexOf(((SMNameCriteria) c[i]).getMatchType()) < 0)
                throw new SMIntegrityException("bad match type "
                    + ((SMNameCriteria) c[i]).getMatchType());
            if (c[i] instanceof SMIPRangeCriteria) {
                long from = GroupOperations.address(((SMIPRangeCriteria) c[i]).getFromAddress());
                long to = GroupOperations.address(((SMIPRangeCriteria) c[i]).getToAddress());
                if (from < 0 || to < 0 || from > to)
                    throw new SMIntegrityException("bad IP address range "
                        + ((SMIPRangeCriteria) c[i]).getFromAddress() + " - "
                        + ((SMIPRangeCriteria) c[i]).getToAddress());
            }
        }
    }

    /** Synchronises a parcel with its source agent and answers the date. */
    private Date sync(ServerState state, SMParcelData parcel) throws SMAPIException {
        String agent = parcel.getSourceHost().toLowerCase() + ":" + parcel.getSourcePort();
        try {
            state.reach("snmp://" + agent + "/mod/mcp");
        } catch (SMAPIException e) {
            throw new SMMCPSyncException(e.getMessage());
        }
        Vector registered = registry(state, agent);
        if (registered == null)
            throw new SMMCPSyncException("the mcp module is not loaded on " + agent);
        String[] m = parcel.getModules();
        for (int i = 0; i < m.length; i++)
            if (!registered.contains(m[i]))
                throw new SMMCPSyncException("the module " + m[i] + " is not loaded on " + agent);
        Date now = new Date();
        parcel.setSyncDate(now);
        return now;
    }

    /** The specs of the modules an agent with mcp loaded registers (its loaded modules), or null. */
    Vector registry(ServerState state, String agent) {
        Hashtable all = modules.modules(state);
        if (!"loaded".equals(all.get(agent + " mcp")))
            return null;
        Vector found = new Vector();
        for (Enumeration e = all.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            String spec = key.substring(key.indexOf(' ') + 1);
            if (key.startsWith(agent + " ") && "loaded".equals(all.get(key)) && !spec.equals("mcp"))
                found.addElement(spec);
        }
        String[] sorted = new String[found.size()];
        found.copyInto(sorted);
        Arrays.sort(sorted);
        return new Vector(Arrays.asList(sorted));
    }

    public StObject[] values(ServerState state, String url) throws Exception {
        AgentUrl u = AgentUrl.parse(url);
        Vector registered = u.path.equals(REGISTRY) ? registry(state, u.hostPort()) : null;
        if (registered == null)
            return null;
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < registered.size(); i++)
            text.append(i == 0 ? "" : " ").append(registered.elementAt(i));
        return new StObject[] { new StString(text.toString()) };
    }

    // ---- the data file

    private void load(ServerState state) throws Exception {
        if (store != null)
            return;
        store = new Hashtable();
        Vector r = state.records("filter");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[]) r.elementAt(i);
            SMFilterData data = new SMFilterData();
            data.setName(f[1]);
            data.setDescription(f[2].equals("-") ? "" : f[2]);
            Vector criteria = new Vector();
            Vector c = state.records("criterion");
            for (int j = 0; j < c.size(); j++)
                if (((String[]) c.elementAt(j))[1].equals(f[1]))
                    criteria.addElement(criterion((String[]) c.elementAt(j)));
            SMFilterCriteria[] array = new SMFilterCriteria[criteria.size()];
            criteria.copyInto(array);
            data.setFilterCriteria(array);
            stored("filter", data);
        }
        r = state.records("objgroup");
        for (int i = 0; i < r.size(); i++) {
            String[] g = (String[]) r.elementAt(i);
            SMObjectGroupData data = new SMObjectGroupData();
            data.setName(g[1]);
            data.setFilter(g[2].equals("-") ? null : find("filter", g[2]).getObjectID());
            data.setDomain(g[3]);
            data.setAllObjectsInDomain(true);
            stored("objectgroup", data);
        }
        r = state.records("parcel");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        for (int i = 0; i < r.size(); i++) {
            String[] p = (String[]) r.elementAt(i);
            int colon = p[2].lastIndexOf(':');
            StringTokenizer m = new StringTokenizer(p[4]);
            String[] specs = new String[m.countTokens()];
            for (int j = 0; j < specs.length; j++)
                specs[j] = m.nextToken();
            SMParcelData data = new SMParcelData(p[1], p[2].substring(0, colon),
                Integer.parseInt(p[2].substring(colon + 1)), specs);
            data.setSyncDate(p[3].equals("-") ? null : format.parse(p[3]));
            stored("parcel", data);
        }
    }

    /** A criterion record: name <X|C|S|E> <pattern>, platform|os|module <include|exclude>
     *  <names>, iprange <from> <to>. */
    private static SMFilterCriteria criterion(String[] c) throws Exception {
        StringTokenizer st = new StringTokenizer(c[3]);
        String first = st.nextToken();
        String rest = c[3].substring(first.length()).trim();
        if (c[2].equals("name"))
            return new SMNameCriteria(first, rest, true);
        if (c[2].equals("iprange"))
            return new SMIPRangeCriteria(first, rest, true);
        boolean include = first.equals("include");
        String[] names = new String[st.countTokens()];
        for (int i = 0; i < names.length; i++)
            names[i] = st.nextToken();
        if (c[2].equals("platform"))
            return new SMPlatformCriteria(names, include, true);
        if (c[2].equals("os"))
            return new SMOSCriteria(names, include, true);
        if (c[2].equals("module"))
            return new SMModuleCriteria(names, include, true);
        throw new Exception("criterion of filter " + c[1] + ": unknown kind " + c[2]);
    }

    private void stored(String kind, SMDBObject object) throws SMAPIException {
        object.setObjectID(new SMDBObjectID(kind + "-" + ++nextId));
        object.setTimestamp(stamp());
        add(list(kind), object);
    }

    // ---- small helpers

    /** Adds an object to a list kept in name order. */
    private static void add(Vector list, SMDBObject object) {
        int at = 0;
        while (at < list.size()
            && ((SMDBObject) list.elementAt(at)).getName().compareTo(object.getName()) < 0)
            at++;
        list.insertElementAt(object, at);
    }

    private Vector list(String kind) throws SMAPIException {
        if (!kind.equals("filter") && !kind.equals("objectgroup") && !kind.equals("parcel"))
            throw new SMAPIException("no such kind of object: " + kind);
        Vector list = (Vector) store.get(kind);
        if (list == null) {
            list = new Vector();
            store.put(kind, list);
        }
        return list;
    }

    /** A timestamp later than every one given before. */
    private long stamp() {
        lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
        return lastStamp;
    }
}
