package com.sun.symon.base.console.tools.buffer;

/**
 * The CtTransferChangeListener interface is implemented by objects wishing
 * to be informed of context and saved connection changes that may affect
 * copy/cut, paste and get-connection-info operations.
 */

public interface CtTransferChangeListener {

    /**
     * Called when a change has occurred that may affect the enabled state
     * of copy/cut, paste and get-connection-info operations.
     */
    public void txfrChangeOccurred(CtTransferChangeEvent ev);
}
