package com.sun.symon.base.console.tools.editor;

import java.util.EventListener;

/**
 * A listener to the CtEditedEvent.
 * The CtEditedEvent is fired when someone edits something.
 */
public interface CtEditedListener extends EventListener
{
    /**
     * This method is called when someone edits something.
     * @param event  A CtEditedEvent.
     */
    public void attributeEdited(CtEditedEvent event);
}
