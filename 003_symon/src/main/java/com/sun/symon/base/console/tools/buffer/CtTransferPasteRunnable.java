/*
 * Sends the buffered entities to a target context on a background thread, passing along the cut
 * source url when the data came from a cut. A cut is refused if its source and target name the
 * same context. A successful cut paste clears the buffer's cut source and fires CUT_PASTE_CHANGE
 * so listeners can update. Each failure reason is mapped to a message shown with a bell. Busy
 * state ends on every path that returns normally.
 */
package com.sun.symon.base.console.tools.buffer;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyException;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;

class CtTransferPasteRunnable implements Runnable {
    private CtTransferBuffer ParentBuffer = null;
    private SMTopologyRequest RequestHandle = null;
    private AwxServiceProvider SvcProvider = null;

    private String ParentWindow = null;
    private String TargetViewUrl = null;
    /**
     * These are the buffer's entities after CtTransferBuffer.translateDesc has swapped
     * translatable descriptions in place.
     */
    private SMTopologyEntityData Entities[] = null;
    /**
     * A snapshot of the cut source taken when pasteInto started the thread. The checks below
     * instead read the buffer's current value, which clearPendingCut or setCutComplete may already
     * have cleared.
     */
    private String SourceUrl = null;

    /**
     * Construct a CtTransferPasteRunnable to run the paste request in another
     * thread.
     */
    CtTransferPasteRunnable(CtTransferBuffer parentBuf,
                           SMTopologyRequest pasteReq,
                           AwxServiceProvider sp,
                           String parentWin, String toUrl,
                           String cutSourceUrl,
                           SMTopologyEntityData[] toEnt) {
        ParentBuffer = parentBuf;
        RequestHandle = pasteReq;
        SvcProvider = sp;

        ParentWindow = parentWin;
        TargetViewUrl = toUrl;
        Entities = toEnt;
        SourceUrl = cutSourceUrl;
    }

    /**
     * Perform the paste request.
     */
    public void run() {
        try {
            if (ParentBuffer.getCutSourceUrl() != null) {
                String sCtxt = ParentBuffer.getCutSourceUrl();
                // Both urls get a trailing slash before comparison. For example, "ctx/a" and
                // "ctx/a/" both become "ctx/a/" and so match.
                if (sCtxt.lastIndexOf("/") != (sCtxt.length() - 1)) sCtxt = sCtxt + "/";
                String toCtxt = TargetViewUrl;
                if (toCtxt.lastIndexOf("/") != (toCtxt.length() - 1)) toCtxt = toCtxt + "/";
                // Pasting a cut into its own source context is rejected with the notself message.
                // This branch ends busy and returns itself, skipping the busyEnd at the end.
                if (sCtxt.equals(toCtxt)) {
                    String[] args = new String[1];
                    args[0] = "base.console.ConsoleMessages:ccp.notself";
                    SvcProvider.triggerServiceOnTarget(ParentWindow, "messageBell", args);
                    SvcProvider.triggerServiceOnTarget(ParentWindow, "busyEnd");
                    return;
                }
            }

            // SourceUrl is null for copied data, so the same entities can be pasted any number of
            // times.
            RequestHandle.pasteElements(TargetViewUrl, SourceUrl, Entities);

            String[] args = new String[1];

            args[0] = "base.console.ConsoleMessages:ccp.pasteok";
            SvcProvider.triggerServiceOnTarget(ParentWindow, "message", args);

            // Notify the listeners only if a cut-paste operation was just
            // completed.
            if (ParentBuffer.getCutSourceUrl() != null) {
                ParentBuffer.setCutComplete();
                ParentBuffer.fireTransferChangeEvents(
                    new CtTransferChangeEvent(ParentBuffer,
                        CtTransferChangeEvent.CUT_PASTE_CHANGE));
            }
        } catch (SMAPIException se) {
            UcDDL.logErrorMessage("Error obtaining topology info ", se);

            String[] args = new String[1];
            // Reason code 1: access denied
            if (se.getReasonCode() == 1) {
                args[0] = "base.console.ConsoleMessages:ccp.pastenoaccess";
            } else {
                args[0] = "base.console.ConsoleMessages:ccp.pastefail";
            }
            SvcProvider.triggerServiceOnTarget(ParentWindow, "messageBell", args);
        } catch (SMTopologyException se) {
            String[] args = new String[1];
            // Reason codes 1, 3, 4, 5, 6 and 7 each map to their own message key without logging.
            // Any other code is logged and falls back to the generic paste failure message.
            if (se.getReasonCode() == 1) {
                args[0] = "base.console.ConsoleMessages:ccp.circref";
            } else if (se.getReasonCode() == 3) {
                args[0] = "base.console.ConsoleMessages:ccp.cutaccrosscontext";
            } else if (se.getReasonCode() == 4) {
                args[0] = "base.console.ConsoleMessages:ccp.nocutaccess";
            } else if (se.getReasonCode() == 5) {
                args[0] = "base.console.ConsoleMessages:ccp.pastemaxexceeded";
            } else if (se.getReasonCode() == 6) {
                args[0] = "base.console.ConsoleMessages:ccp.pastelicenseexceeded";
            } else if (se.getReasonCode() == 7) {
                args[0] = "base.console.ConsoleMessages:ccp.pastedeadref";
            } else {
                UcDDL.logErrorMessage("Error obtaining topology info ", se);
                args[0] = "base.console.ConsoleMessages:ccp.pastefail";
            }
            SvcProvider.triggerServiceOnTarget(ParentWindow, "messageBell", args);
        }
        // Reached after success and after either caught exception; only the same-context rejection
        // returns before this.
        SvcProvider.triggerServiceOnTarget(ParentWindow, "busyEnd");
    }
}
