package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.SMRawDataRequest;

import java.awt.Component;

/**
 * This is an interface for any GUI component that will allow the entering of
 * certain task operand (Ex: NumberTextField, LogonPanel, etc)
 */
public interface CtTaskOperandProviderInterface {

	/**
	 * Gets a task operand interface for use in a task.
	 * @param parent used for modal dialog, if necessary
	 * @param value any old value to use for the task
	 * @param request if modification needed for task execution, it can be made through retrieval of the associated raw data
	 * @return com.sun.symon.base.console.tools.editor.CtTaskOperandInterface
	 */
	public CtTaskOperandInterface getTaskOperandInterface(Component parent, String value, SMRawDataRequest request);
}
