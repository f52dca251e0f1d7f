package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcDDL;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Builds a time combo (hour, minute, second) and a date combo whose columns follow the locale's
 * date order. It also keeps in calendar the reference time that the selected date and time are
 * compared against.
 */
class TimeAndDate {
    /*
    ** get a lot of calendaring internationalization information
    */
    private FieldPosition dayPos = new FieldPosition(DateFormat.DATE_FIELD);
    private FieldPosition monthPos = new FieldPosition(DateFormat.MONTH_FIELD);
    private FieldPosition yearPos = new FieldPosition(DateFormat.YEAR_FIELD);
    /**
     * The LONG format is used only by getOrdering to find where month, day and year fall in a
     * formatted date.
     */
    private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
    private int[] newOrder;
    private Date date = new Date();
    private Calendar calendar = new GregorianCalendar();
    private DateFormatSymbols symbols = new DateFormatSymbols();
    private JComboBox second = new JComboBox();
    private JComboBox minute = new JComboBox();
    private JComboBox hour = new JComboBox();
    private CtArrowsCombo timeCombo;
    private CtArrowsCombo dateCombo;

    /*
    ** TimeAndDate has it's own combo box class which it uses to
    ** put together a time and a date.
    */
    public TimeAndDate(String[] nowTimeAndDay){
	/*
	** first build the Time combo
	*/
	/*
	** build the vectors for the time window
	*/
	Vector comboObjectVector = new Vector();
	Vector hourVector = new Vector();
	Vector minuteVector = new Vector();
	Vector secondVector = new Vector();
	comboObjectVector.addElement(hourVector);
	comboObjectVector.addElement(minuteVector);
	comboObjectVector.addElement(secondVector);
	for (int i=0; i<24; i++){
	    String num = new Integer(i).toString();
	    // Pads to two digits, so 7 shows as "07". Each index equals its numeric value, so oldTime
	    // can compare indices directly with hours, minutes and seconds.
	    if (i<10) num = new StringBuffer("0").append(num).toString();
	    hourVector.addElement(num);
	} for (int i=0; i<60; i++){
	    String num = new Integer(i).toString();
	    if (i<10) num = new StringBuffer("0").append(num).toString();
	    minuteVector.addElement(num);
	} for (int i=0; i<60; i++){
	    String num = new Integer(i).toString();
	    if (i<10) num = new StringBuffer("0").append(num).toString();
	    secondVector.addElement(num);
	}
	/*
	** build the initial values for the time window
	*/
	int tempHour = calendar.get(Calendar.HOUR_OF_DAY);
	int tempMinute = calendar.get(Calendar.MINUTE);
	int tempSecond = calendar.get(Calendar.SECOND);
	if (nowTimeAndDay != null){
	    UcDDL.logDebugMessage("Agent time");
	    try {
		// Fields 6, 7 and 8 are hour, minute and second. A missing or non-numeric field is caught
		// below and leaves the values assigned so far.
		tempHour = new Integer(nowTimeAndDay[6]).intValue();
		tempMinute = new Integer(nowTimeAndDay[7]).intValue();
		tempSecond = new Integer(nowTimeAndDay[8]).intValue();
	    } catch (Exception e){
	    }
	}
	int[] initialTime = {tempHour, tempMinute, tempSecond};
	/*
	** build the column widths for the time window
	*/
	int[] widths = {2, 2, 2}; // time is 2 digits 
	/*
	** build the separator strings for the time window
	*/
	String[] timeZoneBlanks = {":", ":"};
	// Three columns need two separators.
	timeCombo = new CtArrowsCombo(comboObjectVector, initialTime,
				      widths, timeZoneBlanks);
 	/*
	** second, build the date combo
	*/
	/*
	** build the vectors for each column of the combo box
	*/
	Vector dateComboObjectVector = new Vector();
	Vector monthVector = new Vector();
	Vector dayVector = new Vector();
	Vector yearVector = new Vector();
	/*
	** build the month vector in human-readable format
	*/
	for (int i=0; i<12; i++) {
	    // Month names come from the default locale. Only the twelve Gregorian months are taken.
	    monthVector.addElement(symbols.getMonths()[i]);
	}
	/*
	** build the day vector in human-readable format
	*/
	for (int i=1; i<32; i++) {
	    String num = new Integer(i).toString();
	    dayVector.addElement(num);
	}
	/*
	** get the international date-ordering
	*/
	newOrder = getOrdering();
	/* 
	** create vectors which are ordered according to the order reported by
	** getOrdering():  0=mm, 1=dd, 2=yy
	*/
	int order0 = newOrder[0];
	int order1 = newOrder[1];
	int order2 = newOrder[2];
	/*
	** add the column vectors in display order
	*/
	if (order0 == 0) dateComboObjectVector.addElement(monthVector);
	if (order1 == 0) dateComboObjectVector.addElement(dayVector);
	if (order2 == 0) dateComboObjectVector.addElement(yearVector);
	if (order0 == 1) dateComboObjectVector.addElement(monthVector);
	if (order1 == 1) dateComboObjectVector.addElement(dayVector);
	if (order2 == 1) dateComboObjectVector.addElement(yearVector);
	if (order0 == 2) dateComboObjectVector.addElement(monthVector);
	if (order1 == 2) dateComboObjectVector.addElement(dayVector);
	if (order2 == 2) dateComboObjectVector.addElement(yearVector);
	/*
	** build the columnWidths array
	*/
	int[] columnWidths = new int[3];
	// Widths are indexed by display position, not by field.
	columnWidths[order0] = maxLength(monthVector);
	columnWidths[order1] = maxLength(dayVector);
	columnWidths[order2] = maxLength(yearVector);
	/*
	** build the skipping-strings array
	*/
	String[] dateBlanks = {"", ""};
	/*
	** build the an array of the initial values for the month, day, year
	*/
	int monthInitial = calendar.get(Calendar.MONTH);
	// Day indices are zero-based: day 1 is index 0.
	int dayInitial = calendar.get(Calendar.DATE) - 1;
	int yearInitial = 0;
	int initialYearVal = calendar.get(Calendar.YEAR);
	if (nowTimeAndDay != null){			
	    UcDDL.logDebugMessage("Agent time");
	    try {
		// Fields 2, 3 and 4 are year, month and day. The month arrives 1-based and is converted to
		// Calendar's 0-based month.
		monthInitial = new Integer(nowTimeAndDay[3]).intValue() - 1;
		dayInitial = new Integer(nowTimeAndDay[4]).intValue() - 1;
		initialYearVal = new Integer(nowTimeAndDay[2]).intValue();
	    } catch (Exception e){
	    }
	}
	/*
	** Build the yearVector
	**
	** Start at whatever year it is now and stop before 2038
	*/
	for (int i=initialYearVal; i<2038; i++){ 
	    yearVector.addElement(new Integer(i).toString());
	}
	int[] initialYMD = new int[3];
	initialYMD[order0] = monthInitial;
	initialYMD[order1] = dayInitial;
	initialYMD[order2] = yearInitial;
	/*
	** get the initial Calendar ready for comparing the local
	** time to the set time.  This little sequence sets the
	** good-old agent time.
	*/
	calendar.set(initialYearVal, monthInitial, dayInitial + 1,
		     tempHour, tempMinute, tempSecond);
	/*
	** build a combo box for picking the date
	*/
	dateCombo = new CtArrowsCombo(dateComboObjectVector, 
					initialYMD,
					columnWidths, dateBlanks);
    }
    /*
    ** see if we've set a time which is prior to now.
    ** this only shows up as an error if it's in the past by at
    ** least a day.
    */
    public boolean earlierThanToday(){
	/*
	** get the current date from calendar
	*/
	int nowYear = calendar.get(Calendar.YEAR);
	int nowMonth = calendar.get(Calendar.MONTH);
	int nowDay = calendar.get(Calendar.DATE);
	/* 
	** get the international date-ordering
	*/
	newOrder = getOrdering();
	int order0 = newOrder[0];
	int order1 = newOrder[1];
	int order2 = newOrder[2];
	/*
	** pull set date out of the combobox
	*/
	int[] dateComboIndices = dateCombo.getSelectedIndix();
	// Selected indices are by display position, so each field is read through newOrder.
	int year = dateComboIndices[order2] + nowYear;
	int month = dateComboIndices[order0];
	int day = dateComboIndices[order1] + 1; // day index is zero-based

	if (year > nowYear) return false;
	if (year == nowYear){
	    if (month < nowMonth) return true;
	    if (month == nowMonth){
		if (day < nowDay) return true;
		return false;
	    } else return false;
	} System.out.println("should never happen");
	return true;
    }
    public CtArrowsCombo getDateCombo(){
	return dateCombo;
    }
    /*
    ** return the selected date with English month names
    */
    public String getEnglishDate(){
	int[] dateComboIndices = dateCombo.getSelectedIndix();
	String month = "";
	String day = "";
	String year = "";
	// Month names here are always English, whatever the locale. The result reads like "March 5
	// 2004".
	if (dateComboIndices[newOrder[0]] == 0) month = "January";
	else if (dateComboIndices[newOrder[0]] == 1) month = "February";
	else if (dateComboIndices[newOrder[0]] == 2) month = "March";
	else if (dateComboIndices[newOrder[0]] == 3) month = "April";
	else if (dateComboIndices[newOrder[0]] == 4) month = "May";
	else if (dateComboIndices[newOrder[0]] == 5) month = "June";
	else if (dateComboIndices[newOrder[0]] == 6) month = "July";
	else if (dateComboIndices[newOrder[0]] == 7) month = "August";
	else if (dateComboIndices[newOrder[0]] == 8) month = "September";
	else if (dateComboIndices[newOrder[0]] == 9) month = "October";
	else if (dateComboIndices[newOrder[0]] == 10) month = "November";
	else if (dateComboIndices[newOrder[0]] == 11) month = "December";
	day = new Integer(dateComboIndices[newOrder[1]] + 1).toString();
	year = new Integer(dateComboIndices[newOrder[2]]+calendar.get(Calendar.YEAR)).toString();
	return new StringBuffer(month).append(" ").append(day).append(" ").append(year).toString();
    }
    /*
    ** get the output ordering so we can tell the locale which
    ** part of the date goes first, that way we can make another drop-down
    ** show up in that order.
    **
    ** 0 = mm
    ** 1 = dd
    ** 2 = yy
    */
    public int[] getOrdering(){
	// Formats one date and records where each field begins. For US English, "January 5, 2000" puts
	// month at 0, day at 8 and year at 11, giving mdy and {0, 1, 2}.
	StringBuffer strBuf = new StringBuffer("");
	dateFormat.format(date, strBuf, dayPos);
	int dayorder = dayPos.getBeginIndex();
	strBuf.setLength(0);
	dateFormat.format(date, strBuf, monthPos);
	int monthorder = monthPos.getBeginIndex();
	strBuf.setLength(0);
	dateFormat.format(date, strBuf, yearPos);
	int yearorder = yearPos.getBeginIndex();
	strBuf.setLength(0);
	/*
	** create an array with the order of month, day, year
	*/
	int[] neworder = new int[3];
	if (dayorder<monthorder) // dd before mm
	    if (monthorder<yearorder) { // dmy
		neworder[0] = 1; // mm is second
		neworder[1] = 0; // dd is first
		neworder[2] = 2; // yy is last
	    } else // yy before mm
		if (dayorder<yearorder) { // dym
		    neworder[0] = 2;
		    neworder[1] = 0;
		    neworder[2] = 1;
		} else { // ydm
		    neworder[0] = 2;
		    neworder[1] = 1;
		    neworder[2] = 0;
		}
	else // mm before dd
	    if (dayorder<yearorder) { // mdy
		neworder[0] = 0;
		neworder[1] = 1;
		neworder[2] = 2;
	    } else { // yy before dd
		if (monthorder<yearorder){ // myd
		    neworder[0] = 0;
		    neworder[1] = 2;
		    neworder[2] = 1;
		} else { // ymd
		    neworder[0] = 1;
		    neworder[1] = 2;
		    neworder[2] = 0;
		}
	    }
	return neworder;
    }
    /*
    ** return the time combo so other entities can invoke
    ** methods other than refreshit().
    */
    public CtArrowsCombo getTimeCombo(){
	return timeCombo;
    }  	
    /*
    ** is it today or what?
    */ 
    public boolean isToday(){
	/*
	** get the current date from calendar
	*/
	int nowYear = calendar.get(Calendar.YEAR);
	int nowMonth = calendar.get(Calendar.MONTH);
	int nowDay = calendar.get(Calendar.DATE);
	/* 
	** get the international date-ordering
	*/
	newOrder = getOrdering();
	int order0 = newOrder[0];
	int order1 = newOrder[1];
	int order2 = newOrder[2];
	/*
	** pull set date out of the combobox
	*/
	int[] dateComboIndices = dateCombo.getSelectedIndix();
	int year = dateComboIndices[order2] + nowYear;
	int month = dateComboIndices[order0];
	int day = dateComboIndices[order1] + 1; // day index is zero-based
	/*
	** if we've set a date with today's date, return true
	** otherwise set false.
	*/
	if ((year==nowYear) && (month==nowMonth) && (day==nowDay))
	    return true;
	else return false;
    }
    /*
    ** is this date valid--needed for non-leap-years combined with
    ** the dastardly Feb 29.
    */
    public boolean isValidDate(){
	/* 
	** get the international date-ordering
	*/
	newOrder = getOrdering();
	int order0 = newOrder[0];
	int order1 = newOrder[1];
	int order2 = newOrder[2];
	/*
	** pull set date out of the combobox
	*/
	int[] dateComboIndices = dateCombo.getSelectedIndix();
	int year = dateComboIndices[order2] + calendar.get(Calendar.YEAR);
	int month = dateComboIndices[order0];
	int day = dateComboIndices[order1] + 1; // day index is zero-based
	/*
	** get a new Calendar which has this date in it
	*/
	Calendar checkCalendar = Calendar.getInstance();
	// Calendar is lenient by default, so an impossible date rolls forward. For example, 2003,
	// month 1, day 29 becomes March 1, and the month no longer matches.
	checkCalendar.set(year, month, day);
	/*
	** an invalid date rolls over, so the month or day
	** no longer match the values we tried to set
	*/
	if ((checkCalendar.get(Calendar.MONTH)!=month) ||
	    (checkCalendar.get(Calendar.DATE)!=day))
	    return false;
	else return true;
    }
    /*
    ** find the longest string in the vector
    */
    private int maxLength(Vector stringVect){
        // Returns 0 for a null or empty vector. Elements must be Strings.
        int longestSoFar = 0;
	if (stringVect != null){
            for (int i=0; i<stringVect.size(); i++)
                if (longestSoFar<((String)stringVect.elementAt(i)).length())
                    longestSoFar = ((String)stringVect.elementAt(i)).length();
            return longestSoFar;
	} else return longestSoFar;
    }
    /*
    ** check whether the selected date and time lie before
    ** the reference time.
    */
    public boolean oldTime(){
	/* 
	** get the date-ordering
	*/
	newOrder = getOrdering();
	/*
	** grab date info
	*/
	int order0 = newOrder[0];
	int order1 = newOrder[1];
	int order2 = newOrder[2];
	int[] dateComboIndices = dateCombo.getSelectedIndix();
	int year = dateComboIndices[order2] + calendar.get(Calendar.YEAR);
	int month = dateComboIndices[order0];
	int day = dateComboIndices[order1] + 1; // day index is zero-based
	/*
	** grab time info
	*/
	int[] timeComboIndices = timeCombo.getSelectedIndix();
	int hrs = timeComboIndices[0];
	int min = timeComboIndices[1];
	int sec = timeComboIndices[2];
	/*
	** do the tests
	*/
	if (earlierThanToday()) return true;
	if (isToday()){
	    if (hrs>calendar.get(Calendar.HOUR_OF_DAY)) return false;
	    if (hrs<calendar.get(Calendar.HOUR_OF_DAY)) return true;
	    if (min>calendar.get(Calendar.MINUTE)) return false;
	    if (min<calendar.get(Calendar.MINUTE)) return true;
	    if (sec<calendar.get(Calendar.SECOND)) return true;
	    else return false;
	} else return false;
    }
}
