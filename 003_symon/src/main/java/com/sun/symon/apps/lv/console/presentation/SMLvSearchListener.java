/*
 * Shows a modal dialog where the user types a node name. The dialog is built on first use and
 * reused afterwards. Find and Next pass the text to the bean's expandTreeForNode and keep the node
 * it returns, so that Next can hand it back in. The searchOn flag stops a second opening while one
 * is running and is cleared once the modal dialog returns.
 */
package com.sun.symon.apps.lv.console.presentation;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

// Opens the node search dialog
public class SMLvSearchListener implements ActionListener {
    /**
     * Built on the first action and kept, so text typed earlier stays in the field until Cancel
     * clears it.
     */
    JDialog searchDialog = null;
    JTextField nodeT;
    SMLvBean lvBean;
    String result = "";
    /**
     * True from the start of actionPerformed until the dialog closes or a button resets it; a call
     * made while it is true returns at once.
     */
    boolean searchOn = false;
    /**
     * Node returned by the last Find or Next; it is null until a Find returns one, and while it is
     * null Next only beeps.
     */
    SMLvNode node = null;

    public SMLvSearchListener() {
    }

    public SMLvSearchListener(SMLvBean lvBean) {
        this.lvBean = lvBean;
    }

    public void actionPerformed(ActionEvent e) {

        // Clears the status line even when the guard below then returns.
        lvBean.postStatus("");
        if (searchOn)
            return;
        else
            searchOn = true;

        // create search dialog
        if (searchDialog == null) {

            JButton findB, nextB, cancelB;
            JLabel searchL;
            JPanel buttonPanel;
            JPanel searchPanel;

            searchDialog = new JDialog(JOptionPane.getFrameForComponent(lvBean), lvBean.getI18NString("lvSearchNode"));
            searchDialog.setModal(true);
            searchDialog.setLocationRelativeTo(lvBean);
            Container contentPane = searchDialog.getContentPane();

            searchPanel = new JPanel(new BorderLayout());
            searchPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));

            contentPane.add(searchPanel);

            // search node name label
            searchL = new JLabel(lvBean.getI18NString("lvSearchNodeName"));
            searchL.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
            searchPanel.add("North", searchL);

            nodeT = new JTextField();
            searchPanel.add("Center", nodeT);

            // Button panel
            buttonPanel = new JPanel(new FlowLayout()); // holds find, next and cancel buttons
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

            buttonPanel.add(findB = new JButton(lvBean.getI18NString("lvFind")));
            buttonPanel.add(nextB = new JButton(lvBean.getI18NString("lvNext")));
            buttonPanel.add(cancelB = new JButton(lvBean.getI18NString("lvCancel")));
            // Works only after the label has been placed inside the dialog, because the label's
            // root pane is then the dialog's; pressing Enter then runs Find.
            searchL.getRootPane().setDefaultButton(findB);
            findB.setSelected(false);

            searchPanel.add("South", buttonPanel);

            // //////////////////////////////////////////////////////////////////
            // ADD ACTION LISTENERS
            // //////////////////////////////////////////////////////////////////
            findB.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    result = nodeT.getText();
                    if ((result == null) || result.equals("")) {
                        java.awt.Toolkit.getDefaultToolkit().beep();
                    } else {
                        // Reset so that each Find starts from null rather than continuing from the
                        // previous result.
                        node = null;
                        node = lvBean.expandTreeForNode(result, node);
                        searchOn = false;
                        result = "";
                    }
                }
            });

            nextB.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    result = nodeT.getText();
                    if ((result == null) || result.equals("") || (node == null)) {
                        java.awt.Toolkit.getDefaultToolkit().beep();
                    } else {
                        // Passes the previous result back in; the returned value replaces it, so a
                        // null return makes further Next presses beep until a new Find succeeds.
                        node = lvBean.expandTreeForNode(result, node);
                        searchOn = false;
                    }
                }
            });

            cancelB.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nodeT.setText("");
                    result = "";
                    searchOn = false;
                    searchDialog.setVisible(false);
                }
            });

            // Sized once from its components; later openings reuse this size.
            searchDialog.pack();
        }

        // Display search dialog
        searchDialog.setVisible(true);
        searchOn = false; // modal: closed, also by its window button
    }
}
