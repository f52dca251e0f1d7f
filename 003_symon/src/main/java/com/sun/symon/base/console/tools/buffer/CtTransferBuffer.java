package com.sun.symon.base.console.tools.buffer;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcInternationalizer;

import java.util.Vector;

/**
 * The CtTransferBuffer class supplies the data structures and functions
 * used to implement various copy/cut/paste transfers, as well as the
 * marked connection transfer data.
 */

public class CtTransferBuffer implements AwxServiceManager {
    /**
     * Must be set through registerServiceProvider before any copy, cut, paste or mark call, since
     * each of them triggers a service on it first.
     */
    private AwxServiceProvider SvcProvider = null;

    /**
     * Built by setDataSource. Each background task is handed the handle current when it starts, so
     * replacing it later does not affect tasks already running.
     */
    private SMTopologyRequest RequestHandle = null;
    /**
     * A null buffer means there is nothing to paste: pasteInto returns at once and
     * getBufferEntityIds returns an empty array.
     */
    private SMTopologyEntityData[] EntityBuffer = null;  // Copy/cut entities
    private Vector ChangeListeners = new Vector();       // List of objects
                                                         // interested in
                                                         // transfer changes
    private String CutSourceUrl = null;                  // Non-null if cut
    /**
     * Only replaced by another markUrlForPhil call. Nothing in this class clears it.
     */
    private String MarkPhilUrl = null;                   // Connection being
                                                         // marked

    /**
     * Register a CtTransferChangeListener for receiving notification of when
     * the ability to paste or get-connection-info is affected.
     */
    public void addCtTransferChangeListener(CtTransferChangeListener l) {
        synchronized(ChangeListeners) {
            ChangeListeners.addElement(l);
        }
    }

    /**
     * Clear any pending cut operation.
     */
    public void clearPendingCut() {
        // Clearing both fields makes the next pasteInto do nothing, and leaves no cut source for
        // the paste to complete.
        CutSourceUrl = null;
        EntityBuffer = null;

        fireTransferChangeEvents(
            new CtTransferChangeEvent(this,
                CtTransferChangeEvent.CUT_PASTE_CLEAR));
    }

    /**
     * Start up processing to copy the specified component/connection url.
     */
    public void copyFromContext(String parentWin, String compStr) {
        String targetUrl = null;
        String[] csl = null;
        // Only the first '#' splits the string. For example, "view#c1#c2" gives url "view" and the
        // single child "c1#c2". With no '#' the child list stays null and the whole url is the
        // target.
        int ci = compStr.indexOf('#');

        if (ci < 0) {
            targetUrl = compStr;
        } else {
            targetUrl = compStr.substring(0, ci);
            csl = new String[1];
            csl[0] = compStr.substring(ci+1);
        }

        // busyStart is sent here on the caller's thread. The runnable sends the matching busyEnd
        // when it finishes, on success or on a reported failure.
        SvcProvider.triggerServiceOnTarget(parentWin, "busyStart");
        Runnable bgTask =
            new CtTransferCopyRunnable(this, RequestHandle, SvcProvider,
                                         parentWin, targetUrl, csl);
        // The request runs on a new thread so this call returns at once. The buffer is filled
        // later by the runnable through setBufferData.
        Thread bgThread = new Thread(bgTask);
        bgThread.start();
    }

    /**
     * Start up processing to copy components/connections from fromUrl,
     * assumed to be a view.
     */
    public void copyFromView(String parentWin, String fromUrl, String[] compList) {
        SvcProvider.triggerServiceOnTarget(parentWin, "busyStart");
        Runnable bgTask =
            new CtTransferCopyRunnable(this, RequestHandle, SvcProvider,
                                         parentWin, fromUrl, compList);
        Thread bgThread = new Thread(bgTask);
        bgThread.start();
    }

    /**
     * Start up processing to cut the specified component/connection url.
     */
    public void cutFromContext(String parentWin, String compStr) {
        String targetUrl = null;
        String[] csl = null;
        // Split the same way as in copyFromContext: only the first '#' separates the url from a
        // single child.
        int ci = compStr.indexOf('#');

        if (ci < 0) {
            targetUrl = compStr;
        } else {
            targetUrl = compStr.substring(0, ci);
            csl = new String[1];
            csl[0] = compStr.substring(ci+1);
        }

        SvcProvider.triggerServiceOnTarget(parentWin, "busyStart");
        Runnable bgTask =
            new CtTransferCutRunnable(this, RequestHandle, SvcProvider,
                                         parentWin, targetUrl, csl);
        Thread bgThread = new Thread(bgTask);
        bgThread.start();
    }

    /**
     * Start up processing to cut components/connections from fromUrl,
     * assumed to be a view.
     */
    public void cutFromView(String parentWin, String fromUrl, String[] compList) {
        SvcProvider.triggerServiceOnTarget(parentWin, "busyStart");
        Runnable bgTask =
            new CtTransferCutRunnable(this, RequestHandle, SvcProvider,
                                         parentWin, fromUrl, compList);
        Thread bgThread = new Thread(bgTask);
        bgThread.start();
    }

    /**
     * Inform all registered listeners of a transfer change.
     */
    public void fireTransferChangeEvents(CtTransferChangeEvent ev) {
        Vector v = null;

        // Clone listener vector so we can release the lock before notifying
        // objects (in case one of them tries to register or unregister while
        // processing the event)
        synchronized(ChangeListeners) {
            v = (Vector)ChangeListeners.clone();
        }

        // Fire events
        for (int i = 0; i < v.size(); i++) {
            ((CtTransferChangeListener)v.elementAt(i)).txfrChangeOccurred(ev);
        }
    }

    /**
     * Return the set of entity ids currently in the paste buffer.
     *
     * @return Array of entity ids, one for each entry in the buffer.
     */
    public String[] getBufferEntityIds() {
        if (EntityBuffer == null) {
            // An empty array rather than null, so callers can loop without a null check.
            return new String[0];
        }

        String[] entIds = new String[EntityBuffer.length];

        for (int i = 0; i < EntityBuffer.length; i++) {
            entIds[i] = EntityBuffer[i].getEntityId();
        }

        return entIds;
    }

    /**
     * Return the url of the context entities were cut from, or null if none.
     */
    public String getCutSourceUrl() {
        return CutSourceUrl;
    }

    /**
     * Return the url of the marked connection, or null if none.
     */
    public String getUrlMarkedForPhil() {
        return MarkPhilUrl;
    }

    /**
     * Mark a connection url for a later get-connection-info.
     */
    public void markUrlForPhil(String parentWin, String connUrl) {
        // Replaces any earlier mark. Listeners are notified even when the same url is marked
        // again.
        MarkPhilUrl = connUrl;

        String[] args = new String[1];

        args[0] = "base.console.ConsoleMessages:ccp.markok";
        SvcProvider.triggerServiceOnTarget(parentWin, "message", args);

        // Once it is marked, connection info can be displayed,
        // so notify the listeners of that fact.
        fireTransferChangeEvents(
            new CtTransferChangeEvent(this, CtTransferChangeEvent.MARK_PHIL_CHANGE));
    }

    /**
     * Start up the paste into the specified context.
     */
    public void pasteInto(String parentWin, String toCompUrl) {
        // Returns before busyStart, so no busyEnd is expected for this case.
        if (EntityBuffer == null) {
            return;         // Nothing to paste
        }

        SvcProvider.triggerServiceOnTarget(parentWin, "busyStart");
        // translateDesc replaces entries of EntityBuffer itself, so later pastes reuse the
        // translated descriptions.
        Runnable bgTask =
            new CtTransferPasteRunnable(this, RequestHandle, SvcProvider,
                                          parentWin, toCompUrl, CutSourceUrl,
                                          translateDesc(EntityBuffer));
        Thread bgThread = new Thread(bgTask);
        bgThread.start();
    }

    public void registerServiceProvider(AwxServiceProvider sp) {
        SvcProvider = sp;
    }

    /**
     * Unregister a CtTransferChangeListener for receiving notification of
     * when the ability to paste or get-connection-info is affected.
     */
    public void removeCtTransferChangeListener(CtTransferChangeListener l) {
        synchronized(ChangeListeners) {
            ChangeListeners.removeElement(l);
        }
    }

    /**
     * Set the data buffer that the next paste should perform. Called by the
     * copy and cut threads.
     *
     * @param srcUrl Source url for a cut operation, null otherwise.
     * @param entityInfo Array of SMTopologyEntityData elements describing
     *        componentes/connections to paste in.
     */
    public synchronized void setBufferData(String srcUrl,
                                SMTopologyEntityData[] entityInfo) {
        // Both fields are set together under the lock. A null srcUrl records the buffer as a copy
        // rather than a cut.
        CutSourceUrl = srcUrl;
        EntityBuffer = entityInfo;
    }

    /**
     * If there is a pending cut source url, clear it. Called to indicate
     * that the cut has been completed.
     */
    public void setCutComplete() {
        // EntityBuffer is kept. A later paste of the same buffer is then sent with a null cut
        // source, as for a copy.
        CutSourceUrl = null;
    }

    public void setDataSource(SMRawDataRequest dsReq) {
        // Replaces the handle. Tasks already started keep the one they were given.
        RequestHandle = new SMTopologyRequest(dsReq);
    }

    /**
     * Translate the description of each entity (if it is an
     * internationalization key). Note that it replaces the entries of the
     * given array in place.
     */
    public SMTopologyEntityData[] translateDesc(SMTopologyEntityData[] entData) {
        if (entData == null) {
            return entData;
        }

        for (int i = 0; i < entData.length; i++) {
            String str = UcInternationalizer.translateKey(entData[i].getDesc());

            // Only entries whose description translated to a different string are replaced, by a
            // new object with every other field copied unchanged.
            if (str.compareTo(entData[i].getDesc()) != 0) {
                entData[i] =
                    new SMTopologyEntityData(entData[i].getEntityId(),
                                             entData[i].getXCoord(),
                                             entData[i].getYCoord(),
                                             str,
                                             entData[i].getFullDesc(),
                                             entData[i].getHostName(),
                                             entData[i].getIpAddr(),
                                             entData[i].getNetmask(),
                                             entData[i].getArch(),
                                             entData[i].getFamily(),
                                             entData[i].getType(),
                                             entData[i].getConfig(),
                                             entData[i].getIsPoll(),
                                             entData[i].getPollType(),
                                             entData[i].getIsSoftGroupLink(),
                                             entData[i].getReadInfo(),
                                             entData[i].getWriteInfo(),
                                             entData[i].getTargetHost(),
                                             entData[i].getTargetIP(),
                                             entData[i].getTargetUrl());
            }
        }
        // This is the same array that was passed in, now holding any replaced entries.
        return entData;
    }
}
