package com.sun.symon.base.console.tools.editor;

import java.util.EventObject;

/**
 * The source is the field that gained focus.
 */
public class CtFocusChangeEvent extends EventObject {

/** CtFocusChangeEvent -- event sent when a field gains focus.
 * 
 *  @param  source  The Object of the event
 */
public CtFocusChangeEvent(Object source) {
    super(source);
}
}
