package com.sun.symon.base.console.tools.editor;

import java.util.EventListener;

/**
 * Notification when data has been saved. After data is saved, components should reset themselves to non-
 * edited colors.
 */
public interface CtSaveListener extends EventListener {

/**
 * After this, the current value is what a later reset restores.
 */
public void attributeSaved(CtSaveEvent e);

}
