/*
 * Fetches topology data on a background thread for the copy started by
 * CtTransferBuffer.copyFromContext or copyFromView, and stores it in that buffer as paste data
 * with no cut source. It reports the result through the service provider's message services, and
 * then fires CUT_PASTE_CHANGE so listeners can enable paste. It ends with busyEnd on both the
 * success path and the SMAPIException path, matching the busyStart that CtTransferBuffer triggers
 * before it starts this thread.
 */
package com.sun.symon.base.console.tools.buffer;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;

class CtTransferCopyRunnable implements Runnable {
    private CtTransferBuffer ParentBuffer = null;
    private SMTopologyRequest RequestHandle = null;
    private AwxServiceProvider SvcProvider = null;

    private String ParentWindow = null;
    private String BaseUrl = null;
    /**
     * Null when copyFromContext got a string without '#'. Otherwise it holds one element, the text
     * after '#'. From copyFromView it is the caller's list unchanged.
     */
    private String ChildContexts[] = null;

    /**
     * Construct a CtTransferCopyRunnable to run the copy request in another
     * thread.
     */
    CtTransferCopyRunnable(CtTransferBuffer parentBuf,
                           SMTopologyRequest copyReq,
                           AwxServiceProvider sp,
                           String parentWin, String txfrContext,
                           String[] txfrChildren) {
        ParentBuffer = parentBuf;
        RequestHandle = copyReq;
        SvcProvider = sp;

        ParentWindow = parentWin;
        BaseUrl = txfrContext;
        ChildContexts = txfrChildren;
    }

    /**
     * Perform the copy request.
     */
    public void run() {
        try {
            SMTopologyEntityData[] eInfo = RequestHandle.getTopologyInfo(BaseUrl, ChildContexts);

            // A null source url marks the buffer as a copy, replacing any pending cut's source
            // url. A later pasteInto then passes null as the cut source, so the paste runnable
            // skips its same-context check.
            ParentBuffer.setBufferData(null, eInfo);

            String[] args = new String[1];

            args[0] = "base.console.ConsoleMessages:ccp.copyok";
            SvcProvider.triggerServiceOnTarget(ParentWindow, "message", args);

            // Once items are copied, a paste becomes possible,
            // so notify the listeners of that fact.
            ParentBuffer.fireTransferChangeEvents(
                new CtTransferChangeEvent(ParentBuffer,
                    CtTransferChangeEvent.CUT_PASTE_CHANGE));
        } catch (SMAPIException se) {
            // The buffer is left untouched on failure, so any earlier copy or cut data stays
            // available to paste.
            UcDDL.logErrorMessage("Error obtaining topology info ", se);

            String[] args = new String[1];
            // Reason code 1: access denied
            if (se.getReasonCode() == 1) {
                args[0] = "base.console.ConsoleMessages:ccp.copynoaccess";
            } else {
                args[0] = "base.console.ConsoleMessages:ccp.copyfail";
            }
            SvcProvider.triggerServiceOnTarget(ParentWindow, "messageBell", args);
        }
        // Reached after either the success path or the caught failure, so busy state is always
        // ended once.
        SvcProvider.triggerServiceOnTarget(ParentWindow, "busyEnd");
    }
}
