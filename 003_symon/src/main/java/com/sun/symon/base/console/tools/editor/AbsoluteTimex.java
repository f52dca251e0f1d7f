package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

/**
 * The Absolute tab: one date and time of day, on the agent's clock when
 * its time is known. The expression is
 * "Absolute(&lt;Month&gt; &lt;day&gt; &lt;year&gt; &lt;hh:mm:ss&gt;)", e.g.
 * "Absolute(June 15 2030 12:00:00)".
 */
class AbsoluteTimex extends CommonTimex {

    TimeAndDate timeAndDate;
    private CtMarginPanel top = new CtMarginPanel(new Insets(5,5,5,5));
    private RootPanel center = new RootPanel(new Insets(5,15,5,5));

    public AbsoluteTimex(String[] tzInfo) {
	setLayout(new BorderLayout());
	add("North", top);
	add("Center", center);
	CtTimexEditor.addTimezoneInfo(top, tzInfo);
	timeAndDate = new TimeAndDate(tzInfo);
	center.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 40));
	center.add(timeAndDate.getDateCombo());
	center.add(timeAndDate.getTimeCombo());
	center.setBorder(BorderFactory.createTitledBorder(UcInternationalizer.translateKey("base.console.tools.editor.TimexLabels:absolute")));
    }

    public String getCurrentText() {
	int[] time = timeAndDate.getTimeCombo().getSelectedIndix();
	return "Absolute(" + timeAndDate.getEnglishDate() + " " + twoDigits(time[0])
	    + ":" + twoDigits(time[1]) + ":" + twoDigits(time[2]) + ")";
    }

    static String twoDigits(int n) {
	return (n < 10 ? "0" : "") + n;
    }

    public int checkTimex() {
	if (!timeAndDate.isValidDate())
	    return -2;
	if (timeAndDate.oldTime())
	    return -1;
	return 1;
    }

    public Insets getInsets() {
	return new Insets(15,15,15,15);
    }
}
