/*
 * Stand-in for the Sun Management Center server: the administrative domains ("domain" records:
 * root view, owner, name) and each user's home domain ("home" records), kept with the topology
 * of TopologyOperations. A domain's root URL is the URL of its root view.
 *   domain.default {}              SMUserDomainData of the user's home domain, or null (none)
 *   domain.setDefault {rootUrl}    makes the domain the user's home domain
 *   domain.all {}                  SMUserDomainData[] of every domain
 *   domain.user {user, "" for the user logged in}
 *                                  SMUserDomainData[]: the home domain (or null) first, then
 *                                  the user's domains (those it owns, and its home domain)
 *   domain.create {name}           SMUserDomainData of a new domain the user owns, with an
 *                                  empty root view
 *   domain.delete {rootUrl}        takes the domain out, its views with it
 *   domain.remote {host, port}     SMUserDomainData[] of every domain of the SunMC server (stand-
 *                                  in) at host:port, asked as the same user with the password of
 *                                  this server's data file; their maps are kept, so that
 *                                  topology.info of a remote root URL answers them (to insert)
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.utility.UcURL;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RemoteObject;
import java.util.Vector;

public class DomainOperations implements Operations {

    private TopologyOperations topology;
    private SunMCServer server;

    public DomainOperations(TopologyOperations topology, SunMCServer server) {
        this.topology = topology;
        this.server = server;
    }

    public String[] names() {
        return new String[] { "domain.default", "domain.setDefault", "domain.all", "domain.user",
            "domain.create", "domain.delete", "domain.remote" };
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        topology.load(state);
        Vector domains = topology.domains;
        String user = session.getUser();
        if (operation.equals("domain.all"))
            return answer(state, domains);
        if (operation.equals("domain.user")) {
            if (args.length > 0 && args[0] != null && !"".equals(args[0]))
                user = (String) args[0];
            Vector found = new Vector();
            found.addElement(home(user));
            for (int i = 0; i < domains.size(); i++) {
                String[] d = (String[]) domains.elementAt(i);
                if (d[1].equals(user) || d == found.elementAt(0))
                    found.addElement(d);
            }
            return answer(state, found);
        }
        if (operation.equals("domain.remote"))
            return remote(state, user, (String) args[0], (String) args[1]);
        if (operation.equals("domain.default")) {
            String[] d = home(user);
            return d == null ? null : data(state, d);
        }
        if (operation.equals("domain.create")) {
            String name = ((String) args[0]).trim();
            for (int i = 0; i < domains.size(); i++)
                if (name.length() == 0 || ((String[]) domains.elementAt(i))[2].equals(name))
                    throw new SMAPIException("domain name in use or empty: " + name);
            String[] d = { topology.addView(null, "domain", name), user, name };
            domains.addElement(d);
            return data(state, d);
        }
        String[] d = domain(state, (String) args[0]);
        if (operation.equals("domain.setDefault")) {
            topology.homes.put(user, d[0]);
        } else {
            domains.removeElement(d);
            String[] users = (String[]) topology.homes.keySet().toArray(new String[0]);
            for (int i = 0; i < users.length; i++)
                if (topology.homes.get(users[i]).equals(d[0]))
                    topology.homes.remove(users[i]);
            topology.dropView(state, d[0]);
        }
        return null;
    }

    /** Reads the domains of another server and keeps their maps. */
    private SMUserDomainData[] remote(ServerState state, String user, String host, String port)
        throws Exception {
        SunMCService other;
        String session;
        try {
            other = (SunMCService) LocateRegistry.getRegistry(host, Integer.parseInt(port.trim()))
                .lookup(SunMCService.NAME);
            if (RemoteObject.toStub(server).equals(other))
                return answer(state, topology.domains); // this server itself
            session = (String) other.call(null, "login",
                new Object[] { user, state.password(user) });
        } catch (SMAPIException e) {
            throw e;
        } catch (Exception e) {
            throw new SMAPIException("no SunMC server at " + host + ":" + port,
                SMAPIException.TIMEOUT);
        }
        try {
            SMUserDomainData[] all = (SMUserDomainData[]) other.call(session, "domain.all",
                new Object[0]);
            for (int i = 0; i < all.length; i++)
                topology.remote.put(UcURL.standardizeURL(all[i].getDomainRootUrl()),
                    other.call(session, "topology.info",
                        new Object[] { all[i].getDomainRootUrl(), null }));
            return all;
        } finally {
            other.call(session, "logout", new Object[0]);
        }
    }

    /** The user's home domain ("*" stands for every user without one of their own), or null. */
    private String[] home(String user) {
        Object root = topology.homes.get(user);
        if (root == null)
            root = topology.homes.get("*");
        for (int i = 0; root != null && i < topology.domains.size(); i++)
            if (((String[]) topology.domains.elementAt(i))[0].equals(root))
                return (String[]) topology.domains.elementAt(i);
        return null;
    }

    /** The domain whose root URL is given; an unknown one is refused. */
    private String[] domain(ServerState state, String rootUrl) throws SMAPIException {
        String view = topology.viewId(state, rootUrl);
        for (int i = 0; view != null && i < topology.domains.size(); i++)
            if (((String[]) topology.domains.elementAt(i))[0].equals(view))
                return (String[]) topology.domains.elementAt(i);
        throw new SMAPIException("no such domain: " + rootUrl, SMAPIException.BAD_URL);
    }

    private SMUserDomainData data(ServerState state, String[] d) throws SMAPIException {
        return new SMUserDomainData(d[2], d[1], topology.viewUrl(state, d[0]));
    }

    /** The domains as SMUserDomainData[] (null stays null). */
    private SMUserDomainData[] answer(ServerState state, Vector list) throws SMAPIException {
        SMUserDomainData[] answer = new SMUserDomainData[list.size()];
        for (int i = 0; i < answer.length; i++)
            if (list.elementAt(i) != null)
                answer[i] = data(state, (String[]) list.elementAt(i));
        return answer;
    }
}
