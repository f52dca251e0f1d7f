package com.sun.symon.base.console.tools.editor;

/**
 * For objects that must react when task operations are added, modified or deleted.
 */
public interface CtTaskOperationListener {

	/**
	 * Listener for any task operation change event
	 * @param e com.sun.symon.base.console.tools.editor.CtTaskOperationEvent
	 */
	public void taskOperationChanged(CtTaskOperationEvent e);
}
