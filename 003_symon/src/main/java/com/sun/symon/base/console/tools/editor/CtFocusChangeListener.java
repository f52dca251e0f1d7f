/*
 * Callback that editor fields such as CtListField call, with themselves as event source, on
 * gaining focus.
 */
package com.sun.symon.base.console.tools.editor;

import java.util.EventListener;

public interface CtFocusChangeListener extends EventListener {
    void attributeFocusChanged(CtFocusChangeEvent e);
}
