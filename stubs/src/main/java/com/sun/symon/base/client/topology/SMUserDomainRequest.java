/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): the administrative
 * domains of the SunMC server stand-in and of the user. Each method names the server operation
 * it calls, its arguments and its answer.
 */
package com.sun.symon.base.client.topology;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import java.util.Vector;
import standin.client.RequestThread;

public class SMUserDomainRequest {

    private SMRawDataRequest request;
    /** The domain subscriptions: {connection, request thread} each. */
    private static Vector subscriptions = new Vector();

    public SMUserDomainRequest(SMRawDataRequest request) {
        this.request = request;
    }

    /** "domain.default" {}: the user's home domain. */
    public SMUserDomainData getDefaultDomainInfo() throws SMAPIException {
        return (SMUserDomainData) call("domain.default", new Object[0]);
    }

    /** "domain.setDefault" {rootUrl}: makes the domain the user's home domain. */
    public void setDefaultDomainUrl(String rootUrl) throws SMAPIException {
        call("domain.setDefault", new Object[] {rootUrl});
        changed();
    }

    /** "domain.all" {}: every domain of the server. */
    public SMUserDomainData[] getAllConfiguredDomains() throws SMAPIException {
        return (SMUserDomainData[]) call("domain.all", new Object[0]);
    }

    /** "domain.user" {""}: the domains of the user logged in. */
    public SMUserDomainData[] getUserConfiguredDomains() throws SMAPIException {
        return (SMUserDomainData[]) call("domain.user", new Object[] {""});
    }

    /** "domain.remote" {host, port}: the domains of another server. */
    public SMUserDomainData[] getRemoteDomains(String host, String port) throws SMAPIException {
        return (SMUserDomainData[]) call("domain.remote", new Object[] {host, port});
    }

    /** "domain.create" {name}: the new domain. */
    public SMUserDomainData createDomain(String name) throws SMAPIException, SMTopologyException {
        SMUserDomainData made = (SMUserDomainData) SMTopologyRequest.forward(request,
            "domain.create", new Object[] {name});
        changed();
        return made;
    }

    /** "domain.delete" {rootUrl}. */
    public void deleteDomain(String rootUrl) throws SMAPIException, SMTopologyException {
        SMTopologyRequest.forward(request, "domain.delete", new Object[] {rootUrl});
        changed();
    }

    /**
     * "domain.user" {user, "" for the user logged in}, to a SMUserDomainResponse; again
     * when a domain is made, deleted or made home through this connection (before that
     * call returns).
     */
    public Object getUserDomainsRequest(String user, String refresh,
                                        final SMUserDomainResponse response,
                                        final Object userArg) throws SMAPIException {
        RequestThread t = new RequestThread(request, "domain.user", new Object[] {user},
                                            refresh) {
            protected void answer(SMRequestStatus status, Object result) {
                response.getDomainDataResponse(status, (SMUserDomainData[]) result, userArg);
            }
        };
        if (refresh != null)
            subscriptions.addElement(new Object[] {request, t});
        return t.begin();
    }

    /** Answers the running subscriptions of this connection now: the domains changed. */
    private void changed() {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            Object[] s = (Object[]) subscriptions.elementAt(i);
            if (!((Thread) s[1]).isAlive())
                subscriptions.removeElementAt(i);
            else if (s[0] == request)
                ((RequestThread) s[1]).answerNow();
        }
    }

    private Object call(String operation, Object[] args) throws SMAPIException {
        return RequestThread.call(request, operation, args);
    }
}
