package com.sun.symon.tools.discovery.console.presentation;

import com.sun.symon.base.client.console.SMConsoleContextMutator;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.StandinFixture;
import com.sun.symon.base.console.discovery.SMDiscoveryRequest;
import com.sun.symon.base.console.discovery.SMDiscoveryRequestStatus;
import com.sun.symon.base.console.grouping.GroupFixture;

import java.util.Vector;

/**
 * The SunMC server stand-in with two domains and agents for discovery, and a connection to it;
 * with console, the console logged in (its Tools menu has Create Domain... and Discovery
 * Manager...). Domain "Lab" (view v5) shows localhost:1161; agents: localhost:161 (sun4u,
 * SunOS 5.9, Sun host), 127.0.0.2:161 (sun4v, SunOS 5.10, Sun host), localhost:1161 (i86pc,
 * no Sun host), 127.0.0.4:161 (sun4u, SunOS 5.8, Sun host, mcp loaded). Request 1 "Loopback
 * hosts" of Lab scans 127.0.0.1 - 127.0.0.9 on port 161.
 */
public class DiscoveryFixture extends StandinFixture {

    public static final String LAB = "snmp://localhost:164/mod/topology+v5";
    public static final String RECORDS = "user admin admin\nserver version 3.0\n"
        + "server revision 3_0_00_00\nserver sunhostonly true\n"
        + "base topology snmp://localhost:164/\nbase event snmp://localhost:163/\n"
        + "agent localhost 161\nagent 127.0.0.2 161\nagent localhost 1161\nagent 127.0.0.4 161\n"
        + "agentversion localhost:161 overall 3.0\nagentversion 127.0.0.2:161 overall 3.0\n"
        + "agentversion 127.0.0.4:161 overall 3.0\n"
        + "agentsys localhost:161 sun4u SunOS 5.9\nagentsys 127.0.0.2:161 sun4v SunOS 5.10\n"
        + "agentsys localhost:1161 i86pc SunOS 5.10\nagentsys 127.0.0.4:161 sun4u SunOS 5.8\n"
        + "module 127.0.0.4:161 mcp loaded\n"
        + "family domain domain topology\nfamily group group topology\n"
        + "family host host details-objectprop\n"
        + "view v1 domain Home\nview v5 domain Lab\nview v6 group Test\n"
        + "domain v1 admin Home\ndomain v5 admin Lab\nhome * v1\n"
        + "group v5 1 100 80 v6\nnode v6 1 80 60 host snmp://localhost:1161/ test host\n"
        + "discrequest 1 requestDescription = \"Loopback hosts\"; domainName = \"Lab\"; "
        + "startIpAddress = \"127.0.0.1\"; endIpAddress = \"127.0.0.9\"; algoParms = "
        + "\"pingtimeout=1:pingretries=1:snmptimeout=1:snmpretries=1:snmpcommunity=public:"
        + "snmpports=161\"; sunHost = \"1\";\n";

    public DiscoveryFixture(boolean console) throws Exception {
        super(RECORDS);
        if (console) {
            launch();
            waitFor(new Condition() {
                public boolean holds() {
                    return GroupFixture.main() != null && GroupFixture.main().isShowing()
                        && GroupFixture.tools() != null
                        && GroupFixture.button(GroupFixture.tools(), "Create Domain...") != null;
                }
            });
        } else
            SMConsoleContextMutator.getInstance().setAPIHandle(raw);
    }

    /** A discovery manager panel of a domain, started as its x-file starts it. */
    public DiscoverPanel panel(final String domainName, final String domainUrl) {
        return (DiscoverPanel) onEdt(new Value() {
            public Object get() {
                DiscoverPanel panel = new DiscoverPanel();
                panel.setRequestHandle(raw);
                panel.setDomain(domainName);
                panel.setDomainUrl(domainUrl);
                panel.init();
                return panel;
            }
        });
    }

    /** The status text of a request (waiting up to 30 s for it to become one of the given). */
    public String status(SMDiscoveryRequest handle, String id, String until) throws Exception {
        String text = null;
        for (int i = 0; i < 300; i++) {
            Vector all = handle.getRequestStatus(id);
            text = ((SMDiscoveryRequestStatus) all.elementAt(0)).getErrorText();
            if (until == null || until.indexOf(text) >= 0)
                break;
            pause(100);
        }
        return text;
    }

    /** The labels of the objects of a view. */
    public String objects(String view) throws Exception {
        SMTopologyEntityData[] all = new SMTopologyRequest(raw).getTopologyInfo(view, null);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < all.length; i++)
            b.append(all[i].getDesc()).append(' ').append(all[i].getTargetUrl()).append('\n');
        return b.toString();
    }
}
