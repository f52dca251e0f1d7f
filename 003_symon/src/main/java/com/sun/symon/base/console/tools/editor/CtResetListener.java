package com.sun.symon.base.console.tools.editor;

import java.util.EventListener;

/*
 * An event listener for when the editor has been reset. Components being edited should return their values to
 * their original (non-edited) form.
 */
public interface CtResetListener extends EventListener {

/**
 * Implementations restore the value held before editing and drop edited colors.
 */
public void attributeReset(CtResetEvent e);

}
