package com.sun.symon.base.console.tools.editor;

import java.util.EventObject;

/**
 * Generated when the attribute values for the editor have been changed and saved. Saved values are no longer
 * flagged as "edited".
 *
 * see CtSaveListener
 */
public class CtSaveEvent extends EventObject {
/**
 * Carries only its source; listeners take the saved values from themselves.
 */
public CtSaveEvent(Object o) {
	super(o);
}
}
