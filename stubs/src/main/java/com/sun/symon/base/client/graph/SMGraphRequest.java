/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.graph): values, history and units
 * of graphed attributes and the graphs and templates users save, through the SunMC server
 * stand-in.
 */
package com.sun.symon.base.client.graph;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.utility.UcDDL;
import standin.client.RequestThread;

public class SMGraphRequest {

    protected SMRawDataRequest request;

    public SMGraphRequest(SMRawDataRequest request) {
        this.request = request;
    }

    private Object call(String operation, Object[] args) throws SMAPIException {
        return RequestThread.call(request, operation, args);
    }

    public String getUnitForURL(String url) throws SMAPIException {
        return (String) call("graph.unit", new Object[] { url });
    }

    /** The name of the table row an attribute URL is in ("" outside a table). */
    public String getRowName(String url) throws SMAPIException {
        return (String) call("graph.rowName", new Object[] { url });
    }

    /** The recorded values of an attribute, or null when there are none. */
    public SMGraphData[] getGraphHistory(String url) {
        try {
            return (SMGraphData[]) call("graph.history", new Object[] { url });
        } catch (SMAPIException e) {
            UcDDL.logDebugMessage("no graph history for " + url + ": " + e.getMessage());
            return null;
        }
    }

    /** Asks for the current value of an attribute; the answer goes to the listener. */
    public void getGraphCurrentValue(String url, final SMGraphResponse response, final Object userData)
        throws SMAPIException {
        if (request == null)
            throw new SMAPIException("no connection to the server");
        new RequestThread(request, "graph.current", new Object[] { url }, null) {
            protected void answer(SMRequestStatus status, Object result) {
                response.receiveGraphData(status, (SMGraphData[]) result, userData);
            }
        }.begin();
    }

    /** The user graphs are saved under: the user logged in. */
    public String getGraphUserId() {
        return request == null ? "" : request.getUserId();
    }

    public SMGraphInfo[] getUserGraphInfo(String user) throws SMAPIException {
        return (SMGraphInfo[]) call("graph.list", new Object[] { user, Boolean.FALSE });
    }

    public SMGraphInfo[] getUserGraphTemplateInfo(String user) throws SMAPIException {
        return (SMGraphInfo[]) call("graph.list", new Object[] { user, Boolean.TRUE });
    }

    /** Saves a graph of the user logged in; false when the server refused it. */
    public boolean createGraph(String name, String configuration) throws SMAPIException {
        return save(name, configuration, Boolean.FALSE);
    }

    public boolean createGraphTemplate(String name, String configuration) throws SMAPIException {
        return save(name, configuration, Boolean.TRUE);
    }

    private boolean save(String name, String configuration, Boolean template) throws SMAPIException {
        Object saved = call("graph.save", new Object[] { getGraphUserId(), name, configuration, template });
        return Boolean.TRUE.equals(saved);
    }

    public void deleteGraph(String user, String name) throws SMAPIException {
        call("graph.delete", new Object[] { user, name, Boolean.FALSE });
    }

    public void deleteGraphTemplate(String user, String name) throws SMAPIException {
        call("graph.delete", new Object[] { user, name, Boolean.TRUE });
    }
}
