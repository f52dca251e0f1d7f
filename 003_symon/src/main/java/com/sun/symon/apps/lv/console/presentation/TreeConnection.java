/*
 * Reads tree data over a probe connection built from the tree's dReq. Each block received is
 * handed to processTree on the data tree, and isEmpty reports whether any block has arrived yet.
 */
package com.sun.symon.apps.lv.console.presentation;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.probe.SMProbeConnection;
import com.sun.symon.base.client.probe.SMProbeListener;

/**
 * Requests and receives LV tree data over a probe connection
 */
class TreeConnection extends SMProbeConnection {
    SMLvDataTree tree = null;
    boolean isEmpty = true;

    /* ////////////////////////////////////////////////////////////////////////// */

    class TreeResponse implements SMProbeListener {
        public void receiveData(String treeInfo) {
            tree.processTree(treeInfo);
            // Set only after processTree returns, so if that call throws the flag stays true;
            // ignored exceptions also leave it true.
            isEmpty = false;
        }

        public void receiveException(SMAPIException smex) {
            // exceptions are ignored
        }
    }

    /* ////////////////////////////////////////////////////////////////////////// */

    TreeConnection(SMLvDataTree tree) throws SMAPIException {
        super(tree.dReq);
        setResponse(new TreeResponse());
        this.tree = tree;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void readLines() throws SMAPIException {
        // 0 tells the connection where to stop
        super.readLines(0);
    }
}
