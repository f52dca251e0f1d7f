/*
 * Stand-in for the Sun Management Center server: the discovery module of the topology agent
 * (the discovery requests of SMDiscoveryRequest) and the creation of domains. Requests come
 * from the data file's discrequest records and from the console; a request that starts is
 * queued, then run on the server's own state (one at a time, by a thread of its own): each
 * address of its range answers ping when an agent record is on it (else it costs the ping
 * timeout times the retries), an agent on one of its ports answers SNMP (else the SNMP timeout
 * times the retries); with sunHost set only agents with an agentversion are Sun hosts; the
 * agents that pass its filter and are not in the domain yet become host objects of the
 * domain's root view (TopologyOperations' topology.createEntity), until its maximum of hosts
 * or time. The progress goes to the log file discovery/<id>.log when the request logs.
 * Each change of the requests is announced (ServerState.changed), so the subscriptions to
 * their table answer at once.
 *   <topology base>mod/discovery/requestTable/requestEntry/<column>[#id]
 *                               get: a list of the column's value in each request (or in one):
 *                               requestId domainName viewName startIpAddress endIpAddress maxHops
 *                               netMask maxHosts maxDiscoveryTime startTime (seconds) frequency
 *                               (hourly daily weekly monthly) errorCode (1 scheduled, 2 queued or
 *                               running, 4 last run ok) filter topologyAlgo (ping: the range;
 *                               RoutingTable: the subnet of startIpAddress by netMask) hostAlgo
 *                               algoParms (pingtimeout=1:pingretries=1:snmptimeout=3:
 *                               snmpretries=1:snmpcommunity=public:snmpports=1161|161) hostName
 *                               requestDescription logResults scheduleRequest controlRequest
 *                               errorMessage (Idle Queued Running Scheduled Completed Stopped
 *                               Failed) userName sunHost
 *                               set controlRequest#id: 1 starts (queues) the request, 0 stops it;
 *                               scheduleRequest#id: 1 or 0 turns its schedule on or off
 *   <topology base>mod/discovery/requestAdd#0, requestUpdate#0   set: the request's columns as
 *                               key = "value"; ... (requestUpdate with its requestId): the id, or
 *                               addfail / updatefail when refused: no name, an unknown domain, a
 *                               bad address range, an unknown filter, a periodic start time in
 *                               the past, a running request. controlRequest = "1" starts it
 *                               now unless it is periodic (scheduleRequest = "1": it waits).
 *   <topology base>mod/discovery/requestDelete#0   set: the id to delete ("removefail" when
 *                               there is none or it runs)
 *   file.read {name}            the text of a file the server writes (discovery/<id>.log), or null
 *   domain.create {name}        null when a domain of that name exists, else passed on to
 *                               DomainOperations
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.utility.UcURL;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DiscoveryOperations implements Operations, ValueSource, ValueTarget, Runnable {

    static final String TABLE = "mod/discovery/requestTable/requestEntry/";
    static final String ALGO = "pingtimeout=1:pingretries=1:snmptimeout=3:snmpretries=1:"
        + "snmpcommunity=public:snmpports=161";
    static final String[] FILTER_KEYS = { "NAME", "OS", "ARCH", "MODULE" };
    /** The columns a request holds and their values in a new one. */
    static final String[][] COLUMNS = { { "requestId", "" }, { "requestDescription", "" },
        { "hostName", "" }, { "domainName", "" }, { "viewName", "" }, { "userName", "" },
        { "startIpAddress", "" }, { "endIpAddress", "" }, { "maxHops", "0" },
        { "netMask", "255.255.255.0" }, { "maxHosts", "256" }, { "maxDiscoveryTime", "1000000" },
        { "startTime", "0" }, { "frequency", "weekly" }, { "topologyAlgo", "ping" },
        { "hostAlgo", "ping" }, { "algoParms", ALGO }, { "controlRequest", "0" },
        { "scheduleRequest", "0" }, { "logResults", "1" }, { "filter", "" }, { "sunHost", "0" },
        { "errorCode", "0" }, { "errorMessage", "Idle" } };

    private TopologyOperations topology;
    private ModuleOperations modules;
    private Operations domains;
    private ServerState state;
    /** The requests (Hashtable column -> value) in id order; file name -> StringBuffer. */
    private Vector requests = new Vector();
    private Hashtable files = new Hashtable();
    private int nextId;
    private Hashtable running;
    private boolean stopping;

    public DiscoveryOperations(TopologyOperations topology, ModuleOperations modules,
                               SunMCServer server) {
        this.topology = topology;
        this.modules = modules;
        this.domains = server.group("domain.create");
    }

    public String[] names() {
        return new String[] { "file.read", "domain.create" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        load(state);
        if (operation.equals("file.read")) {
            StringBuffer text = (StringBuffer) files.get(args[0]);
            return text == null ? null : text.toString();
        }
        String name = ((String) args[0]).trim();
        if (domain(name) != null)
            return null;
        return domains.call(state, session, operation, args);
    }

    public StObject[] values(ServerState state, String url) throws Exception {
        AgentUrl u = mine(state, url);
        if (u == null || !u.path.startsWith(TABLE))
            return null;
        String column = u.path.substring(TABLE.length());
        if (column(column) != null) {
            Vector rows = u.instance == null ? requests : one(u.instance);
            String[] list = new String[rows.size()];
            for (int i = 0; i < list.length; i++)
                list[i] = (String) ((Hashtable) rows.elementAt(i)).get(column);
            return new StObject[] { new StString(UcListUtil.composeList(list)) };
        }
        return null;
    }

    public StObject[] setValues(ServerState state, String url, StObject[] values)
        throws Exception {
        AgentUrl u = mine(state, url);
        if (u == null || !u.path.startsWith("mod/discovery/"))
            return null;
        String value = values[0].toString();
        String answer = value;
        if (u.path.equals("mod/discovery/requestAdd") || u.path.equals("mod/discovery/requestUpdate")) {
            boolean add = u.path.endsWith("Add");
            Hashtable r = add ? null : request(params(value).get("requestId"));
            answer = add ? "addfail" : "updatefail";
            if (!add && (r == null || r == running))
                return new StObject[] { new StString(answer) };
            Hashtable now = params(value);
            if (!add && now.get("controlRequest") == null)
                now.put("controlRequest", r.get("controlRequest"));
            Hashtable checked = check(now, add ? null : r);
            if (checked != null) {
                if (add)
                    requests.addElement(checked);
                else
                    requests.setElementAt(checked, requests.indexOf(r));
                answer = (String) checked.get("requestId");
                if (checked.get("controlRequest").equals("1")
                    && !checked.get("scheduleRequest").equals("1"))
                    control(checked, true);
                else
                    status(checked, checked.get("scheduleRequest").equals("1") ? "Scheduled"
                        : r == null || r.get("errorMessage").equals("Scheduled") ? "Idle"
                        : (String) r.get("errorMessage"));
            }
        } else if (u.path.equals("mod/discovery/requestDelete")) {
            Hashtable r = request(value);
            if (r == null || r == running)
                return new StObject[] { new StString("removefail") };
            requests.removeElement(r);
            files.remove("discovery/" + value + ".log");
        } else if (u.path.equals(TABLE + "controlRequest") || u.path.equals(TABLE + "scheduleRequest")) {
            Hashtable r = request(u.instance);
            if (r == null)
                throw new SMAPIException("no such discovery request: " + u.instance,
                    SMAPIException.BAD_URL);
            if (u.path.endsWith("scheduleRequest")) {
                r.put("scheduleRequest", value.equals("1") ? "1" : "0");
                if (r != running && !r.get("errorMessage").equals("Queued"))
                    status(r, value.equals("1") ? "Scheduled" : "Idle");
            } else {
                control(r, value.equals("1"));
            }
        } else {
            return null;
        }
        state.changed();
        return new StObject[] { new StString(answer) };
    }

    // ---- requests

    /** Reads the example requests once and starts the thread that runs the requests. */
    private void load(ServerState state) throws Exception {
        if (this.state != null)
            return;
        this.state = state;
        topology.load(state);
        Vector r = state.records("discrequest");
        for (int i = 0; i < r.size(); i++) {
            String[] d = (String[]) r.elementAt(i);
            Hashtable request = params(d[2]);
            request.put("requestId", d[1]);
            nextId = Math.max(nextId, number(d[1]));
            request = check(request, request);
            if (request == null)
                throw new Exception("discrequest " + d[1] + ": not a valid request");
            requests.addElement(request);
            boolean periodic = request.get("scheduleRequest").equals("1");
            if (periodic)
                request.put("startTime", "" + nextTime(request, System.currentTimeMillis() / 1000));
            status(request, periodic ? "Scheduled" : "Idle");
        }
        Thread worker = new Thread(this, "discovery");
        worker.setDaemon(true);
        worker.start();
    }

    /** A URL of the discovery module of the topology agent, else null. */
    private AgentUrl mine(ServerState state, String url) throws Exception {
        String base = state.baseUrl("topology");
        AgentUrl u = AgentUrl.parse(url);
        if (base == null || !u.hostPort().equals(AgentUrl.parse(base).hostPort())
            || !u.path.startsWith("mod/discovery/"))
            return null;
        load(state);
        return u;
    }

    /**
     * The request made of the columns given (and those of old, else the defaults), or null
     * when it is refused.
     */
    private Hashtable check(Hashtable given, Hashtable old) {
        Hashtable r = new Hashtable();
        for (int i = 0; i < COLUMNS.length; i++) {
            Object v = given.get(COLUMNS[i][0]);
            r.put(COLUMNS[i][0], v != null ? v : old != null && old.get(COLUMNS[i][0]) != null
                ? old.get(COLUMNS[i][0]) : COLUMNS[i][1]);
        }
        if (old == null)
            r.put("requestId", "" + ++nextId);
        if (r.get("algoParms").equals(""))
            r.put("algoParms", ALGO);
        String name = (String) r.get("requestDescription");
        long start = address((String) r.get("startIpAddress"));
        long end = address((String) r.get("endIpAddress"));
        boolean ping = !r.get("topologyAlgo").equals("RoutingTable");
        long now = System.currentTimeMillis() / 1000;
        if (name.trim().length() == 0 || domain((String) r.get("domainName")) == null
            || start < 0 || ping && (end < start) || address((String) r.get("netMask")) < 0
            || filter((String) r.get("filter")) == null
            || old != given && r.get("scheduleRequest").equals("1")
            && number((String) r.get("startTime")) < now - 60)
            return null;
        return r;
    }

    /** Starts (queues) or stops a request; a request that can't is an SMAPIException. */
    private void control(Hashtable r, boolean start) throws SMAPIException {
        String status = (String) r.get("errorMessage");
        boolean busy = r == running || status.equals("Queued");
        if (start == busy)
            throw new SMAPIException("discovery request " + r.get("requestId")
                + (start ? " is running" : " is not running"));
        if (!start && r == running) {
            stopping = true;
            return;
        }
        status(r, start ? "Queued" : r.get("scheduleRequest").equals("1") ? "Scheduled"
            : "Stopped");
        if (!start)
            log(r, "stopped before it ran");
    }

    /** Sets the status text and the error code bits of a request. */
    private void status(Hashtable r, String status) {
        int code = r.get("scheduleRequest").equals("1") ? 1 : 0;
        code += status.equals("Queued") || status.equals("Running") ? 2 : 0;
        String last = (String) r.get("errorCode");
        code += status.equals("Completed") || (status.equals("Scheduled")
            || status.equals("Queued")) && (number(last) & 4) != 0 ? 4 : 0;
        r.put("errorMessage", status);
        r.put("errorCode", "" + code);
        state.changed();
    }

    private Hashtable request(Object id) {
        for (int i = 0; id != null && i < requests.size(); i++)
            if (((Hashtable) requests.elementAt(i)).get("requestId").equals(id))
                return (Hashtable) requests.elementAt(i);
        return null;
    }

    private Vector one(String id) {
        Vector v = new Vector();
        if (request(id) != null)
            v.addElement(request(id));
        return v;
    }

    private static String column(String name) {
        for (int i = 0; i < COLUMNS.length; i++)
            if (COLUMNS[i][0].equals(name))
                return name;
        return null;
    }

    /** The columns of a request as the console writes them: key = "value"; ... */
    static Hashtable params(String text) {
        Hashtable p = new Hashtable();
        int at = 0;
        while (true) {
            int eq = text.indexOf("= \"", at);
            int close = eq < 0 ? -1 : text.indexOf("\";", eq + 3);
            if (close < 0)
                return p;
            p.put(text.substring(at, eq).trim(), text.substring(eq + 3, close));
            at = close + 2;
        }
    }

    /** The root view id of a domain by name (as the console writes it), or null. */
    private String domain(String name) {
        name = UcListUtil.AsciiToUnicode(name);
        for (int i = 0; i < topology.domains.size(); i++) {
            String[] d = (String[]) topology.domains.elementAt(i);
            if (d[2].equals(name))
                return d[0];
        }
        return null;
    }

    // ---- running the requests

    /** Queues the periodic requests when their time comes and runs the queued ones in turn. */
    public void run() {
        while (true) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            Hashtable next = null;
            synchronized (state) {
                long now = System.currentTimeMillis() / 1000;
                for (int i = 0; i < requests.size(); i++) {
                    Hashtable r = (Hashtable) requests.elementAt(i);
                    if (r.get("scheduleRequest").equals("1")
                        && number((String) r.get("startTime")) <= now) {
                        r.put("startTime", "" + nextTime(r, now));
                        if (r.get("errorMessage").equals("Scheduled"))
                            status(r, "Queued");
                    }
                    if (next == null && r.get("errorMessage").equals("Queued"))
                        next = r;
                }
                if (next != null) {
                    running = next;
                    stopping = false;
                    status(next, "Running");
                }
            }
            if (next != null)
                discover(next);
        }
    }

    /** The next start of a periodic request after now. */
    static long nextTime(Hashtable r, long now) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(1000L * number((String) r.get("startTime"))));
        String f = (String) r.get("frequency");
        int field = f.equals("hourly") ? Calendar.HOUR_OF_DAY : f.equals("daily")
            ? Calendar.DAY_OF_MONTH : f.equals("monthly") ? Calendar.MONTH : Calendar.WEEK_OF_YEAR;
        while (c.getTime().getTime() / 1000 <= now)
            c.add(field, 1);
        return c.getTime().getTime() / 1000;
    }

    /** Runs one request to its end (or until it is stopped). */
    private void discover(Hashtable r) {
        Hashtable p = params(((String) r.get("algoParms")).replaceAll("=", "= \"")
            .replaceAll(":", "\"; ") + "\";");
        long ping = Math.max(1, number((String) p.get("pingtimeout")))
            * Math.max(1, number((String) p.get("pingretries")));
        long snmp = Math.max(1, number((String) p.get("snmptimeout")))
            * Math.max(1, number((String) p.get("snmpretries")));
        String ports = p.get("snmpports") == null ? "161" : (String) p.get("snmpports");
        long first = address((String) r.get("startIpAddress"));
        long last = address((String) r.get("endIpAddress"));
        if (r.get("topologyAlgo").equals("RoutingTable")) {
            long mask = address((String) r.get("netMask"));
            first = (first & mask) + 1;
            last = (first | (~mask & 0xffffffffL)) - 1;
        }
        long deadline = System.currentTimeMillis()
            + 1000L * Math.max(1, number((String) r.get("maxDiscoveryTime")));
        int max = number((String) r.get("maxHosts"));
        int added = 0, known = 0, silent = 0;
        String end = "Completed";
        log(r, "started: " + r.get("topologyAlgo") + " " + dotted(first) + " - " + dotted(last)
            + ", SNMP ports " + ports + ", filter \"" + r.get("filter") + "\", domain "
            + r.get("domainName"));
        for (long ip = first; ip <= last; ip++) {
            long wait = 0;
            synchronized (state) {
                if (stopping || requests.indexOf(r) < 0) {
                    end = "Stopped";
                    break;
                }
                if (System.currentTimeMillis() > deadline || max > 0 && added >= max) {
                    log(r, "the maximum " + (added >= max ? "number of hosts" : "time")
                        + " is reached");
                    break;
                }
                try {
                    int found = host(r, dotted(ip), ports);
                    if (found < 0)
                        wait = found == -1 ? ping : snmp;
                    silent += found == -1 ? 1 : 0;
                    added += found > 0 ? found : 0;
                    known += found == 0 ? 1 : 0;
                } catch (Exception e) {
                    log(r, "failed: " + e.getMessage());
                    end = "Failed";
                    break;
                }
            }
            pause(wait * 1000);
        }
        synchronized (state) {
            log(r, end.toLowerCase() + ": " + added + " hosts added, " + known
                + " addresses with nothing new, " + silent + " without answer");
            running = null;
            if (end.equals("Stopped") && r.get("scheduleRequest").equals("1"))
                end = "Scheduled";
            r.put("errorCode", "0");
            status(r, end.equals("Completed") && r.get("scheduleRequest").equals("1")
                ? "Scheduled" : end);
            if (end.equals("Completed"))
                r.put("errorCode", "" + (number((String) r.get("errorCode")) | 4));
        }
    }

    /**
     * Discovers one address: -1 when nothing answers ping, -2 when no agent answers SNMP on
     * the ports, else the number of hosts added to the domain (0: none new or all filtered).
     */
    private int host(Hashtable r, String ip, String ports) throws Exception {
        Vector agents = state.records("agent");
        Vector onIp = new Vector();
        for (int i = 0; i < agents.size(); i++) {
            String[] a = (String[]) agents.elementAt(i);
            if (ip.equals(ipOf(a[1])))
                onIp.addElement(a);
        }
        if (onIp.size() == 0)
            return -1;
        int added = 0;
        boolean snmp = false;
        StringTokenizer st = new StringTokenizer(ports, "|, ");
        while (st.hasMoreTokens()) {
            String port = st.nextToken();
            for (int i = 0; i < onIp.size(); i++) {
                String[] a = (String[]) onIp.elementAt(i);
                if (!a[2].equals(port))
                    continue;
                snmp = true;
                added += agent(r, a[1].toLowerCase() + ":" + port, ip);
            }
        }
        if (!snmp)
            log(r, ip + ": answers ping, no SNMP agent on port " + ports);
        return snmp ? added : -2;
    }

    /** Adds one agent to the domain unless it is no Sun host, filtered out or known: 1 or 0. */
    private int agent(Hashtable r, String agent, String ip) throws Exception {
        String host = agent.substring(0, agent.lastIndexOf(':'));
        if (r.get("sunHost").equals("1") && !record("agentversion", agent, 1)) {
            log(r, agent + ": not a Sun host, left out");
            return 0;
        }
        String[] sys = { "", "" };
        Vector v = state.records("agentsys");
        for (int i = 0; i < v.size(); i++)
            if (((String[]) v.elementAt(i))[1].equalsIgnoreCase(agent))
                sys = new String[] { ((String[]) v.elementAt(i))[2], ((String[]) v.elementAt(i))[3] };
        if (!passes((String) r.get("filter"), host, sys[1], sys[0], agent)) {
            log(r, agent + " (" + sys[0] + ", " + sys[1] + "): left out by the filter");
            return 0;
        }
        String root = topology.viewUrl(state, domain((String) r.get("domainName")));
        String target = "snmp://" + host + ":" + agent.substring(agent.lastIndexOf(':') + 1) + "/";
        if (inDomain(root, target, new Hashtable())) {
            log(r, agent + ": already in the domain");
            return 0;
        }
        String id = (String) topology.call(state, null, "topology.createEntity", new Object[] {
            root, host, "", host, ip, r.get("netMask"), sys[0], "host", "", "", Boolean.TRUE,
            "ahost", "", "", host, ip, target });
        log(r, agent + " (" + sys[0] + ", " + sys[1] + "): added to the domain as object " + id);
        return 1;
    }

    /** Whether a view or one below it shows the target. */
    private boolean inDomain(String view, String target, Hashtable seen) throws Exception {
        if (seen.put(view, view) != null)
            return false;
        SMTopologyEntityData[] all = (SMTopologyEntityData[]) topology.call(state, null,
            "topology.info", new Object[] { view, null });
        for (int i = 0; i < all.length; i++) {
            String t = all[i].getTargetUrl();
            if (UcURL.areURLsEqual(t, target) || topology.viewId(state, t) != null
                && inDomain(t, target, seen))
                return true;
        }
        return false;
    }

    /**
     * Whether a host passes a filter " +NAME=a OR +NAME=b AND -OS=x": clauses joined by AND,
     * each passing when one of its OR terms does; +KEY=value passes when the host's value is
     * (NAME: matches, with * and ?; MODULE: has loaded) the value, -KEY=value when it is not.
     */
    boolean passes(String filter, String host, String os, String arch, String agent) {
        Vector clauses = filter(filter);
        for (int i = 0; i < clauses.size(); i++) {
            Vector terms = (Vector) clauses.elementAt(i);
            boolean ok = false;
            for (int j = 0; !ok && j < terms.size(); j++) {
                String[] t = (String[]) terms.elementAt(j);
                boolean is = t[1].equals("NAME") ? host.matches("(?i)" + ("\\Q" + t[2] + "\\E")
                    .replaceAll("\\*", "\\\\E.*\\\\Q").replaceAll("\\?", "\\\\E.\\\\Q"))
                    : t[1].equals("OS") ? os.equalsIgnoreCase(t[2]) : t[1].equals("ARCH")
                    ? arch.equalsIgnoreCase(t[2]) : loaded(agent, t[2]);
                ok = is == t[0].equals("+");
            }
            if (!ok)
                return false;
        }
        return true;
    }

    /** The clauses of a filter (Vectors of String[] {sign, key, value}), or null when bad. */
    static Vector filter(String filter) {
        Vector clauses = new Vector();
        String[] and = filter.trim().length() == 0 ? new String[0] : filter.split(" AND ");
        for (int i = 0; i < and.length; i++) {
            String[] or = and[i].split(" OR ");
            Vector terms = new Vector();
            for (int j = 0; j < or.length; j++) {
                String t = or[j].trim();
                String sign = t.startsWith("-") ? "-" : "+";
                t = t.startsWith("-") || t.startsWith("+") ? t.substring(1) : t;
                int eq = t.indexOf('=');
                String key = eq < 0 ? "" : t.substring(0, eq);
                boolean known = false;
                for (int k = 0; k < FILTER_KEYS.length; k++)
                    known = known || FILTER_KEYS[k].equals(key);
                if (!known)
                    return null;
                terms.addElement(new String[] { sign, key, t.substring(eq + 1) });
            }
            clauses.addElement(terms);
        }
        return clauses;
    }

    private boolean loaded(String agent, String module) {
        Hashtable all = modules.modules(state);
        for (Enumeration e = all.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if ((key.equals(agent + " " + module) || key.startsWith(agent + " " + module + "+"))
                && "loaded".equals(all.get(key)))
                return true;
        }
        return false;
    }

    private boolean record(String type, String key, int field) {
        Vector v = state.records(type);
        for (int i = 0; i < v.size(); i++)
            if (((String[]) v.elementAt(i))[field].equalsIgnoreCase(key))
                return true;
        return false;
    }

    /** Appends a line to the request's log file, when the request logs. */
    private void log(Hashtable r, String line) {
        if (!r.get("logResults").equals("1"))
            return;
        String name = "discovery/" + r.get("requestId") + ".log";
        StringBuffer text = (StringBuffer) files.get(name);
        if (text == null)
            files.put(name, text = new StringBuffer());
        text.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
            .append(" ").append(line).append("\n");
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    // ---- addresses

    /** An IPv4 address as a number, or -1 when it is none. */
    static long address(String text) {
        StringTokenizer st = new StringTokenizer(text == null ? "" : text, ".", true);
        long a = 0;
        for (int i = 0; i < 7; i++) {
            if (!st.hasMoreTokens())
                return -1;
            String t = st.nextToken();
            if (i % 2 == 1) {
                if (!t.equals("."))
                    return -1;
                continue;
            }
            int b = number(t);
            if (b < 0 || b > 255 || !t.equals("" + b))
                return -1;
            a = a * 256 + b;
        }
        return st.hasMoreTokens() ? -1 : a;
    }

    static String dotted(long a) {
        return (a >> 24 & 255) + "." + (a >> 16 & 255) + "." + (a >> 8 & 255) + "." + (a & 255);
    }

    private static String ipOf(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
