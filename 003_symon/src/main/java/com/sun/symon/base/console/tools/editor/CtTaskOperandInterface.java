package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.SMAPIException;

/**
 * This inferface is used to transfer a task operand for use in the task.
 */
public interface CtTaskOperandInterface {

	/**
	 * Returns the identifier to be used.  
	 * @return java.lang.String
	 */
	public String getIdentifier();

	/**
	 * Returns the operand value to be used.
	 * @return java.lang.String
	 * @exception SMAPIException
	 */
	public String getOperand() throws SMAPIException;

}
