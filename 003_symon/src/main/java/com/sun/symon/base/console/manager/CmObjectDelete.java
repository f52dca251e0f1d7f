/*
 * Deletes a set of topology entities chosen in the console, in two passes that share one Runnable.
 * init starts a thread that fetches descriptive data for the ids given to setEntityIds under the
 * URL given to setBaseUrl. go later starts a thread that walks that data, asks for confirmation on
 * some entities, deletes each one separately and reports failures in a dialog. The initialized
 * flag, set at the end of the first pass, makes the second run take the deletion branch. So
 * setBaseUrl, setEntityIds, setRequestHandle and registerServiceProvider must be called before
 * init, and init must finish before go.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyEntityData;
import com.sun.symon.base.client.topology.SMTopologyException;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcInternationalizer;

import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class CmObjectDelete implements AwxServiceManager, Runnable {

    private AwxServiceProvider SvcProvider = null;
    private SMTopologyRequest RequestHandle = null;

    /** root topology url */
    private String BaseUrl = null;

    /** ids of selected topology entities */
    private String[] EntityIds = null;

    /** flag indicating initialization completed */
    private boolean initialized = false;

    /** info about selected entities */
    private SMTopologyEntityData[] info = null;

    /** execute delete operation */
    public void go() {
        // Runs run() on a new thread; the deletion branch is taken only if an earlier init pass
        // has set initialized.
        Thread worker = new Thread(this, "deleteObjects");
        worker.start();
    }

    public void init() {
        Thread worker = new Thread(this, "getTopologyInfo");
        worker.start();
    }

    /**
     * Launches a error dialog window with a Continue and Cancel all
     * button.
     *
     * @param message The error message to display.
     * @return the index of the chosen option, 1 if Cancel all was pressed.
     */
    public int launchErrorDialog(String message) {
        String[] options = new String[] {
            UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.continuebutton"),
            UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.cancelallbutton"),
        };

        // With Continue at index 0 and Cancel all at index 1, the returned index equals
        // JOptionPane.NO_OPTION (1) exactly when Cancel all is chosen, which is what the callers
        // test for; closing the dialog returns CLOSED_OPTION (-1) and is treated like Continue.
        return JOptionPane.showOptionDialog(null,
                     message,
                     UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.error.title"),
                     JOptionPane.DEFAULT_OPTION,
                     JOptionPane.ERROR_MESSAGE,
                     null, options, options[0]);
    }

    /**
     * Registers a reference to a service provider interface to be used
     * for getting information from the GUI and triggering services.
     * @return None
     * @exception Does Not Throw
     */
    public void registerServiceProvider(AwxServiceProvider serviceProvider) {
        SvcProvider = serviceProvider;
    }

    public void run() {
        // The flag picks the pass: true means data has been fetched and this run deletes, false
        // means this run fetches.
        if (initialized) {
            String[] message = new String[1];
            boolean success = true;


            SvcProvider.triggerService("busyStart");

            // info[i] is paired with EntityIds[i] by index, so the fetched data is read in the
            // same order as the ids parsed by setEntityIds.
            for (int i = 0; i < info.length; ++i) {
                message[0] = UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.deleting") + " " + info[i].getDesc();
                SvcProvider.triggerService("message", message);

                // Only entities whose soft group link flag is the string "false" and whose poll
                // type is "aview" get a confirmation prompt; all others go straight to deletion.
                if (info[i].getIsSoftGroupLink().equals("false") == true &&
                    info[i].getPollType().equals("aview") == true) {

                    String notice = UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.confirm");

                    notice += " " + info[i].getDesc() +
                              UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.confirm.detail");

                    String[] options = new String[] {
                    UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.deletebutton"),
                        UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.cancelbutton"),
                        UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.cancelallbutton")
                    };

                    int code = JOptionPane.showOptionDialog(null, notice,
                             UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.warning.title"),
                             JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                             null, options, options[0]);

                    // Option indexes are Delete 0, Cancel 1, Cancel all 2, so NO_OPTION (1) or
                    // closing the dialog skips just this entity, CANCEL_OPTION (2) ends the whole
                    // loop, and Delete falls through; skipping or cancelling here leaves success
                    // unchanged.
                    if (code == JOptionPane.NO_OPTION || code == JOptionPane.CLOSED_OPTION) {
                        continue;
                    } else if (code == JOptionPane.CANCEL_OPTION) {
                        break;
                    } // endif
                }

                try {
                    // Each id is sent in its own one-element array so that a failure is reported
                    // against this entity's description and the loop can go on with the next one.
                    String[] id_array = new String[1];
                    id_array[0] = EntityIds[i];
                    RequestHandle.deleteEntities(BaseUrl, id_array);
                } catch (SMAPIException e) {
                    String notice = null;

                    // Reason code 1 on the API exception selects the no-access text; any other
                    // code gets the generic failure text.
                    if (e.getReasonCode() == 1) {
                        notice = UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.error.noaccess") +
                                 " " + info[i].getDesc();
                    } else {
                        notice = UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.error.fail") +
                                 " " + info[i].getDesc();
                    } // endif

                    int errCode = launchErrorDialog(notice);

                    // Any failure clears success, which later suppresses the deleteMesg service
                    // even if other entities were deleted.
                    success = false;

                    if (errCode == JOptionPane.NO_OPTION) {
                        break;
                    } // endif
                } catch (SMTopologyException e) {
                    String notice = null;

                    // For the topology exception, reason code 2 selects the partial-delete text
                    // instead of the generic failure.
                    if (e.getReasonCode() == 2) {
                        notice = UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.error.partialdelete") +
                                 " " + info[i].getDesc();
                    } else {
                        notice = UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.error.fail") +
                                 " " + info[i].getDesc();
                    } // endif

                    int errCode = launchErrorDialog(notice);

                    success = false;

                    if (errCode == JOptionPane.NO_OPTION) {
                        break;
                    } // endif
                }
            } // endfor

            // busyEnd and windowClose are reached after the loop whether it ran to the end or
            // stopped on a break.
            SvcProvider.triggerService("busyEnd");

            if (success == true) {
                SvcProvider.triggerService("deleteMesg");
            } // endif

            SvcProvider.triggerService("windowClose");
        } else {
            String[] message = new String[1];
            message[0] = UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.initializing");
            SvcProvider.triggerService("busyStart");
            SvcProvider.triggerService("message", message);

            try {
                // Fetched data is kept in info for the deletion pass; on success the message line
                // is cleared and the ok service is triggered.
                info = RequestHandle.getTopologyInfo(BaseUrl, EntityIds);
                message[0] = "";
                SvcProvider.triggerService("message", message);
                SvcProvider.triggerService("ok");
            } catch (SMAPIException e) {
                message[0] = UcInternationalizer.translateKey("base.console.ConsoleTopology:delete.initerror");
                SvcProvider.triggerService("messageBell", message);
                SvcProvider.triggerService("busyEnd");
            }

            SvcProvider.triggerService("busyEnd");
            // Set after the fetch attempt, whatever its outcome, so the next run on this object
            // takes the deletion branch.
            initialized = true;
       }
    }

    /* set the relevant topology information */
    public void setBaseUrl(String s) {
        BaseUrl = s;
    }
    public void setEntityIds(String s) {
        // StringTokenizer drops empty tokens, so "a,,b" gives the two ids "a" and "b" and an empty
        // string gives a zero-length array; countTokens sizes the array before the loop fills it.
        StringTokenizer ids = new StringTokenizer(s, ",");
        EntityIds = new String[ids.countTokens()];
        int i = 0;

        while (ids.hasMoreTokens() == true) {
            EntityIds[i++] = (String) ids.nextToken();
        } // endwhile
    }
    public void setRequestHandle(SMRawDataRequest handle) {
        // Wraps the raw request in a topology request used by both the fetch and the delete calls.
        RequestHandle = new SMTopologyRequest(handle);
    }
}
