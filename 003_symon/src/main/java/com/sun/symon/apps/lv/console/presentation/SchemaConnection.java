/*
 * Reads schema data over a probe connection built from the tree's dReq. Each block received is
 * handed to processSchema on the tree, and isEmpty turns false once any block arrives.
 */
package com.sun.symon.apps.lv.console.presentation;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.probe.SMProbeConnection;
import com.sun.symon.base.client.probe.SMProbeListener;

/**
 * Requests and receives LV schema data over a probe connection
 */
class SchemaConnection extends SMProbeConnection {
    SMLvDataTree tree = null;
    boolean isEmpty = true;

    /* ////////////////////////////////////////////////////////////////////////// */

    class SchemaResponse implements SMProbeListener {
        public void receiveData(String schemaInfo) {
            tree.processSchema(schemaInfo);
            // Set only after processSchema returns, so if that call throws the flag stays true;
            // ignored exceptions also leave it true.
            isEmpty = false;
        }

        public void receiveException(SMAPIException smex) {
            // exceptions are ignored
        }
    }

    /* ////////////////////////////////////////////////////////////////////////// */

    SchemaConnection(SMLvDataTree tree) throws SMAPIException {
        super(tree.dReq);
        setResponse(new SchemaResponse());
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
