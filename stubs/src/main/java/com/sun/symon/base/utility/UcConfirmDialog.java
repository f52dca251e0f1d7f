/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): a modal warning with a bold
 * and a plain message and a row of buttons; getClicked tells which button closed it.
 */
package com.sun.symon.base.utility;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UcConfirmDialog extends JDialog implements ActionListener {

    private JButton[] buttons;
    private int clicked = -1;

    public UcConfirmDialog(Window owner, String title, String boldText, String plainText, String[] labels) {
        super(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
        JPanel text = new JPanel(new GridLayout(2, 1));
        JLabel bold = new JLabel(boldText);
        bold.setFont(bold.getFont().deriveFont(Font.BOLD));
        text.add(bold);
        text.add(new JLabel(plainText));
        text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel row = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons = new JButton[labels.length];
        for (int i = 0; i < labels.length; i++) {
            buttons[i] = new JButton(labels[i]);
            buttons[i].addActionListener(this);
            row.add(buttons[i]);
        }
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(row, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < buttons.length; i++)
            if (e.getSource() == buttons[i])
                clicked = i;
        dispose();
    }

    /** The index of the button pressed, or -1 when the dialog was closed otherwise. */
    public int getClicked() {
        return clicked;
    }
}
