/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.console): the console's side of
 * SMConsoleContext, through which it sets what the context tells others.
 */
package com.sun.symon.base.client.console;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMUserDomainData;
import java.util.EventObject;

public class SMConsoleContextMutator {

    private static SMConsoleContextMutator instance = new SMConsoleContextMutator();

    private SMConsoleContextMutator() {
    }

    public static SMConsoleContextMutator getInstance() {
        return instance;
    }

    public void setAPIHandle(SMRawDataRequest apiHandle) {
        SMConsoleContext.getInstance().apiHandle = apiHandle;
    }

    public void setCurrentDomain(SMUserDomainData domain) {
        SMConsoleContext.getInstance().currentDomain = domain;
    }

    public void setDomains(SMUserDomainData[] domains) {
        SMConsoleContext.getInstance().domains = domains;
    }

    /** A selection in the hierarchy or the topology view. */
    public void selectionOccurred(EventObject selection) {
        SMConsoleContext.getInstance().lastSelection = selection;
    }

    /** The objects selected in the topology view (null for none). */
    public void setTopologyObjects(Object[] objects) {
        SMConsoleContext.getInstance().topologyObjects = objects;
    }
}
