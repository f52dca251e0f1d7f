/*
 * Stand-in for the Sun Management Center server: the modules of the agents, from the data
 * file's module and modfile records, and the hwdiag module's diagnostics agent port.
 *   module.xfile {host, Integer port, module}      the module's x-file text, or "--" when the
 *                                                  agent has no such module
 *   module.isLoaded {host, Integer port, spec}     Boolean; spec is "module" or "module+instance"
 *   module.load {host, Integer port, module, instance or null, params}
 *                                                  Boolean: loads a module the agent has
 *   entity.refresh {url}                           the agent reads the objects under the URL again
 *   snmp://host:port/mod/hwdiag/diagagent/port#0   get: the UDP port of the ED agent on host, as
 *                                                  the agent wrote it to /tmp/edagents.port (0 while
 *                                                  it has not); set: the value (EDApp resets it to
 *                                                  0) until the next refresh. Only with hwdiag loaded.
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.server.types.StInteger;
import com.sun.symon.base.server.types.StObject;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ModuleOperations implements Operations, ValueSource, ValueTarget {

    public static final String PORT_URL = "mod/hwdiag/diagagent/port";
    public static final String PORT_FILE = "/tmp/edagents.port";

    /** "host:port spec" -> "loaded" or "available", filled from the data file on first use. */
    private Hashtable modules;
    /** URL -> values set on the diagnostics agent port. */
    private Hashtable reported = new Hashtable();

    public ModuleOperations(ServerState state) {
        state.declare("module", 3);
        state.declare("modfile", 2);
    }

    public String[] names() {
        return new String[] { "module.xfile", "module.isLoaded", "module.load", "entity.refresh" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        if (operation.equals("entity.refresh")) {
            state.reach((String)args[0]);
            Enumeration urls = reported.keys();
            while (urls.hasMoreElements()) {
                String url = (String)urls.nextElement();
                if (url.startsWith((String)args[0]))
                    reported.remove(url);
            }
            return null;
        }
        String agent = state.reach("snmp://" + args[0] + ":" + args[1] + "/mod/" + args[2]).hostPort();
        String module = (String)args[2];
        if (operation.equals("module.isLoaded"))
            return new Boolean("loaded".equals(modules(state).get(agent + " " + module)));
        if (modules(state).get(agent + " " + module) == null)
            return operation.equals("module.xfile") ? (Object)"--" : (Object)Boolean.FALSE;
        if (operation.equals("module.xfile"))
            return xfile(state, module);
        String spec = args[3] == null ? module : module + "+" + args[3];
        modules.put(agent + " " + spec, "loaded");
        return Boolean.TRUE;
    }

    Hashtable modules(ServerState state) {
        if (modules == null) {
            modules = new Hashtable();
            Vector records = state.records("module");
            for (int i = 0; i < records.size(); i++) {
                String[] r = (String[])records.elementAt(i);
                modules.put(r[1].toLowerCase() + " " + r[2], r[3]);
            }
        }
        return modules;
    }

    private String xfile(ServerState state, String module) {
        StringBuffer text = new StringBuffer();
        Vector records = state.records("modfile");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[])records.elementAt(i);
            if (r[1].equals(module))
                text.append(r[2]).append("\n");
        }
        return text.toString();
    }

    public StObject[] values(ServerState state, String url) throws Exception {
        AgentUrl u = AgentUrl.parse(url);
        if (!u.path.equals(PORT_URL) || !"0".equals(u.instance)
            || !"loaded".equals(modules(state).get(u.hostPort() + " hwdiag")))
            return null;
        StObject[] v = (StObject[])reported.get(url);
        return v != null ? v : new StObject[] { new StInteger("" + agentPort(u.host)) };
    }

    public StObject[] setValues(ServerState state, String url, StObject[] values) throws Exception {
        if (values(state, url) == null)
            return null;
        if (values.length != 1 || !(values[0] instanceof StInteger))
            throw new SMAPIException("bad value for " + url, SMAPIException.BAD_URL);
        reported.put(url, values);
        return values;
    }

    /** The port the ED agent wrote for host ("host port" lines), or 0. */
    static int agentPort(String host) {
        try {
            BufferedReader in = new BufferedReader(new FileReader(PORT_FILE));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    StringTokenizer st = new StringTokenizer(line);
                    if (st.countTokens() == 2 && st.nextToken().equalsIgnoreCase(host))
                        return Integer.parseInt(st.nextToken());
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
        }
        return 0;
    }
}
