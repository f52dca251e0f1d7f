/*
 * Stand-in for the Sun Management Center server: the topology of the domains (views, groups,
 * nodes, links, bus and ring segments, adornments, object families), the hierarchy built from
 * it, the alarm status of its objects rolled up to the views, the console each object opens,
 * and the topology agent's server-support module table. Read from the data file's family,
 * command, view, domain, home, group, node, link, segment and adornment records on first use
 * (the alarms are AlarmOperations' alarm records, as they are now); the changes the requests
 * make stay for as long as the server runs. Registered before DetailsOperations, which answers
 * the hierarchy, console and status of the agents' module trees and passes the rest on here.
 *
 * Every view is an instance of the topology module on the topology agent: its URL is
 * <topology base>mod/topology+<view id>, and an object of a view is <view URL>#<entity id>.
 *   topology.info {viewUrl, String[] ids or null for all}   SMTopologyEntityData[]
 *   topology.createEntity {17 fields, Boolean isPoll at 10}  the new entity's id
 *   topology.createView {parentViewUrl, desc, fullDesc, host, ip, netmask, arch, family}
 *                                                           the new child view's URL
 *   topology.modify {viewUrl, id, 18 fields or null}        (null leaves a field unchanged)
 *   topology.delete {viewUrl, String[] ids}                 (with their links; a group's view
 *                                                           goes when nothing else shows it)
 *   topology.moveEntities / moveAdornments {viewUrl, String[] ids, int[] x, int[] y}
 *   topology.createAdornment {viewUrl, Integer x, Integer y, type, config}  (one per type)
 *   topology.adornments {viewUrl}                           SMTopologyAdornmentData[]
 *   topology.entityViews {viewUrl, Boolean withStatus}      SMTopologyEntityViewData[]
 *   topology.hierarchyRoot {url, Boolean live}, topology.hierarchyRootFromTopology {url}
 *                                                           SMHierarchyViewData of a view or object
 *   topology.hierarchyChildren {viewUrl, Boolean live}      SMHierarchyViewData[]: groups, nodes
 *   topology.entityStatus {url}, alarm.topStatus {url}      SMAlarmStatusData, the worst open
 *                                                           alarm under the object (a view's is
 *                                                           the worst of its objects')
 *   entity.consoleDisplayInfo {url}                         String[] {object URL, console name}
 *   entity.agentRootUrl {host, Integer port}                the agent's URL (it must answer)
 *   <topology base>sym/base/mibman/modules/serverSupport/moduleTable/moduleEntry/modspec, /url
 *                                                           one row per view: topology+<id>, URL
 *   <view URL>?statussummary                                the open alarms under the view as a
 *                                                           list: total, down, critical, alert,
 *                                                           caution, acknowledged, disabled, off,
 *                                                           closed
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.client.topology.SMFamilyImages;
import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.client.topology.SMTopologyAdornmentData;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyEntityViewData;
import com.sun.symon.base.client.topology.SMTopologyException;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcAgentURL;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.utility.UcURL;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

public class TopologyOperations implements Operations, ValueSource {

    public static final String MODULE_TABLE =
        "sym/base/mibman/modules/serverSupport/moduleTable/moduleEntry/";
    /** Alarm states from the least to the most severe. */
    static final String[] STATES = { "OK", "OFF", "DIS", "INF", "WRN", "ERR", "DWN" };
    /** Fields of an entity, in the order of SMTopologyEntityData's constructor. */
    static final int ID = 0, X = 1, Y = 2, DESC = 3, FAMILY = 9, TYPE = 10, CONFIG = 11,
        SOFT = 14, TARGET = 19;

    private boolean loaded;
    private SMAPIException loadError;
    private long loadTime;
    private int nextId;
    /** family -> String[] {image, console}; family -> Vector of String[] {scope, label, spec} */
    private Hashtable families = new Hashtable();
    private Hashtable commands = new Hashtable();
    /**
     * The view ids in order; by view id: String[] {family, name}, the Vector of its entities
     * (String[20], the fields of SMTopologyEntityData), the Vector of its adornments
     * (String[] {id, x, y, type, config}).
     */
    private Vector viewIds = new Vector();
    private Hashtable views = new Hashtable();
    private Hashtable entities = new Hashtable();
    private Hashtable adornments = new Hashtable();
    /** String[] {root view id, owner, name} per domain; user -> root view id of the home domain */
    Vector domains = new Vector();
    Hashtable homes = new Hashtable();
    /** root URL of a domain of another server -> SMTopologyEntityData[] of its map */
    Hashtable remote = new Hashtable();

    public String[] names() {
        return new String[] { "topology.info", "topology.createEntity", "topology.createView",
            "topology.modify", "topology.delete", "topology.moveEntities",
            "topology.moveAdornments", "topology.createAdornment", "topology.adornments",
            "topology.entityViews", "topology.hierarchyRoot", "topology.hierarchyRootFromTopology",
            "topology.hierarchyChildren", "topology.entityStatus", "alarm.topStatus",
            "entity.consoleDisplayInfo", "entity.agentRootUrl", "topology.paste",
            "topology.alarmSearch", "topology.backgrounds" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        load(state);
        if (operation.equals("entity.agentRootUrl")) {
            String url = "snmp://" + args[0] + ":" + args[1] + "/";
            state.reach(url);
            return url;
        }
        if (operation.equals("topology.backgrounds"))
            return backgrounds(state);
        String url = (String) args[0];
        if (operation.equals("alarm.topStatus") || operation.equals("topology.entityStatus"))
            return status(state, url);
        if (operation.equals("entity.consoleDisplayInfo"))
            return consoleInfo(state, url);
        if (operation.startsWith("topology.hierarchyRoot"))
            return hierarchyRoot(state, url);
        if (operation.equals("topology.info") && viewId(state, url) == null)
            return objectInfo(state, url);
        String view = view(state, url);
        if (operation.equals("topology.paste"))
            return paste(state, view, args);
        if (operation.equals("topology.alarmSearch"))
            return alarmSearch(state, view, (String) args[1]);
        Vector list = entities(view);
        if (operation.equals("topology.entityViews")
            || operation.equals("topology.hierarchyChildren")) {
            boolean tree = operation.endsWith("Children");
            Vector found = new Vector();
            for (int i = 0; i < list.size(); i++) {
                String[] e = (String[]) list.elementAt(i);
                if (!tree)
                    found.addElement(entityView(state, view, e, Boolean.TRUE.equals(args[1])));
                else if (viewType(e).equals("node|"))
                    found.addElement(hierarchyNode(state, view, e));
            }
            Object[] answer = tree ? (Object[]) new SMHierarchyViewData[found.size()]
                : (Object[]) new SMTopologyEntityViewData[found.size()];
            found.copyInto(answer);
            return answer;
        }
        if (operation.equals("topology.info")) {
            String[] ids = (String[]) args[1];
            Vector found = ids == null ? list : new Vector();
            for (int i = 0; ids != null && i < ids.length; i++)
                found.addElement(entity(view, ids[i]));
            SMTopologyEntityData[] answer = new SMTopologyEntityData[found.size()];
            for (int i = 0; i < answer.length; i++) {
                String[] e = (String[]) found.elementAt(i);
                answer[i] = new SMTopologyEntityData(e[0], e[1], e[2], e[3], e[4], e[5], e[6],
                    e[7], e[8], e[9], e[10], e[11], e[12], e[13], e[14], e[15], e[16], e[17],
                    e[18], e[19]);
            }
            return answer;
        }
        if (operation.equals("topology.createEntity"))
            return createEntity(state, view, args);
        if (operation.equals("topology.createView")) {
            room(state, view, 1);
            String family = args[7] == null || "".equals(args[7]) ? "group" : (String) args[7];
            String child = addView(null, family, (String) args[1]);
            String[] e = addEntity(view, null, null, (String) args[1], family, "",
                viewUrl(state, child), "");
            e[4] = (String) args[2];
            e[6] = e[18] = (String) args[4];
            e[7] = (String) args[5];
            return e[TARGET];
        }
        if (operation.equals("topology.modify")) {
            String[] e = entity(view, (String) args[1]);
            int[] fields = { 3, 4, 5, 6, 7, 8, 9, 12, 1, 2, 10, 11, 13, 15, 16, 17, 18, 19 };
            for (int i = 0; i < fields.length; i++)
                if (args[i + 2] != null)
                    e[fields[i]] = args[i + 2].toString();
            if ("".equals(args[17]) && "".equals(args[18]))
                agent(e);
            return null;
        }
        if (operation.equals("topology.delete")) {
            String[] ids = (String[]) args[1];
            for (int i = 0; i < ids.length; i++)
                entity(view, ids[i]);
            for (int i = 0; i < ids.length; i++)
                delete(state, view, ids[i]);
            return null;
        }
        if (operation.equals("topology.adornments")) {
            Vector all = adornments(view);
            SMTopologyAdornmentData[] answer = new SMTopologyAdornmentData[all.size()];
            for (int i = 0; i < answer.length; i++) {
                String[] a = (String[]) all.elementAt(i);
                answer[i] = new SMTopologyAdornmentData(a[3], a[4]);
            }
            return answer;
        }
        if (operation.equals("topology.createAdornment")) {
            String[] a = find(adornments(view), (String) args[3], 3);
            if (a == null) {
                a = new String[] { "adornment-" + ++nextId, "", "", (String) args[3], "" };
                adornments(view).addElement(a);
            }
            a[1] = args[1].toString();
            a[2] = args[2].toString();
            a[4] = (String) args[4];
            return null;
        }
        // moveEntities, moveAdornments: every id must be there before anything moves
        boolean adorn = operation.equals("topology.moveAdornments");
        String[] ids = (String[]) args[1];
        String[][] moved = new String[ids.length][];
        for (int i = 0; i < ids.length; i++) {
            moved[i] = adorn ? find(adornments(view), ids[i], 0) : find(list, ids[i], ID);
            if (moved[i] == null)
                throw new SMAPIException("no such object: " + url + "#" + ids[i],
                    SMAPIException.BAD_URL);
        }
        for (int i = 0; i < ids.length; i++) {
            moved[i][1] = "" + ((int[]) args[2])[i];
            moved[i][2] = "" + ((int[]) args[3])[i];
        }
        return null;
    }

    /** The server-support module table of the topology agent, and the views' status summaries. */
    public StObject[] values(ServerState state, String url) throws Exception {
        String base = state.baseUrl("topology");
        AgentUrl u = AgentUrl.parse(url);
        if (base == null || !u.hostPort().equals(AgentUrl.parse(base).hostPort()))
            return null;
        load(state);
        if (u.path.startsWith(MODULE_TABLE)) {
            String column = u.path.substring(MODULE_TABLE.length());
            if (!column.equals("modspec") && !column.equals("url"))
                return null;
            StObject[] rows = new StObject[viewIds.size()];
            for (int i = 0; i < rows.length; i++) {
                String id = (String) viewIds.elementAt(i);
                rows[i] = new StString(column.equals("url") ? viewUrl(state, id)
                    : "topology+" + id);
            }
            return rows;
        }
        if (!"statussummary".equals(u.shadow) || viewId(state, url) == null)
            return null;
        int[] counts = new int[9];
        Vector found = new Vector();
        collect(state, url.substring(0, url.indexOf('?')), new Hashtable(), found);
        for (int i = 0; i < found.size(); i++) {
            String[] a = (String[]) found.elementAt(i);
            if (!a[AlarmOperations.STATE].equals("O")) {
                counts[8]++;
                continue;
            }
            // 4 characters a state: down, critical, alert, caution, (acknowledged), disabled, off
            int at = "DWN ERR WRN INF ... DIS OFF ".indexOf(a[AlarmOperations.SEV]);
            counts[0]++;
            if (at >= 0)
                counts[at / 4 + 1]++;
            counts[5] += a[AlarmOperations.ACK_USER].equals("-") ? 0 : 1;
        }
        String[] list = new String[9];
        for (int i = 0; i < list.length; i++)
            list[i] = "" + counts[i];
        return new StObject[] { new StString(UcListUtil.composeList(list)) };
    }

    // ---- the model, shared with DomainOperations

    /** The URL of a view. */
    String viewUrl(ServerState state, String id) throws SMAPIException {
        String base = state.baseUrl("topology");
        if (base == null)
            throw new SMAPIException("no topology base URL", SMAPIException.BAD_URL);
        return base + (base.endsWith("/") ? "" : "/") + "mod/topology+" + id;
    }

    /** The id of the view a URL of the topology agent names (with or without #entity), or null. */
    String viewId(ServerState state, String url) {
        try {
            AgentUrl u = AgentUrl.parse(url);
            String base = state.baseUrl("topology");
            if (base == null || !u.hostPort().equals(AgentUrl.parse(base).hostPort())
                || !u.path.startsWith("mod/topology+"))
                return null;
            String id = u.path.substring(13);
            id = id.endsWith("/") ? id.substring(0, id.length() - 1) : id;
            return views.get(id) == null ? null : id;
        } catch (SMAPIException e) {
            return null;
        }
    }

    /** The view a request names; an unknown one is refused. */
    String view(ServerState state, String url) throws SMAPIException {
        String id = viewId(state, url);
        if (id == null)
            throw new SMAPIException("no such view: " + url, SMAPIException.BAD_URL);
        return id;
    }

    /** Adds a view (a new id when id is null) and returns its id. */
    String addView(String id, String family, String name) {
        while (id == null || views.get(id) != null)
            id = "view-" + ++nextId;
        views.put(id, new String[] { family, name });
        viewIds.addElement(id);
        return id;
    }

    /** Takes out a view no domain and no group shows any more (and the views only it shows). */
    void dropView(ServerState state, String id) throws SMAPIException {
        String url = viewUrl(state, id);
        for (int i = 0; i < domains.size(); i++)
            if (((String[]) domains.elementAt(i))[0].equals(id))
                return;
        for (int i = 0; i < viewIds.size(); i++)
            if (find(entities((String) viewIds.elementAt(i)), url, TARGET) != null)
                return;
        Vector list = entities(id);
        views.remove(id);
        viewIds.removeElement(id);
        entities.remove(id);
        adornments.remove(id);
        for (int i = 0; i < list.size(); i++) {
            String child = viewId(state, ((String[]) list.elementAt(i))[TARGET]);
            if (child != null)
                dropView(state, child);
        }
    }

    // ---- entities

    private String[] addEntity(String view, String id, String[] xy, String desc, String family,
                               String type, String target, String host) {
        Vector list = entities(view);
        while (id == null || find(list, id, ID) != null)
            id = "" + ++nextId;
        if (xy == null) // the next place of a grid of 6 columns
            xy = new String[] { "" + (60 + 100 * (list.size() % 6)),
                "" + (60 + 90 * (list.size() / 6)) };
        // agents are polled as hosts or modules, ping targets by ping; groups and the rest not
        UcAgentURL u = new UcAgentURL(target);
        String poll = "dummy";
        if (u.getScheme().equals("ping"))
            poll = "ping";
        else if (u.getScheme().equals("snmp"))
            poll = u.getModuleId().equals("topology") ? "aview"
                : u.getModuleId().length() > 0 ? "amod" : "ahost";
        String ip = address(host);
        String[] e = { id, xy[0], xy[1], desc, "", host, ip, "", "", family, type, "",
            "" + (!poll.equals("dummy") && !poll.equals("aview")), poll, "false", "", "", host,
            ip, target };
        list.addElement(e);
        return e;
    }

    private String createEntity(ServerState state, String view, Object[] a) throws Exception {
        room(state, view, 1);
        String type = a[8] == null ? "" : (String) a[8];
        if (type.startsWith("link|")) {
            String[] ends = split(type.substring(5), '|');
            if (find(entities(view), ends[0], ID) == null
                || find(entities(view), ends[1], ID) == null)
                throw new SMAPIException("no such end point: " + type, SMAPIException.BAD_URL);
        }
        String target = a[16] == null || "".equals(a[16]) ? "dummy://nowhere/" : (String) a[16];
        if (Boolean.TRUE.equals(a[10]) && target.startsWith("snmp:"))
            state.reach(target);
        String[] e = addEntity(view, null, null, (String) a[1], (String) a[7], type, target, "");
        int[] fields = { 4, 5, 6, 7, 8, 11, 13, 15, 16, 17, 18 };
        int[] from = { 2, 3, 4, 5, 6, 9, 11, 12, 13, 14, 15 };
        for (int i = 0; i < fields.length; i++)
            if (a[from[i]] != null && !"".equals(a[from[i]]))
                e[fields[i]] = (String) a[from[i]];
        e[12] = "" + Boolean.TRUE.equals(a[10]);
        if (e[17].length() == 0 && e[18].length() == 0)
            agent(e);
        return e[ID];
    }

    /** An object that names no proxy is reached at its own host: the target host is the host. */
    private static void agent(String[] e) {
        e[17] = e[5];
        e[18] = e[6];
    }

    /** Deletes an entity, the links to it and (for a group) its view when nothing else shows it. */
    private void delete(ServerState state, String view, String id) throws SMAPIException {
        Vector list = entities(view);
        String[] e = find(list, id, ID);
        if (e == null)
            return;
        list.removeElement(e);
        for (int i = list.size() - 1; i >= 0; i--) {
            String type = ((String[]) list.elementAt(i))[TYPE];
            String[] ends = type.startsWith("link|") ? split(type.substring(5), '|') : null;
            if (ends != null && (ends[0].equals(id) || ends[1].equals(id)))
                list.removeElementAt(i);
        }
        String child = viewId(state, e[TARGET]);
        if (child != null)
            dropView(state, child);
    }

    private String[] entity(String view, String id) throws SMAPIException {
        String[] e = find(entities(view), id, ID);
        if (e == null)
            throw new SMAPIException("no such object: " + view + "#" + id, SMAPIException.BAD_URL);
        return e;
    }

    /** The entity of an object URL (view#id), or null. */
    private String[] entityOf(ServerState state, String url) {
        String view = viewId(state, url);
        int hash = url.indexOf('#');
        return view == null || hash < 0 ? null : find(entities(view), url.substring(hash + 1), ID);
    }

    private static String viewType(String[] e) {
        String type = e[TYPE];
        return type.startsWith("link|") || type.equals("bus") || type.equals("ring") ? type
            : "node|";
    }

    /** Agents and views are navigated to at their own URL, other objects at their place. */
    private String navigation(ServerState state, String view, String[] e) throws SMAPIException {
        return e[TARGET].startsWith("snmp:") ? e[TARGET] : viewUrl(state, view) + "#" + e[ID];
    }

    private SMTopologyEntityViewData entityView(ServerState state, String view, String[] e,
                                                boolean withStatus) throws SMAPIException {
        return new SMTopologyEntityViewData(e[ID], viewType(e), e[DESC], number(e[X]),
            number(e[Y]), e[CONFIG], images(e[FAMILY]), commands(e[FAMILY]),
            navigation(state, view, e), e[TARGET],
            withStatus ? status(state, viewUrl(state, view) + "#" + e[ID]) : null,
            "true".equals(e[SOFT]));
    }

    // ---- paste, search, objects outside the views

    /** The most objects a view holds ("server maxviewobjects", 200 without one). */
    private void room(ServerState state, String view, int more) throws SMTopologyException {
        String max = state.info("maxviewobjects");
        int limit = max == null ? 200 : number(max);
        if (entities(view).size() + more > limit)
            throw new SMTopologyException("more than " + limit + " objects in view " + view, 5);
    }

    /**
     * Pastes copies of entities into a view (cut: and takes them out of the cut view). Refused
     * with SMTopologyException 3 when the cut view is not one of this server's, 7 when an entity
     * opens a view that is gone, 1 when it opens the view pasted into or one above it, 5 when the
     * view would hold too many. Links come along when both their ends do.
     */
    private Object paste(ServerState state, String to, Object[] a) throws Exception {
        String from = a[1] == null ? null : viewId(state, (String) a[1]);
        if (a[1] != null && from == null)
            throw new SMTopologyException("cut across contexts: " + a[1], 3);
        SMTopologyEntityData[] items = (SMTopologyEntityData[]) a[2];
        room(state, to, items.length);
        for (int i = 0; i < items.length; i++) {
            String target = items[i].getTargetUrl();
            String child = viewId(state, target);
            if (child == null && onTopologyAgent(state, target)
                && target.indexOf("/mod/topology+") > 0)
                throw new SMTopologyException("no such view: " + target, 7);
            if (child != null && (child.equals(to) || below(state, child, to, new Hashtable())))
                throw new SMTopologyException("circular reference: " + target, 1);
        }
        Hashtable ids = new Hashtable();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.length; i++) {
                SMTopologyEntityData d = items[i];
                String[] e = { d.getEntityId(), d.getXCoord(), d.getYCoord(), d.getDesc(),
                    d.getFullDesc(), d.getHostName(), d.getIpAddr(), d.getNetmask(), d.getArch(),
                    d.getFamily(), d.getType(), d.getConfig(), d.getIsPoll(), d.getPollType(),
                    d.getIsSoftGroupLink(), d.getReadInfo(), d.getWriteInfo(), d.getTargetHost(),
                    d.getTargetIP(), d.getTargetUrl() };
                for (int f = 0; f < e.length; f++)
                    e[f] = e[f] == null ? "" : e[f];
                boolean link = e[TYPE].startsWith("link|");
                if (link != (pass == 1))
                    continue;
                if (link) {
                    String[] ends = split(e[TYPE].substring(5), '|');
                    if (ids.get(ends[0]) == null || ids.get(ends[1]) == null)
                        continue;
                    e[TYPE] = "link|" + ids.get(ends[0]) + "|" + ids.get(ends[1]) + "|";
                }
                String id = null;
                while (id == null || find(entities(to), id, ID) != null)
                    id = "" + ++nextId;
                ids.put(e[ID], id);
                e[ID] = id;
                entities(to).addElement(e);
            }
        }
        for (int i = 0; from != null && i < items.length; i++)
            delete(state, from, items[i].getEntityId());
        return null;
    }

    /** Whether view is shown below child (in child's map or further down). */
    private boolean below(ServerState state, String child, String view, Hashtable seen) {
        Vector list = entities(child);
        for (int i = 0; seen.put(child, child) == null && i < list.size(); i++) {
            String next = viewId(state, ((String[]) list.elementAt(i))[TARGET]);
            if (next != null && (next.equals(view) || below(state, next, view, seen)))
                return true;
        }
        return false;
    }

    /**
     * topology.alarmSearch {viewUrl, alarm states as a list}: Vector[2], the objects of the view
     * (not groups) whose worst open alarm has one of the states, each a Vector {entity view,
     * label, SMAlarmStatusData, alarm text}, and the groups to search next (SMHierarchyViewData).
     */
    private Vector[] alarmSearch(ServerState state, String view, String states)
        throws Exception {
        Vector[] found = { new Vector(), new Vector() };
        Vector wanted = new Vector();
        UcListUtil.decomposeList(states, wanted);
        Vector list = entities(view);
        for (int i = 0; i < list.size(); i++) {
            String[] e = (String[]) list.elementAt(i);
            if (viewId(state, e[TARGET]) != null) {
                found[1].addElement(hierarchyNode(state, view, e));
            } else if (!e[TYPE].startsWith("link|")) {
                SMAlarmStatusData status = status(state, viewUrl(state, view) + "#" + e[ID]);
                if (wanted.contains(status.getState())) {
                    Vector match = new Vector();
                    match.addElement(entityView(state, view, e, true));
                    match.addElement(e[DESC]);
                    match.addElement(status);
                    match.addElement(status.getStatusMessage());
                    found[0].addElement(match);
                }
            }
        }
        return found;
    }

    /**
     * topology.info of an object outside the views: a domain root of another server read by
     * domain.remote, the entity that shows the object, else the object itself with the family
     * of its kind (ping, snmp for a bare OID, none for dummy://, host for an agent or module).
     */
    private SMTopologyEntityData[] objectInfo(ServerState state, String url) throws Exception {
        if (onTopologyAgent(state, url))
            view(state, url);
        if (remote.get(UcURL.standardizeURL(url)) != null)
            return (SMTopologyEntityData[]) remote.get(UcURL.standardizeURL(url));
        for (int i = 0; i < viewIds.size(); i++) {
            String[] e = find(entities((String) viewIds.elementAt(i)), url, TARGET);
            if (e != null && !e[TYPE].startsWith("link|"))
                return new SMTopologyEntityData[] { new SMTopologyEntityData(e[0], e[1], e[2],
                    e[3], e[4], e[5], e[6], e[7], e[8], e[9], e[10], e[11], e[12], e[13], e[14],
                    e[15], e[16], e[17], e[18], e[19]) };
        }
        UcURL u = new UcURL(url);
        String family = u.getScheme().equals("ping") ? "ping" : u.getScheme().equals("dummy")
            ? "none" : url.indexOf("/oid/") > 0 ? "snmp" : "host";
        String host = family.equals("none") ? "" : u.getHost();
        return new SMTopologyEntityData[] { new SMTopologyEntityData("", "0", "0", host, "",
            host, address(host), "", "", family, "", "", "true", "", "false", "", "", host,
            address(host), url) };
    }

    private boolean onTopologyAgent(ServerState state, String url) {
        try {
            String base = state.baseUrl("topology");
            return base != null
                && AgentUrl.parse(url).hostPort().equals(AgentUrl.parse(base).hostPort());
        } catch (SMAPIException e) {
            return false;
        }
    }

    /** The background images offered: "background" records and those of the views in use. */
    private String[] backgrounds(ServerState state) {
        Vector names = new Vector();
        Vector r = state.records("background");
        for (int i = 0; i < r.size(); i++)
            names.addElement(((String[]) r.elementAt(i))[1]);
        for (int i = 0; i < viewIds.size(); i++) {
            String[] a = find(adornments((String) viewIds.elementAt(i)), "background", 3);
            String image = a == null ? "" : a[4].substring(a[4].indexOf('|') + 1);
            if (image.length() > 0 && !names.contains(image))
                names.addElement(image);
        }
        return (String[]) names.toArray(new String[0]);
    }

    // ---- hierarchy, consoles, status

    private SMHierarchyViewData hierarchyRoot(ServerState state, String url) throws Exception {
        String view = view(state, url);
        if (url.indexOf('#') < 0) {
            String[] v = (String[]) views.get(view);
            SMHierarchyViewData root = new SMHierarchyViewData("", v[1], images(v[0]),
                commands(v[0]), viewUrl(state, view), viewUrl(state, view), true, false);
            root.setAlarmStatusInfo(status(state, url));
            return root;
        }
        return hierarchyNode(state, view, entity(view, url.substring(url.indexOf('#') + 1)));
    }

    private SMHierarchyViewData hierarchyNode(ServerState state, String view, String[] e)
        throws SMAPIException {
        SMHierarchyViewData node = new SMHierarchyViewData(e[ID], e[DESC], images(e[FAMILY]),
            commands(e[FAMILY]), navigation(state, view, e), e[TARGET],
            viewId(state, e[TARGET]) != null, "true".equals(e[SOFT]));
        node.setAlarmStatusInfo(status(state, viewUrl(state, view) + "#" + e[ID]));
        return node;
    }

    /** {object URL, console}: a view opens its console, a group its view's, a node its family's. */
    private String[] consoleInfo(ServerState state, String url) throws SMAPIException {
        String view = viewId(state, url);
        String[] e = entityOf(state, url);
        String family = null;
        if (view != null && url.indexOf('#') < 0) {
            family = ((String[]) views.get(view))[0];
        } else {
            for (int i = 0; e == null && i < viewIds.size(); i++) {
                Vector list = entities((String) viewIds.elementAt(i));
                for (int j = 0; e == null && j < list.size(); j++)
                    if (UcURL.areURLsEqual(url, ((String[]) list.elementAt(j))[TARGET]))
                        e = (String[]) list.elementAt(j);
            }
            if (e != null && viewId(state, e[TARGET]) != null)
                return consoleInfo(state, e[TARGET]);
            family = e == null ? null : e[FAMILY];
            url = e == null ? url : e[TARGET];
        }
        String[] f = family == null ? null : (String[]) families.get(family);
        if (f == null || f[1].equals("-"))
            throw new SMAPIException("no console for " + url, 7);
        return new String[] { view != null && e == null ? viewUrl(state, view) : url, f[1] };
    }

    /** The worst alarm under an object: a view's is the worst of its objects'. */
    private SMAlarmStatusData status(ServerState state, String url) throws SMAPIException {
        if (url == null)
            throw new SMAPIException("no object", SMAPIException.BAD_URL);
        Vector found = new Vector();
        collect(state, url, new Hashtable(), found);
        String[] worst = null;
        for (int i = 0; i < found.size(); i++) {
            String[] a = (String[]) found.elementAt(i);
            if (a[AlarmOperations.STATE].equals("O") && (worst == null
                || rank(a[AlarmOperations.SEV]) > rank(worst[AlarmOperations.SEV])))
                worst = a;
        }
        String[] e = entityOf(state, url);
        if (worst == null)
            return new SMAlarmStatusData("OK", e == null ? "" : e[ID], url, loadTime, "", false);
        return new SMAlarmStatusData(worst[AlarmOperations.SEV], e == null ? "" : e[ID],
            worst[AlarmOperations.URL], AlarmOperations.time(worst[AlarmOperations.OPENED]) / 1000,
            worst[AlarmOperations.MESSAGE], !worst[AlarmOperations.ACK_USER].equals("-"));
    }

    /** Adds the alarm records under an object to found: a view's objects', else below its URL. */
    private void collect(ServerState state, String url, Hashtable seen, Vector found) {
        String view = viewId(state, url);
        String[] e = entityOf(state, url);
        if (e != null) {
            collect(state, e[TARGET], seen, found);
        } else if (view != null) {
            if (seen.put(view, view) != null)
                return;
            Vector list = entities(view);
            for (int i = 0; i < list.size(); i++)
                collect(state, ((String[]) list.elementAt(i))[TARGET], seen, found);
        } else {
            String object = UcURL.standardizeURL(url);
            Vector alarms = state.records("alarm");
            for (int i = 0; i < alarms.size(); i++) {
                String[] a = (String[]) alarms.elementAt(i);
                String at = UcURL.standardizeURL(a[AlarmOperations.URL]);
                if ((at.equals(object) || at.startsWith(object + "/")
                    || at.startsWith(object + "#")) && !found.contains(a))
                    found.addElement(a);
            }
        }
    }

    private static int rank(String state) {
        for (int i = 0; i < STATES.length; i++)
            if (STATES[i].equals(state))
                return i;
        return 0;
    }

    private SMFamilyImages images(String family) {
        String[] f = (String[]) families.get(family);
        return new SMFamilyImages(f == null ? family : f[0], null);
    }

    private SMFamilyCommands commands(String family) {
        Vector all = (Vector) commands.get(family);
        Vector[] lists = { new Vector(), new Vector(), new Vector(), new Vector() };
        for (int i = 0; all != null && i < all.size(); i++) {
            String[] c = (String[]) all.elementAt(i);
            int at = c[0].equals("global") ? 2 : 0;
            lists[at].addElement(c[1]);
            lists[at + 1].addElement(c[2]);
        }
        String[][] arrays = new String[4][];
        for (int i = 0; i < 4; i++) {
            if (lists[i].size() > 0) {
                arrays[i] = new String[lists[i].size()];
                lists[i].copyInto(arrays[i]);
            }
        }
        return new SMFamilyCommands(null, arrays[0], arrays[1], arrays[2], arrays[3]);
    }

    // ---- the data file

    /** Reads the records once; an error in them answers every request. */
    void load(ServerState state) throws Exception {
        if (loadError != null)
            throw loadError;
        if (loaded)
            return;
        loaded = true;
        loadTime = System.currentTimeMillis() / 1000;
        try {
            read(state);
        } catch (Exception e) {
            loadError = new SMAPIException("data file: " + e.getMessage());
            throw loadError;
        }
    }

    private void read(ServerState state) throws Exception {
        Vector r = state.records("family");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[]) r.elementAt(i);
            families.put(f[1], new String[] { f[2], f[3] });
        }
        r = state.records("command");
        for (int i = 0; i < r.size(); i++) {
            String[] c = (String[]) r.elementAt(i);
            String[] labelSpec = split(c[3], '|');
            if (commands.get(c[1]) == null)
                commands.put(c[1], new Vector());
            ((Vector) commands.get(c[1])).addElement(
                new String[] { c[2], labelSpec[0], labelSpec[1] });
        }
        r = state.records("view");
        for (int i = 0; i < r.size(); i++) {
            String[] v = (String[]) r.elementAt(i);
            addView(v[1], v[2], v[3]);
        }
        r = state.records("domain");
        for (int i = 0; i < r.size(); i++) {
            String[] d = (String[]) r.elementAt(i);
            known(d[1]);
            domains.addElement(new String[] { d[1], d[2], d[3] });
        }
        r = state.records("home");
        for (int i = 0; i < r.size(); i++)
            homes.put(((String[]) r.elementAt(i))[1], ((String[]) r.elementAt(i))[2]);
        r = state.records("group");
        for (int i = 0; i < r.size(); i++) {
            String[] g = (String[]) r.elementAt(i);
            String[] v = (String[]) views.get(known(g[5]));
            addEntity(known(g[1]), g[2], new String[] { g[3], g[4] }, v[1], v[0], "",
                viewUrl(state, g[5]), "");
        }
        r = state.records("node");
        for (int i = 0; i < r.size(); i++) {
            String[] n = (String[]) r.elementAt(i);
            UcURL target = new UcURL(n[6]);
            addEntity(known(n[1]), n[2], new String[] { n[3], n[4] }, n[7], n[5], "", n[6],
                target.getScheme().equals("dummy") ? "" : target.getHost());
        }
        r = state.records("segment");
        for (int i = 0; i < r.size(); i++) {
            String[] s = (String[]) r.elementAt(i);
            addEntity(known(s[1]), s[2], new String[] { s[3], s[4] }, s[6], s[5], s[5],
                "dummy://nowhere/", "");
        }
        r = state.records("link");
        for (int i = 0; i < r.size(); i++) {
            String[] l = (String[]) r.elementAt(i);
            if (find(entities(known(l[1])), l[3], ID) == null
                || find(entities(l[1]), l[4], ID) == null)
                throw new Exception("link " + l[2] + " of view " + l[1] + ": no such end point");
            addEntity(l[1], l[2], new String[] { "0", "0" }, l[5], "link",
                "link|" + l[3] + "|" + l[4] + "|", "dummy://nowhere/", "");
        }
        r = state.records("adornment");
        for (int i = 0; i < r.size(); i++) {
            String[] a = (String[]) r.elementAt(i);
            adornments(known(a[1])).addElement(new String[] { a[2], a[3], a[4], a[5], a[6] });
        }
    }

    private String known(String view) throws Exception {
        if (views.get(view) == null)
            throw new Exception("no view " + view + " in the data file");
        return view;
    }

    // ---- small helpers

    private Vector entities(String view) {
        return list(entities, view);
    }

    private Vector adornments(String view) {
        return list(adornments, view);
    }

    private static Vector list(Hashtable table, String key) {
        Vector list = (Vector) table.get(key);
        if (list == null) {
            list = new Vector();
            table.put(key, list);
        }
        return list;
    }

    /** The first record of the list whose field equals value (URLs compared as URLs), or null. */
    private static String[] find(Vector list, String value, int field) {
        for (int i = 0; i < list.size(); i++) {
            String[] r = (String[]) list.elementAt(i);
            if (field == TARGET ? UcURL.areURLsEqual(r[field], value) : r[field].equals(value))
                return r;
        }
        return null;
    }

    private static String[] split(String text, char at) throws SMAPIException {
        int i = text.indexOf(at);
        if (i < 0)
            throw new SMAPIException("no " + at + " in " + text);
        String rest = text.substring(i + 1);
        return new String[] { text.substring(0, i),
            rest.endsWith("" + at) ? rest.substring(0, rest.length() - 1) : rest };
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The IP address of a host, or "" (no host, or one that does not resolve). */
    private static String address(String host) {
        try {
            return host.length() == 0 ? "" : InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
