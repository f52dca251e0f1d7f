/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.console): what the console
 * shares with the tools and applications it runs: the API handle, the domains and the current
 * selections. The console fills it through SMConsoleContextMutator.
 */
package com.sun.symon.base.client.console;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMUserDomainData;
import java.util.EventObject;

public class SMConsoleContext {

    private static SMConsoleContext instance = new SMConsoleContext();

    SMRawDataRequest apiHandle;
    SMUserDomainData currentDomain;
    SMUserDomainData[] domains;
    EventObject lastSelection;
    Object[] topologyObjects;

    SMConsoleContext() {
    }

    public static SMConsoleContext getInstance() {
        return instance;
    }

    public SMRawDataRequest getAPIHandle() {
        return apiHandle;
    }

    /** The name of the current domain, "" before one is chosen. */
    public String getCurrentDomain() {
        return currentDomain == null ? "" : currentDomain.getDomainName();
    }
}
