/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): a modal dialog asking for
 * the name and description under which something is saved.
 */
package com.sun.symon.base.utility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UcSaveDialog extends JDialog implements ActionListener {

    private JTextField nameField;
    private JTextField descField;
    private int nameLength;
    private int descLength;
    private JButton save = new JButton("Save");
    private JButton cancel = new JButton("Cancel");
    private boolean saved;

    public UcSaveDialog(Frame owner, String title, String prompt, int nameLength, int descLength,
        String name, String description) {
        super(owner, title, true);
        this.nameLength = nameLength;
        this.descLength = descLength;
        nameField = new JTextField(name == null ? "" : name, 20);
        descField = new JTextField(description == null ? "" : description, 30);
        JPanel fields = new JPanel(new GridLayout(2, 2));
        fields.add(new JLabel(prompt));
        fields.add(nameField);
        fields.add(new JLabel("Description"));
        fields.add(descField);
        JPanel row = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        row.add(save);
        row.add(cancel);
        save.addActionListener(this);
        cancel.addActionListener(this);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(row, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == save) {
            if (getName().length() == 0) {
                UcDialog.showError(this, "A name is needed.");
                return;
            }
            saved = true;
        }
        dispose();
    }

    public boolean isSaveButtonClicked() {
        return saved;
    }

    /** The name typed, cut to the allowed length. */
    public String getName() {
        return cut(nameField == null ? "" : nameField.getText().trim(), nameLength);
    }

    public String getDescription() {
        return cut(descField.getText().trim(), descLength);
    }

    private static String cut(String s, int max) {
        return max > 0 && s.length() > max ? s.substring(0, max) : s;
    }
}
