package com.sun.symon.apps.lv.console.presentation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Expand Button ActionListener
 *
 */
public class SMLvExpandListener implements ActionListener
{
    SMLvBean lvBean;

    public SMLvExpandListener() {
    }

    /**
     * Constructor
     * @param newBean
     */
    public SMLvExpandListener(SMLvBean newBean) {
        lvBean = newBean;
    }


    /**
     * Toggle between the fully expanded and the default tree
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        String buttonName = null;
        // The flag is toggled before the panel check, so it changes even when nothing is redrawn.
        lvBean.toggleExpandFlag();

        //
        // Do only if the component detail panel is initialised
        //

        if (lvBean.getComponentDetailPanel() != null)
        {
            // A true flag means expand everything; the button then offers a return to the default
            // tree.
            if (lvBean.getExpandFlag()) {
                lvBean.expandTreeNode(lvBean.dataTree.getRoot());
                buttonName = lvBean.getI18NString("lvRecoverDefault");

                lvBean.getMoreButtonRef().setText(buttonName);

                lvBean.validate();
                // The parent is revalidated too, so its layout reflects the changed tree and
                // button text.
                lvBean.getParent().validate();
            }
            else {
                lvBean.defaultTreeNode(lvBean.dataTree.getRoot());
                buttonName = lvBean.getI18NString("lvExpandAll");

                lvBean.getMoreButtonRef().setText(buttonName);

                lvBean.validate();
                lvBean.getParent().validate();
            }
        } // if (lvBean.getComponentDetailPanel() ...
    }
}
