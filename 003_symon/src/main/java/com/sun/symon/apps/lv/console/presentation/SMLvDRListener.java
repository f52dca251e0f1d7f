/*
 * Opens a DR dialog from a button action and preselects the board named by the node selected in
 * the local-view bean; the dialog is created and configured once, then reused on later actions.
 */
package com.sun.symon.apps.lv.console.presentation;

import com.sun.symon.apps.dr.console.presentation.SymonDrTable;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * Listener that shows the DR dialog for the selected board
 *
 */
public class SMLvDRListener implements ActionListener
{
    SMLvBean lvBean;
    SymonDrTable drDialog = null;
    /**
     * Set while actionPerformed runs, so an event arriving while one is still being handled is
     * ignored.
     */
    boolean processing = false;



    public SMLvDRListener() {
    } // SMLvDRListener

    /**
     * Constructor
     * @param inBean
     */
    public SMLvDRListener(SMLvBean inBean) {
        lvBean = inBean;
    }

    /**
     * bring up DR Dialog
     * @param inEvent
     */
    public void actionPerformed(ActionEvent inEvent) {
        if (processing) return;

        processing = true;

        String path = new String("");
        if (lvBean.getSelectedLvNode() != null) {
            path = new String(lvBean.getSelectedLvNode().getPath());
        }

        String boardInstance = null;

        if (lvBean.getSelectedLvNode() != null) {
            // test for managed object name "board"
            if (lvBean.getSelectedLvNode().getManagedObjectName().equals("board")) {
                // Only board nodes whose path contains both "board" and "slot" give an instance;
                // otherwise null is passed to selectBoard. The text after the first '.' up to and
                // including the first ')' is taken, so "system.board(slot 2)" yields "board(slot
                // 2)".
                if (
                    (path.indexOf("board") != -1)
                    &&
                    (path.indexOf("slot") != -1)
                   )
                {
                    // get the board instance number from the path

                    boardInstance = path.substring(path.indexOf('.') + 1, path.indexOf(')') + 1);

                } // indexOf
            } // equals
        } // getSelectedLvNode


        // Created on first use; host, port and request handle must be set before init().
        if (drDialog == null) {
            drDialog = new SymonDrTable(lvBean.getFrame(lvBean));
            drDialog.setAgentHost(lvBean.getAgentHost());
            drDialog.setAgentPort(lvBean.getAgentPort());
            drDialog.setRawDataRequestHandle(lvBean.getRawDataRequestHandle());
            drDialog.init();
        }

        drDialog.selectBoard(boardInstance);

        ((Dialog) drDialog).show();

        processing = false;
    }

}
