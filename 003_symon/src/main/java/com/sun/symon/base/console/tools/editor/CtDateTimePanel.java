package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * In this Date/Time Panel, user enters date and time information and this 
 * date and time can be accessed in calendar format.
 */
public class CtDateTimePanel extends JPanel
{
    // GUI components
    private JComboBox monthCmB;
    private JComboBox dateCmB;
    private JComboBox yearCmB;
    private JComboBox hourCmB;
    private JComboBox minuteCmB;
    private JLabel weekDayLbl;

    Calendar calendar;
    private DateFormatSymbols symbols;

    // the listeners that are waiting for the DateTimeChanged event
    private Vector listenersVec; 
 
    /**
     * Create an CtDateTimePanel object, 
     * Current date and time is used as the default time.
     */
    public CtDateTimePanel()
    {
	// A null calendar makes setCurrentTime fall back to the current time.
	this(null);
    }
    /**
     * Create an CtDateTimePanel object
     * @param calendar the initial date and time
     */
    public CtDateTimePanel(Calendar calendar)
    {
	// The listener list must exist before setCurrentTime runs, since later calls to it fire
	// events.
	listenersVec = new Vector();

	// create GUI panel
	createGUI();

	symbols = new DateFormatSymbols();
	
	// The combo models must be filled before setCurrentTime selects indices in them, and listeners
	// are installed last so the initial selections do not write into the calendar.
	initData();

	setCurrentTime(calendar);
	
	installListeners();
    }
    
    /** 
     * Add a CtDateTimeChangedListener.
     * @param l The listener.
     */
    public void addDateTimeChangedListener(CtDateTimeChangedListener l)
    {
	listenersVec.add(l);
    }
    /**
     * Create the GUI panel.
     */
    void createGUI()
    {
	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();

	setLayout(gridBag);        

	// month and date 
	monthCmB = new JComboBox();
	constraints.gridx = 0;
	constraints.insets = new Insets(0,0,5,5);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridwidth = 3;
	add(monthCmB, constraints);

	dateCmB = new JComboBox();
	constraints.gridx = 3;
	constraints.gridwidth = 1;
	add(dateCmB, constraints);
	
	// year and day of week
	yearCmB = new JComboBox();
	constraints.gridx = 4;
	add(yearCmB, constraints);

	constraints.gridx = 5;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.weightx = 1.0;	
	constraints.fill = GridBagConstraints.HORIZONTAL;
	weekDayLbl = new JLabel("        ");
	add(weekDayLbl, constraints);

	// hour and minute
	hourCmB = new JComboBox();
	constraints.insets = new Insets(0,0,0,5);
	constraints.weightx = 0.0;
	constraints.fill = GridBagConstraints.NONE;
	constraints.gridx = 0;
	add(hourCmB, constraints); 

        constraints.gridx = 1;
	add(new JLabel(":"),constraints);

	minuteCmB = new JComboBox();
	constraints.gridx = 2;
	add(minuteCmB, constraints);

	constraints.gridx = 3;
	constraints.gridwidth = 2;
	add(new JLabel(UcInternationalizer.translateKey("com.sun.symon.base.console.tools.editor.Schedule:hourMinute")), constraints);	
	
    }

    void fireDateTimeChanged()
    {
	if (!listenersVec.isEmpty()) {
	    // Listeners all receive the panel's own live Calendar object, not a copy, so changes they
	    // make alter the panel's state.
	    Calendar calendar = getCurrentTime();
	    // notify the listeners for DateTimeChanged event
	    int size = listenersVec.size();
	    for (int i=0; i<size; i++) {
		((CtDateTimeChangedListener)listenersVec.elementAt(i)).dateTimeChanged(calendar);
	    }
	}
    }

    /**
     * Return the current date and time.
     * @return The current date and time
     */
    public Calendar getCurrentTime()
    {
	return calendar;
    }
    /**
     * Return the current date and time as a string of Timex format
     */
    public String getTimexFormatString()
    {
	// Month names are always English here, whatever the default locale used for the combo box.
	// Numbers are not padded, so hour 9 and minute 7 give "9:7".
	DateFormatSymbols symbols1 = new DateFormatSymbols(Locale.ENGLISH);
	int month_int = calendar.get(Calendar.MONTH);

	String dateString = new StringBuffer(String.valueOf(symbols1.getMonths()[month_int])).
	    append(" ").append(calendar.get(Calendar.DATE)).append(" ").append(calendar.get(Calendar.YEAR)).toString();
       
	String timeString = new StringBuffer().append(calendar.get(Calendar.HOUR_OF_DAY)).
	    append(":").append(calendar.get(Calendar.MINUTE)).toString();

	return new StringBuffer(String.valueOf(dateString)).append(" ").append(timeString).toString();
    }
   
    /**
     * Initialize the data for each CmB component.
     */
    void initData()
    { 
        // month names, dropping the empty thirteenth entry if present
	String[] months = symbols.getMonths();
	String[] monthArr = null;
	if (months[12].trim().equals("")) {
	    monthArr = new String[12];
	    System.arraycopy(months, 0, monthArr, 0, 12);
	} else {
	    monthArr = months;
	}
	// The combo index equals the Calendar.MONTH value (0 to 11); the date listener relies on this.
	monthCmB.setModel(new DefaultComboBoxModel(monthArr));   

	// date
	String[] dateArr = new String[31];
	// All 31 days are always offered; the date listener clamps the choice to the real month
	// length.
	for (int i=0; i<31; i++) {
	    dateArr[i] = String.valueOf(i+1);
	}
	dateCmB.setModel(new DefaultComboBoxModel(dateArr));

	// time
	String[] hourArr = new String[24];
	for (int i=0; i<24; i++) {
	    hourArr[i] = String.valueOf(i);
	    if (i < 10) {
		hourArr[i] = new StringBuffer("0").append(hourArr[i]).
                    toString();             
	    }
	}
	// Index equals the hour; the text is zero padded, but listeners read only the index.
	hourCmB.setModel(new DefaultComboBoxModel(hourArr));

	String[] minuteArr = new String[60];
	for (int i=0; i<60; i++) {
	    minuteArr[i] = String.valueOf(i);
	    if (i < 10) {
		minuteArr[i] = new StringBuffer("0").append(minuteArr[i]).
                    toString();
	    }
	}
	minuteCmB.setModel(new DefaultComboBoxModel(minuteArr));
	
    }
 
     /** 
     * Install item listeners on the combo boxes.
     */
    void installListeners()
    {
	// listen the change in date
	ItemListener dateChangeItemListener = new ItemListener() {
		public void itemStateChanged(ItemEvent evt) { 
		    
		    // Each change also fires a DESELECTED event for the old item, which is ignored.
		    if (evt.getStateChange() == ItemEvent.SELECTED) {
			String year_str = (String)yearCmB.getSelectedItem();
			// check to see the year is valid
                        try {
                            // A null or non-numeric year, as while the year list is being
                            // refilled, throws NumberFormatException and the event is dropped
                            // unchanged.
                            int year_int = (new Integer(year_str)).intValue();
                            calendar.set(Calendar.YEAR, year_int);
                        } catch (NumberFormatException e) {
			    return;   
                        } 
                        calendar.set(Calendar.MONTH, monthCmB.getSelectedIndex());
                        // The day is reset to 1 first so a lenient calendar does not roll over; a
                        // day of 31 with February selected would otherwise land in March before
                        // the maximum is read.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        int last_day_in_this_month = calendar.getActualMaximum
                            (Calendar.DAY_OF_MONTH);

                        // A day past the month's end is clamped to its last day after an error,
                        // e.g. 30 in a 28-day February becomes index 27, day 28.
                        if (last_day_in_this_month < dateCmB.
                            getSelectedIndex() + 1) {

                            String dateErrorMesg = UcInternationalizer.
                                translateKey("com.sun.symon.base.console.tools.editor.Schedule:" + 
                                "errorDate(" + last_day_in_this_month + ")");
                            UcDialog.showError(dateErrorMesg);
                            dateCmB.setSelectedIndex(last_day_in_this_month -1);
                        }
                        calendar.set(Calendar.DAY_OF_MONTH,
                                     dateCmB.getSelectedIndex() +1);
			 
			int weekDay_int = calendar.get(Calendar.DAY_OF_WEEK);
			// The weekday names array is indexed by DAY_OF_WEEK, which starts at 1.
			String weekDay = symbols.getWeekdays()[weekDay_int];
			weekDayLbl.setText(new StringBuffer("(").append(weekDay).
                            append(")").toString());

			fireDateTimeChanged();
		    }		   
		}
	    }; 
	
	// set item state listener for the time combo boxes pop-up.
	ItemListener timeChangeItemListener = new ItemListener() {
		public void itemStateChanged(ItemEvent evt) {
		    if (evt.getStateChange() == ItemEvent.SELECTED) {
			// Indices equal hour 0 to 23 and minute 0 to 59.
			calendar.set(Calendar.HOUR_OF_DAY, 
                                     hourCmB.getSelectedIndex());
			calendar.set(Calendar.MINUTE,
                                     minuteCmB.getSelectedIndex());

			fireDateTimeChanged();
		    		    
		    }
		}
	    };
	
	monthCmB.addItemListener(dateChangeItemListener);
	dateCmB.addItemListener(dateChangeItemListener);
	yearCmB.addItemListener(dateChangeItemListener);

	hourCmB.addItemListener(timeChangeItemListener);
	minuteCmB.addItemListener(timeChangeItemListener);
    }

    /** 
     * Remove a CtDateTimeChangedListener.
     * @param l The listener to remove.
     */
    public void removeDateTimeChangedListener(CtDateTimeChangedListener l)
    {
	listenersVec.remove(l);
    }

    /**
     * Set the date and time to the specified calendar.
     * @param cal The date and time to set. 
     */
    public void setCurrentTime(Calendar cal)
    {
	// The given calendar is kept and edited in place, not copied.
	calendar = cal;
	if (calendar == null) calendar = Calendar.getInstance();
	int date_int = calendar.get(Calendar.DATE);
	int year_int = calendar.get(Calendar.YEAR);
	int month_int = calendar.get(Calendar.MONTH);
	int hour_int = calendar.get(Calendar.HOUR_OF_DAY);
	int minute_int = calendar.get(Calendar.MINUTE);

	monthCmB.setSelectedIndex(month_int);   
	dateCmB.setSelectedIndex(date_int -1);
    
	// list at least 20 years, from the earlier of the given and the current year,
	// always including the given year
	int current_year = Calendar.getInstance().get(Calendar.YEAR);
	int start_year = year_int < current_year? year_int : current_year;
	// At least 20 years are listed. A given year 25 past the current one extends the end to
	// include it, listing 26 years.
	int end_year_20 = start_year + 20 > year_int? start_year + 20:year_int + 1;

	yearCmB.removeAllItems();
	int selected_idx = 0;
	for (int i=start_year; i<end_year_20; i++) {
	    yearCmB.addItem(String.valueOf(i));
	    // Index is the offset from the first listed year.
	    if (i == year_int) selected_idx = i - start_year;
	}
	yearCmB.setSelectedIndex(selected_idx);
	
	hourCmB.setSelectedIndex(hour_int);
	minuteCmB.setSelectedIndex(minute_int);
	
    }

    /**
     * Enable or disable the panel. 
     */
    public void setEnabled(boolean flag)
    {
	super.setEnabled(flag);
	// The labels are not disabled, only the combo boxes.
	monthCmB.setEnabled(flag);
	dateCmB.setEnabled(flag);
	yearCmB.setEnabled(flag);
	hourCmB.setEnabled(flag);
	minuteCmB.setEnabled(flag);
    }
}
