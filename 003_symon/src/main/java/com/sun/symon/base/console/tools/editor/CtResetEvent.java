package com.sun.symon.base.console.tools.editor;

import java.util.EventObject;

/**
 * Used to notify components using events that the editor has been reset, and should return the
 * fields being edited back to their original forms.
 * see CtResetListener
 */
public class CtResetEvent extends EventObject {
/**
 * Carries only the object that triggered the reset.
 */
public CtResetEvent(Object o) {
	super(o);
}
}
