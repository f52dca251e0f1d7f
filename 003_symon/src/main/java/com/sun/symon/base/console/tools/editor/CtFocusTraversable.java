package com.sun.symon.base.console.tools.editor;

/** CtFocusTraversable allows the editor to add listeners
 *  that are notified of focus changes.
 */
public interface CtFocusTraversable {
    /**
     * A listener that is already registered is not added again.
     */
    public void addCtFocusChangeListener(CtFocusChangeListener cl);
    public void notifyFocusChange();
}
