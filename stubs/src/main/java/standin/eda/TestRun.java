/*
 * Stand-in for the ED agent (edagent, the SunVTS-based diagnostics agent on each target host),
 * which can't be had: one test run over the selected units, on its own thread. Test mode 2
 * runs a small real check per unit (fputest: float identities, pmemtest: memory patterns,
 * disktest: block reads, nettest: link state and counters); test mode 1 is the connection
 * test. Each step is written as a SunVTS stream line and honours stop, suspend and resume.
 */
package standin.eda;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class TestRun extends Thread {

    /** Pause between two steps, so that a viewer can follow the progress. */
    static int pace = Integer.getInteger("edagent.pace", 40).intValue();

    private EDAgent agent;
    private Vector units;
    private int tmode;
    private int passes;
    private boolean stopped = false;
    private boolean suspended = false;

    public TestRun(EDAgent agent, Vector units, int tmode, int passes) {
        super("edagent-run");
        setDaemon(true);
        this.agent = agent;
        this.units = units;
        this.tmode = tmode;
        this.passes = passes < 1 ? 1 : passes;
    }

    public synchronized void halt() {
        stopped = true;
        notifyAll();
    }

    public synchronized void pause(boolean on) {
        suspended = on;
        notifyAll();
    }

    public synchronized boolean isSuspended() {
        return suspended;
    }

    /** Waits out a suspension and the pace; false once the run is stopped. */
    private synchronized boolean step(int ms) {
        try {
            long end = System.currentTimeMillis() + ms;
            while (!stopped && (suspended || System.currentTimeMillis() < end))
                wait(suspended ? 0 : Math.max(1, end - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            stopped = true;
        }
        return !stopped;
    }

    public void run() {
        if (tmode == 1)
            agent.emit("4 Connection test starting|", false);
        for (int i = 0; i < units.size() && step(0); i++) {
            Inventory.Fru f = (Inventory.Fru)units.elementAt(i);
            agent.emitting(f);
            if (tmode == 1)
                connect(f);
            else
                for (int p = 0; p < passes && step(0); p++)
                    full(f);
        }
        if (tmode == 1)
            agent.emit("4 Connection test complete|", false);
        agent.emit("4 Testing completed|", false);
        agent.finished(this);
    }

    private void connect(Inventory.Fru f) {
        String err = null;
        String ok = null;
        try {
            ok = check(f, -1);
        } catch (Exception e) {
            err = e.getMessage();
        }
        if (!step(pace * 5))
            return;
        if (err == null) {
            agent.emit("4 Diagnostic." + f.test + ".2002 check " + f.name + " INFO passed <"
                + Inventory.clean(ok) + ">|", false);
            f.pass++;
        } else {
            error(f, err);
        }
    }

    private void full(Inventory.Fru f) {
        int n = steps(f.test);
        verbose(f, "libtest.1000", "Started.", f.path);
        for (int i = 0; i < n; i++) {
            if (!step(pace))
                return;
            try {
                verbose(f, "2001", "step", (i + 1) + "," + n + "," + Inventory.clean(check(f, i)));
            } catch (Exception e) {
                error(f, e.getMessage());
                verbose(f, "libtest.1002", "Stopped after error.", "1");
                return;
            }
        }
        verbose(f, "libtest.1001", "Stopped successfully.", "" + n);
        f.pass++;
    }

    private void verbose(Inventory.Fru f, String key, String word, String args) {
        agent.emit("4 Diagnostic." + f.test + "." + key + " testing " + f.name + " VERBOSE " + word
            + "||" + f.name + "," + args + "|", false);
    }

    private void error(Inventory.Fru f, String why) {
        f.fail++;
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        agent.emit("4 Diagnostic." + f.test + ".2003 " + time + " " + agent.shortHost() + " on "
            + f.name + "(" + f.props.elementAt(0).toString().substring(5) + ") | "
            + Inventory.clean(why) + " ERROR||" + f.name + "," + Inventory.clean(why) + "|", true);
    }

    /** The number of steps of a full test, as many as the server's progress table expects. */
    static int steps(String test) {
        if (test.equals("fputest"))
            return 92;
        if (test.equals("disktest"))
            return 50;
        if (test.equals("nettest"))
            return 14;
        return 5;
    }

    /** Runs step i of a unit's check (-1: the connection check); throws on a failure. */
    static String check(Inventory.Fru f, int i) throws Exception {
        if (f.test.equals("fputest"))
            return fpu(f, i);
        if (f.test.equals("pmemtest"))
            return memory(i);
        if (f.test.equals("disktest"))
            return disk(f, i);
        return net(f, i);
    }

    private static String fpu(Inventory.Fru f, int i) throws Exception {
        if (i < 0) {
            String online = Inventory.first(f.path + "/online");
            if (online != null && !online.equals("1"))
                throw new Exception(f.name + " is offline");
            return f.name + " online";
        }
        double a = (i + 1) * 0.37;
        int n = 1000 * (i + 1);
        double sum = 0;
        for (int k = n; k >= 1; k--)
            sum += 1.0 / ((double)k * k);
        double pi = Math.sqrt(6 * (sum + 1.0 / n - 0.5 / ((double)n * n)));
        double d = Math.abs(Math.sin(a) * Math.sin(a) + Math.cos(a) * Math.cos(a) - 1)
            + Math.abs(Math.exp(Math.log(a)) - a) + Math.abs(pi - Math.PI);
        if (d > 1e-9)
            throw new Exception("float result off by " + d + " at a=" + a);
        return "pi from " + n + " terms " + pi;
    }

    private static String memory(int i) throws Exception {
        int size = 4 << 20;
        byte[] buf = new byte[size];
        int pattern = i < 0 ? 0x5a : new int[] { 0x00, 0xff, 0x55, 0xaa, -1 }[i % 5];
        for (int k = 0; k < size; k++)
            buf[k] = (byte)(pattern < 0 ? k : pattern);
        for (int k = 0; k < size; k++)
            if (buf[k] != (byte)(pattern < 0 ? k : pattern))
                throw new Exception("miscompare at offset " + k);
        return (size >> 20) + " MB pattern " + (pattern < 0 ? "address" : Integer.toHexString(pattern)) + " verified";
    }

    private static String disk(Inventory.Fru f, int i) throws Exception {
        File dev = new File(f.path);
        RandomAccessFile in;
        try {
            in = new RandomAccessFile(dev, "r");
        } catch (IOException e) {
            // the device is not readable here: read a big file instead
            dev = new File(System.getProperty("java.home"), "lib/modules");
            in = new RandomAccessFile(dev, "r");
        }
        try {
            long size = Inventory.number(Inventory.first("/sys/block/" + f.name + "/size")) * 512;
            if (size <= 0 || !dev.getPath().startsWith("/dev/"))
                size = in.length();
            byte[] block = new byte[i < 0 ? 4096 : 65536];
            long at = i < 0 ? 0 : (size - block.length) / 50 * i;
            in.seek(at);
            int got = in.read(block);
            if (got < Math.min(block.length, size - at))
                throw new Exception("short read at byte " + at + " of " + dev);
            return "read " + got + " bytes at " + at + " from " + dev;
        } finally {
            in.close();
        }
    }

    private static String net(Inventory.Fru f, int i) throws Exception {
        String state = Inventory.first(f.path + "/operstate");
        if (state == null)
            throw new Exception(f.name + " is gone");
        if (state.equals("down") || state.equals("lowerlayerdown") || state.equals("notpresent"))
            throw new Exception("link " + state);
        String rx = Inventory.first(f.path + "/statistics/rx_bytes");
        String tx = Inventory.first(f.path + "/statistics/tx_bytes");
        String errs = Inventory.first(f.path + "/statistics/rx_errors");
        if (Inventory.number(errs) > 0 && i >= 0)
            throw new Exception(errs + " receive errors");
        return "link " + state + " rx " + rx + " tx " + tx + " bytes";
    }
}
