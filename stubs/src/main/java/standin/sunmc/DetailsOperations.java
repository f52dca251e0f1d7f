/*
 * Stand-in for the Sun Management Center server: what the host details window reads of an
 * agent's modules, from the data file's mobject, mattr, mrow, mrows, mlimit, mfile and mprobe
 * records: the module tree, the attribute tables (layout, values, alarm status per cell, units,
 * pages), table row status, the history of the values served, and the probe commands.
 *   table.layout {url}                         SMTableFormat[] of an object or table
 *   table.fields {String[] urls, Boolean vector}   String[url][row] values
 *   table.statuses {String[] urls, Boolean vector} SMAlarmStatusData[url][row]
 *   table.depth {url, filter}                  Integer rows whose state the filter keeps
 *   table.largeSupported {url}                 Boolean: a table (served page by page)
 *   table.page {dataUrls, statusUrls, filter, Integer start, Integer count}
 *                                              { String[url][row] values, String[url][row]
 *                                              states, String[] row indexes }
 *   table.pageStatuses {statusUrls, String[] rowIndexes}  SMAlarmStatusData[url][row]
 *   row.suspend/row.activate/row.destroy {tableUrl, rowIndex, column}  Boolean (false: no change)
 *   module.tree {url, Boolean children}        SMHierarchyViewData of an object of an agent's
 *                                              module tree (the agent's root is "url/"), or
 *                                              SMHierarchyViewData[] of its children; null
 *                                              when the URL is not one of an agent
 *   graph.unit {url}                           the unit of an attribute ("" for none)
 *   graph.rowName {url}                        the row index of a table cell ("" for a scalar)
 *   probe.run {url?probe[, String[] args]}     the output of the probe command, run on this
 *                                              machine when the agent is this host: with args
 *                                              String[][] {stdout, stderr}, else String[] lines;
 *                                              other probes go to the group registered before
 * URLs: a table cell is <table>/<attribute>#<row index>, a scalar <object>/<attribute>#0; the
 * values of scalars are the data file's value records unless an mfile record reads them from a
 * file of this machine. <attribute>?asn1type gives the attribute's type (for editing),
 * <attribute>?i18ndesc its heading.
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.table.SMTableColumnFormat;
import com.sun.symon.base.client.table.SMTableFormat;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.client.topology.SMFamilyImages;
import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DetailsOperations implements Operations, ValueSource, ValueTarget {

    /** The console of the objects of an agent's module tree (a template of details-console.x). */
    public static final String CONSOLE = "details-objectprop";
    /** The console of the objects without attributes (modules, branches). */
    public static final String CONSOLE_EMPTY = "details-noprop";

    /** Alarm states from the worst down, as the table filter names them. */
    static final String[] STATES = { "DWN", "ERR", "WRN", "INF", "DIS", "OK" };

    /** url -> String[] { kind, label }, and the urls in file order. */
    private Hashtable objects;
    private Vector order;
    /** object url -> Vector of String[] { name, type, access, unit, heading }. */
    private Hashtable attrs;
    /** table url -> Vector of String[] { index, value... , "active" or "suspended" }. */
    private Hashtable rows;
    /** attribute url -> Vector of String[] { state, op, number }. */
    private Hashtable limits;
    /** attribute url -> String[] { file, field }. */
    private Hashtable files;
    /** object url -> Vector of String[] { name, command }. */
    private Hashtable probes;
    private GraphOperations graphs;
    /** operation -> the group that answered it before this one (it answers other URLs). */
    private Hashtable before = new Hashtable();

    /** Registered after the groups it passes on to (topology, alarms, probes). */
    public DetailsOperations(ServerState state, SunMCServer server, GraphOperations graphs) {
        this.graphs = graphs;
        String[] names = names();
        for (int i = 0; i < names.length; i++)
            if (server.group(names[i]) != null)
                before.put(names[i], server.group(names[i]));
        state.declare("mobject", 3);
        state.declare("mattr", 6);
        state.declare("mrow", 3);
        state.declare("mrows", 3);
        state.declare("mlimit", 4);
        state.declare("mfile", 3);
        state.declare("mprobe", 3);
    }

    public String[] names() {
        return new String[] { "table.layout", "table.fields", "table.statuses", "table.depth",
            "table.largeSupported", "table.page", "table.pageStatuses", "row.suspend",
            "row.activate", "row.destroy", "probe.run", "graph.unit", "graph.rowName",
            "topology.hierarchyRoot", "topology.hierarchyChildren", "entity.consoleDisplayInfo",
            "alarm.topStatus" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        load(state);
        if (operation.equals("table.layout"))
            return new SMTableFormat[] { layout(state, (String)args[0]) };
        if (operation.equals("table.fields"))
            return fields(state, (String[])args[0], null);
        if (operation.equals("table.statuses"))
            return statuses(state, (String[])args[0], null);
        if (operation.equals("table.largeSupported")) {
            Object[] a = attribute(key(state, (String)args[0], true));
            return new Boolean(rows.get(a == null ? key(state, (String)args[0], false) : a[0]) != null);
        }
        if (operation.equals("table.depth"))
            return new Integer(keptRows(state, (String)args[0], (String)args[1]).size());
        if (operation.equals("table.page")) {
            String[] urls = (String[])args[0];
            Vector kept = keptRows(state, urls[0], (String)args[2]);
            int start = Math.max(0, ((Integer)args[3]).intValue());
            int end = Math.min(kept.size(), start + ((Integer)args[4]).intValue());
            String[] index = new String[Math.max(0, end - start)];
            for (int i = 0; i < index.length; i++)
                index[i] = ((String[])kept.elementAt(start + i))[0];
            SMAlarmStatusData[][] st = statuses(state, (String[])args[1], index);
            String[][] states = new String[st.length][index.length];
            for (int i = 0; i < st.length; i++)
                for (int j = 0; j < index.length; j++)
                    states[i][j] = st[i][j].getState();
            return new Object[] { fields(state, urls, index), states, index };
        }
        if (operation.equals("table.pageStatuses"))
            return statuses(state, (String[])args[0], (String[])args[1]);
        if (operation.startsWith("row."))
            return rowStatus(state, operation, (String)args[0], (String)args[1]);
        if (operation.startsWith("graph.")) {
            Object[] a = knownAttribute(state, (String)args[0]);
            String instance = AgentUrl.parse((String)args[0]).instance;
            if (operation.equals("graph.unit"))
                return ((String[])a[2])[3];
            return rows.get(a[0]) == null || instance == null ? "" : instance;
        }
        Object mine = null;
        if (operation.startsWith("topology.hierarchy"))
            mine = tree(state, (String)args[0], operation.endsWith("Children"));
        else if (operation.equals("entity.consoleDisplayInfo") && tree(state, (String)args[0], false) != null)
            mine = new String[] { (String)args[0], attrs.get(treeKey((String)args[0])) != null ? CONSOLE
                : CONSOLE_EMPTY };
        else if (operation.equals("alarm.topStatus"))
            mine = topStatus(state, session, (String)args[0]);
        else if (operation.equals("probe.run"))
            mine = probe(state, (String)args[0], args.length > 1 ? (String[])args[1] : null);
        if (mine != null || before.get(operation) == null)
            return mine;
        return ((Operations)before.get(operation)).call(state, session, operation, args);
    }

    /** The worst state of the attributes under an object of an agent's module tree, or null. */
    private SMAlarmStatusData topStatus(ServerState state, Session session, String url) throws Exception {
        SMHierarchyViewData node = (SMHierarchyViewData)tree(state, url, false);
        if (node == null)
            return null;
        String k = key(state, node.getNavigationUrl(), false);
        String prefix = k.endsWith("/") ? k : k + "/";
        String[] worst = { "OK", "", url };
        for (int i = 0; i < order.size(); i++) {
            String o = (String)order.elementAt(i);
            Vector list = (Vector)attrs.get(o);
            if (!(o + "/").startsWith(prefix) || list == null)
                continue;
            String[] r = indexes(o);
            for (int a = 0; a < list.size(); a++)
                for (int j = 0; j < (r == null ? 1 : r.length); j++) {
                    String attrKey = o + "/" + ((String[])list.elementAt(a))[0];
                    String[] s = state(state, attrKey, r == null ? null : r[j]);
                    if (rank(s[0]) < rank(worst[0]))
                        worst = new String[] { s[0], s[1], attrKey + "#" + (r == null ? "0" : r[j]) };
                }
        }
        SMAlarmStatusData data = new SMAlarmStatusData(worst[0], "", worst[2],
            System.currentTimeMillis() / 1000, worst[1], false);
        if (before.get("alarm.topStatus") == null)
            return data;
        try {
            SMAlarmStatusData other = (SMAlarmStatusData)((Operations)before.get("alarm.topStatus"))
                .call(state, session, "alarm.topStatus", new Object[] { url });
            return other != null && rank(other.getState()) < rank(data.getState()) ? other : data;
        } catch (SMAPIException e) {
            return data;
        }
    }

    /** Reads the records once. */
    private void load(ServerState state) throws Exception {
        if (objects != null)
            return;
        objects = new Hashtable();
        order = new Vector();
        attrs = new Hashtable();
        rows = new Hashtable();
        limits = new Hashtable();
        files = new Hashtable();
        probes = new Hashtable();
        Vector r = state.records("mobject");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            objects.put(key(state, f[1], false), new String[] { f[2], f[3] });
            order.addElement(key(state, f[1], false));
            if (f[2].equals("table"))
                rows.put(key(state, f[1], false), new Vector());
        }
        r = state.records("mattr");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            list(attrs, key(state, f[1], false)).addElement(new String[] { f[2], f[3], f[4],
                f[5].equals("-") ? "" : f[5], f[6] });
        }
        r = state.records("mrow");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            addRow(state, f[1], f[2] + "|" + f[3]);
        }
        r = state.records("mrows");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            for (int n = 1; n <= Integer.parseInt(f[2]); n++)
                addRow(state, f[1], n + "|" + expand(f[3], n));
        }
        r = state.records("mlimit");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            String[] rest = words(f[4]);
            list(limits, key(state, f[1], false)).addElement(new String[] { f[2], f[3], rest[0] });
        }
        r = state.records("mfile");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            files.put(key(state, f[1], false), new String[] { f[2], f[3] });
        }
        r = state.records("mprobe");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            list(probes, key(state, f[1], false)).addElement(new String[] { f[2], f[3] });
        }
    }

    private void addRow(ServerState state, String table, String values) throws Exception {
        Vector list = (Vector)rows.get(key(state, table, false));
        if (list == null)
            throw new Exception("row of an undeclared table " + table);
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(values, "|", true);
        String last = "|";
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (!t.equals("|"))
                v.addElement(t.trim());
            else if (last.equals("|"))
                v.addElement("");
            last = t;
        }
        v.addElement("active");
        String[] row = new String[v.size()];
        v.copyInto(row);
        list.addElement(row);
    }

    /** A row pattern with {i} the row number and {i%n} its remainder by n. */
    static String expand(String pattern, int i) {
        StringBuffer out = new StringBuffer();
        int at;
        while ((at = pattern.indexOf("{i")) >= 0) {
            int end = pattern.indexOf('}', at);
            String mod = pattern.substring(at + 2, end);
            out.append(pattern.substring(0, at));
            out.append(mod.startsWith("%") ? i % Integer.parseInt(mod.substring(1)) : i);
            pattern = pattern.substring(end + 1);
        }
        return out.append(pattern).toString();
    }

    /** scheme://host:port/path of a URL, without shadow and instance (and without a final /). */
    static String key(ServerState state, String url, boolean reach) throws SMAPIException {
        AgentUrl u = reach ? state.reach(url) : AgentUrl.parse(url);
        String path = u.path.endsWith("/") ? u.path.substring(0, u.path.length() - 1) : u.path;
        return u.scheme + "://" + u.hostPort() + "/" + path;
    }

    private static Vector list(Hashtable table, String key) {
        Vector v = (Vector)table.get(key);
        if (v == null) {
            v = new Vector();
            table.put(key, v);
        }
        return v;
    }

    private static String[] words(String text) {
        StringTokenizer st = new StringTokenizer(text);
        String[] w = new String[st.countTokens()];
        for (int i = 0; i < w.length; i++)
            w[i] = st.nextToken();
        return w;
    }

    /** The object (url) holding an attribute url, and the attribute's index in it, or null. */
    private Object[] attribute(String attrKey) {
        int slash = attrKey.lastIndexOf('/');
        String object = attrKey.substring(0, slash);
        Vector list = (Vector)attrs.get(object);
        for (int i = 0; list != null && i < list.size(); i++)
            if (((String[])list.elementAt(i))[0].equals(attrKey.substring(slash + 1)))
                return new Object[] { object, new Integer(i), list.elementAt(i) };
        return null;
    }

    private Object[] knownAttribute(ServerState state, String url) throws SMAPIException {
        Object[] a = attribute(key(state, url, true));
        if (a == null)
            throw new SMAPIException("no such attribute: " + url, SMAPIException.BAD_URL);
        return a;
    }

    private String[] row(String table, String index) {
        Vector list = (Vector)rows.get(table);
        for (int i = 0; list != null && i < list.size(); i++)
            if (((String[])list.elementAt(i))[0].equals(index))
                return (String[])list.elementAt(i);
        return null;
    }

    // LAYOUT AND VALUES
    ////////////////////

    /** The table format of an object (its attributes as rows) or a table (its attributes as columns). */
    SMTableFormat layout(ServerState state, String url) throws Exception {
        state.reach(url);
        String k = treeKey(url);
        String[] object = (String[])objects.get(k);
        Vector list = (Vector)attrs.get(k);
        if (object == null || list == null)
            throw new SMAPIException("no attribute table at " + url, SMAPIException.BAD_URL);
        boolean table = object[0].equals("table");
        SMTableColumnFormat[] columns = new SMTableColumnFormat[list.size()];
        for (int i = 0; i < columns.length; i++) {
            String[] a = (String[])list.elementAt(i);
            String heading = a[4] + (a[3].length() > 0 ? " (" + a[3] + ")" : "");
            String editor = a[1].equals("int") ? "com.sun.symon.base.console.views.table.CvTblIntEditor"
                : a[1].equals("float") ? "com.sun.symon.base.console.views.table.CvTblFloatEditor" : null;
            columns[i] = new SMTableColumnFormat(k + "/" + a[0], k + "/" + a[0], heading, a[1], 0, null,
                a[2], a[2].equals("rw") ? editor : null, "", null);
        }
        SMFamilyCommands commands = commands(k);
        return new SMTableFormat(!table, !table, "", table ? new String[] { k + "/"
            + ((String[])list.elementAt(0))[0] } : new String[0], object[1], 0, commands, commands,
            columns);
    }

    /** The family commands of an object: one probeview per probe command it has. */
    private SMFamilyCommands commands(String object) {
        Vector list = (Vector)probes.get(object);
        if (list == null)
            return null;
        String[] labels = new String[list.size()];
        String[] specs = new String[list.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((String[])list.elementAt(i))[0];
            specs[i] = "probeview %windowID " + object + "?" + labels[i];
        }
        return new SMFamilyCommands(null, labels, specs, new String[0], new String[0]);
    }

    /** The value of an attribute of a row (or of the scalar when index is null), "" when unset. */
    private String value(ServerState state, String attrKey, String index) throws Exception {
        Object[] a = attribute(attrKey);
        String object = (String)a[0];
        String v;
        if (rows.get(object) != null) {
            String[] r = row(object, index);
            if (r == null)
                throw new SMAPIException("no row " + index + " in " + object, SMAPIException.BAD_URL);
            v = r[((Integer)a[1]).intValue()];
        } else {
            StObject[] values;
            try {
                values = state.getValues(attrKey + "#0");
            } catch (SMAPIException e) {
                values = null;
            }
            v = values == null || values.length == 0 ? "" : values[0].toString();
        }
        graphs.served(attrKey + "#" + (index == null ? "0" : index), v);
        return v;
    }

    /** The index values of a table's rows, or null for an object. */
    private String[] indexes(String object) {
        Vector list = (Vector)rows.get(object);
        if (list == null)
            return null;
        String[] index = new String[list.size()];
        for (int i = 0; i < index.length; i++)
            index[i] = ((String[])list.elementAt(i))[0];
        return index;
    }

    /** The values of each URL, for the given rows (all rows when null). */
    String[][] fields(ServerState state, String[] urls, String[] index) throws Exception {
        String[][] result = new String[urls.length][];
        for (int i = 0; i < urls.length; i++) {
            String[] r = index != null ? index : indexes((String)knownAttribute(state, urls[i])[0]);
            if (r == null) {
                result[i] = new String[] { value(state, key(state, urls[i], false), null) };
                continue;
            }
            result[i] = new String[r.length];
            for (int j = 0; j < r.length; j++)
                result[i][j] = value(state, key(state, urls[i], false), r[j]);
        }
        return result;
    }

    /** The alarm status of each URL, for the given rows (all rows when null). */
    SMAlarmStatusData[][] statuses(ServerState state, String[] urls, String[] index) throws Exception {
        if (urls == null)
            return new SMAlarmStatusData[0][];
        SMAlarmStatusData[][] result = new SMAlarmStatusData[urls.length][];
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < urls.length; i++) {
            Object[] a = knownAttribute(state, urls[i]);
            String[] r = index != null ? index : indexes((String)a[0]);
            String attrKey = key(state, urls[i], false);
            if (r == null)
                r = new String[] { null };
            result[i] = new SMAlarmStatusData[r.length];
            for (int j = 0; j < r.length; j++) {
                String[] s = state(state, attrKey, r[j]);
                result[i][j] = new SMAlarmStatusData(s[0], r[j] == null ? "" : r[j],
                    attrKey + "#" + (r[j] == null ? "0" : r[j]), now, s[1], false);
            }
        }
        return result;
    }

    /** { state, message } of a cell: DIS for a suspended row, else the worst limit passed. */
    private String[] state(ServerState state, String attrKey, String index) throws Exception {
        Object[] a = attribute(attrKey);
        String[] r = index == null ? null : row((String)a[0], index);
        if (r != null && r[r.length - 1].equals("suspended"))
            return new String[] { "DIS", "row disabled" };
        Vector list = (Vector)limits.get(attrKey);
        String value = value(state, attrKey, index);
        String[] worst = { "OK", "" };
        for (int i = 0; list != null && i < list.size(); i++) {
            String[] l = (String[])list.elementAt(i);
            if (passes(value, l[1], l[2]) && rank(l[0]) < rank(worst[0]))
                worst = new String[] { l[0], ((String[])a[2])[4] + " " + value + " " + l[1] + " " + l[2] };
        }
        return worst;
    }

    static int rank(String state) {
        for (int i = 0; i < STATES.length; i++)
            if (STATES[i].equals(state))
                return i;
        return STATES.length;
    }

    static boolean passes(String value, String op, String limit) {
        double v;
        double l;
        try {
            v = Double.parseDouble(value.trim());
            l = Double.parseDouble(limit);
        } catch (NumberFormatException e) {
            return op.equals("=") && value.equals(limit);
        }
        return op.equals(">") ? v > l : op.equals(">=") ? v >= l : op.equals("<") ? v < l
            : op.equals("<=") ? v <= l : v == l;
    }

    /** The rows of a table (url: one of its attributes or the table) whose worst state the filter keeps. */
    Vector keptRows(ServerState state, String url, String filter) throws Exception {
        String k = key(state, url, true);
        Vector list = (Vector)rows.get(k);
        if (list == null) {
            Object[] a = knownAttribute(state, url);
            list = (Vector)rows.get(a[0]);
            k = (String)a[0];
        }
        if (list == null)
            throw new SMAPIException("no table at " + url, SMAPIException.BAD_URL);
        if (filter == null || filter.trim().length() == 0)
            return list;
        Vector kept = new Vector();
        Vector columns = (Vector)attrs.get(k);
        for (int i = 0; i < list.size(); i++) {
            String index = ((String[])list.elementAt(i))[0];
            String worst = "OK";
            for (int c = 0; c < columns.size(); c++) {
                String s = state(state, k + "/" + ((String[])columns.elementAt(c))[0], index)[0];
                if (rank(s) < rank(worst))
                    worst = s;
            }
            if (filter.indexOf("{" + worst + "}") >= 0)
                kept.addElement(list.elementAt(i));
        }
        return kept;
    }

    /** Suspends, activates or deletes a row of a table; false when it was so already. */
    private Boolean rowStatus(ServerState state, String operation, String table, String index)
        throws Exception {
        String k = key(state, table, true);
        String[] r = row(k, index);
        if (r == null)
            throw new SMAPIException("no row " + index + " in " + table, SMAPIException.BAD_URL);
        if (operation.equals("row.destroy")) {
            ((Vector)rows.get(k)).removeElement(r);
            return Boolean.TRUE;
        }
        String now = operation.equals("row.suspend") ? "suspended" : "active";
        if (r[r.length - 1].equals(now))
            return Boolean.FALSE;
        r[r.length - 1] = now;
        return Boolean.TRUE;
    }

    // URL VALUES (editing)
    ///////////////////////

    public StObject[] values(ServerState state, String url) throws Exception {
        load(state);
        AgentUrl u = AgentUrl.parse(url);
        Object[] a = attribute(key(state, url, false));
        if (a == null)
            return null;
        if ("asn1type".equals(u.shadow))
            return new StObject[] { new StString(((String[])a[2])[1].equals("float") ? "string"
                : ((String[])a[2])[1]) };
        if ("i18ndesc".equals(u.shadow))
            return new StObject[] { new StString(((String[])a[2])[4]) };
        if (u.shadow != null)
            return null;
        String[] file = (String[])files.get(key(state, url, false));
        if (file != null && local(u.host))
            return new StObject[] { new StString(readField(file[0], Integer.parseInt(file[1]))) };
        if (rows.get(a[0]) == null || u.instance == null)
            return null;
        return new StObject[] { new StString(value(state, key(state, url, false), u.instance)) };
    }

    public StObject[] setValues(ServerState state, String url, StObject[] values) throws Exception {
        load(state);
        AgentUrl u = AgentUrl.parse(url);
        Object[] a = attribute(key(state, url, false));
        if (a == null || u.shadow != null || rows.get(a[0]) == null)
            return null;
        if (!((String[])a[2])[2].equals("rw"))
            throw new SMAPIException("read-only attribute " + url, SMAPIException.NO_ACCESS);
        Vector list = (Vector)rows.get(a[0]);
        for (int i = 0; i < list.size(); i++) {
            String[] r = (String[])list.elementAt(i);
            if ("ALL".equals(u.instance) || r[0].equals(u.instance))
                r[((Integer)a[1]).intValue()] = values[0].toString();
        }
        return values;
    }

    /** True when host is this machine. */
    static boolean local(String host) {
        if (host.equals("localhost") || host.startsWith("127."))
            return true;
        try {
            return InetAddress.getByName(host).equals(InetAddress.getLocalHost());
        } catch (Exception e) {
            return false;
        }
    }

    /** The field-th (from 1) blank-separated word of a file of this machine. */
    static String readField(String file, int field) throws Exception {
        BufferedReader in = new BufferedReader(new FileReader(file));
        try {
            StringBuffer text = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null)
                text.append(line).append(' ');
            String[] w = words(text.toString());
            if (field < 1 || field > w.length)
                throw new SMAPIException("no field " + field + " in " + file, SMAPIException.BAD_URL);
            return w[field - 1];
        } finally {
            in.close();
        }
    }

    // MODULE TREE AND PROBES
    /////////////////////////

    /** The node of an object of an agent's module tree (or its children), null when not one. */
    Object tree(ServerState state, String url, boolean children) throws Exception {
        load(state);
        AgentUrl u = AgentUrl.parse(url);
        if (!u.scheme.equals("snmp") || !(u.path.length() == 0 || u.path.startsWith("mod")))
            return null;
        String k = key(state, url, false);
        boolean root = u.path.length() == 0 || u.path.equals("mod") || u.path.equals("mod/");
        if (root)
            k = "snmp://" + u.hostPort() + "/mod";
        boolean known = objects.get(k) != null;
        for (int i = 0; root && !known && i < order.size(); i++)
            known = ((String)order.elementAt(i)).startsWith(k + "/");
        if (!known)
            return null;
        state.reach(url);
        if (!children)
            return node(k, root);
        Vector found = new Vector();
        for (int i = 0; i < order.size(); i++) {
            String o = (String)order.elementAt(i);
            if (o.startsWith(k + "/") && o.indexOf('/', k.length() + 1) < 0)
                found.addElement(node(o, false));
        }
        SMHierarchyViewData[] result = new SMHierarchyViewData[found.size()];
        found.copyInto(result);
        return result;
    }

    /** The key of a tree URL (an agent's root is .../mod). */
    private static String treeKey(String url) throws SMAPIException {
        AgentUrl u = AgentUrl.parse(url);
        String path = u.path.endsWith("/") ? u.path.substring(0, u.path.length() - 1) : u.path;
        return "snmp://" + u.hostPort() + "/" + (path.length() == 0 ? "mod" : path);
    }

    /** A node of the tree: the agent's root (snmp://host:port/, key .../mod) or an object. */
    private SMHierarchyViewData node(String k, boolean root) {
        String[] o = (String[])objects.get(k);
        if (o == null)
            o = new String[] { "agent", k.substring(k.indexOf("://") + 3, k.length() - 4) };
        boolean branch = root || o[0].equals("module") || o[0].equals("branch");
        String url = root ? k.substring(0, k.length() - 3) : k;
        return new SMHierarchyViewData(url, o[1], new SMFamilyImages(root ? "agent" : o[0], null),
            commands(k), url, url, branch, false);
    }

    /** Runs the probe command named by the URL's shadow, on this machine. */
    private Object probe(ServerState state, String url, String[] args) throws Exception {
        AgentUrl u = state.reach(url);
        Vector list = (Vector)probes.get(key(state, url, false));
        String command = null;
        for (int i = 0; list != null && i < list.size(); i++)
            if (((String[])list.elementAt(i))[0].equals(u.shadow))
                command = ((String[])list.elementAt(i))[1];
        if (command == null && before.get("probe.run") != null)
            return null;
        if (command == null)
            throw new SMAPIException("no probe " + u.shadow + " at " + url, SMAPIException.BAD_URL);
        if (!local(u.host))
            throw new SMAPIException("the agent at " + u.hostPort() + " runs no probes here",
                SMAPIException.TIMEOUT);
        StringBuffer line = new StringBuffer(command);
        for (int i = 0; args != null && i < args.length; i++)
            line.append(" '").append(args[i].replace('\'', ' ')).append("'");
        Vector[] output = ProbeOperations.run(new String[] { "/bin/sh", "-c", line.toString() });
        String[][] lines = new String[2][];
        for (int i = 0; i < 2; i++) {
            lines[i] = new String[output[i].size()];
            output[i].copyInto(lines[i]);
        }
        if (args != null)
            return lines;
        String[] both = new String[lines[0].length + lines[1].length];
        System.arraycopy(lines[0], 0, both, 0, lines[0].length);
        System.arraycopy(lines[1], 0, both, lines[0].length, lines[1].length);
        return both;
    }
}
