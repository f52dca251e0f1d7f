/*
 * Stand-in for the Sun Management Center server: the process-details module of an agent, which
 * lists the processes of its own host; here this machine's, read from /proc.
 *   snmp://host:port/mod/process-details/processTable/processTableEntry.<column>
 *       get: one string, the list (UcListUtil) of that column's value for every process, in
 *       the same process order for each column of one request. Only while the agent has the
 *       module loaded and enabled. A snapshot of /proc serves the columns until one is asked
 *       again.
 * The 23 columns are those of Solaris ps, from Linux: state R is O (on a processor), D is S,
 * t is T; the scheduling class is that of Linux ps (TS FF RR B ISO IDL); the address is the
 * start of the code, the size the virtual size in KB, %CPU the CPU time over the life time
 * (of all processors).
 *   alarm.topStatus {snmp://host:port/mod/<module>}   DIS for a loaded module that is disabled
 *       (module.data); other URLs (and enabled modules) go to the group that answered before,
 *       OK for a loaded module when there is none.
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.module.SMModuleData;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcListUtil;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProcessOperations implements Operations, ValueSource {

    public static final String TABLE = "mod/process-details/processTable/processTableEntry.";

    public static final String[] COLUMNS = { "psProcessID", "psParentProcessID", "psUserID",
        "psUserName", "psEUserID", "psGroupID", "psEGroupID", "psSessionID", "psProcessGroupID",
        "psTTY", "psStartTime", "psTime", "psState", "psWaitChannel", "psSchClass", "psAddress",
        "psSize", "psPriority", "psNice", "psPercentCPUTime", "psPercentMemory", "psCommand",
        "psCommandLine" };

    static final String[] CLASSES = { "TS", "FF", "RR", "B", "ISO", "IDL" };
    static final int HZ = 100;
    static final int PAGE = 4096;

    private SunMCServer server;
    /** The group that answered alarm.topStatus before this one, or null. */
    private Operations before;
    /** Agent "host:port" -> its snapshot, a Vector of String[23] rows. */
    private Hashtable snapshots = new Hashtable();
    /** Agent "host:port" -> boolean[23], the columns its snapshot served. */
    private Hashtable served = new Hashtable();

    public ProcessOperations(SunMCServer server) {
        this.server = server;
        before = server.group("alarm.topStatus");
    }

    public String[] names() {
        return new String[] { "alarm.topStatus" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        AgentUrl u = state.reach((String) args[0]);
        String module = u.path.startsWith("mod/") ? u.path.substring(4) : "";
        if (module.length() > 0 && module.indexOf('/') < 0 && u.shadow == null) {
            Boolean enabled = enabled(state, u, module);
            if (enabled != null && (before == null || !enabled.booleanValue()))
                return new SMAlarmStatusData(enabled.booleanValue() ? "OK" : "DIS", "",
                    (String) args[0], System.currentTimeMillis() / 1000, "", false);
        }
        return before == null ? null : before.call(state, session, operation, args);
    }

    /** Whether a module the agent of a URL has loaded is enabled; null when not loaded. */
    private Boolean enabled(ServerState state, AgentUrl u, String module) throws Exception {
        Object[] agent = { u.host, new Integer(u.port), module };
        if (!((Boolean) server.group("module.isLoaded").call(state, null, "module.isLoaded", agent))
            .booleanValue())
            return null;
        Operations data = server.group("module.data");
        Vector loaded = data == null ? new Vector()
            : (Vector) data.call(state, null, "module.data", new Object[] { agent[0], agent[1] });
        for (int i = 0; i < loaded.size(); i++) {
            SMModuleData m = (SMModuleData) loaded.elementAt(i);
            if (m.getModuleSpec().equals(module))
                return new Boolean(m.isEnabled());
        }
        return Boolean.TRUE;
    }

    public StObject[] values(ServerState state, String url) throws Exception {
        AgentUrl u = AgentUrl.parse(url);
        int column = -1;
        for (int i = 0; i < COLUMNS.length && u.path.startsWith(TABLE); i++)
            if (u.path.equals(TABLE + COLUMNS[i]))
                column = i;
        if (column < 0 || u.shadow != null)
            return null;
        Boolean enabled = enabled(state, u, "process-details");
        if (enabled == null || !enabled.booleanValue())
            throw new SMAPIException("module process-details is " + (enabled == null ? "not loaded"
                : "disabled") + " on " + u.hostPort(), SMAPIException.BAD_URL);
        boolean[] done = (boolean[]) served.get(u.hostPort());
        if (done == null || done[column]) {
            snapshots.put(u.hostPort(), processes());
            served.put(u.hostPort(), done = new boolean[COLUMNS.length]);
        }
        done[column] = true;
        Vector rows = (Vector) snapshots.get(u.hostPort());
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < rows.size(); i++)
            UcListUtil.appendElement(list, ((String[]) rows.elementAt(i))[column]);
        return new StObject[] { new StString(list.toString()) };
    }

    /** This machine's processes, each the 23 columns, in PID order. */
    public static Vector processes() throws IOException {
        Hashtable users = users();
        long boot = Long.parseLong(field(read("/proc/stat"), "btime"));
        double uptime = Double.parseDouble(new StringTokenizer(read("/proc/uptime")).nextToken());
        String total = field(read("/proc/meminfo"), "MemTotal:");
        long memory = Long.parseLong(new StringTokenizer(total).nextToken());
        String[] names = new File("/proc").list();
        int[] pids = new int[names.length];
        int n = 0;
        for (int i = 0; i < names.length; i++)
            if (names[i].matches("[0-9]+"))
                pids[n++] = Integer.parseInt(names[i]);
        java.util.Arrays.sort(pids, 0, n);
        Vector rows = new Vector();
        for (int i = 0; i < n; i++) {
            try {
                rows.addElement(process(pids[i], users, boot, uptime, memory));
            } catch (IOException e) {
                // the process ended while it was read
            }
        }
        return rows;
    }

    /** The 23 columns of one process. */
    static String[] process(int pid, Hashtable users, long boot, double uptime, long memoryKB)
        throws IOException {
        String dir = "/proc/" + pid + "/";
        String stat = read(dir + "stat");
        String comm = stat.substring(stat.indexOf('(') + 1, stat.lastIndexOf(')'));
        StringTokenizer st = new StringTokenizer(stat.substring(stat.lastIndexOf(')') + 1));
        String[] f = new String[st.countTokens() + 3];
        for (int i = 3; i < f.length; i++)
            f[i] = st.nextToken();
        String status = read(dir + "status");
        StringTokenizer uid = new StringTokenizer(field(status, "Uid:"));
        StringTokenizer gid = new StringTokenizer(field(status, "Gid:"));
        String[] c = new String[COLUMNS.length];
        c[0] = String.valueOf(pid);
        c[1] = f[4];
        c[2] = uid.nextToken();
        c[3] = users.get(c[2]) != null ? (String) users.get(c[2]) : c[2];
        c[4] = uid.nextToken();
        c[5] = gid.nextToken();
        c[6] = gid.nextToken();
        c[7] = f[6];
        c[8] = f[5];
        c[9] = tty(Integer.parseInt(f[7]));
        long ticks = Long.parseLong(f[14]) + Long.parseLong(f[15]);
        long started = Long.parseLong(f[22]);
        Date start = new Date(boot * 1000 + started * 1000 / HZ);
        boolean today = System.currentTimeMillis() - start.getTime() < 86400000L;
        c[10] = new SimpleDateFormat(today ? "HH:mm:ss" : "MMM dd", Locale.US).format(start);
        c[11] = (ticks / HZ / 60) + ":" + (ticks / HZ % 60 < 10 ? "0" : "") + (ticks / HZ % 60);
        c[12] = state(f[3]);
        String wchan = read(dir + "wchan").trim();
        c[13] = wchan.length() == 0 || wchan.equals("0") ? "-" : wchan;
        int policy = f.length > 41 ? Integer.parseInt(f[41]) : 0;
        c[14] = policy < CLASSES.length ? CLASSES[policy] : String.valueOf(policy);
        c[15] = Long.toHexString(Long.parseLong(f[26]));
        c[16] = String.valueOf(Long.parseLong(f[23]) / 1024);
        c[17] = f[18];
        c[18] = f[19];
        double life = uptime - (double) started / HZ;
        int cpus = Runtime.getRuntime().availableProcessors();
        c[19] = percent(life > 0 ? ticks * 100.0 / HZ / life / cpus : 0);
        c[20] = percent(Long.parseLong(f[24]) * PAGE / 1024 * 100.0 / memoryKB);
        c[21] = comm;
        String line = read(dir + "cmdline").replace('\0', ' ').trim();
        c[22] = line.length() == 0 ? "[" + comm + "]" : line;
        return c;
    }

    /** The Solaris ps state of a Linux one. */
    static String state(String linux) {
        if (linux.equals("R"))
            return "O";
        if (linux.equals("D"))
            return "S";
        if (linux.equals("t"))
            return "T";
        return linux;
    }

    /** The terminal of a tty number, "?" for none. */
    static String tty(int number) {
        int major = (number >> 8) & 0xfff;
        int minor = (number & 0xff) | ((number >> 12) & 0xfff00);
        if (number == 0)
            return "?";
        if (major >= 136 && major <= 143)
            return "pts/" + ((major - 136) * 256 + minor);
        if (major == 4)
            return minor < 64 ? "tty" + minor : "ttyS" + (minor - 64);
        return major + "," + minor;
    }

    private static String percent(double value) {
        long tenths = Math.round(value * 10);
        return (tenths / 10) + "." + (tenths % 10);
    }

    /** uid -> user name, from /etc/passwd. */
    static Hashtable users() {
        Hashtable users = new Hashtable();
        try {
            BufferedReader in = new BufferedReader(new FileReader("/etc/passwd"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] p = line.split(":");
                    if (p.length > 2)
                        users.put(p[2], p[0]);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
        }
        return users;
    }

    /** The rest of the first line of text that starts with key, trimmed. */
    static String field(String text, String key) throws IOException {
        StringTokenizer lines = new StringTokenizer(text, "\n");
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken();
            if (line.startsWith(key))
                return line.substring(key.length()).trim();
        }
        throw new IOException("no " + key);
    }

    static String read(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            StringBuffer text = new StringBuffer();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                text.append(new String(buffer, 0, n));
            return text.toString();
        } finally {
            in.close();
        }
    }
}
