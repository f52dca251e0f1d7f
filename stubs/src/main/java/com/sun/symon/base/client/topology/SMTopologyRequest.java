/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): reads and changes the
 * topology (views, entities, adornments, the hierarchy) on the SunMC server stand-in. Each
 * method names the server operation it calls, its arguments and its answer.
 */
package com.sun.symon.base.client.topology;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.alarm.SMAlarmStatusResponse;
import java.util.Vector;
import standin.client.RequestThread;

public class SMTopologyRequest {

    private SMRawDataRequest request;

    public SMTopologyRequest(SMRawDataRequest request) {
        this.request = request;
    }

    /** "topology.info" {viewUrl, entityIds or null for all}: SMTopologyEntityData[]. */
    public SMTopologyEntityData[] getTopologyInfo(String viewUrl, String[] entityIds)
        throws SMAPIException {
        return (SMTopologyEntityData[]) call("topology.info", new Object[] {viewUrl, entityIds});
    }

    /** "topology.createEntity" {the 17 arguments}: the new entity's id. */
    public String createEntity(String parentView, String desc, String fullDesc, String hostName,
                               String ipAddr, String netmask, String arch, String family,
                               String type, String config, boolean isPoll, String pollType,
                               String readInfo, String writeInfo, String targetHost,
                               String targetIP, String targetUrl)
        throws SMAPIException, SMTopologyException {
        return (String) forward(request, "topology.createEntity", new Object[] {parentView, desc,
            fullDesc, hostName, ipAddr, netmask, arch, family, type, config,
            new Boolean(isPoll), pollType, readInfo, writeInfo, targetHost, targetIP, targetUrl});
    }

    /** "topology.createView" {the 8 arguments}: the URL of the new view. */
    public String createChildTopologyView(String parentView, String desc, String fullDesc,
                                          String hostName, String ipAddr, String netmask,
                                          String arch, String family)
        throws SMAPIException, SMTopologyException {
        return (String) forward(request, "topology.createView", new Object[] {parentView, desc,
            fullDesc, hostName, ipAddr, netmask, arch, family});
    }

    /**
     * "topology.modify" {the 20 arguments}: changes the fields of an entity; a null argument
     * leaves its field unchanged.
     */
    public void modifyEntityDetailInfo(String viewUrl, String entityId, String desc,
                                       String fullDesc, String hostName, String ipAddr,
                                       String netmask, String arch, String family, Boolean isPoll,
                                       String xCoord, String yCoord, String type, String config,
                                       String pollType, String readInfo, String writeInfo,
                                       String targetHost, String targetIP, String targetUrl)
        throws SMAPIException {
        call("topology.modify", new Object[] {viewUrl, entityId, desc, fullDesc, hostName, ipAddr,
            netmask, arch, family, isPoll, xCoord, yCoord, type, config, pollType, readInfo,
            writeInfo, targetHost, targetIP, targetUrl});
    }

    /** "topology.delete" {viewUrl, entityIds}. */
    public void deleteEntities(String viewUrl, String[] entityIds)
        throws SMAPIException, SMTopologyException {
        forward(request, "topology.delete", new Object[] {viewUrl, entityIds});
    }

    /**
     * "topology.paste" {toViewUrl, cutFromViewUrl or null for a copy, SMTopologyEntityData[]}:
     * adds the entities to the view (and takes them out of the cut view).
     */
    public void pasteElements(String toViewUrl, String cutFromViewUrl,
                              SMTopologyEntityData[] entities)
        throws SMAPIException, SMTopologyException {
        forward(request, "topology.paste", new Object[] {toViewUrl, cutFromViewUrl, entities});
    }

    /** "topology.createAdornment" {viewUrl, Integer x, Integer y, type, config}. */
    public void createAdornment(String viewUrl, int x, int y, String type, String config)
        throws SMAPIException {
        call("topology.createAdornment",
             new Object[] {viewUrl, new Integer(x), new Integer(y), type, config});
    }

    /** "topology.adornments" {viewUrl}: SMTopologyAdornmentData[]. */
    public SMTopologyAdornmentData[] getAdornments(String viewUrl) throws SMAPIException {
        return (SMTopologyAdornmentData[]) call("topology.adornments", new Object[] {viewUrl});
    }

    /** "topology.backgrounds" {}: the names of the background images the server offers. */
    public String[] getBackgroundImages() throws SMAPIException {
        return (String[]) call("topology.backgrounds", new Object[0]);
    }

    /** "topology.moveEntities" {viewUrl, ids, int[] x, int[] y}. */
    public void moveEntities(String viewUrl, String[] ids, int[] x, int[] y)
        throws SMAPIException {
        call("topology.moveEntities", new Object[] {viewUrl, ids, x, y});
    }

    /** "topology.moveAdornments" {viewUrl, ids, int[] x, int[] y}. */
    public void moveAdornments(String viewUrl, String[] ids, int[] x, int[] y)
        throws SMAPIException {
        call("topology.moveAdornments", new Object[] {viewUrl, ids, x, y});
    }

    /** "topology.eventManager" {url}: "host:port" of the event manager for the object. */
    public String getEventMngrFromContext(String url) throws SMAPIException {
        return (String) call("topology.eventManager", new Object[] {url});
    }

    /**
     * "topology.search" {viewUrl, pattern}: Vector[2], the matching entities of the view and
     * the child views to search next (SMHierarchyViewData); appended to matches and children.
     */
    public void topologySearch(String viewUrl, String pattern, Vector matches, Vector children)
        throws SMAPIException {
        search("topology.search", viewUrl, pattern, matches, children);
    }

    /** As topologySearch, matching host names: "topology.searchByHost". */
    public void topologySearchByHost(String viewUrl, String pattern, Vector matches,
                                     Vector children) throws SMAPIException {
        search("topology.searchByHost", viewUrl, pattern, matches, children);
    }

    /**
     * "topology.alarmSearch" {viewUrl, alarm states as a list}: Vector[2]. Each match is a Vector
     * {SMTopologyEntityViewData, node path, SMAlarmStatusData, alarm text}; the children are
     * SMHierarchyViewData.
     */
    public void topologyAlarmSearch(String viewUrl, String states, Vector matches,
                                    Vector children) throws SMAPIException {
        search("topology.alarmSearch", viewUrl, states, matches, children);
    }

    /** "topology.entityViews" {viewUrl, Boolean withStatus}, to a SMTopologyResponse. */
    public Object getEntityViewsRequest(String viewUrl, String refresh, boolean withStatus,
                                        final SMTopologyResponse response, final Object userArg)
        throws SMAPIException {
        return new RequestThread(request, "topology.entityViews",
                                 new Object[] {viewUrl, new Boolean(withStatus)}, refresh) {
            protected void answer(SMRequestStatus status, Object result) {
                response.getEntityViewsResponse(status, (SMTopologyEntityViewData[]) result,
                                                userArg);
            }
        }.begin();
    }

    /** "topology.adornments" {viewUrl}, to a SMTopologyResponse. */
    public Object getAdornmentsRequest(String viewUrl, String refresh,
                                       final SMTopologyResponse response, final Object userArg)
        throws SMAPIException {
        return new RequestThread(request, "topology.adornments", new Object[] {viewUrl},
                                 refresh) {
            protected void answer(SMRequestStatus status, Object result) {
                response.getAdornmentsResponse(status, (SMTopologyAdornmentData[]) result,
                                               userArg);
            }
        }.begin();
    }

    /** "topology.hierarchyRoot" {url, Boolean live}: the SMHierarchyViewData of the root. */
    public Object getHierarchyRootRequest(String url, String refresh, boolean live,
                                          SMHierarchyResponse response, Object userArg)
        throws SMAPIException {
        return hierarchyRequest("topology.hierarchyRoot", new Object[] {url, new Boolean(live)},
                                refresh, false, response, userArg);
    }

    /** "topology.hierarchyRootFromTopology" {url}: the root as seen from the topology. */
    public Object getHierarchyRootRequestFromTopology(String url, String refresh,
                                                      SMHierarchyResponse response,
                                                      Object userArg) throws SMAPIException {
        return hierarchyRequest("topology.hierarchyRootFromTopology", new Object[] {url},
                                refresh, false, response, userArg);
    }

    /** "topology.hierarchyChildren" {navigationUrl, Boolean live}: SMHierarchyViewData[]. */
    public Object getHierarchyChildRequest(String url, String refresh, boolean live,
                                           SMHierarchyResponse response, Object userArg)
        throws SMAPIException {
        return hierarchyRequest("topology.hierarchyChildren",
                                new Object[] {url, new Boolean(live)}, refresh, true, response,
                                userArg);
    }

    /** "topology.entityStatus" {url}: the SMAlarmStatusData of a topology entity. */
    public Object getEntityStatusFromTopology(String url, String refresh,
                                              final SMAlarmStatusResponse response,
                                              final Object userArg) throws SMAPIException {
        return new RequestThread(request, "topology.entityStatus", new Object[] {url}, refresh) {
            protected void answer(SMRequestStatus status, Object result) {
                response.getTopAlarmStatusResponse(status, (SMAlarmStatusData) result, userArg);
            }
        }.begin();
    }

    /** A request for the root of a hierarchy or for the children of a node. */
    private Object hierarchyRequest(String operation, Object[] args, String refresh,
                                    final boolean children, final SMHierarchyResponse response,
                                    final Object userArg) {
        return new RequestThread(request, operation, args, refresh) {
            protected void answer(SMRequestStatus status, Object result) {
                if (children)
                    response.getHierarchyChildResponse(status, (SMHierarchyViewData[]) result,
                                                       userArg);
                else
                    response.getHierarchyRootResponse(status, (SMHierarchyViewData) result,
                                                      userArg);
            }
        }.begin();
    }

    private void search(String operation, String viewUrl, String pattern, Vector matches,
                        Vector children) throws SMAPIException {
        Vector[] found = (Vector[]) call(operation, new Object[] {viewUrl, pattern});
        matches.addAll(found[0]);
        children.addAll(found[1]);
    }

    private Object call(String operation, Object[] args) throws SMAPIException {
        return RequestThread.call(request, operation, args);
    }

    /** Calls the server; a failure other than these two becomes an SMAPIException. */
    static Object forward(SMRawDataRequest request, String operation, Object[] args)
        throws SMAPIException, SMTopologyException {
        try {
            return request.call(operation, args);
        } catch (SMAPIException e) {
            throw e;
        } catch (SMTopologyException e) {
            throw e;
        } catch (Exception e) {
            throw new SMAPIException(String.valueOf(e.getMessage()));
        }
    }
}
