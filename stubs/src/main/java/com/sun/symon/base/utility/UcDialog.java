/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): the standard message and
 * question dialogs. Without a display the text goes to the log and questions are refused.
 */
package com.sun.symon.base.utility;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRequestStatus;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public class UcDialog {

    public static void showOk(String message) {
        show(null, message, "Message", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showError(String message) {
        showError(null, message);
    }

    /** Shows an error; the message is a text or a component such as a scroll pane. */
    public static void showError(Component parent, Object message) {
        show(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /** Returns 0 for OK and 1 for Cancel (or a closed dialog). */
    public static int showOkCancel(String message) {
        return ask(message, JOptionPane.OK_CANCEL_OPTION);
    }

    /** Returns JOptionPane.YES_OPTION or NO_OPTION (also for a closed dialog). */
    public static int showYesNo(String message) {
        return ask(message, JOptionPane.YES_NO_OPTION);
    }

    public static void showSMAPIexception(String message, SMAPIException e) {
        showError(null, message + "\n" + (e == null ? "" : e.getMessage()));
    }

    public static void showSMAPIerror(String message, SMRequestStatus status) {
        showError(null, message + (status == null ? "" : "\n" + status.getMessageText()));
    }

    private static void show(Component parent, Object message, String title, int type) {
        if (GraphicsEnvironment.isHeadless()) {
            UcDDL.logInfoMessage(title + ": " + message);
            return;
        }
        JOptionPane.showMessageDialog(parent, message, title, type);
    }

    private static int ask(String message, int options) {
        if (GraphicsEnvironment.isHeadless()) {
            UcDDL.logInfoMessage("Question refused (no display): " + message);
            return 1;
        }
        int answer = JOptionPane.showConfirmDialog(null, message, "Question", options);
        // OK and Yes are 0; Cancel, No and a closed dialog all answer 1, as the callers read it
        return answer == JOptionPane.OK_OPTION ? 0 : 1;
    }
}
