/*
 * Opens a probe connection on the tree's request and passes each received string to the tree's
 * schema processing, recording whether any data arrived.
 */
package com.sun.symon.apps.pv.console.presentation;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.probe.SMProbeConnection;
import com.sun.symon.base.client.probe.SMProbeListener;

class SchemaConnection extends SMProbeConnection {
    
    SMPvDataTree tree;
    /**
     * Stays true until receiveData first runs, so callers can tell after reading whether anything
     * came back.
     */
    boolean isEmpty = true;
    
    SchemaConnection(SMPvDataTree tree) throws SMAPIException {
        // instantiate a probe object and get a connection
        super(tree.dReq);
        setResponse(new SchemaResponse());
        this.tree = tree;
    }
    
    public boolean isEmpty() {return this.isEmpty; }

    public void readLines() throws SMAPIException {
        super.readLines(0);
    }
    
   //
    // Nested class to process the object when it is returned.
    //
    class SchemaResponse implements SMProbeListener {
        public void receiveData(String platform) {
            tree.processSchema(platform);
            isEmpty = false;
        }

        /**
         * Exceptions are dropped here, leaving isEmpty unchanged.
         */
        public void receiveException(SMAPIException ex) {
        }
    }     
}
