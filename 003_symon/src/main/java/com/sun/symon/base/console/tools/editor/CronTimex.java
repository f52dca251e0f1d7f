package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The Cron tab: a crontab(1) schedule of five fields, minute (0-59),
 * hour (0-23), day of month (1-31), month (1-12) and day of week
 * (0-6, 0 = Sunday). A field is "*" or a comma list of numbers and
 * ranges "a-b", each range or "*" optionally followed by "/step".
 * The expression is "Cron(&lt;fields&gt;)", e.g. "Cron(0 8-17 * * 1-5)".
 */
class CronTimex extends CommonTimex {

    static final int[] MIN = {0, 0, 1, 1, 0};
    static final int[] MAX = {59, 23, 31, 12, 6};

    JTextField spec = new JTextField(20);
    private CtMarginPanel top = new CtMarginPanel(new Insets(5,5,5,5));
    private RootPanel center = new RootPanel(new Insets(5,15,5,5));

    public CronTimex(String[] tzInfo) {
	setLayout(new BorderLayout());
	add("North", top);
	add("Center", center);
	CtTimexEditor.addTimezoneInfo(top, tzInfo);
	center.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 40));
	center.add(spec);
	center.add(new JLabel(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:cronfields")));
	center.setBorder(BorderFactory.createTitledBorder(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:cron")));
    }

    public String getCurrentText() {
	String text = spec.getText().trim();
	if (text.length() == 0)
	    return "";
	String normal = normalize(text);
	return "Cron(" + (normal == null ? text : normal) + ")";
    }

    public int checkTimex() {
	return normalize(spec.getText()) == null ? 0 : 1;
    }

    /** the five fields separated by single blanks, or null if not a valid schedule */
    static String normalize(String text) {
	StringTokenizer st = new StringTokenizer(text);
	if (st.countTokens() != 5)
	    return null;
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < 5; i++) {
	    String f = st.nextToken();
	    if (!isValidField(f, MIN[i], MAX[i]))
		return null;
	    sb.append(i == 0 ? "" : " ").append(f);
	}
	return sb.toString();
    }

    static boolean isValidField(String f, int min, int max) {
	if (f.startsWith(",") || f.endsWith(","))
	    return false;
	StringTokenizer items = new StringTokenizer(f, ",");
	while (items.hasMoreTokens()) {
	    String item = items.nextToken();
	    int slash = item.indexOf('/');
	    if (slash >= 0) {
		if (ComparisonTimex.toInt(item.substring(slash + 1), 1, max) < 0)
		    return false;
		item = item.substring(0, slash);
	    }
	    if (item.equals("*"))
		continue;
	    int dash = item.indexOf('-');
	    if (dash < 0) {
		if (slash >= 0 || ComparisonTimex.toInt(item, min, max) < 0)
		    return false;
	    } else {
		int from = ComparisonTimex.toInt(item.substring(0, dash), min, max);
		int to = ComparisonTimex.toInt(item.substring(dash + 1), min, max);
		if (from < 0 || to < from)
		    return false;
	    }
	}
	return f.indexOf(",,") < 0;
    }

    public Insets getInsets() {
	return new Insets(15,15,15,15);
    }
}
