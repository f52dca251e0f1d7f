/*
 * Performs at most one status change on a single table row (disable, enable or delete) on whatever
 * thread runs it. All inputs come through the constructor, and Mode selects the operation. run
 * posts a message, starts the busy indicator and calls the matching SMRowStatusRequest method. It
 * turns a false result or an SMAPIException into a bell message keyed by mode and reason code,
 * then ends the busy indicator. The window is cast to AwxObject for every service call, so it must
 * be one.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRowStatusRequest;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;

/**
 * With this class various row functions can be performed
 * after the function is set up.
 */

class CmTableRowController implements Runnable {
    /**
     * These are the accepted Mode values. Any other value makes run call no row method and only
     * post messages and start and end the busy state.
     */
    public static final int DISABLE = 1;
    public static final int ENABLE = 2;
    public static final int DELETE = 3;

    private AwxComponent BaseWindow = null;
    private SMRowStatusRequest RequestHandle;

    private String TableUrl = null;
    private String StatusCol = null;

    private String RowIndex;

    private int Mode;

    CmTableRowController(AwxComponent iWindow, String iUrl, String iCol,
                         String iIndex, int iMode, SMRowStatusRequest iHandle) {
        BaseWindow = iWindow;
        TableUrl = iUrl;
        RowIndex = iIndex;
        Mode = iMode;
        RequestHandle = iHandle;
        StatusCol = iCol;
    }

    public void run() {
        boolean status = true;

        // start us up
        String[] args = new String[1];
        // The same array is reused for every later message, and args[0] is overwritten before each
        // bell.
        args[0] = "";
        ((AwxObject) BaseWindow).triggerService("message", args);
        ((AwxObject) BaseWindow).triggerService("busyStart");

	    try {
            if (Mode == DISABLE) {
                status = RequestHandle.suspend(TableUrl, RowIndex,
                    StatusCol);
                // A false result from suspend, with no exception, is reported as the row already
                // being disabled rather than as a failure.
                if (status == false) {
                  args[0] =
          "base.console.ConsoleMessages:rowdisable.already";
                  ((AwxObject) BaseWindow).triggerService("messageBell", args);
                }
            }
            else if (Mode == ENABLE) {
                // As with disable, a false result means the row was already enabled.
                status = RequestHandle.activate(TableUrl, RowIndex, StatusCol);
                if (status == false) {
                  args[0] =
          "base.console.ConsoleMessages:rowenable.already";
                  ((AwxObject) BaseWindow).triggerService("messageBell", args);
                }
            }
            else if (Mode == DELETE) {
                // The row is destroyed only when the dialog returns 0. Any other answer skips
                // destroy and goes straight to ending the busy state.
                if (UcDialog.showYesNo(UcInternationalizer.translateKey(
                    "base.console.ConsoleMessages:rowdelete.confirm")) == 0) {
                    RequestHandle.destroy(TableUrl, RowIndex, StatusCol);
                }
            }
        }
        catch (SMAPIException e) {
            // Each mode has its own noaccess and fail keys. With an unrecognised mode none is
            // chosen, so args[0] keeps its earlier value when the bell rings.
            int ReasonCode;

            UcDDL.logErrorMessage("Row operation failed " + e);
            ReasonCode = e.getReasonCode();

            // reason code 1 means access was denied
            if (Mode == DISABLE) {
              if (ReasonCode == 1) {
                args[0] = "base.console.ConsoleMessages:rowdisable.noaccess";
              }
              else {
                args[0] = "base.console.ConsoleMessages:rowdisable.fail";
              }
            }
            else if (Mode == ENABLE) {
              if (ReasonCode == 1) {
                args[0] = "base.console.ConsoleMessages:rowenable.noaccess";
              }
              else {
                args[0] = "base.console.ConsoleMessages:rowenable.fail";
              }
            }
            else if (Mode == DELETE) {
              if (ReasonCode == 1) {
                args[0] = "base.console.ConsoleMessages:rowdelete.noaccess";
              }
              else {
                args[0] = "base.console.ConsoleMessages:rowdelete.fail";
              }
            }
            ((AwxObject) BaseWindow).triggerService("messageBell", args);
        }

        // show we are done
        ((AwxObject) BaseWindow).triggerService("busyEnd");
    }
}
