/*
 * Checked exception raised when a task operation can't be edited as a set value; it carries that
 * operation, possibly null, and toString puts the message on a second line.
 */
package com.sun.symon.base.console.didgets;

import com.sun.symon.base.client.task.SMTaskOperationData;

/*
 * CdValueEditorException is used to throw table operand exception
 *
 */


public class CdValueEditorException extends java.lang.Exception {

    private SMTaskOperationData data;

    public CdValueEditorException(String msg, SMTaskOperationData op) {
        super(msg);
	data = op;
    }

    public SMTaskOperationData getData() {
	return data;
    }


    public String toString() {
        String str = "CdValueEditorException: ";
        if ((getMessage()) != null) {
            str += "\n" + getMessage();
        }
        return str;
    }
}
