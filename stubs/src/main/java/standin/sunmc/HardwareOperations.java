/*
 * Stand-in for the Sun Management Center server: what an agent's Config-Reader module (the
 * hardware configuration reader) and its dr module (dynamic reconfiguration) tell, from the
 * data file's hwagent, hwnode, hwprop, hwalarm, dravail and drboard records.
 *   probe.run {url?runadhoccommand.tree}    the module's component tree, one line per component:
 *                                           element:instance:"node name":<sunSmTreeProp>
 *   probe.run {url?runadhoccommand.schema}  its properties, one line each: system.<property> for
 *                                           the root element, <element>:<element>Entry.<property>
 *                                           for the others (tables); other probes go to the group
 *                                           registered before
 *   entity.visibleProperties {baseUrl, element}  Vector of SMPropertyData, sunSmNodeName first
 *   table.fields / table.statuses {String[] urls, Boolean}  the values (String[url][1]) and
 *                                           states (OK) of the scalars below (hardware summary);
 *                                           other tables go to the table group
 * URLs (snmp://host:port/mod/<module>/...):
 *   <element>/<property>#0 (root) or <element>/<element>Entry.<property>[#instance]  a value; a
 *       table property without instance is the list of its values in instance order.
 *       sunSmNodeName and sunSmTreeProp come from the hwnode record (the 11 tokens
 *       nodeName:childRef:brotherRef:childInst:brotherInst:image_name:pdistr:view_points:pv_parent:
 *       link_to:has_menu); a board whose slot's dr occupant is not configured shows no children.
 *       The root's total_config_changes counts the dr changes (from its hwprop value), and
 *       total_disks, total_processors, total_tape_devices and total_memory count the disk, cpu
 *       and tape components and the size of the memory components present.
 *   ?statuslist    the list of the hardware alarms (hwalarm) of the components present, each 11
 *       tab-separated fields: SEV-id, module, element, instance, opened, rule, property, node
 *       name, message, value, count
 *   mod/dr/?availstatus      AVAILABLE or NOT_AVAILABLE (dravail; only with dr loaded)
 *   mod/dr/dr-table.entry.<column>  the list of a column (Ap_Id Receptacle Occupant Condition
 *       Information When Type Busy Phys_Id cmdStatusNode) over the boards (drboard)
 *   set mod/dr/dr-table.entry.Receptacle|Occupant|cmdNode#<Ap_Id> to connect, disconnect,
 *       configure, unconfigure or "test <kind>" (unconfigured memory boards); mod/dr/set-obj#0 to
 *       "{ <operation> <Ap_Id> }" (2.0 agents). A change the board's state forbids is refused.
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMPropertyData;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcListUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class HardwareOperations implements Operations, ValueSource, ValueTarget {

    /** The dr table's columns, as the console reads them. */
    static final String[] COLUMNS = { "Ap_Id", "Receptacle", "Occupant", "Condition",
        "Information", "When", "Type", "Busy", "Phys_Id", "cmdStatusNode" };
    /** The root's properties computed here (the others are hwprop records). */
    static final String[] TOTALS = { "total_config_changes", "total_disks", "total_memory",
        "total_processors", "total_tape_devices" };

    private SunMCServer server;
    private Operations before;
    private Operations tables;
    /** "model element instance" -> String[] tokens of sunSmTreeProp; model -> Vector of String[] { element, instance }. */
    private Hashtable nodes;
    /** "model element instance" -> Hashtable property -> value; "model element" -> Vector of names. */
    private Hashtable props;
    /** "host:port module" -> model; "host:port" -> Integer changes, availability, Vector of board rows. */
    private Hashtable agents;
    private Hashtable changes = new Hashtable();

    /** Registered after the group that answers the other probes. */
    public HardwareOperations(SunMCServer server) {
        this.server = server;
        before = server.group("probe.run");
        tables = server.group("table.fields");
    }

    public String[] names() {
        return new String[] { "probe.run", "entity.visibleProperties", "table.fields", "table.statuses" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        load(state);
        if (operation.startsWith("table."))
            return table(state, session, operation, args);
        if (operation.equals("entity.visibleProperties")) {
            AgentUrl u = state.reach((String)args[0]);
            String model = model(state, u);
            if (model == null || ((Vector)props.get(model + " " + args[1])) == null)
                throw new SMAPIException("no such element: " + args[1], SMAPIException.BAD_URL);
            Vector list = new Vector();
            Vector names = propertyNames(model, (String)args[1]);
            for (int i = 0; i < names.size(); i++)
                list.addElement(new SMPropertyData((String)names.elementAt(i), isRoot(model, (String)args[1])));
            return list;
        }
        AgentUrl u = state.reach((String)args[0]);
        String model = model(state, u);
        if (model == null || u.shadow == null || !u.shadow.startsWith("runadhoccommand.")) {
            if (before == null)
                throw new SMAPIException("no such probe command: " + args[0], SMAPIException.BAD_URL);
            return before.call(state, session, operation, args);
        }
        String command = u.shadow.substring("runadhoccommand.".length());
        if (command.equals("tree"))
            return tree(u, model);
        if (command.equals("schema"))
            return schema(model);
        throw new SMAPIException("no such probe command: " + args[0], SMAPIException.BAD_URL);
    }

    /**
     * The values (String[url][1]) or alarm states (SMAlarmStatusData[url][1], always OK) of a
     * table of scalars of Config-Reader modules (the hardware summary); other tables go to the
     * group registered before.
     */
    private Object table(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        String[] urls = (String[])args[0];
        boolean mine = false;
        for (int i = 0; urls != null && i < urls.length; i++) {
            StObject[] v = null;
            try {
                v = urls[i] == null ? new StObject[0] : values(state, urls[i]);
            } catch (SMAPIException e) {
            }
            if (v == null || v.length > 1 || v.length == 1 && model(state, AgentUrl.parse(urls[i])) == null)
                return tables.call(state, session, operation, args);
            mine = mine || v.length == 1;
        }
        if (!mine)
            return tables.call(state, session, operation, args);
        Object[][] result = operation.equals("table.fields") ? (Object[][])new String[urls.length][]
            : (Object[][])new SMAlarmStatusData[urls.length][];
        for (int i = 0; i < urls.length; i++) {
            result[i] = operation.equals("table.fields") ? (Object[])new String[urls[i] == null ? 0 : 1]
                : (Object[])new SMAlarmStatusData[urls[i] == null ? 0 : 1];
            if (urls[i] != null)
                result[i][0] = operation.equals("table.fields") ? (Object)values(state, urls[i])[0].toString()
                    : new SMAlarmStatusData("OK", "", urls[i], System.currentTimeMillis() / 1000, "", false);
        }
        return result;
    }

    /** The tree ad hoc command's lines. */
    String[] tree(AgentUrl u, String model) {
        Vector list = (Vector)nodes.get(model);
        String[] lines = new String[list.size()];
        for (int i = 0; i < lines.length; i++) {
            String[] n = (String[])list.elementAt(i);
            String[] t = treeProp(u, model, n[0], n[1]);
            lines[i] = n[0] + ":" + n[1] + ":\"" + t[0] + "\":" + join(t);
        }
        return lines;
    }

    /** The schema ad hoc command's lines. */
    String[] schema(String model) {
        Vector lines = new Vector();
        Vector seen = new Vector();
        Vector list = (Vector)nodes.get(model);
        for (int i = 0; i < list.size(); i++) {
            String element = ((String[])list.elementAt(i))[0];
            Vector names = seen.contains(element) ? new Vector() : propertyNames(model, element);
            seen.addElement(element);
            for (int j = 0; j < names.size(); j++)
                lines.addElement((isRoot(model, element) ? element + "." : element + ":") + names.elementAt(j));
        }
        String[] a = new String[lines.size()];
        lines.copyInto(a);
        return a;
    }

    // VALUES
    /////////

    public StObject[] values(ServerState state, String url) throws Exception {
        load(state);
        AgentUrl u = AgentUrl.parse(url);
        String path = u.path.endsWith("/") ? u.path.substring(0, u.path.length() - 1) : u.path;
        if (path.equals("mod/dr") && "availstatus".equals(u.shadow) && drLoaded(state, u))
            return one((String)agents.get(u.hostPort() + " avail"));
        if (path.startsWith("mod/dr/dr-table.entry.") && u.shadow == null && drLoaded(state, u)) {
            int column = column(path.substring("mod/dr/dr-table.entry.".length()));
            Vector rows = boards(u);
            String[] values = new String[rows.size()];
            for (int i = 0; i < values.length; i++)
                values[i] = ((String[])rows.elementAt(i))[column];
            return one(UcListUtil.composeList(values));
        }
        String model = model(state, u);
        if (model == null)
            return null;
        StringTokenizer st = new StringTokenizer(path, "/");
        st.nextToken();
        st.nextToken();
        if (!st.hasMoreTokens())
            return "statuslist".equals(u.shadow) ? one(statusList(u, model)) : null;
        String element = st.nextToken();
        String property = st.hasMoreTokens() ? st.nextToken() : null;
        if (property == null || st.hasMoreTokens() || u.shadow != null || props.get(model + " " + element) == null)
            return null;
        if (isRoot(model, element)) {
            String v = value(u, model, element, rootInstance(model), property);
            return v == null ? null : one(v);
        }
        if (!propertyNames(model, element).contains(property))
            return null;
        property = property.substring(element.length() + 6);
        if (u.instance != null) {
            String v = value(u, model, element, u.instance, property);
            return nodes.get(model + " " + element + " " + u.instance) == null ? null : one(v == null ? "" : v);
        }
        Vector all = new Vector();
        for (int i = 1; nodes.get(model + " " + element + " " + i) != null; i++) {
            String v = value(u, model, element, "" + i, property);
            all.addElement(v == null ? "" : v);
        }
        String[] a = new String[all.size()];
        all.copyInto(a);
        return one(UcListUtil.composeList(a));
    }

    /** A property of a component, or null when it has none. */
    private String value(AgentUrl u, String model, String element, String instance, String property) {
        String key = model + " " + element + " " + instance;
        if (nodes.get(key) == null)
            return null;
        if (property.equals("sunSmTreeProp"))
            return join(treeProp(u, model, element, instance));
        if (property.equals("sunSmNodeName"))
            return treeProp(u, model, element, instance)[0];
        if (isRoot(model, element) && property.startsWith("total_")) {
            String own = (String)((Hashtable)props.get(key)).get(property);
            if (property.equals("total_config_changes"))
                return "" + ((own == null ? 0 : Integer.parseInt(own)) + changes(u));
            if (own != null)
                return own;
            String[] counted = { "total_disks", "disk", "total_processors", "cpu",
                "total_tape_devices", "tape", "total_memory", "memory" };
            for (int i = 0; i < counted.length; i += 2)
                if (counted[i].equals(property))
                    return "" + count(u, model, counted[i + 1], i == 6) + (i == 6 ? " MB" : "");
        }
        return (String)((Hashtable)props.get(key)).get(property);
    }

    /** The number of components of an element present (or the sum of their size property). */
    private int count(AgentUrl u, String model, String element, boolean size) {
        int total = 0;
        for (int i = 1; nodes.get(model + " " + element + " " + i) != null; i++) {
            if (!present(u, model, element, "" + i))
                continue;
            String s = (String)((Hashtable)props.get(model + " " + element + " " + i)).get("size");
            total += size ? (s == null ? 0 : Integer.parseInt(s.trim().split(" ")[0])) : 1;
        }
        return total;
    }

    /** The tokens of a component's sunSmTreeProp; a board of an unconfigured slot shows no children. */
    String[] treeProp(AgentUrl u, String model, String element, String instance) {
        String[] t = ((String[])nodes.get(model + " " + element + " " + instance)).clone();
        String[] row = slotRow(u, t[0]);
        String[] parent = parent(model, element, instance);
        if (parent != null && row == null)
            row = slotRow(u, ((String[])nodes.get(model + " " + parent[0] + " " + parent[1]))[0]);
        if (element.equals("board") && row != null && !row[2].equals("configured"))
            t[1] = "null";
        return t;
    }

    /** Whether a component is in the configuration: no board above it has an unconfigured slot. */
    boolean present(AgentUrl u, String model, String element, String instance) {
        String[] p = parent(model, element, instance);
        if (p == null)
            return true;
        if (p[0].equals("board") && treeProp(u, model, p[0], p[1])[1].equals("null"))
            return false;
        return present(u, model, p[0], p[1]);
    }

    /** { element, instance } of a component's parent, or null for the root. */
    private String[] parent(String model, String element, String instance) {
        Vector list = (Vector)nodes.get(model);
        for (int i = 0; i < list.size(); i++) {
            String[] n = (String[])list.elementAt(i);
            String[] t = (String[])nodes.get(model + " " + n[0] + " " + n[1]);
            if (ref(t[1]).equals(element) && t[3].equals(instance))
                return n;
            if (ref(t[2]).equals(element) && t[4].equals(instance))
                return parent(model, n[0], n[1]);
        }
        return null;
    }

    /** The element a reference names ("slot(3)" -> "slot"), "" for none. */
    private static String ref(String r) {
        if (r.equals("null") || r.startsWith("/"))
            return "";
        int paren = r.indexOf('(');
        return (paren < 0 ? r : r.substring(0, paren)).replaceAll(",", "");
    }

    /** The hardware alarms of the components present, as the list of their lines. */
    private String statusList(AgentUrl u, String model) {
        Vector lines = new Vector();
        Vector alarms = server.getState().records("hwalarm");
        for (int i = 0; i < alarms.size(); i++) {
            String[] a = (String[])alarms.elementAt(i);
            String[] n = find(model, a[4]);
            if (!a[1].equalsIgnoreCase(u.hostPort()) || n == null || !present(u, model, n[0], n[1]))
                continue;
            String[] words = a[6].split(" ", 2);
            lines.addElement(a[3] + "-" + a[2] + "\t" + u.path.substring(4) + "\t" + n[0] + "\t" + n[1]
                + "\t2026-12-01T08:00:00\trcr4u" + a[2] + "\t" + a[5] + "\t" + a[4] + "\t"
                + (words.length > 1 ? words[1] : a[6]) + "\t" + words[0] + "\t1");
        }
        String[] all = new String[lines.size()];
        lines.copyInto(all);
        return UcListUtil.composeList(all);
    }

    /** { element, instance } of the component of a node name, or null. */
    private String[] find(String model, String nodeName) {
        Vector list = (Vector)nodes.get(model);
        for (int i = 0; i < list.size(); i++) {
            String[] n = (String[])list.elementAt(i);
            if (((String[])nodes.get(model + " " + n[0] + " " + n[1]))[0].equals(nodeName))
                return n;
        }
        return null;
    }

    // DYNAMIC RECONFIGURATION
    //////////////////////////

    public StObject[] setValues(ServerState state, String url, StObject[] values) throws Exception {
        load(state);
        AgentUrl u = AgentUrl.parse(url);
        String prefix = "mod/dr/dr-table.entry.";
        boolean old = u.path.equals("mod/dr/set-obj") && "0".equals(u.instance);
        if (!drLoaded(state, u) || !old && (!u.path.startsWith(prefix) || u.instance == null))
            return null;
        if (values.length != 1)
            throw new SMAPIException("one value needed for " + url, SMAPIException.BAD_URL);
        String op = values[0].toString().trim();
        String board = u.instance;
        if (old) {
            StringTokenizer st = new StringTokenizer(op, "{ }");
            op = st.countTokens() > 1 ? st.nextToken() : "";
            board = st.hasMoreTokens() ? st.nextToken() : "";
        }
        operate(u, old ? null : u.path.substring(prefix.length()), board, op);
        return values;
    }

    /** Changes a board's state by a dr operation (column: the one set, null for set-obj). */
    void operate(AgentUrl u, String column, String board, String op) throws SMAPIException {
        String[] row = null;
        Vector rows = boards(u);
        for (int i = 0; i < rows.size(); i++)
            if (((String[])rows.elementAt(i))[0].equals(board))
                row = (String[])rows.elementAt(i);
        if (row == null)
            throw new SMAPIException("no such board: " + board, SMAPIException.BAD_URL);
        String[] rule = op.equals("connect") ? new String[] { "Receptacle", "1", "disconnected", "connected" }
            : op.equals("disconnect") ? new String[] { "Receptacle", "1", "connected", "disconnected" }
            : op.equals("configure") ? new String[] { "Occupant", "2", "unconfigured", "configured" }
            : op.equals("unconfigure") ? new String[] { "Occupant", "2", "configured", "unconfigured" }
            : op.startsWith("test") ? new String[] { "cmdNode", "9", "", "" } : null;
        String why = rule == null || column != null && !column.equals(rule[0]) ? "unknown operation"
            : row[7].equals("y") ? "board busy"
            : rule[0].equals("cmdNode") && !row[6].equals("memory") ? "not a memory board"
            : rule[0].equals("cmdNode") && !(row[1] + row[2]).equals("connectedunconfigured")
                ? "board is " + row[1] + " and " + row[2]
            : !rule[0].equals("cmdNode") && !row[Integer.parseInt(rule[1])].equals(rule[2]) ? "board is "
                + row[Integer.parseInt(rule[1])]
            : op.equals("disconnect") && row[2].equals("configured") ? "board is configured"
            : op.equals("configure") && !row[1].equals("connected") ? "board is " + row[1] : null;
        if (why != null)
            throw new SMAPIException(op + " " + board + ": " + why);
        row[5] = new SimpleDateFormat("MMM dd HH:mm").format(new Date());
        if (rule[0].equals("cmdNode")) {
            row[9] = op + ": passed";
        } else {
            row[Integer.parseInt(rule[1])] = rule[3];
            row[9] = op + ": done";
            changes.put(u.hostPort(), new Integer(changes(u) + 1));
        }
    }

    /** The rows of an agent's dr table (each COLUMNS long). */
    private Vector boards(AgentUrl u) {
        Vector rows = (Vector)agents.get(u.hostPort() + " boards");
        return rows == null ? new Vector() : rows;
    }

    /** The dr row of a node named slot(N), or null. */
    private String[] slotRow(AgentUrl u, String nodeName) {
        Vector rows = boards(u);
        for (int i = 0; i < rows.size(); i++) {
            String id = ((String[])rows.elementAt(i))[0];
            if (nodeName.equals(id.substring(id.indexOf(':') + 1).replaceFirst("^slot(.*)$", "slot($1)")))
                return (String[])rows.elementAt(i);
        }
        return null;
    }

    private static int column(String name) throws SMAPIException {
        for (int i = 0; i < COLUMNS.length; i++)
            if (COLUMNS[i].equals(name))
                return i;
        throw new SMAPIException("no such dr column: " + name, SMAPIException.BAD_URL);
    }

    private int changes(AgentUrl u) {
        Integer n = (Integer)changes.get(u.hostPort());
        return n == null ? 0 : n.intValue();
    }

    // RECORDS
    //////////

    /** The hardware model of the Config-Reader module a URL is on (loaded on its agent), or null. */
    private String model(ServerState state, AgentUrl u) throws Exception {
        if (!u.path.startsWith("mod/"))
            return null;
        String module = new StringTokenizer(u.path.substring(4), "/").nextToken();
        String model = (String)agents.get(u.hostPort() + " " + module);
        return model != null && loaded(state, u, module) ? model : null;
    }

    private boolean drLoaded(ServerState state, AgentUrl u) throws Exception {
        return agents.get(u.hostPort() + " avail") != null && loaded(state, u, "dr");
    }

    private boolean loaded(ServerState state, AgentUrl u, String module) throws Exception {
        return Boolean.TRUE.equals(server.group("module.isLoaded").call(state, null, "module.isLoaded",
            new Object[] { u.host, new Integer(u.port), module }));
    }

    private boolean isRoot(String model, String element) {
        return ((String[])((Vector)nodes.get(model)).elementAt(0))[0].equals(element);
    }

    private String rootInstance(String model) {
        return ((String[])((Vector)nodes.get(model)).elementAt(0))[1];
    }

    /** sunSmNodeName, sunSmTreeProp, the root's totals, then the hwprop names, prefixed for tables. */
    private Vector propertyNames(String model, String element) {
        Vector names = new Vector();
        names.addElement("sunSmNodeName");
        names.addElement("sunSmTreeProp");
        for (int i = 0; isRoot(model, element) && i < TOTALS.length; i++)
            names.addElement(TOTALS[i]);
        Vector own = (Vector)props.get(model + " " + element);
        for (int i = 0; i < own.size(); i++)
            if (!names.contains(own.elementAt(i)))
                names.addElement(own.elementAt(i));
        for (int i = 0; !isRoot(model, element) && i < names.size(); i++)
            names.setElementAt(element + "Entry." + names.elementAt(i), i);
        return names;
    }

    private void load(ServerState state) throws Exception {
        if (nodes != null)
            return;
        nodes = new Hashtable();
        props = new Hashtable();
        agents = new Hashtable();
        Vector r = state.records("hwnode");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            StringTokenizer st = new StringTokenizer(f[4], ":");
            if (st.countTokens() != 11)
                throw new Exception("hwnode " + f[2] + " " + f[3] + ": sunSmTreeProp needs 11 tokens");
            String[] t = new String[11];
            for (int j = 0; j < t.length; j++)
                t[j] = st.nextToken();
            nodes.put(f[1] + " " + f[2] + " " + f[3], t);
            props.put(f[1] + " " + f[2] + " " + f[3], new Hashtable());
            if (props.get(f[1] + " " + f[2]) == null)
                props.put(f[1] + " " + f[2], new Vector());
            if (nodes.get(f[1]) == null)
                nodes.put(f[1], new Vector());
            ((Vector)nodes.get(f[1])).addElement(new String[] { f[2], f[3] });
        }
        r = state.records("hwprop");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            Hashtable values = (Hashtable)props.get(f[1] + " " + f[2] + " " + f[3]);
            if (values == null)
                throw new Exception("hwprop of an undeclared component " + f[2] + " " + f[3]);
            values.put(f[4], f[5]);
            Vector names = (Vector)props.get(f[1] + " " + f[2]);
            if (!names.contains(f[4]))
                names.addElement(f[4]);
        }
        r = state.records("hwagent");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            agents.put(f[1].toLowerCase() + " " + f[2], f[3]);
        }
        r = state.records("dravail");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            agents.put(f[1].toLowerCase() + " avail", f[2]);
        }
        r = state.records("drboard");
        for (int i = 0; i < r.size(); i++) {
            String[] f = (String[])r.elementAt(i);
            if (agents.get(f[1].toLowerCase() + " boards") == null)
                agents.put(f[1].toLowerCase() + " boards", new Vector());
            ((Vector)agents.get(f[1].toLowerCase() + " boards")).addElement(new String[] { f[2], f[3],
                f[4], f[5], f[8], "", f[6], f[7], f[2].substring(f[2].indexOf(':') + 1), "" });
        }
    }

    private static String join(String[] tokens) {
        StringBuffer s = new StringBuffer(tokens[0]);
        for (int i = 1; i < tokens.length; i++)
            s.append(':').append(tokens[i]);
        return s.toString();
    }

    private static StObject[] one(String value) {
        return new StObject[] { new StString(value) };
    }
}
