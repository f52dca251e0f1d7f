/*
 * Stand-in for the Sun Management Center server: the probe (ad hoc) commands of an agent, which
 * run on the agent's own host; here on this machine.
 *   probe.run {url[, String[] args]}   runs the command the URL names; with args, String[][]
 *                                      {stdout lines, stderr lines}; without, String[] of both
 * Commands: snmp://host:port/mod/tools-adhocs/users?runadhoccommand.<cmd> with args {pid}, cmd
 * pmap, pstack, pfiles or pldd (Solaris proc tools), run as their Linux equivalents: pmap,
 * gdb's thread backtraces, lsof -p, and the command line and shared objects the process mapped
 * (as pldd prints them, read from /proc without stopping the process). A command still running
 * after TIMEOUT ms is killed; one that fails saying nothing gets its exit status on stderr.
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class ProbeOperations implements Operations {

    public static final long TIMEOUT = 30000;

    /** Each probe's name, then the command line it runs before the process id. */
    static final String[][] COMMANDS = { { "pmap", "pmap" },
        { "pstack", "gdb", "-q", "-n", "-batch", "-iex", "set print frame-info location", "-ex",
            "thread apply all bt", "-p" }, { "pfiles", "lsof", "-p" },
        { "pldd", "sh", "-c", "c=$(tr '\\0' ' ' < /proc/$1/cmdline) && echo \"$1:\t$c\" && "
            + "awk '$6 ~ /\\.so/ && !seen[$6]++ { print $6 }' /proc/$1/maps", "pldd" } };

    public String[] names() {
        return new String[] { "probe.run" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        AgentUrl u = state.reach((String) args[0]);
        String[] more = args.length > 1 ? (String[]) args[1] : new String[0];
        String[] command = command(u, more);
        Vector[] output = run(command);
        if (args.length > 1)
            return new String[][] { lines(output[0]), lines(output[1]) };
        output[0].addAll(output[1]);
        return lines(output[0]);
    }

    /** The Linux command line of a probe URL and its arguments. */
    static String[] command(AgentUrl u, String[] args) throws SMAPIException {
        String prefix = "runadhoccommand.";
        String name = u.shadow != null && u.shadow.startsWith(prefix)
            ? u.shadow.substring(prefix.length()) : null;
        if (!u.path.equals("mod/tools-adhocs/users"))
            name = null;
        for (int i = 0; name != null && i < COMMANDS.length; i++) {
            if (!COMMANDS[i][0].equals(name))
                continue;
            if (args.length != 1 || !args[0].matches("[0-9]+"))
                throw new SMAPIException(name + " needs a process id");
            String[] line = new String[COMMANDS[i].length];
            System.arraycopy(COMMANDS[i], 1, line, 0, line.length - 1);
            line[line.length - 1] = args[0];
            return line;
        }
        throw new SMAPIException("no such probe command: " + u.path + "?" + u.shadow,
            SMAPIException.BAD_URL);
    }

    /** Runs a command; its stdout and stderr lines (a command that can't start: its error). */
    static Vector[] run(String[] command) throws Exception {
        Process p;
        try {
            p = Runtime.getRuntime().exec(command);
        } catch (java.io.IOException e) {
            Vector err = new Vector();
            err.addElement(command[0] + ": " + e.getMessage());
            return new Vector[] { new Vector(), err };
        }
        p.getOutputStream().close();
        Reader out = new Reader(p.getInputStream());
        Reader err = new Reader(p.getErrorStream());
        out.start();
        err.start();
        if (!p.waitFor(TIMEOUT, TimeUnit.MILLISECONDS)) {
            p.destroy();
            err.lines.addElement(command[0] + ": no answer in " + TIMEOUT / 1000 + " s, stopped");
        }
        out.join(TIMEOUT);
        err.join(TIMEOUT);
        if (!p.isAlive() && p.exitValue() != 0 && err.lines.isEmpty())
            err.lines.addElement(command[0] + ": exit status " + p.exitValue());
        return new Vector[] { out.lines, err.lines };
    }

    private static String[] lines(Vector v) {
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    /** Reads the lines of a stream as they come. */
    static class Reader extends Thread {
        Vector lines = new Vector();
        private InputStream in;

        Reader(InputStream in) {
            this.in = in;
            setDaemon(true);
        }

        public void run() {
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = r.readLine()) != null)
                    lines.addElement(line);
                r.close();
            } catch (java.io.IOException e) {
            }
        }
    }
}
