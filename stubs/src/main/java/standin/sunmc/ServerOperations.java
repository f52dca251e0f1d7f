/*
 * Stand-in for the Sun Management Center server: what the server tells about itself, its
 * version information, the base URLs of its parts and its pack licences; and what it knows of
 * its agents (their versions and alarm actions).
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import java.util.Vector;

public class ServerOperations implements Operations {

    public String[] names() {
        return new String[] { "server.version", "server.baseurl", "server.license",
            "agent.version", "agent.actions" };
    }

    /**
     * server.version (key): the "server" record of that key, or null.
     * server.baseurl (part): the base URL of topology, event, configuration or metadata.
     * server.license: four lists of packs, the first of which lists every pack installed
     * (the "pack" records) as needing a licence: no pack is licensed here, and no key exists.
     * agent.version (url, part): the version of a part ("overall") of the agent of the URL
     * (the "agentversion" records), or null for a plain SNMP agent.
     * agent.actions (host, Integer port): the alarm actions of the agent ("alarmaction" records).
     */
    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        if (operation.equals("server.version"))
            return state.info((String) args[0]);
        if (operation.equals("server.baseurl")) {
            String url = state.baseUrl((String) args[0]);
            if (url == null)
                throw new SMAPIException("no base URL for " + args[0], SMAPIException.BAD_URL);
            return url;
        }
        if (operation.equals("agent.version"))
            return agentVersion(state, state.reach((String) args[0]).hostPort(), (String) args[1]);
        if (operation.equals("agent.actions"))
            return alarmActions(state, state.reach("snmp://" + args[0] + ":" + args[1] + "/").hostPort());
        Vector[] packs = { new Vector(), new Vector(), new Vector(), new Vector() };
        Vector records = state.records("pack");
        for (int i = 0; i < records.size(); i++)
            packs[0].addElement(((String[]) records.elementAt(i))[1]);
        return packs;
    }

    private static String agentVersion(ServerState state, String agent, String part) {
        Vector records = state.records("agentversion");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            if (r[1].equalsIgnoreCase(agent) && r[2].equals(part))
                return r[3];
        }
        return null;
    }

    private static String[] alarmActions(ServerState state, String agent) {
        Vector found = new Vector();
        Vector records = state.records("alarmaction");
        for (int i = 0; i < records.size(); i++) {
            String[] r = (String[]) records.elementAt(i);
            if (r[1].equalsIgnoreCase(agent))
                found.addElement(r[2]);
        }
        String[] actions = new String[found.size()];
        found.copyInto(actions);
        return actions;
    }
}
