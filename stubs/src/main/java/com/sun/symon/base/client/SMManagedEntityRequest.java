/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): requests about managed entities.
 */
package com.sun.symon.base.client;

public class SMManagedEntityRequest {

    protected SMRawDataRequest request;

    public SMManagedEntityRequest(SMRawDataRequest request) {
        this.request = request;
    }

    /** The root URL of the agent at host:port. Server: "entity.agentRootUrl" {host, port}. */
    public String getAgentRootUrl(String host, int port) throws SMAPIException {
        return (String) callServer("entity.agentRootUrl", new Object[] {host, new Integer(port)});
    }

    /**
     * {object type, console x-file name} of the object at the URL.
     * Server: "entity.consoleDisplayInfo" {url}, answer String[2].
     */
    public String[] getConsoleDisplayInfo(String url) throws SMAPIException {
        return (String[]) callServer("entity.consoleDisplayInfo", new Object[] {url});
    }

    /**
     * The visible properties (SMPropertyData) of an element of a module.
     * Server: "entity.visibleProperties" {baseUrl, element}, answer Vector.
     */
    public java.util.Vector getVisiblePropertyDataList(String baseUrl, String element)
        throws SMAPIException {
        return (java.util.Vector) callServer("entity.visibleProperties",
                                             new Object[] {baseUrl, element});
    }

    /** Server: "attribute.groups" {url}, answer SMAttributeGroupData[]. */
    public com.sun.symon.base.client.attribute.SMAttributeGroupData[] getAttributeGroups(String url)
        throws com.sun.symon.base.client.attribute.SMAttributeDataException {
        return (com.sun.symon.base.client.attribute.SMAttributeGroupData[])
            callAttributes("attribute.groups", new Object[] {url});
    }

    /** Server: "attribute.entries" {url, groupKey}, answer SMAttributeEntryData[]. */
    public com.sun.symon.base.client.attribute.SMAttributeEntryData[] getAttributeEntries(
        String url, String groupKey)
        throws com.sun.symon.base.client.attribute.SMAttributeDataException {
        return (com.sun.symon.base.client.attribute.SMAttributeEntryData[])
            callAttributes("attribute.entries", new Object[] {url, groupKey});
    }

    public void updateAttributes(String url,
                                 com.sun.symon.base.client.attribute.SMAttributeUpdateData[] data)
        throws com.sun.symon.base.client.attribute.SMAttributeDataException {
        updateAttributes(url, data, false);
    }

    /**
     * Writes attribute values; forColumn applies them to the whole table column.
     * Server: "attribute.update" {url, SMAttributeUpdateData[], Boolean forColumn}.
     */
    public void updateAttributes(String url,
                                 com.sun.symon.base.client.attribute.SMAttributeUpdateData[] data,
                                 boolean forColumn)
        throws com.sun.symon.base.client.attribute.SMAttributeDataException {
        callAttributes("attribute.update", new Object[] {url, data, new Boolean(forColumn)});
    }

    private Object callServer(String operation, Object[] args) throws SMAPIException {
        return standin.client.RequestThread.call(request, operation, args);
    }

    /** Calls the server; every failure becomes an SMAttributeDataException. */
    private Object callAttributes(String operation, Object[] args)
        throws com.sun.symon.base.client.attribute.SMAttributeDataException {
        try {
            return callServer(operation, args);
        } catch (com.sun.symon.base.client.attribute.SMAttributeDataException e) {
            throw e;
        } catch (SMAPIException e) {
            throw new com.sun.symon.base.client.attribute.SMAttributeDataException(e.getMessage());
        }
    }

    /** Asks the agent to refresh the object at the URL. Server: "entity.refresh" {url}. */
    public void sendRefreshRequest(String url) throws Exception {
        request.call("entity.refresh", new Object[] { url });
    }
}
