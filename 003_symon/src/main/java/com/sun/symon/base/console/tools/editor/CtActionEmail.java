package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * <p>Title: Class CtActionEmail</p>
 * <p>Description: e-mail alarm action panel: the address and the message
 * of the action "email.sh:&lt;to&gt;:&lt;message&gt;"</p>
 */
public class CtActionEmail extends JPanel {

    private JLabel l1 = new JLabel(translate("address"));
    private JLabel l2 = new JLabel(translate("message"));
    private JTextField address = new JTextField();
    JTextArea message = new JTextArea(4, 30);

    public CtActionEmail() {

	GridBagConstraints c = new GridBagConstraints();
	setLayout(new GridBagLayout());
	address.setMargin(new Insets(1,3,2,0));
	message.setLineWrap(true);
	message.setWrapStyleWord(true);

	c.anchor = GridBagConstraints.NORTHEAST;
	c.insets = new Insets(12,12,0,0);
	add(l1, c);

	c.anchor = GridBagConstraints.NORTHWEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(12,6,0,12);
	add(address, c);

	c.anchor = GridBagConstraints.NORTHEAST;
	c.weightx = 0.0;
	c.gridwidth = 1;
	c.fill = GridBagConstraints.NONE;
	c.insets = new Insets(12,12,12,0);
	add(l2, c);

	c.anchor = GridBagConstraints.NORTHWEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	c.weighty = 1.0;
	c.fill = GridBagConstraints.BOTH;
	c.insets = new Insets(11,6,12,12);
	add(new JScrollPane(message), c);
    }

    public JTextArea getMessageArea() {
	return message;
    }

    public String getData() {
	return "email.sh:" + address.getText().trim() + ":" + message.getText();
    }

    /** data[0] is "email.sh", data[1] the address, data[2] the message */
    public void setData(String[] data) {
	address.setText(data.length > 1 && data[1] != null ? data[1] : "");
	message.setText(data.length > 2 && data[2] != null ? data[2] : "");
    }

    public String translate(String key) {
	return UcInternationalizer.translateKey("base.console.tools.editor.ActionLabels:" + key);
    }
}
