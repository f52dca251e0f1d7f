/*
 * Stand-in for the Sun Management Center server: object groups resolved through the stored
 * filters (DatabaseOperations) and the topology searches, both walking the topology of
 * TopologyOperations. An agent's platform and operating system are its agentsys record, its
 * modules those of ModuleOperations, its IP address that of its host name.
 *   group.resolve {SMObjectGroupData}   String[] "host:port" of the agents in the group's domain
 *                                       (the SNMP agents of the nodes in the domain's views and
 *                                       the views below) that pass every active criterion of
 *                                       the group's filter (all of them without a filter):
 *                                       name: the host name is (X), contains (C), starts with
 *                                       (S) or ends with (E) the pattern, ignoring case;
 *                                       platform, os: is (include) or is not (exclude) one of
 *                                       the list; module: has (include) or has none (exclude)
 *                                       of the list loaded; iprange: from <= IPv4 address <= to
 *   topology.search {viewUrl, pattern}  Vector[2]: the objects of the view whose label matches
 *                                       (ignoring case: contains the pattern, or matches it as
 *                                       a whole when it holds * or ?) and the groups of the
 *                                       view to search next (SMHierarchyViewData); nothing for
 *                                       a URL that is not a view
 *   topology.searchByHost {viewUrl, host}  the same, the objects (not groups) whose target is
 *                                       on that host
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.group.SMFilterCriteria;
import com.sun.symon.base.client.group.SMFilterData;
import com.sun.symon.base.client.group.SMIPRangeCriteria;
import com.sun.symon.base.client.group.SMModuleCriteria;
import com.sun.symon.base.client.group.SMNameCriteria;
import com.sun.symon.base.client.group.SMOSCriteria;
import com.sun.symon.base.client.group.SMObjectGroupData;
import com.sun.symon.base.client.group.SMPlatformCriteria;
import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.utility.UcURL;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class GroupOperations implements Operations {

    private DatabaseOperations db;
    private ModuleOperations modules;
    private TopologyOperations topology;

    public GroupOperations(DatabaseOperations db, ModuleOperations modules,
                           TopologyOperations topology) {
        this.db = db;
        this.modules = modules;
        this.topology = topology;
    }

    public String[] names() {
        return new String[] { "group.resolve", "topology.search", "topology.searchByHost" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        topology.load(state);
        if (operation.equals("group.resolve"))
            return resolve(state, session, (SMObjectGroupData) args[0]);
        Vector[] found = { new Vector(), new Vector() };
        String key = ((String) args[1]).toLowerCase();
        SMHierarchyViewData[] nodes = children(state, session, (String) args[0]);
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].getIsBranch())
                found[1].addElement(nodes[i]);
            if (operation.equals("topology.search") ? label(nodes[i].getName(), key)
                : !nodes[i].getIsBranch() && host(nodes[i].getTargetUrl()).equals(key))
                found[0].addElement(nodes[i]);
        }
        return found;
    }

    private String[] resolve(ServerState state, Session session, SMObjectGroupData group)
        throws Exception {
        String root = null;
        for (int i = 0; i < topology.domains.size(); i++) {
            String[] d = (String[]) topology.domains.elementAt(i);
            if (d[2].equals(group.getDomain()))
                root = d[0];
        }
        if (root == null)
            throw new SMAPIException("no such domain: " + group.getDomain());
        Vector agents = new Vector();
        agents(state, session, topology.viewUrl(state, root), new Hashtable(), agents);
        SMFilterCriteria[] criteria = group.getFilter() == null ? new SMFilterCriteria[0]
            : ((SMFilterData) db.find("filter", group.getFilter())).getFilterCriteria();
        Vector passed = new Vector();
        for (int i = 0; i < agents.size(); i++)
            if (passes(state, (String) agents.elementAt(i), criteria))
                passed.addElement(agents.elementAt(i));
        String[] answer = new String[passed.size()];
        passed.copyInto(answer);
        return answer;
    }

    /** Adds the agents of the nodes in a view and the views below it to found. */
    private void agents(ServerState state, Session session, String view, Hashtable seen,
                        Vector found) throws Exception {
        if (seen.put(view, view) != null)
            return;
        SMHierarchyViewData[] nodes = children(state, session, view);
        for (int i = 0; i < nodes.length; i++) {
            String target = nodes[i].getTargetUrl();
            if (nodes[i].getIsBranch()) {
                agents(state, session, target, seen, found);
            } else if (target.startsWith("snmp:")) {
                String agent = AgentUrl.parse(target).hostPort();
                if (!found.contains(agent))
                    found.addElement(agent);
            }
        }
    }

    /** Whether an agent ("host:port") passes every active criterion. */
    boolean passes(ServerState state, String agent, SMFilterCriteria[] criteria) {
        String host = agent.substring(0, agent.lastIndexOf(':'));
        String[] sys = { "", "" };
        Vector r = state.records("agentsys");
        for (int i = 0; i < r.size(); i++)
            if (((String[]) r.elementAt(i))[1].equalsIgnoreCase(agent))
                sys = new String[] { ((String[]) r.elementAt(i))[2], ((String[]) r.elementAt(i))[3] };
        for (int i = 0; i < criteria.length; i++) {
            SMFilterCriteria c = criteria[i];
            boolean ok = true;
            if (!c.isActive())
                continue;
            if (c instanceof SMNameCriteria) {
                String type = ((SMNameCriteria) c).getMatchType();
                String p = ((SMNameCriteria) c).getPattern().toLowerCase();
                ok = type.equals("C") ? host.indexOf(p) >= 0 : type.equals("S") ? host.startsWith(p)
                    : type.equals("E") ? host.endsWith(p) : host.equals(p);
            } else if (c instanceof SMPlatformCriteria) {
                ok = in(((SMPlatformCriteria) c).getList(), sys[0])
                    == ((SMPlatformCriteria) c).isInclude();
            } else if (c instanceof SMOSCriteria) {
                ok = in(((SMOSCriteria) c).getList(), sys[1]) == ((SMOSCriteria) c).isInclude();
            } else if (c instanceof SMModuleCriteria) {
                ok = loaded(state, agent, ((SMModuleCriteria) c).getList())
                    == ((SMModuleCriteria) c).isInclude();
            } else if (c instanceof SMIPRangeCriteria) {
                long ip = -1;
                try {
                    ip = address(InetAddress.getByName(host).getHostAddress());
                } catch (Exception e) {
                }
                ok = ip >= 0 && address(((SMIPRangeCriteria) c).getFromAddress()) <= ip
                    && ip <= address(((SMIPRangeCriteria) c).getToAddress());
            }
            if (!ok)
                return false;
        }
        return true;
    }

    /** Whether the agent has a module of the list (any instance) loaded. */
    private boolean loaded(ServerState state, String agent, String[] list) {
        Hashtable all = modules.modules(state);
        for (Enumeration e = all.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (!key.startsWith(agent + " ") || !"loaded".equals(all.get(key)))
                continue;
            String spec = key.substring(key.indexOf(' ') + 1);
            String module = spec.indexOf('+') < 0 ? spec : spec.substring(0, spec.indexOf('+'));
            if (in(list, module))
                return true;
        }
        return false;
    }

    /** The objects of a view (groups and nodes); none for a URL that is not a view. */
    private SMHierarchyViewData[] children(ServerState state, Session session, String url)
        throws Exception {
        if (topology.viewId(state, url) == null || url.indexOf('#') >= 0)
            return new SMHierarchyViewData[0];
        return (SMHierarchyViewData[]) topology.call(state, session, "topology.hierarchyChildren",
            new Object[] { url, Boolean.FALSE });
    }

    /** A label matches a pattern (lower case): as a whole with * and ?, else by containing it. */
    static boolean label(String name, String pattern) {
        name = name.toLowerCase();
        if (pattern.indexOf('*') < 0 && pattern.indexOf('?') < 0)
            return name.indexOf(pattern) >= 0;
        return match(name, pattern);
    }

    private static boolean match(String name, String pattern) {
        if (pattern.length() == 0)
            return name.length() == 0;
        char p = pattern.charAt(0);
        if (p == '*')
            return match(name, pattern.substring(1))
                || name.length() > 0 && match(name.substring(1), pattern);
        return name.length() > 0 && (p == '?' || p == name.charAt(0))
            && match(name.substring(1), pattern.substring(1));
    }

    /** The host of a target URL in lower case. */
    private static String host(String url) {
        return new UcURL(url).getHost().toLowerCase();
    }

    private static boolean in(String[] list, String value) {
        for (int i = 0; list != null && i < list.length; i++)
            if (list[i].equalsIgnoreCase(value))
                return true;
        return false;
    }

    /** A dotted IPv4 address as a number, or -1 when it is none. */
    static long address(String text) {
        StringTokenizer st = new StringTokenizer(text == null ? "" : text.trim(), ".", true);
        long value = 0;
        for (int i = 0; i < 7; i++) {
            if (!st.hasMoreTokens())
                return -1;
            String part = st.nextToken();
            if (i % 2 == 1) {
                if (!part.equals("."))
                    return -1;
                continue;
            }
            try {
                int n = Integer.parseInt(part);
                if (n < 0 || n > 255 || part.length() > 3)
                    return -1;
                value = value * 256 + n;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return st.hasMoreTokens() ? -1 : value;
    }
}
