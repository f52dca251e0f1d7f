package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.text.DateFormatSymbols;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The Comparison tab (the only one for time windows): compares a part of
 * the current time with a value, e.g. "Time >= 08:00:00", "Weekday = Monday",
 * "Day < 15" or "Month > March". Values are read leniently ("8:00",
 * "mon", "3") and written in one form.
 */
class ComparisonTimex extends CommonTimex {

    static final String[] FIELDS = {"Time", "Weekday", "Day", "Month"};

    private static DateFormatSymbols english = new DateFormatSymbols(Locale.ENGLISH);

    JComboBox field = new JComboBox(FIELDS);
    Operators operator = new Operators();
    JTextField value = new JTextField(10);
    private CtMarginPanel top = new CtMarginPanel(new Insets(5,5,5,5));
    private RootPanel center = new RootPanel(new Insets(5,15,5,5));

    public ComparisonTimex(String[] tzInfo) {
	setLayout(new BorderLayout());
	add("North", top);
	add("Center", center);
	CtTimexEditor.addTimezoneInfo(top, tzInfo);
	center.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 40));
	center.add(field);
	center.add(operator);
	center.add(value);
	center.setBorder(BorderFactory.createTitledBorder(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:comparison")));
    }

    public String getCurrentText() {
	String text = value.getText().trim();
	if (text.length() == 0)
	    return "";
	String name = (String)field.getSelectedItem();
	String normal = normalize(name, text);
	return name + " " + operator.getSymbol() + " " + (normal == null ? text : normal);
    }

    public int checkTimex() {
	return normalize((String)field.getSelectedItem(), value.getText().trim()) == null ? 0 : 1;
    }

    /**
     * @return the value in its written form, or null when it is not a value
     * of the field: Time is h:mm or h:mm:ss (hh:mm:ss), Weekday an English
     * day name or its first three letters, Day 1-31, Month 1-12 or an
     * English month name or its first three letters (the full name).
     */
    static String normalize(String name, String text) {
	if (name.equals("Time")) {
	    String[] parts = text.split(":", -1);
	    if (parts.length < 2 || parts.length > 3)
		return null;
	    String result = "";
	    for (int i = 0; i < 3; i++) {
		int v = i < parts.length ? toInt(parts[i], 0, i == 0 ? 23 : 59) : 0;
		if (v < 0)
		    return null;
		result = result + (i == 0 ? "" : ":") + AbsoluteTimex.twoDigits(v);
	    }
	    return result;
	} else if (name.equals("Weekday")) {
	    int day = findName(english.getWeekdays(), text);
	    return day < 0 ? null : english.getWeekdays()[day];
	} else if (name.equals("Day")) {
	    int day = toInt(text, 1, 31);
	    return day < 0 ? null : String.valueOf(day);
	} else if (name.equals("Month")) {
	    int month = toInt(text, 1, 12) - 1;
	    if (month < 0)
		month = findName(english.getMonths(), text);
	    return month < 0 ? null : english.getMonths()[month];
	}
	return null;
    }

    // the index of the name (or its first three letters), or -1
    private static int findName(String[] names, String text) {
	for (int i = 0; i < names.length; i++) {
	    if (names[i].length() > 0 && (names[i].equalsIgnoreCase(text)
		|| (text.length() == 3 && names[i].substring(0, 3).equalsIgnoreCase(text))))
		return i;
	}
	return -1;
    }

    // the digits as a number between min and max, or -1
    static int toInt(String text, int min, int max) {
	if (text.length() == 0 || text.length() > 2)
	    return -1;
	for (int i = 0; i < text.length(); i++) {
	    if (!Character.isDigit(text.charAt(i)))
		return -1;
	}
	int v = Integer.parseInt(text);
	return (v < min || v > max) ? -1 : v;
    }

    public Insets getInsets() {
	return new Insets(15,15,15,15);
    }
}
