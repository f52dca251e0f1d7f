/*
 * Stand-in for the ED agent (edagent, the SunVTS-based diagnostics agent that SunMC's hwdiag
 * module starts on each target host), which can't be had. It answers the agent's UDP command
 * set (one datagram in, one reply out) from its own state: the hardware of this machine
 * (Inventory), the selection, test mode, options, run state and per-unit pass/fail counts.
 * It writes its port to /tmp/edagents.port, streams test lines on the socket_on connections,
 * keeps its logs and schedule under a directory standing for /var/opt/SUNWhwdiag, and serves
 * files with getfile.
 *
 * Usage: java standin.eda.EDAgent [udpPort (37000; 0 = any free port)] [root (/tmp/SUNWhwdiag)]
 *        [name: a further host name (such as a loopback alias) the agent answers to, listed first]
 */
package standin.eda;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class EDAgent implements Runnable {

    public static final String VERSION = "1.2";
    public static final String HOME = "/var/opt/SUNWhwdiag/";
    public static final String PORT_FILE = "/tmp/edagents.port";

    private DatagramSocket udp;
    private int port;
    private File root;
    private Inventory inventory = new Inventory();
    private Vector selected = new Vector();
    private Hashtable options = new Hashtable();
    private String mapping = "physical";
    private int tmode = 2;
    private String state = "idle";
    private TestRun run;
    private Vector streams = new Vector();
    private Vector names = new Vector();
    private String host;
    private Hashtable lastRun = new Hashtable();

    public EDAgent(int port, File root) throws IOException {
        this(port, root, null);
    }

    public EDAgent(int port, File root, String name) throws IOException {
        this.root = root;
        new File(root, "logs").mkdirs();
        new File(root, "sched").mkdirs();
        inventory.probe();
        udp = new DatagramSocket(port);
        this.port = udp.getLocalPort();
        InetAddress me = InetAddress.getLocalHost();
        if (name != null)
            names.addElement(name);
        names.addElement("localhost");
        host = me.getHostName();
        names.addElement(host);
        names.addElement(me.getHostAddress());
        names.addElement(me.getCanonicalHostName());
        names.addElement("127.0.0.1");
        writePortFile(true);
        log("hwdiag.info", "edagent " + VERSION + " started on " + shortHost() + " udp port " + getPort()
            + ", " + inventory.frus.size() + " units found");
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                close();
            }
        });
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 37000;
        EDAgent agent = new EDAgent(port, new File(args.length > 1 ? args[1] : "/tmp/SUNWhwdiag"),
            args.length > 2 ? args[2] : null);
        System.out.println("edagent listening on udp port " + agent.getPort());
        agent.run();
    }

    public int getPort() {
        return port;
    }

    /** Serves commands on a daemon thread (for callers that go on doing other things). */
    public void start() {
        Thread t = new Thread(this, "edagent");
        t.setDaemon(true);
        t.start();
    }

    public void run() {
        Thread due = new Thread("edagent-schedule") {
            public void run() {
                while (!udp.isClosed()) {
                    checkSchedule();
                    try {
                        sleep(15000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        };
        due.setDaemon(true);
        due.start();
        byte[] buf = new byte[20480];
        while (!udp.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                String reply = command(new String(in.getData(), 0, in.getLength()).trim());
                byte[] out = reply.getBytes();
                udp.send(new DatagramPacket(out, Math.min(out.length, 20480), in.getAddress(), in.getPort()));
            } catch (IOException e) {
            }
        }
    }

    public void close() {
        udp.close();
        writePortFile(false);
        closeStreams();
    }

    /** Answers one command of the agent's UDP command set. */
    public synchronized String command(String cmd) {
        String arg = cmd.indexOf(' ') < 0 ? "" : cmd.substring(cmd.indexOf(' ') + 1).trim();
        String verb = cmd.indexOf(' ') < 0 ? cmd : cmd.substring(0, cmd.indexOf(' '));
        try {
            if (verb.equals("EDA"))
                return "EDAOK " + VERSION;
            if (verb.equals("version"))
                return VERSION;
            if (verb.equals("status"))
                return status(arg);
            if (verb.equals("set") && arg.startsWith("mapping ")) {
                mapping = arg.substring(8);
                return "OK mapping " + mapping;
            }
            if (verb.equals("set") && arg.startsWith("tmode ")) {
                tmode = Integer.parseInt(arg.substring(6).trim()) == 1 ? 1 : 2;
                return "OK tmode " + tmode;
            }
            if (cmd.equals("get tmode"))
                return "" + tmode;
            if (verb.equals("option"))
                return option(arg);
            if (cmd.equals("treelist /"))
                return inventory.tree();
            if (verb.equals("config"))
                return config(arg);
            if (verb.equals("select") || verb.equals("deselect"))
                return select(verb.equals("select"), arg);
            if (verb.equals("start"))
                return start(selectedUnits(), tmode);
            if (verb.equals("stop"))
                return stop();
            if (verb.equals("reset")) {
                stop();
                for (int i = 0; i < inventory.frus.size(); i++) {
                    Inventory.Fru f = (Inventory.Fru)inventory.frus.elementAt(i);
                    f.pass = 0;
                    f.fail = 0;
                }
                return "OK reset";
            }
            if (verb.equals("suspend") || verb.equals("resume")) {
                if (run == null)
                    return "OK " + state;
                run.pause(verb.equals("suspend"));
                state = verb.equals("suspend") ? "suspended" : "testing";
                return "OK " + state;
            }
            if (verb.equals("reprobe"))
                return reprobe();
            if (verb.equals("getfile"))
                return getfile(arg);
            if (verb.equals("getsched"))
                return join(schedule(), "|");
            if (verb.equals("setsched"))
                return setsched(arg);
            if (verb.equals("socket_on"))
                return socketOn();
            if (verb.equals("socket_off"))
                return "OK " + streams.size() + " streams";
            if (cmd.equals("allnodes321 /"))
                return allNodes();
        } catch (Exception e) {
            return "ERROR: " + cmd + ": " + e;
        }
        return "ERROR: unknown command " + cmd;
    }

    /** "/:state/test/pass/fail" for a unit, or for the whole host. */
    private String status(String arg) {
        if (arg.equals("") || arg.equals("/")) {
            int pass = 0, fail = 0;
            for (int i = 0; i < inventory.frus.size(); i++) {
                Inventory.Fru f = (Inventory.Fru)inventory.frus.elementAt(i);
                pass += f.pass;
                fail += f.fail;
            }
            return "/:" + state + "/" + selected.size() + "/" + pass + "/" + fail;
        }
        Inventory.Fru f = unit(arg);
        if (f == null)
            return "ERROR: no unit " + arg;
        String s = run != null && run.isAlive() && current == f ? state : "idle";
        return "/:" + s + "/" + f.test + "/" + f.pass + "/" + f.fail;
    }

    private Inventory.Fru current;

    /** Called by the run when it moves on to a unit's stream lines. */
    synchronized void emitting(Inventory.Fru f) {
        current = f;
    }

    private String option(String arg) {
        int b = arg.indexOf('[');
        int e = arg.lastIndexOf(']');
        if (b < 0 || e < b)
            return "ERROR: option syntax " + arg;
        StringTokenizer st = new StringTokenizer(arg.substring(b + 1, e), ",");
        while (st.hasMoreTokens()) {
            String o = st.nextToken();
            int c = o.indexOf(':');
            if (c > 0)
                options.put(o.substring(0, c).trim(), o.substring(c + 1).trim());
        }
        return "OK " + options.size() + " options";
    }

    private String config(String arg) throws IOException {
        if (arg.equals("/") || arg.equals("")) {
            Vector p = new Vector();
            p.addElement("Hostname:" + shortHost());
            p.addElement("OS:" + Inventory.first("/proc/sys/kernel/ostype") + " "
                + Inventory.first("/proc/sys/kernel/osrelease"));
            p.addElement("Architecture:" + System.getProperty("os.arch"));
            p.addElement("Processors:" + count("fputest"));
            p.addElement("Memory:" + Inventory.field("/proc/meminfo", "MemTotal"));
            p.addElement("Disks:" + count("disktest"));
            p.addElement("Network interfaces:" + count("nettest"));
            p.addElement("Uptime:" + (long)Double.parseDouble(Inventory.first("/proc/uptime").split(" ")[0]) + " s");
            p.addElement("Load:" + Inventory.first("/proc/loadavg"));
            p.addElement("Agent:edagent " + VERSION + " udp " + getPort());
            p.addElement("Test mode:" + tmode);
            return shortHost() + " [" + Inventory.clean(join(p, "\n")).replace('\n', ',') + "]";
        }
        Inventory.Fru f = unit(arg);
        if (f == null)
            return "ERROR: no unit " + arg;
        Vector p = (Vector)f.props.clone();
        p.addElement("Test:" + f.test);
        p.addElement("Passed:" + f.pass);
        p.addElement("Failed:" + f.fail);
        return f.name + " [" + join(p, ",") + "]";
    }

    private int count(String test) {
        int n = 0;
        for (int i = 0; i < inventory.frus.size(); i++)
            if (((Inventory.Fru)inventory.frus.elementAt(i)).test.equals(test))
                n++;
        return n;
    }

    /** A unit by its name, given as in the tree ("cpu0(fputest)") or bare; "/" ends the list. */
    private Inventory.Fru unit(String arg) {
        String name = arg.endsWith(" /") ? arg.substring(0, arg.length() - 2).trim() : arg.trim();
        if (name.indexOf('(') > 0)
            name = name.substring(0, name.indexOf('('));
        return inventory.get(name);
    }

    private String select(boolean on, String arg) {
        if (arg.equals("/") || arg.equals("")) {
            if (on) {
                selected.removeAllElements();
                for (int i = 0; i < inventory.frus.size(); i++)
                    selected.addElement(((Inventory.Fru)inventory.frus.elementAt(i)).name);
            } else {
                selected.removeAllElements();
            }
            return "OK " + selected.size() + " selected";
        }
        Inventory.Fru f = unit(arg);
        if (f == null)
            return "ERROR:(" + arg + ": not a unit of " + shortHost() + ")";
        selected.removeElement(f.name);
        if (on)
            selected.addElement(f.name);
        return "OK " + selected.size() + " selected";
    }

    private Vector selectedUnits() {
        Vector v = new Vector();
        for (int i = 0; i < selected.size(); i++) {
            Inventory.Fru f = inventory.get((String)selected.elementAt(i));
            if (f != null)
                v.addElement(f);
        }
        return v;
    }

    private String start(Vector units, int mode) {
        if (run != null && run.isAlive())
            return "ERROR: busy " + state;
        if (units.size() == 0)
            return "ERROR: nothing selected";
        int passes = (int)Inventory.number((String)options.get("Max Passes"));
        run = new TestRun(this, units, mode, passes);
        state = "testing";
        run.start();
        return "OK started " + units.size();
    }

    private String stop() {
        TestRun r = run;
        if (r == null || !r.isAlive())
            return "OK idle";
        state = "stopping";
        r.halt();
        long end = System.currentTimeMillis() + 5000;
        try {
            while (r.isAlive() && System.currentTimeMillis() < end)
                wait(100);
        } catch (InterruptedException e) {
        }
        return "OK " + state;
    }

    /** The run tells the agent it is over. */
    synchronized void finished(TestRun r) {
        if (run == r) {
            state = "idle";
            current = null;
        }
        notifyAll();
    }

    private String reprobe() throws IOException {
        stop();
        state = "probing";
        emit("xx VERBOSE-DR- reprobe of " + shortHost() + " started", false);
        try {
            inventory.probe();
        } catch (IOException e) {
            emit("xx VERBOSE-DRERROR- " + e, true);
            state = "idle";
            throw e;
        }
        for (int i = selected.size() - 1; i >= 0; i--)
            if (inventory.get((String)selected.elementAt(i)) == null)
                selected.removeElementAt(i);
        emit("xx VERBOSE-DRDONE- " + inventory.frus.size() + " units", false);
        state = "idle";
        return "OK " + inventory.frus.size() + " units";
    }

    /** Writes a stream line to every socket_on connection and to the logs. */
    public void emit(String line, boolean error) {
        synchronized (streams) {
            for (int i = streams.size() - 1; i >= 0; i--) {
                PrintWriter out = (PrintWriter)streams.elementAt(i);
                out.println(line);
                if (out.checkError())
                    streams.removeElementAt(i);
            }
        }
        log("hwdiag.info", line);
        if (error)
            log("hwdiag.err", line);
    }

    private synchronized void log(String file, String line) {
        try {
            PrintWriter w = new PrintWriter(new FileWriter(new File(root, "logs/" + file), true));
            w.println(new SimpleDateFormat("MMM d HH:mm:ss").format(new Date()) + " " + line);
            w.close();
        } catch (IOException e) {
        }
    }

    /** Opens a port for one more reader of the stream (each ED server service has its own). */
    private String socketOn() throws IOException {
        final ServerSocket ss = new ServerSocket(0);
        ss.setSoTimeout(60000);
        Thread t = new Thread("edagent-stream") {
            public void run() {
                try {
                    Socket s = ss.accept();
                    streams.addElement(new PrintWriter(s.getOutputStream()));
                } catch (IOException e) {
                }
                try {
                    ss.close();
                } catch (IOException e) {
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return "" + ss.getLocalPort();
    }

    /** The number of readers connected to the socket_on stream. */
    public int streaming() {
        return streams.size();
    }

    private void closeStreams() {
        synchronized (streams) {
            for (int i = 0; i < streams.size(); i++)
                ((PrintWriter)streams.elementAt(i)).close();
            streams.removeAllElements();
        }
    }

    private String getfile(String path) throws IOException {
        if (!path.startsWith(HOME) || path.indexOf("..") >= 0)
            return "ERROR: not an agent file " + path;
        final File f = new File(root, path.substring(HOME.length()));
        if (!f.isFile())
            return "ERROR: no file " + path;
        final ServerSocket ss = new ServerSocket(0);
        ss.setSoTimeout(30000);
        Thread t = new Thread("edagent-getfile") {
            public void run() {
                try {
                    Socket s = ss.accept();
                    PrintWriter out = new PrintWriter(s.getOutputStream());
                    BufferedReader in = new BufferedReader(new FileReader(f));
                    String line;
                    while ((line = in.readLine()) != null)
                        out.println(line);
                    in.close();
                    out.close();
                    s.close();
                } catch (IOException e) {
                }
                try {
                    ss.close();
                } catch (IOException e) {
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return "" + ss.getLocalPort();
    }

    private Vector schedule() {
        return Inventory.read(new File(root, "sched/crontab").getPath());
    }

    /** The schedule's name: the ptexec option file without its .pt... ending. */
    static String schedName(String line) {
        int o = line.indexOf(" -o ");
        if (o < 0)
            return null;
        String file = new StringTokenizer(line.substring(o + 4)).nextToken();
        return file.indexOf(".pt") < 0 ? file : file.substring(0, file.indexOf(".pt"));
    }

    /** c creates (or replaces) and m replaces the line of that name; d deletes it. */
    private String setsched(String arg) throws IOException {
        if (arg.length() < 3 || "cmd".indexOf(arg.charAt(0)) < 0 || arg.charAt(1) != ' ')
            return "ERROR: setsched c|m|d <line>";
        String line = arg.substring(2).trim();
        String name = schedName(line);
        if (name == null)
            return "ERROR: no ptexec -o in " + line;
        Vector lines = schedule();
        int found = -1;
        for (int i = 0; i < lines.size(); i++)
            if (name.equals(schedName((String)lines.elementAt(i))))
                found = i;
        if (found >= 0)
            lines.removeElementAt(found);
        else if (arg.charAt(0) != 'c')
            return "ERROR: no schedule " + name;
        if (arg.charAt(0) != 'd') {
            lines.addElement(line);
            write(new File(root, "sched/" + name + ".sel"), join(selected, "\n"));
        } else {
            new File(root, "sched/" + name + ".sel").delete();
        }
        write(new File(root, "sched/crontab"), join(lines, "\n"));
        return "OK " + lines.size() + " schedules";
    }

    /** Runs the schedule lines that are due this minute (each once), as ptexec would. */
    public synchronized void checkSchedule() {
        Calendar now = Calendar.getInstance();
        String minute = new SimpleDateFormat("yyyyMMddHHmm").format(now.getTime());
        Vector lines = schedule();
        for (int i = 0; i < lines.size(); i++) {
            String[] f = ((String)lines.elementAt(i)).split("\\s+");
            if (f.length < 5 || !due(f[0], now.get(Calendar.MINUTE)) || !due(f[1], now.get(Calendar.HOUR_OF_DAY))
                || !due(f[2], now.get(Calendar.DAY_OF_MONTH)) || !due(f[3], now.get(Calendar.MONTH) + 1)
                || !due(f[4], now.get(Calendar.DAY_OF_WEEK) - 1))
                continue;
            String name = schedName((String)lines.elementAt(i));
            if (name == null || minute.equals(lastRun.put(name, minute)))
                continue;
            Vector units = new Vector();
            Vector sel = Inventory.read(new File(root, "sched/" + name + ".sel").getPath());
            for (int k = 0; k < sel.size(); k++)
                if (inventory.get((String)sel.elementAt(k)) != null)
                    units.addElement(inventory.get((String)sel.elementAt(k)));
            log("hwdiag.info", "schedule " + name + ": " + start(units, lines.elementAt(i).toString().indexOf(".q") > 0 ? 1 : 2));
        }
    }

    private static boolean due(String field, int value) {
        if (field.equals("*"))
            return true;
        StringTokenizer st = new StringTokenizer(field, ",");
        while (st.hasMoreTokens())
            if (Inventory.number(st.nextToken()) == value)
                return true;
        return false;
    }

    /**
     * The hosts with an agent, from the port file: each agent's first name, numeric ones left out.
     * The UI reads the list in its unit tree format and through its unit-name filter, so each
     * host goes as "name(host):0" (a test part no device type has, no state known here), which
     * the filter passes on as "name:0"; a bare "vm" or "disk1" would be renamed as a device.
     */
    private String allNodes() {
        Vector hosts = new Vector();
        Vector ports = new Vector();
        Vector lines = Inventory.read(PORT_FILE);
        for (int i = 0; i < lines.size(); i++) {
            StringTokenizer st = new StringTokenizer((String)lines.elementAt(i));
            if (st.countTokens() != 2)
                continue;
            String h = st.nextToken();
            String p = st.nextToken();
            if (!ports.contains(p) && !Character.isDigit(h.charAt(0)) && h.indexOf(':') < 0) {
                ports.addElement(p);
                if (!hosts.contains(h + "(host):0"))
                    hosts.addElement(h + "(host):0");
            }
        }
        return join(hosts, "=");
    }

    /** Puts this agent's lines first in the port file (on), or takes them out (off). */
    private void writePortFile(boolean on) {
        synchronized (EDAgent.class) {
            Vector lines = Inventory.read(PORT_FILE);
            Vector out = new Vector();
            for (int i = 0; on && i < names.size(); i++)
                if (!out.contains(names.elementAt(i) + " " + getPort()))
                    out.addElement(names.elementAt(i) + " " + getPort());
            for (int i = 0; i < lines.size(); i++) {
                String l = ((String)lines.elementAt(i)).trim();
                if (!l.endsWith(" " + getPort()) && l.length() > 0)
                    out.addElement(l);
            }
            try {
                write(new File(PORT_FILE), join(out, "\n"));
            } catch (IOException e) {
            }
        }
    }

    public String shortHost() {
        return host.indexOf('.') > 0 ? host.substring(0, host.indexOf('.')) : host;
    }

    private static void write(File f, String text) throws IOException {
        PrintWriter w = new PrintWriter(new FileWriter(f));
        if (text.length() > 0)
            w.println(text);
        w.close();
    }

    static String join(Vector v, String sep) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.size(); i++)
            sb.append(i == 0 ? "" : sep).append(v.elementAt(i));
        return sb.toString();
    }
}
