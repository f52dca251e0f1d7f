package com.sun.symon.base.console.tools.buffer;

import java.util.EventObject;

/**
 * The CtTransferChangeEvent is fired to indicate that the contents of the
 * paste buffer or saved metadata have changed.
 */

public class CtTransferChangeEvent extends EventObject {
    /**
     * These are the values passed as txfrType and returned by getTransferType. The constructor
     * does not check that the value is one of them.
     */
    public final static int CUT_PASTE_CHANGE = 1;   // Cut/copy/paste change
    public final static int MARK_PHIL_CHANGE = 2;   // Change in saved
                                                    // connection

    public final static int CUT_PASTE_CLEAR = 3;    // Clear pending cut state

    private int TxfrType;   // Type of transfer data that changed

    /**
     * Construct a CtTransferChangeEvent.
     */
    public CtTransferChangeEvent(Object src, int txfrType) {
        super(src);
        TxfrType = txfrType;
    }

    /**
     * Return a CtTransferChangeEvent constant indicating which function the
     * change applies to.
     */
    public int getTransferType() {
        return TxfrType;
    }
}
