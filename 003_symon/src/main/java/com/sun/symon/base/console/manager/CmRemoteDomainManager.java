/*
 * Adds a domain chosen in a domain table to a topology as remote references, and validates the
 * host and port typed for loading the list of remote domains. insertDomain records the target
 * topology URL and starts a worker thread. run reads the table's selected domain, fetches that
 * domain's topology data from its root URL and pastes it under the recorded URL, mapping failure
 * reason codes to message keys. loadRemoteDomains runs on the caller's thread and hands a checked
 * host and port to the table. The table, text fields, request handle and service provider are all
 * set through setters before use.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyException;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.didgets.CdDomainTable;

import javax.swing.text.JTextComponent;

/**
 * manager for remote reference operations
 */

public class CmRemoteDomainManager implements AwxServiceManager, Runnable {

    private AwxServiceProvider SvcProvider = null;

    /** object used to access topology information */
    private SMTopologyRequest topologyHandle = null;

    /** domain table object */
    private CdDomainTable DomainTable = null;

    /** URL root of topologies being displayed */
    private String URL = null;

    /** MBFE host textbox */
    private JTextComponent hostbox = null;

    /** MBFE port textbox */
    private JTextComponent portbox = null;

/**
 * Inserts a domain (topology) as a remotely referenced domain.
 */
public void insertDomain(String url) {
        // Stored before start(), so the worker thread sees this URL when run reads it.
        URL = url;
        Thread worker = new Thread(this, "insertDomain");
        worker.start();
 }

public void loadRemoteDomains() {
        String host = hostbox.getText().trim();
        String port = portbox.getText().trim();
        String[] s = new String[1];
        s[0] = "";

        // Checks stop at the first problem, and an empty s[0] means the input passed; for example
        // "80x" as port fails Integer.parseInt and selects the invalid-port key, while any text
        // that parses as an int is accepted.
        if (host.length() == 0) {
            s[0] = "base.console.ConsoleTopology:remote.needhost";
        }  else if (port.trim().length() == 0) {
            s[0] = "base.console.ConsoleTopology:remote.needport";
        } else {
            try {
                 Integer.parseInt(port);
            } catch ( NumberFormatException e ) {
                  s[0] = "base.console.ConsoleTopology:remote.invalidport";
            }
        }

        if (s[0].compareTo("")  != 0) {
            SvcProvider.triggerService("messageBell", s);
            return;
        }
        DomainTable.loadRemoteList(host,port);
   }

/**
 * Registers a reference to a service provider interface to be used
 * for getting information from the GUI and triggering services.
 * @return None
 * @exception Does Not Throw
 */
public void registerServiceProvider(AwxServiceProvider serviceProvider) {
        SvcProvider = serviceProvider;
}

public void run () {

        // Every return path below ends with busyEnd; the quiet returns also clear the message
        // line, while failures leave a bell message instead.
        SvcProvider.triggerService("busyStart");
        String[] s = new String[1];
        s[0] = "base.console.ConsoleTopology:remote.referencing";
        SvcProvider.triggerService("message", s);

        // A missing table, no selected domain or no topology handle each end the operation without
        // an error message.
        if (DomainTable == null) {
            SvcProvider.triggerService("busyEnd");
            s[0] = "";
            SvcProvider.triggerService("message", s);
            return;
        }
        SMUserDomainData domain = DomainTable.getSelectedDomain();
        if (domain == null) {
            SvcProvider.triggerService("busyEnd");
            s[0] = "";
            SvcProvider.triggerService("message", s);
            return;
        }
        if (topologyHandle == null) {
            SvcProvider.triggerService("busyEnd");
            s[0] = "";
            SvcProvider.triggerService("message", s);
            return;
        }
        SMTopologyEntityData[] data = null;
        try {
            // Passes null for the entity ids, so the request carries only the domain's root URL.
            data = topologyHandle.getTopologyInfo(domain.getDomainRootUrl(), null);
        } catch (SMAPIException e) {
            if (e.getReasonCode() == 1) {
                s[0] = "base.console.ConsoleTopology:remote.refnoaccess";
            } else {
                s[0] = "base.console.ConsoleTopology:remote.referror";
            }
            SvcProvider.triggerService("messageBell", s);
            SvcProvider.triggerService("busyEnd");
            return;
        }
        // An empty result leaves nothing to paste, so the operation ends quietly.
        if (data == null || data.length == 0) {
            SvcProvider.triggerService("busyEnd");
            s[0] = "";
            SvcProvider.triggerService("message", s);
            return;
        }

        try {
            // s[0] still holds the referencing key here, so on success that message is posted
            // again before being cleared below.
            topologyHandle.pasteElements(URL, null, data);
            SvcProvider.triggerService("message", s);
        } catch (SMAPIException e) {
            if (e.getReasonCode() == 1) {
                s[0] = "base.console.ConsoleTopology:remote.refnoaccess";
            } else {
                s[0] = "base.console.ConsoleTopology:remote.referror";
            }
                SvcProvider.triggerService("messageBell", s);
                SvcProvider.triggerService("busyEnd");
                return;
        } catch (SMTopologyException e2) {
            // Topology reason codes map as 1 to circular reference, 5 to maximum exceeded and 6 to
            // license exceeded; other codes get the generic reference error.
            if (e2.getReasonCode() == 1) {
                s[0] = "base.console.ConsoleTopology:remote.refcircular";
            }  else if (e2.getReasonCode() == 5) {
                s[0] = "base.console.ConsoleTopology:remote.refmaxexceeded";
            }  else if (e2.getReasonCode() == 6) {
                s[0] = "base.console.ConsoleTopology:remote.reflicenseexceeded";
            } else {
                s[0] = "base.console.ConsoleTopology:remote.referror";
            }
            SvcProvider.triggerService("messageBell", s);
            SvcProvider.triggerService("busyEnd");
            return;
        }
        SvcProvider.triggerService("busyEnd");
        s[0] = "";
        SvcProvider.triggerService("message", s);
        return;

}

/**
 * Sets the domain table object.
 */
public void setDomainTable(Object obj) {
        DomainTable = (CdDomainTable) obj;
}
/**
 * Sets the host text field
 */
public void setHostTextfield(JTextComponent comp) {
        hostbox = comp;
}
/**
 * Sets the port text field
 */
public void setPortTextfield(JTextComponent comp) {
        portbox = comp;
}
/**
 * Sets the request handle.
 */
public void setRequestHandle(SMRawDataRequest handle) {
        // Wraps the raw request so run can call getTopologyInfo and pasteElements.
        topologyHandle =  new SMTopologyRequest(handle);
}
}
