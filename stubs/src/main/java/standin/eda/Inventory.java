/*
 * Stand-in for the ED agent (edagent, the SunVTS-based diagnostics agent on each target host),
 * which can't be had: the hardware the agent probes, read from this machine's /proc and /sys.
 * Processors go on board0 with the memory, disks and network interfaces on board1, each leaf
 * named by its device and the SunVTS test that checks it.
 */
package standin.eda;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class Inventory {

    /** One field-replaceable unit: a leaf of the agent's tree. */
    public static class Fru {
        public String name;
        public String test;
        public String board;
        public String path;
        public Vector props = new Vector();
        public int pass;
        public int fail;

        Fru(String name, String test, String board, String path) {
            this.name = name;
            this.test = test;
            this.board = board;
            this.path = path;
        }

        void prop(String key, String value) {
            if (value != null && value.trim().length() > 0)
                props.addElement(key + ":" + clean(value));
        }
    }

    private static final String PROC = "/proc";
    private static final String SYS = "/sys";
    public Vector frus = new Vector();

    /** Reads the hardware again; the pass/fail counts of units still present are kept. */
    public synchronized void probe() throws IOException {
        Vector old = frus;
        Vector found = new Vector();
        Vector lines = read(PROC + "/cpuinfo");
        Fru cpu = null;
        for (int i = 0; i < lines.size(); i++) {
            String line = (String)lines.elementAt(i);
            int colon = line.indexOf(':');
            if (colon < 0)
                continue;
            String key = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (key.equals("processor")) {
                cpu = new Fru("cpu" + value, "fputest", "board0", SYS + "/devices/system/cpu/cpu" + value);
                cpu.prop("Type", "Processor");
                found.addElement(cpu);
            } else if (cpu != null && !key.equals("flags") && !key.equals("Features")) {
                cpu.prop(key, value);
            }
        }
        Fru mem = new Fru("mem0", "pmemtest", "board0", PROC + "/meminfo");
        mem.prop("Type", "Memory");
        mem.prop("Total", field(PROC + "/meminfo", "MemTotal"));
        mem.prop("Free", field(PROC + "/meminfo", "MemFree"));
        mem.prop("Available", field(PROC + "/meminfo", "MemAvailable"));
        mem.prop("Swap", field(PROC + "/meminfo", "SwapTotal"));
        found.addElement(mem);
        String[] disks = list(SYS + "/block");
        for (int i = 0; i < disks.length; i++) {
            String d = SYS + "/block/" + disks[i];
            long size = number(first(d + "/size"));
            if (size <= 0 || disks[i].startsWith("loop") || disks[i].startsWith("ram"))
                continue;
            Fru disk = new Fru(disks[i], "disktest", "board1", "/dev/" + disks[i]);
            disk.prop("Type", "Disk");
            disk.prop("Device", "/dev/" + disks[i]);
            disk.prop("Size", (size * 512 / 1048576) + " MB");
            disk.prop("Vendor", first(d + "/device/vendor"));
            disk.prop("Model", first(d + "/device/model"));
            disk.prop("Removable", first(d + "/removable"));
            disk.prop("Rotational", first(d + "/queue/rotational"));
            found.addElement(disk);
        }
        String[] nets = list(SYS + "/class/net");
        for (int i = 0; i < nets.length; i++) {
            String n = SYS + "/class/net/" + nets[i];
            if (nets[i].equals("lo") || nets[i].indexOf('.') >= 0)
                continue;
            Fru net = new Fru(nets[i], "nettest", "board1", n);
            net.prop("Type", "Network");
            net.prop("Address", first(n + "/address"));
            net.prop("MTU", first(n + "/mtu"));
            net.prop("State", first(n + "/operstate"));
            net.prop("Speed", first(n + "/speed"));
            found.addElement(net);
        }
        for (int i = 0; i < found.size(); i++) {
            Fru f = (Fru)found.elementAt(i);
            Fru was = find(old, f.name);
            if (was != null) {
                f.pass = was.pass;
                f.fail = was.fail;
            }
        }
        frus = found;
    }

    public synchronized Fru get(String name) {
        return find(frus, name);
    }

    /** The tree as treelist answers it: system{board0{fru(test):state=...}=board1{...}}. */
    public synchronized String tree() {
        return "system{" + board("board0") + "=" + board("board1") + "}";
    }

    private String board(String board) {
        StringBuffer sb = new StringBuffer(board + "{");
        String sep = "";
        for (int i = 0; i < frus.size(); i++) {
            Fru f = (Fru)frus.elementAt(i);
            if (!f.board.equals(board))
                continue;
            int state = f.fail > 0 ? 2 : (f.pass > 0 ? 1 : 0);
            sb.append(sep + f.name + "(" + f.test + "):" + state);
            sep = "=";
        }
        return sb.append("}").toString();
    }

    private static Fru find(Vector v, String name) {
        for (int i = 0; i < v.size(); i++) {
            Fru f = (Fru)v.elementAt(i);
            if (f.name.equals(name))
                return f;
        }
        return null;
    }

    /** A value fit for the agent's "[Prop:val,...]" replies and stream lines. */
    static String clean(String s) {
        return s.trim().replace(',', ';').replace('[', '(').replace(']', ')').replace('|', '/')
            .replace('{', '(').replace('}', ')').replace('=', '-').replace('<', '(').replace('>', ')');
    }

    static Vector read(String file) {
        Vector v = new Vector();
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String line;
            while ((line = in.readLine()) != null)
                v.addElement(line);
            in.close();
        } catch (IOException e) {
        }
        return v;
    }

    static String first(String file) {
        Vector v = read(file);
        return v.size() == 0 ? null : ((String)v.elementAt(0)).trim();
    }

    /** The value of "Key: value" in a /proc file such as meminfo. */
    static String field(String file, String key) {
        Vector v = read(file);
        for (int i = 0; i < v.size(); i++) {
            String line = (String)v.elementAt(i);
            if (line.startsWith(key + ":"))
                return line.substring(key.length() + 1).trim();
        }
        return null;
    }

    static long number(String s) {
        try {
            return Long.parseLong(s.trim().split(" ")[0]);
        } catch (Exception e) {
            return -1;
        }
    }

    private static String[] list(String dir) {
        String[] names = new File(dir).list();
        if (names == null)
            return new String[0];
        java.util.Arrays.sort(names);
        return names;
    }
}
