package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.StandinFixture;
import com.sun.symon.base.console.awx.AwxServiceProvider;

import java.util.Vector;

/**
 * A SunMC server stand-in on a free port with two domains (Home: the groups Servers and Lab,
 * a bus and a link; Other: empty) and a logged-in client; and Services, the service provider
 * a dialog's bean reports to, which records each service it triggers.
 */
class TopologyFixture extends StandinFixture {

    static final String TOPOLOGY = "user admin admin\nserver version 3.0\n"
        + "base topology snmp://localhost:164/\nbase event snmp://localhost:163/\n"
        + "agent localhost 161\nagent 127.0.0.2 161\n"
        + "module localhost:161 kernel-reader loaded\nmodule localhost:161 fscan available\n"
        + "modinfo kernel-reader single core Kernel Reader\n"
        + "family domain domain topology\nfamily group group topology\n"
        + "family host host details-objectprop\nfamily bus bus -\nfamily link link -\n"
        + "view v1 domain Home\nview v2 group Servers\nview v3 group Lab\nview v9 domain Other\n"
        + "domain v1 admin Home\ndomain v9 admin Other\nhome * v1\n"
        + "group v1 1 100 80 v2\ngroup v1 2 300 80 v3\nsegment v1 3 200 200 bus Backbone\n"
        + "link v1 4 1 3 uplink\n"
        + "node v2 1 80 60 host snmp://localhost:161/ alpha\n"
        + "node v2 2 240 60 host snmp://127.0.0.2:161/ beta\n"
        + "background topoimages/world-background.gif\n"
        + "alarm 1 snmp://127.0.0.2:161/mod/kernel-reader/system/load#0 ERR O "
        + "2026-12-01T10:00:00 - - - r1 load high\n";
    static final String HOME = "snmp://localhost:164/mod/topology+v1";
    static final String SERVERS = "snmp://localhost:164/mod/topology+v2";

    SMTopologyRequest topology;

    TopologyFixture(String records) throws Exception {
        super(records);
        topology = new SMTopologyRequest(raw);
    }

    /** The entity of a view with that label, or null. */
    SMTopologyEntityData entity(String viewUrl, String desc) throws Exception {
        SMTopologyEntityData[] all = topology.getTopologyInfo(viewUrl, null);
        for (int i = 0; i < all.length; i++)
            if (all[i].getDesc().equals(desc))
                return all[i];
        return null;
    }

    /** Records the services a bean triggers: "name arg arg ..." each. */
    static class Services implements AwxServiceProvider {
        Vector seen = new Vector();

        public synchronized void triggerService(String id) {
            seen.addElement(id);
            notifyAll();
        }

        public synchronized void triggerService(String id, String[] args) {
            StringBuffer line = new StringBuffer(id);
            for (int i = 0; i < args.length; i++)
                line.append(' ').append(args[i]);
            seen.addElement(line.toString());
            notifyAll();
        }

        public void triggerServiceOnTarget(String target, String id) {
            triggerService(id);
        }

        public void triggerServiceOnTarget(String target, String id, String[] args) {
            triggerService(id, args);
        }

        public void requestService(String id) {
            triggerService(id);
        }

        public void requestService(String id, String[] args) {
            triggerService(id, args);
        }

        public void requestServiceOnTarget(String id, String target) {
            triggerService(id);
        }

        public void requestServiceOnTarget(String id, String target, String[] args) {
            triggerService(id, args);
        }

        /** Waits for a service whose line starts with prefix and returns the line. */
        String await(String prefix) throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                synchronized (this) {
                    for (int i = 0; i < seen.size(); i++)
                        if (((String) seen.elementAt(i)).startsWith(prefix))
                            return (String) seen.remove(i);
                }
                pause(100); // on the event thread its events go on meanwhile
            }
            throw new AssertionError("no service " + prefix + " among " + seen);
        }
    }
}
