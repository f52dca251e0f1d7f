/*
 * A Yes/Cancel dialog whose message is set after construction through setLabelText. Cancel
 * disposes the dialog, but no listener is attached to Yes here, so callers fetch it with
 * getYesButton and add their own action.
 */
package com.sun.symon.base.console.views.graph;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ConfirmDialog extends JDialog {
   String info = "";
   JButton yes;
   JButton cancel;
   JLabel label = new JLabel(info);


   public ConfirmDialog(Frame parent, String title, boolean modal) {
      super(parent, title, modal);
      yes = new JButton("Yes");
      cancel = new JButton("Cancel");
      cancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            dispose();
         }
      });

      Container panel = new JPanel();
      panel.add(yes);
      panel.add(cancel);
      // The message fills the centre and the button row sits along the bottom edge.
      getContentPane().add("Center", label);
      getContentPane().add("South", panel);

   }

   public JButton getCancelButton() {
      return cancel;
   }

   public JButton getYesButton() {
      return yes;
   }
   public void setLabelText(String text) {
      this.info = text;
      label.setText(info);
   }

}
