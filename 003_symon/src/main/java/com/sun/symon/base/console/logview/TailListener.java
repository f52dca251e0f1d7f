/*
 * Shows a dialog of log monitoring options (monitoring on or off, clear the shown lines, text to
 * match) for a LogPanel, and starts or stops a streaming log search when OK or Apply is pressed.
 * The inner TailOKListener reads the check boxes and text field, saves them in the dialog's
 * enable, clear, pattern and changed fields, and owns the one live SMLogViewerRequest. It also
 * receives the search results and writes them to the panel's tail area. Cancel hides the dialog
 * and resets the controls from the saved fields, so only OK or Apply changes the saved state.
 */
package com.sun.symon.base.console.logview;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.log.SMLogViewerRequest;
import com.sun.symon.base.client.log.SMLogViewerResponse;
import com.sun.symon.base.utility.UcDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

//
// A Dialog box for monitoring options.
//
class TailListener extends JDialog
                   implements ActionListener
{
    private LogPanel logPanel;
    private JCheckBox enableTail;
    private JCheckBox clearArea;
    private JTextField patternText;
    /**
     * False until OK or Apply is first pressed; while false, the pattern field is filled from the
     * panel's filter rather than from the saved pattern.
     */
    private boolean changed = false;
    /**
     * Saved state of the monitoring check box, restored by Cancel.
     */
    private boolean enable = false;
    /**
     * Saved state of the clear check box, restored by Cancel.
     */
    private boolean clear = false;
    /**
     * Last trimmed pattern applied; it is compared with the next one to decide whether the search
     * must restart.
     */
    private String pattern = "";
    // need to keep a reference to the ok button listener. not pretty
    // but needed to get at current log request state.
    private TailOKListener tailOKListener;
    private JLabel status;
    
    // Shows the options dialog
    public void actionPerformed(ActionEvent e) {   
        // Brings the dialog up whether or not it is already showing, so the menu action works both
        // times.
        if (this.isVisible())
            this.show();
        else
            this.setVisible(true);
    }

    public TailListener(LogPanel l, Frame parent) {
	super(parent);

	/* Keep a reference to the enclosing LogPanel instance */
	logPanel = l;
        // All visible text comes from the panel's translate lookups.
        setTitle(logPanel.translate("monitorFilterOptions"));
        // Setup GUI components in dialog window
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        Container dialogComponents = this.getContentPane();
        dialogComponents.setLayout(gridbag);

        // Both check boxes start from the saved flags, which are false when the dialog is built.
        enableTail = new JCheckBox(logPanel.translate("enableMonitoring"));
        enableTail.setSelected(enable);
        c.insets = new Insets(17, 17, 0, 17);
        c.anchor = GridBagConstraints.NORTHWEST; 
        // REMAINDER ends the grid row, so each check box gets a row of its own.
        c.gridwidth = GridBagConstraints.REMAINDER;
        dialogComponents.add(enableTail, c);

        clearArea = new JCheckBox(logPanel.translate("clearMessages"));
        clearArea.setSelected(clear);
        c.insets = new Insets(10, 17, 0, 17);
        dialogComponents.add(clearArea, c);

        // Setup "Filter" entry box
        JComponent filterLabel = new JLabel(logPanel.translate("textToMatch"));
        filterLabel.setForeground(Color.black);
        c.insets = new Insets(21, 17, 0, 0);
        // The label takes one cell and the text field below fills the rest of the same row.
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.NORTHEAST;
        dialogComponents.add(filterLabel, c);
        patternText = new JTextField(15);
        patternText.setMargin(new Insets(1, 2, 1, 0));
        // At construction changed is still false, so this always takes the filter's pattern here.
        if (changed) {
            patternText.setText(pattern);
        } else {
            patternText.setText(logPanel.getFilter().getPattern());
        }
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(17, 6, 0, 17);
        c.anchor = GridBagConstraints.CENTER;
        dialogComponents.add(patternText, c);
        
        // Create a separator
        c.insets = new Insets(17, 5, 0, 5);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        dialogComponents.add(new JSeparator(), c);

        // Make a new panel with ok and apply buttons
        Container buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        
        JButton okButton = new JButton(logPanel.translate("ok"));
        JButton applyButton = new JButton(logPanel.translate("apply"));
        
        // One listener serves both buttons; only the OK button gets an action command, which is
        // how the listener tells OK from Apply.
        tailOKListener = new TailOKListener();
        okButton.addActionListener(tailOKListener);
        applyButton.addActionListener(tailOKListener);
        
        buttonPanel.add(okButton);            
        buttonPanel.add(applyButton);
        okButton.setActionCommand("OK");
        
        JButton cancelButton = new JButton(logPanel.translate("cancel"));
        // cancel button listener
        class TailCancelListener implements ActionListener {
            /**
             * Hides first, then puts back the values saved at the last OK or Apply, throwing away
             * unsaved edits.
             */
            public void actionPerformed(ActionEvent e) {
                // make the window disappear.
                TailListener.this.setVisible(false);
                // restores initial values displayed.
                initTailListener();
            }
        }
        cancelButton.addActionListener(new TailCancelListener());
        
        buttonPanel.add(cancelButton);            
        c.insets = new Insets(10, 0, 10, 12);
        c.gridwidth = GridBagConstraints.REMAINDER;
        dialogComponents.add(buttonPanel, c);
        
        // Sizes the dialog to its components' preferred sizes.
        pack();
    }

    public SMLogViewerRequest getLogRequest() {
        // Null until monitoring has been started, and again after it is turned off.
        return tailOKListener.getLogRequest();
    }

    /**
     * Copies the saved state back into the controls; Cancel relies on this to undo edits.
     */
    void initTailListener() {
        enableTail.setSelected(enable);
        clearArea.setSelected(clear);
        if (changed) {
            patternText.setText(pattern);
        } else {
            patternText.setText(logPanel.getFilter().getPattern());
        }
    }

    /**
     * Both the button handler and the callback target of the search request, so the responses can
     * check whether tailReq is still live.
     */
    class TailOKListener implements ActionListener, SMLogViewerResponse {
        /**
         * The open monitoring request, or null when none is running.
         */
        private SMLogViewerRequest tailReq = null;
        private boolean newPattern;
        private Object[] oneOption = { logPanel.translate("ok") };

        public void actionPerformed(ActionEvent e) {
            Component cur = (Component) e.getSource();
            // From here on the dialog shows the saved pattern instead of the filter's one.
            changed = true;
            if (clearArea.isSelected()) {
                clear = true;
                // Clearing happens on every press while the box is ticked, not only when it
                // changes.
                logPanel.setTailArea("");
            } else {
                clear = false;
            }
            String pat = patternText.getText().trim();
            // Trimming first means " err " and "err" count as the same pattern and do not restart
            // the search.
            newPattern = !(pat.equals(pattern));
            pattern = pat;
            
            // A new request starts only when monitoring is ticked and either none is running, the
            // panel has a new file, or the pattern changed; pressing Apply again with nothing
            // changed leaves the current search running.
            if ((enableTail.isSelected()) &&
                 ((tailReq == null) || logPanel.getNewFile() ||
                 (newPattern))) {
                enable = true;
                // Resets the panel's new-file flag so the next press does not restart for the same
                // file.
                logPanel.setNewFile(false);
                try {
                    // The old connection is closed before it is replaced, so at most one request
                    // stays open.
                    if (tailReq != null)
                        tailReq.closeConnection();
                    tailReq = new SMLogViewerRequest(logPanel.getRawHandle(),
                                                     logPanel.getAgentHost(),
                                                     logPanel.getAgentPort());
                    // Searches the panel's current log type and path for the pattern, and passes
                    // this listener to receive the matching lines.
                    tailReq.logSearch(logPanel.getCurrentType(),
                                      logPanel.getCurrentPath(),
                                      pattern,
                                      this,
                                      new Object());
                } catch (SMAPIException sme) {
                    UcDialog.showSMAPIexception(logPanel.translate("monitorReqFailed"),
                                                 sme);
                    // On failure the dialog stays open and enable is already true.
                    return;
                }
            } else if (!enableTail.isSelected()) {
                // Unticking monitoring closes any open request; a failure to close is ignored and
                // the reference is dropped anyway.
                enable = false;
                if (tailReq != null)
                    try {
                    tailReq.closeConnection();
                } catch (SMAPIException sme) {
                    ;
                }
                // With tailReq null, late responses from the closed request are dropped in
                // logSearchResponse.
                tailReq = null;
            }

            // Apply has no action command set, so a button's command falls back to its label; only
            // OK matches here and hides the dialog.
            if (e.getActionCommand().compareTo("OK") == 0) {
                TailListener.this.setVisible(false);
            }
        }

        private SMLogViewerRequest getLogRequest() {
            return tailReq;
        }

        /**
         * Gets the monitored lines.
         * @param smReqStatus SMRequestStatus object.
         * @param response a StringBuffer containing log lines that match
         *                 the pattern/typecode.
         * @param userData an object containing user defined data.
         */
        public void logSearchResponse(SMRequestStatus smReqStatus, StringBuffer response, Object userData) {
            // A non-zero return code is shown as an error and the lines are not shown.
            if (smReqStatus.getReturnCode() != 0) {
                UcDialog.showSMAPIerror(logPanel.translate("logSearchError"),
                                                smReqStatus);
                return;
            }

            // If the request has been cancelled,  ignore response
            if (tailReq != null) {
                // Each response replaces the tail area text rather than adding to it.
                if (response != null)
                    logPanel.setTailArea(response.toString());
            }
            return;
        }
    }
}
