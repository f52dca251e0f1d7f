package com.sun.symon.base.console.logview;

import com.sun.symon.base.utility.UcDialog;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

//
// A Dialog box for the filter options: edits the log panel's Filter and
// reloads the log with it. The date fields are only enabled for logs
// with dated lines (syslog).
//
class FilterListener extends JDialog
                     implements ActionListener
{
    static final String DATE_FORMAT = "MM/dd/yyyy HH:mm";

    private LogPanel logPanel;
    private JTextField patternText = new JTextField(15);
    private JTextField maxMatchesText = new JTextField(6);
    private JTextField maxLinesText = new JTextField(6);
    private JTextField startText = new JTextField(12);
    private JTextField endText = new JTextField(12);
    private JCheckBox fromLatest;

    // Shows the options dialog
    public void actionPerformed(ActionEvent e) {
	initFilterListener();
	this.setVisible(true);
    }

    public FilterListener(LogPanel l, Frame parent) {
	super(parent);
	logPanel = l;
	setTitle(logPanel.translate("filterOptions"));
	Container dialogComponents = this.getContentPane();
	dialogComponents.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.insets = new Insets(10, 17, 0, 6);

	addRow(c, "textToMatch", patternText);
	addRow(c, "maxMatches", maxMatchesText);
	addRow(c, "maxLines", maxLinesText);
	addRow(c, "startTime", startText);
	addRow(c, "endTime", endText);
	fromLatest = new JCheckBox(logPanel.translate("fromLatest"));
	c.gridx = 1;
	c.anchor = GridBagConstraints.WEST;
	dialogComponents.add(fromLatest, c);

	c.gridx = 0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(17, 5, 0, 5);
	dialogComponents.add(new JSeparator(), c);

	Container buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
	JButton okButton = new JButton(logPanel.translate("ok"));
	okButton.setActionCommand("OK");
	JButton applyButton = new JButton(logPanel.translate("apply"));
	JButton cancelButton = new JButton(logPanel.translate("cancel"));
	ActionListener okListener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (applyFilter(e) && "OK".equals(e.getActionCommand()))
		    FilterListener.this.setVisible(false);
	    }
	};
	okButton.addActionListener(okListener);
	applyButton.addActionListener(okListener);
	cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		FilterListener.this.setVisible(false);
	    }
	});
	buttonPanel.add(okButton);
	buttonPanel.add(applyButton);
	buttonPanel.add(cancelButton);
	c.insets = new Insets(10, 0, 10, 12);
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.EAST;
	dialogComponents.add(buttonPanel, c);
	pack();
    }

    // Enables the date fields (logs with dated lines only).
    void enableDateTime(boolean enable) {
	startText.setEnabled(enable);
	endText.setEnabled(enable);
    }

    private void addRow(GridBagConstraints c, String key, JTextField field) {
	c.gridx = 0;
	c.anchor = GridBagConstraints.EAST;
	getContentPane().add(new JLabel(logPanel.translate(key)), c);
	c.gridx = 1;
	c.anchor = GridBagConstraints.WEST;
	field.setMargin(new Insets(1, 2, 1, 0));
	getContentPane().add(field, c);
    }

    // Builds the filter from the fields, sets it and reloads the log.
    private boolean applyFilter(ActionEvent e) {
	Filter f;
	try {
	    f = new Filter(toInt(maxMatchesText), toInt(maxLinesText),
			   startText.isEnabled() ? toTime(startText) : 0,
			   endText.isEnabled() ? toTime(endText) : 0,
			   fromLatest.isSelected(), patternText.getText().trim());
	} catch (Exception ex) {
	    UcDialog.showOk(logPanel.translate("badFilterValue") + "\n" + ex.getMessage());
	    return false;
	}
	logPanel.setFilter(f);
	new ReloadListener(logPanel).actionPerformed(e);
	return true;
    }

    // Shows the current filter.
    private void initFilterListener() {
	Filter f = logPanel.getFilter();
	SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
	patternText.setText(f.getPattern());
	maxMatchesText.setText(f.getMaxMatches() == 0 ? "" : String.valueOf(f.getMaxMatches()));
	maxLinesText.setText(f.getMaxLines() == 0 ? "" : String.valueOf(f.getMaxLines()));
	startText.setText(f.getStartTimeStamp() == 0 ? "" : sdf.format(new Date(f.getStartTimeStamp())));
	endText.setText(f.getEndTimeStamp() == 0 ? "" : sdf.format(new Date(f.getEndTimeStamp())));
	fromLatest.setSelected(f.getFromLatest());
    }

    // An empty field means no limit (0).
    private static int toInt(JTextField field) throws NumberFormatException {
	String s = field.getText().trim();
	int value = (s.length() == 0) ? 0 : Integer.parseInt(s);
	if (value < 0)
	    throw new NumberFormatException(s);
	return value;
    }

    // An empty field means no bound (0).
    private static long toTime(JTextField field) throws ParseException {
	String s = field.getText().trim();
	if (s.length() == 0)
	    return 0;
	SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
	sdf.setLenient(false);
	return sdf.parse(s).getTime();
    }
}
