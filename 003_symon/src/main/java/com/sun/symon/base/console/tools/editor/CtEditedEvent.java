package com.sun.symon.base.console.tools.editor;

import java.util.EventObject;

/**
 * The Edit event used for notifying that something has been edited.
 */
public class CtEditedEvent extends EventObject
{
    /**
     * Create a CtEditedEvent.
     * @param source  Who generates the event.
     */
    public CtEditedEvent(Object source)
    {
	// EventObject rejects a null source with IllegalArgumentException.
	super(source);
    }
}
