package com.sun.symon.base.console.views.graph;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * A plain dialog owned by any window (frame or dialog), used for the
 * overwrite prompts of the graph manager; the caller fills its content
 * pane. It is placed over its owner when shown.
 */
class NewDialog extends JDialog {

   public NewDialog(Window owner, String title, boolean modal) {
      super(owner, title, modal ? Dialog.ModalityType.APPLICATION_MODAL
                                : Dialog.ModalityType.MODELESS);
      getContentPane().setLayout(new BorderLayout());
   }

   public void pack() {
      super.pack();
      setLocationRelativeTo(getOwner());
   }
}
