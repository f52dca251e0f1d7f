/*
 * Stand-in for the Sun Management Center server: what the console's modules tab, module
 * editor, rule dialog and attribute editor read and change on an agent's modules. The loaded
 * and available modules are those of ModuleOperations (module records); this group adds the
 * module facts (modinfo), the parameters of loaded modules (modparams), disabled modules
 * (moddisabled), scheduled loads (modsched), the alarm rules on attributes with their
 * thresholds (rule, ruleparam) and the other editable settings of attributes (attrvalue).
 * It also answers module.load (registered after ModuleOperations), keeping the parameters and
 * passing the load on to ModuleOperations.
 *
 * Modules are named by spec, "module" or "module+instance"; an instance "" or null is none.
 *   module.loadedUrls {host, port}        Vector of the loaded modules' specs
 *   module.data {host, port}              Vector of SMModuleData per loaded module
 *   module.info / module.infoArray {host, port}  SMModuleInfo per module the agent has
 *                                         (Vector / array)
 *   module.scheduled {host, port}         String[][] {spec, parameters} per scheduled load
 *   module.loadedInfo {host, port}        String[][] {display name, URL} per loaded module
 *   module.load {host, port, module, instance, params or null}  Boolean: false when loaded
 *   module.schedule {host, port, module, instance, params, schedule}  Boolean: false when
 *                                         loaded or scheduled already
 *   module.unschedule / module.unload / module.isCore {host, port, module, instance}
 *   module.enable {host, port, module, instance, Boolean}  Boolean: false when it already was
 *   module.params {host, port, module, instance}  "key = value" lines of the parameters
 *   module.alarmInfo {host, port, module, instance}  SMModuleAlarmInfo[] of its rules
 *   module.ruleParams {attribute url}     String[][] {parameter, value} of its rule
 *   attribute.groups {url}, attribute.entries {url, group}, attribute.update {url,
 *   SMAttributeUpdateData[], Boolean forColumn}: the attribute editor's groups of an attribute
 *   of a loaded module: info, alarms (the thresholds of its rule), actions and refresh.
 *   A bad value is an SMAttributeDataException naming the key (reason BAD_VALUE).
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.attribute.SMAttributeDataException;
import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.client.attribute.SMAttributeGroupData;
import com.sun.symon.base.client.attribute.SMAttributeUpdateData;
import com.sun.symon.base.client.module.SMModuleAlarmInfo;
import com.sun.symon.base.client.module.SMModuleData;
import com.sun.symon.base.client.module.SMModuleInfo;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.utility.UcAgentURL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ModuleDataOperations implements Operations {

    /** The most instances of a multi-instance module an agent loads. */
    public static final int MAX_INSTANCES = 16;

    /** The attribute editor's groups: key, display name. */
    static final String[][] GROUPS = { { "info", "Info" }, { "alarms", "Alarm Thresholds" },
        { "actions", "Actions" }, { "refresh", "Refresh" } };
    /** Their entries: group, key, description, access, required, type, format, default. */
    static final String[][] ENTRIES = {
        { "info", "description", "Description", "ro", "no", "", "", "" },
        { "info", "value", "Current Value", "ro", "no", "", "", "" },
        { "info", "rule", "Rule", "ro", "no", "", "", "" },
        { "alarms", "critical", "Critical Threshold", "rw", "no", "float", "", "" },
        { "alarms", "alert", "Alert Threshold", "rw", "no", "float", "", "" },
        { "alarms", "caution", "Caution Threshold", "rw", "no", "float", "", "" },
        { "actions", "criticalAction", "Critical Action", "rw", "no", "", "action", "" },
        { "actions", "alertAction", "Alert Action", "rw", "no", "", "action", "" },
        { "actions", "cautionAction", "Caution Action", "rw", "no", "", "action", "" },
        { "refresh", "interval", "Refresh Interval (seconds)", "rw", "yes", "uint", "", "120" },
        { "refresh", "schedule", "Refresh Schedule", "rw", "no", "", "timex", "" } };
    static final String[] LEVELS = { "critical", "alert", "caution" };

    private ModuleOperations modules;
    private Hashtable params;       // "host:port spec" -> parameters ("k = \"v\"; ...")
    private Vector disabled;        // "host:port spec" of the disabled modules
    private Hashtable scheduled;    // "host:port spec" -> parameters of the scheduled load
    private Hashtable rules;        // attribute key -> { rule, critical, alert, caution }
    private Hashtable settings;     // attribute key -> (setting key -> value)

    public ModuleDataOperations(ServerState state, ModuleOperations modules) {
        this.modules = modules;
        state.declare("modinfo", 4);
        state.declare("modparams", 3);
        state.declare("moddisabled", 2);
        state.declare("modsched", 3);
        state.declare("rule", 5);
        state.declare("ruleparam", 3);
        state.declare("attrvalue", 3);
    }

    public String[] names() {
        return new String[] { "module.loadedUrls", "module.data", "module.info", "module.infoArray",
            "module.scheduled", "module.loadedInfo", "module.load", "module.schedule",
            "module.unschedule", "module.unload", "module.isCore", "module.enable", "module.params",
            "module.alarmInfo", "module.ruleParams", "attribute.groups", "attribute.entries",
            "attribute.update" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        read(state);
        if (operation.startsWith("attribute."))
            return attribute(state, operation, args);
        if (operation.equals("module.ruleParams"))
            return ruleParams(state, (String) args[0]);
        String agent = state.reach("snmp://" + args[0] + ":" + args[1] + "/").hostPort();
        if (args.length == 2)
            return list(state, operation, agent);
        String module = (String) args[2];
        String instance = args[3] == null ? "" : (String) args[3];
        String spec = instance.length() == 0 ? module : module + "+" + instance;
        String key = agent + " " + spec;
        Hashtable all = modules.modules(state);
        boolean loaded = "loaded".equals(all.get(key));
        if (operation.equals("module.isCore"))
            return new Boolean(fact(state, module, 2).equals("core"));
        if (operation.equals("module.unschedule")) {
            scheduled.remove(key);
            return null;
        }
        if (operation.equals("module.load") || operation.equals("module.schedule")) {
            if (all.get(agent + " " + module) == null)
                throw new SMAPIException("the agent has no module " + module, SMAPIException.BAD_URL);
            if (instance.length() > 0 && !fact(state, module, 1).equals("multi"))
                throw new SMAPIException(module + " is not a multi-instance module");
            if (loaded || (operation.equals("module.schedule") && scheduled.get(key) != null)
                || (instance.length() > 0 && loadCount(all, agent, module) >= MAX_INSTANCES))
                return Boolean.FALSE;
            String given = parameters(args[4] == null ? "" : (String) args[4]);
            if (operation.equals("module.schedule")) {
                if (given.indexOf("i18nModuleName = ") < 0)
                    given = "i18nModuleName = \"" + name(state, module) + "\"; " + given;
                if (args[5] != null)
                    given = given + "loadtimewindow = \"" + args[5] + "\"; ";
                scheduled.put(key, given);
                return Boolean.TRUE;
            }
            modules.call(state, session, "module.load",
                new Object[] { args[0], args[1], module, instance.length() == 0 ? null : instance, given });
            params.put(key, given);
            scheduled.remove(key);
            return Boolean.TRUE;
        }
        if (operation.equals("module.params")) {
            String text = (String) (loaded ? params.get(key) : scheduled.get(key));
            if (text == null)
                throw new SMAPIException("module " + spec + " is not loaded", SMAPIException.BAD_URL);
            return "module = " + module + "\ninstance = " + instance + "\n" + lines(text);
        }
        if (!loaded)
            throw new SMAPIException("module " + spec + " is not loaded", SMAPIException.BAD_URL);
        if (operation.equals("module.unload")) {
            if (fact(state, module, 2).equals("core"))
                throw new SMAPIException("the agent cannot run without " + spec, SMAPIException.NO_ACCESS);
            if (instance.length() > 0)
                all.remove(key);
            else
                all.put(key, "available");
            params.remove(key);
            disabled.removeElement(key);
            return null;
        }
        if (operation.equals("module.enable")) {
            boolean enable = ((Boolean) args[4]).booleanValue();
            if (enable != disabled.contains(key))
                return Boolean.FALSE;
            if (enable)
                disabled.removeElement(key);
            else
                disabled.addElement(key);
            return Boolean.TRUE;
        }
        return alarmInfo(state, "snmp://" + agent + "/mod/" + spec + "/");
    }

    /** The answers about all of an agent's modules. */
    private Object list(ServerState state, String operation, String agent) throws Exception {
        Hashtable all = modules.modules(state);
        Vector specs = new Vector();
        Vector ids = new Vector();
        for (Enumeration e = all.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (!key.startsWith(agent + " "))
                continue;
            String spec = key.substring(agent.length() + 1);
            String id = spec.indexOf('+') < 0 ? spec : spec.substring(0, spec.indexOf('+'));
            if ("loaded".equals(all.get(key)))
                insert(specs, spec);
            if (!ids.contains(id))
                insert(ids, id);
        }
        if (operation.equals("module.scheduled")) {
            Vector keys = new Vector();
            for (Enumeration e = scheduled.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                if (key.startsWith(agent + " "))
                    insert(keys, key);
            }
            String[][] rows = new String[keys.size()][];
            for (int i = 0; i < rows.length; i++) {
                String key = (String) keys.elementAt(i);
                rows[i] = new String[] { key.substring(agent.length() + 1), (String) scheduled.get(key) };
            }
            return rows;
        }
        if (operation.equals("module.info") || operation.equals("module.infoArray")) {
            SMModuleInfo[] infos = new SMModuleInfo[ids.size()];
            for (int i = 0; i < infos.length; i++) {
                String id = (String) ids.elementAt(i);
                boolean multi = fact(state, id, 1).equals("multi");
                infos[i] = new SMModuleInfo(id, id, name(state, id), multi, loadCount(all, agent, id),
                    multi ? MAX_INSTANCES : 1);
            }
            if (operation.equals("module.infoArray"))
                return infos;
            Vector v = new Vector();
            for (int i = 0; i < infos.length; i++)
                v.addElement(infos[i]);
            return v;
        }
        Vector v = new Vector();
        String[][] rows = new String[specs.size()][];
        for (int i = 0; i < specs.size(); i++) {
            String spec = (String) specs.elementAt(i);
            String url = "snmp://" + agent + "/mod/" + spec;
            rows[i] = new String[] { displayName(state, agent, spec), url };
            if (operation.equals("module.loadedUrls"))
                v.addElement(spec);
            else
                v.addElement(new SMModuleData(spec, rows[i][0], !disabled.contains(agent + " " + spec)));
        }
        return operation.equals("module.loadedInfo") ? (Object) rows : (Object) v;
    }

    /** The rules on the attributes under a module's URL prefix. */
    private SMModuleAlarmInfo[] alarmInfo(ServerState state, String prefix) throws Exception {
        Vector keys = new Vector();
        for (Enumeration e = rules.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith(prefix))
                insert(keys, key);
        }
        SMModuleAlarmInfo[] infos = new SMModuleAlarmInfo[keys.size()];
        for (int i = 0; i < infos.length; i++) {
            String key = (String) keys.elementAt(i);
            String[] r = (String[]) rules.get(key);
            infos[i] = new SMModuleAlarmInfo(key, description(state, key), r[0], r[1], r[2], r[3]);
        }
        return infos;
    }

    /** The parameters of the rule on an attribute: its ruleparam records, else its thresholds. */
    private String[][] ruleParams(ServerState state, String url) throws Exception {
        String key = attributeKey(url);
        String[] r = (String[]) rules.get(key);
        if (r == null)
            throw new SMAPIException("no rule on " + url, SMAPIException.BAD_URL);
        Vector rows = new Vector();
        Vector records = state.records("ruleparam");
        for (int i = 0; i < records.size(); i++) {
            String[] p = (String[]) records.elementAt(i);
            if (attributeKey(p[1]).equals(key))
                rows.addElement(new String[] { p[2], p[3] });
        }
        boolean own = rows.size() > 0;
        for (int i = 0; !own && i < LEVELS.length; i++) {
            if (r[i + 1].length() > 0)
                rows.addElement(new String[] { LEVELS[i], r[i + 1] });
        }
        String[][] result = new String[rows.size()][];
        rows.copyInto(result);
        return result;
    }

    private Object attribute(ServerState state, String operation, Object[] args) throws Exception {
        String key = attributeKey((String) args[0]);
        AgentUrl u = state.reach(key);
        String spec = new UcAgentURL(key).getModuleSpec();
        if (!"loaded".equals(modules.modules(state).get(u.hostPort() + " " + spec))
            || (rules.get(key) == null && value(state, key) == null))
            throw new SMAttributeDataException("no attribute at " + args[0]);
        if (operation.equals("attribute.groups")) {
            SMAttributeGroupData[] groups = new SMAttributeGroupData[GROUPS.length];
            for (int i = 0; i < GROUPS.length; i++)
                groups[i] = new SMAttributeGroupData(GROUPS[i][0], GROUPS[i][1]);
            return groups;
        }
        if (operation.equals("attribute.entries")) {
            Vector v = new Vector();
            for (int i = 0; i < ENTRIES.length; i++) {
                String[] e = ENTRIES[i];
                if (e[0].equals(args[1]))
                    v.addElement(new SMAttributeEntryData(e[1], e[2], e[3].equals("rw"), e[4].equals("yes"),
                        e[5], e[6], setting(state, key, e[1]), e[7]));
            }
            if (v.size() == 0)
                throw new SMAttributeDataException("no attribute group " + args[1]);
            SMAttributeEntryData[] entries = new SMAttributeEntryData[v.size()];
            v.copyInto(entries);
            return entries;
        }
        SMAttributeUpdateData[] data = (SMAttributeUpdateData[]) args[1];
        for (int i = 0; i < data.length; i++)
            check(data[i]);
        Vector keys = new Vector();
        keys.addElement(key);
        if (Boolean.TRUE.equals(args[2]))
            column(state, key, keys);
        for (int k = 0; k < keys.size(); k++) {
            for (int i = 0; i < data.length; i++)
                set((String) keys.elementAt(k), data[i].getKey(), data[i].getValue().trim());
        }
        return null;
    }

    /** Refuses an update of an unknown or read-only key, a bad number or an empty required value. */
    private void check(SMAttributeUpdateData d) throws SMAttributeDataException {
        String[] e = entry(d.getKey());
        String value = d.getValue() == null ? "" : d.getValue().trim();
        if (e == null || !e[0].equals(d.getGroup()) || !e[3].equals("rw"))
            throw new SMAttributeDataException("cannot write " + d.getKey(), d.getKey(),
                SMAPIException.NO_ACCESS);
        if (value.length() == 0 && e[4].equals("yes"))
            throw new SMAttributeDataException("a value is required", d.getKey(),
                SMAttributeDataException.BAD_VALUE);
        try {
            if (value.length() > 0 && e[5].equals("float"))
                Double.parseDouble(value);
            if (value.length() > 0 && e[5].equals("uint") && Long.parseLong(value) < 0)
                throw new NumberFormatException(value);
        } catch (NumberFormatException x) {
            throw new SMAttributeDataException("not a number: " + value, d.getKey(),
                SMAttributeDataException.BAD_VALUE);
        }
    }

    /** Adds the keys of the other rows of a table column (the same path, another instance). */
    private void column(ServerState state, String key, Vector keys) {
        String path = key.indexOf('#') < 0 ? key : key.substring(0, key.indexOf('#'));
        Vector records = state.records("value");
        for (int i = 0; i < records.size(); i++) {
            String k = attributeKey(((String[]) records.elementAt(i))[1]);
            if (k.startsWith(path + "#") && !keys.contains(k))
                keys.addElement(k);
        }
    }

    private void set(String key, String name, String value) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].equals(name)) {
                String[] r = (String[]) rules.get(key);
                if (r == null)
                    rules.put(key, r = new String[] { "rCompare", "", "", "" });
                r[i + 1] = value;
                return;
            }
        }
        Hashtable own = (Hashtable) settings.get(key);
        if (own == null)
            settings.put(key, own = new Hashtable());
        own.put(name, value);
    }

    private String setting(ServerState state, String key, String name) {
        String[] r = (String[]) rules.get(key);
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].equals(name))
                return r == null ? "" : r[i + 1];
        }
        if (name.equals("description"))
            return description(state, key);
        if (name.equals("value"))
            return value(state, key) == null ? "" : value(state, key);
        if (name.equals("rule"))
            return r == null ? "" : r[0];
        Hashtable own = (Hashtable) settings.get(key);
        String value = own == null ? null : (String) own.get(name);
        return value != null ? value : entry(name)[7];
    }

    private static String[] entry(String name) {
        for (int i = 0; i < ENTRIES.length; i++) {
            if (ENTRIES[i][1].equals(name))
                return ENTRIES[i];
        }
        return null;
    }

    /** An attribute's key: its URL without shadow and without a "#0" instance. */
    static String attributeKey(String url) {
        int hash = url.indexOf('#');
        String instance = hash < 0 ? "" : url.substring(hash);
        String base = hash < 0 ? url : url.substring(0, hash);
        if (base.indexOf('?') >= 0)
            base = base.substring(0, base.indexOf('?'));
        return instance.equals("#0") ? base : base + instance;
    }

    /** The current value of an attribute as text, or null when the agent has none. */
    private static String value(ServerState state, String key) {
        String[] tries = key.indexOf('#') < 0 ? new String[] { key + "#0", key } : new String[] { key };
        for (int i = 0; i < tries.length; i++) {
            try {
                StObject[] v = state.getValues(tries[i]);
                StringBuffer text = new StringBuffer();
                for (int j = 0; j < v.length; j++)
                    text.append(j > 0 ? " " : "").append(v[j]);
                return text.toString();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /** The description of an attribute (its i18ndesc shadow), else the last part of its path. */
    private static String description(ServerState state, String key) {
        int hash = key.indexOf('#');
        String base = hash < 0 ? key : key.substring(0, hash);
        String text = value(state, base + "?i18ndesc" + (hash < 0 ? "" : key.substring(hash)));
        return text != null ? text : base.substring(base.lastIndexOf('/') + 1);
    }

    /** A fact of a module from its modinfo record: 1 multi|single, 2 core|plain, 3 name. */
    private static String fact(ServerState state, String module, int field) {
        Vector records = state.records("modinfo");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            if (r[1].equals(module))
                return r[field + 1];
        }
        return field == 3 ? module : "";
    }

    private static String name(ServerState state, String module) {
        return fact(state, module, 3);
    }

    /** The name shown for a loaded module: its name, with the instance's name or the instance. */
    private String displayName(ServerState state, String agent, String spec) {
        int plus = spec.indexOf('+');
        if (plus < 0)
            return name(state, spec);
        String text = (String) params.get(agent + " " + spec);
        String instanceName = text == null ? null : parameter(text, "instanceName");
        return name(state, spec.substring(0, plus)) + " ("
            + (instanceName != null && instanceName.length() > 0 ? instanceName : spec.substring(plus + 1)) + ")";
    }

    private static int loadCount(Hashtable all, String agent, String module) {
        int count = 0;
        for (Enumeration e = all.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if ((key.equals(agent + " " + module) || key.startsWith(agent + " " + module + "+"))
                && "loaded".equals(all.get(key)))
                count++;
        }
        return count;
    }

    /** Parameters as the console writes them, k = "v"; (or k=v;), without the _RELOAD flag. */
    static String parameters(String text) {
        StringBuffer out = new StringBuffer();
        StringTokenizer st = new StringTokenizer(text, ";");
        while (st.hasMoreTokens()) {
            String item = st.nextToken().trim();
            int equals = item.indexOf('=');
            if (equals <= 0)
                continue;
            String name = item.substring(0, equals).trim();
            String value = item.substring(equals + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
                value = value.substring(1, value.length() - 1);
            if (!name.equals("_RELOAD") && !name.equals("module") && !name.equals("instance"))
                out.append(name).append(" = \"").append(value).append("\"; ");
        }
        return out.toString();
    }

    /** The value of one parameter, or null. */
    static String parameter(String text, String name) {
        String at = name + " = \"";
        int i = text.startsWith(at) ? 0 : text.indexOf("; " + at);
        if (i < 0)
            return null;
        i = text.indexOf(at, i) + at.length();
        return text.substring(i, text.indexOf("\";", i));
    }

    /** Parameters as x-file lines for the module editor's param slice. */
    private static String lines(String text) {
        StringBuffer out = new StringBuffer();
        StringTokenizer st = new StringTokenizer(parameters(text), ";");
        while (st.hasMoreTokens()) {
            String item = st.nextToken().trim();
            if (item.length() == 0)
                continue;
            int equals = item.indexOf('=');
            String value = item.substring(equals + 1).trim();
            out.append(item.substring(0, equals).trim()).append(" = ")
                .append(value.substring(1, value.length() - 1)).append("\n");
        }
        return out.toString();
    }

    private static void insert(Vector sorted, String s) {
        int i = 0;
        while (i < sorted.size() && ((String) sorted.elementAt(i)).compareTo(s) < 0)
            i++;
        sorted.insertElementAt(s, i);
    }

    /** Reads this group's records on first use. */
    private void read(ServerState state) {
        if (params != null)
            return;
        params = new Hashtable();
        disabled = new Vector();
        scheduled = new Hashtable();
        rules = new Hashtable();
        settings = new Hashtable();
        Vector records = state.records("modparams");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            params.put(r[1].toLowerCase() + " " + r[2], parameters(r[3]));
        }
        records = state.records("moddisabled");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            disabled.addElement(r[1].toLowerCase() + " " + r[2]);
        }
        records = state.records("modsched");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            scheduled.put(r[1].toLowerCase() + " " + r[2], parameters(r[3]));
        }
        records = state.records("rule");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            String[] rule = { r[2], r[3], r[4], r[5] };
            for (int j = 1; j < 4; j++) {
                if (rule[j].equals("-"))
                    rule[j] = "";
            }
            rules.put(attributeKey(r[1]), rule);
        }
        records = state.records("attrvalue");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            set(attributeKey(r[1]), r[2], r[3]);
        }
    }
}
