package com.sun.entdiag.ui;

import java.io.Serializable;
import java.util.StringTokenizer;

//***************************************************************
// Class	: Schedule
// Notes	: Various classes and info to maintain a list of schedules
//***************************************************************

public class Schedule implements Serializable {

	/**
	 * Set only for dated schedules; periodic ones leave it null, so getRun and getSchedule read it
	 * only when periodic is false.
	 */
	private Date startDate;
	private Time startTime;
	/**
	 * Indexed 0 to 6 with 0 as Sunday, matching the SU..SA mapping in getInteger.
	 */
	boolean[] days = new boolean[7];
	private boolean periodic = true;
	private boolean allDays = false;
	private boolean script = false;
	private String name = null;

	/**
	 * Reads a crontab line in the form getSchedule writes: minute, hour, day, month, weekday, two
	 * skipped words, file name, then the year for dated jobs.
	 */
	public Schedule(String line) {
		// Cases 0 to 2 call nextToken without checking, so a line must have at least seven tokens.
		StringTokenizer st = new StringTokenizer(line, " ");
		int i = 0;
		int df = -1;
		int mf = -1;
		int nf = -1;
		while (st.hasMoreTokens()) {
			String t = new String(st.nextToken());
			switch (i) {
				// Takes two tokens here: the first becomes the minute, the second the hour.
				case 0:
					String t2 = st.nextToken();
					int hf = getInteger(t);
					int mn = getInteger(t2);
					// An early return leaves name null, which marks a line that is not a schedule.
					if(hf < 0 || mn < 0) return;
					startTime = new Time(mn,hf);
					break;
				case 1:
					int z = t.indexOf("*");
					t2 = st.nextToken();
					// A day number turns this into a one-date job. A "*" day also needs a "*"
					// month.
					if(z < 0) {
						periodic = false;
						df = getInteger(t);
						mf = getInteger(t2);
						if(df < 0 || mf < 0) return;
					} else {
						if( t2.indexOf("*") < 0) return;
					}
					break;
				case 2:
					if(periodic) {
						if(t.equals("*")) allDays = true; 
						else fillDays(t);
					} else {
						// Dated jobs must have "*" in the weekday field.
						if(!t.equals("*")) return;
					}
					// Skips the two words between the weekday field and the file name.
					t = st.nextToken();
					t = st.nextToken();
					break;
				case 3:
					// Same rule as the three-argument constructor: no ".ptopt" means a script.
					if(t.indexOf(".ptopt") < 0 ) script = true;
					name = new String(t);
					break;
				case 4:
					// Only dated jobs carry a year after the file name.
					if(!periodic) {
						nf = getInteger(t);
						if(nf < 0) {
							// Cleared because the name was already set in case 3.
							name = null;
							return;  // not the right line
						} else {
							startDate = new Date(mf,df,nf);
						}
					}
					break;
				default:
					break;
			}
			i++;
		}
	}

	//* Constructor	: Schedule(fileName, time, s)
	//* Parameters	: (String) fileName
	//*			  (String) time
	//*			  (String) s
	//* Notes	: Scripts are any file names that do not contain .ptopt in them
	//*	  Time is just 00:00 format
	//* 		  s can be either a list of days that the job runs (0-6), like "2,5",
	//*		  or a date "1/15/1998", or "all" for every day.
	//***************************************************************

	public Schedule(String fileName, String time, String s) {
		if(fileName.indexOf(".ptopt") < 0) script = true;
		name = new String(fileName);
		startTime = new Time(time);
		int x = s.indexOf("/");
		if(x >= 0) {
			periodic = false;
			startDate = new Date(s);
		} else {
			if(s.equals("all")) allDays = true;
			else fillDays(s);
		}
			
			

	}

	//* Method	: fillDays
	//* Parameters	: s (String),  2,5 or 0,3,5
	//* Returns	: doesn't return anything, sets up array
	//* Notes	: parse string and set boolean for each space in days array
	//***************************************************************

	private void fillDays(String s) {
		// Clears any earlier days, so each call replaces the set. For example, "2,5" sets only
		// days[2] and days[5].
		for(int y = 0; y < 7; y++) days[y] = false;	
		int x = s.indexOf(",");
		if (x >= 0) {
			StringTokenizer st = new StringTokenizer(s, ",");
			int y = 0;
			while (st.hasMoreTokens()) {
				String t = new String(st.nextToken());
				y = getInteger(t);
				// Values outside 0..6, including -1 from a failed conversion, are ignored.
				if(y >= 0 && y <= 6) 
					days[y] = true;
			}
		} else {
			int y = getInteger(s);
			if(y >= 0 && y <= 6)
				days[y] = true;
		}

	}

	//* Method        : getFileName
	//* Parameters    : none
	//* Returns	: the file name of the scheduled command
	//***************************************************************

	public String getFileName() {
		return name;
	}

	//* Method	: getInteger
	//* Parameters	: s (String)
	//* Returns	: (int) the convesion of a string into an integer
	//* Notes	: can return -1, trims spaces before converting
	//*		  tries to intelligently convert some strings like SU 
	//***************************************************************

	private int getInteger(String s) {
		// Stays -1 when the text is neither a number nor one of the day codes below.
		Integer I = new Integer(-1);
		s = s.trim();
		try {
			I = new Integer(s);
		} catch(Exception e) { 
			System.out.println("Can't convert:" + e); 
			if(s.equals("SU")) I = new Integer(0);
			else if(s.equals("M")) I = new Integer(1);
			else if(s.equals("TU"))  I = new Integer(2);
			else if(s.equals("W")) I = new Integer(3);
			else if(s.equals("TH")) I = new Integer(4);
			else if(s.equals("F")) I = new Integer(5);
			else if(s.equals("SA")) I = new Integer(6);
		}
		return I.intValue();
	}
			

	//* Method	: getName
	//* Parameters	: none
	//* Returns	: a String with the name of the command which is the file
	//*		  name minus the .ptopt
	//*************************************************************

	public String getName() {
		// The name must contain ".pt", or indexOf gives -1 and substring throws.
		int x = name.indexOf(".pt");
		return new String(name.substring(0,x));
	}

	//* Method	: getPeriodic
	//* Parameters	: none
	//* Returns	: (String) YES if it is a periodic schedule
	//***************************************************************

	public String getPeriodic() {
		if (periodic) return new String("YES");
		else return new String("NO");
	}

	//* Method	: getRun
	//* Parameters	: none
	//* Returns	: (String) with days it runs or all (if all)
	//*		  or the date if it is set to run on one specific day
	//***************************************************************

	public String getRun() {
		new MsgTranslator(true);
		String S = new String("");
		if (allDays) {
			S = new String("Every Day");
		} else if (periodic) {
			// Lists Monday first and shows Sunday as 7. For example, days 0 and 3 give "3,7".
			if (days[1]) S += "1,";
			if (days[2]) S += "2,";
			if (days[3]) S += "3,";
			if (days[4]) S += "4,";
			if (days[5]) S += "5,";
			if (days[6]) S += "6,";
			if (days[0]) S += "7,";
			// Drops the trailing comma. This needs at least one day set.
			S = S.substring(0,S.length() - 1);
		} else {
			S = new String(startDate.getDate());
		}
		return S;
	}

	//* Method	: getSchedule
	//* Parameters	: none
	//* Returns	: a String of the whole schedule in crontab format
	//***************************************************************

	public String getSchedule() {
		// For example, minute 5, hour 9 and days 1 and 3 give "5 9 * * 1,3 ptexec -o name".
		String s = new String(startTime.getMinute() + " " + startTime.getHour() + " ");
		if (periodic) {
			if (!allDays) {
				s +=  "* * ";
				for(int i = 0; i < 7; i++)
					if(days[i]) s += i + ",";
				s = s.substring(0,s.length() - 1);
			} else { 
				s += "* * *";
			}
		} else { 
			s += startDate.getDay() + " " + startDate.getMonth() + " *";
		}
		s += " ptexec -o " + name;
		// The year goes after the name, where the line constructor reads it as the fifth token.
		if(!periodic)  s += " " + startDate.getYear();
		return s;
	}

	//* Method	: getStart
	//* Parameters	: none
	//* Returns	: a string of the time of the job start.  used for display
	//***************************************************************

	public String getStart() {
		return startTime.getTime();
	}

	//* Method	: getStartComma
	//* Parameters	: none
	//* Returns	: a String of the time, in the same format as getStart
	//***************************************************************

	public String getStartComma() {
		return startTime.getTimeComma();
	}

	//* Method	: isQuick
	//* Parameters	: none
	//* Returns	: (boolean) true if it is a quick test
	//***************************************************************

	public boolean isQuick() {
		// Needs the ".ptopt.q" suffix somewhere after the first character.
		if(name.indexOf(".ptopt.q") > 0 ) return true;
		return false;
	}

	public boolean isScript() {
		return script;
	}

//***************************************************************
//* Class	: Time
//* Notes	: organizes time into hours and minutes, very basic
//***************************************************************

	public class Time implements Serializable {
		private int hour;
		private int minute;

		public Time (int h, int m) {
			hour = h;
			minute = m;
		}

		/**
		 * Expects "H:MM". Without a colon, indexOf gives -1 and substring throws.
		 */
		public Time (String s) {
			Integer I = new Integer(-1);
			int x = s.indexOf(":");
			String h = s.substring(0,x);
			String m = s.substring(x + 1);
			hour = getInteger(h);
			minute = getInteger(m);
		}

		public int getHour() {
			return hour;
		}
			
		public int getMinute() {
			return minute;
		}

		public String getTime() {
			int i = hour;
			String s;
			// Pads the minute, so hour 9 and minute 5 give "9:05".
			if(minute < 10) s = new String(i + ":0" + minute);
			else s = new String(i + ":" + minute);
			return s;
		}

		public String getTimeComma() {
			int i = hour;
			String s;
			if(minute < 10) s = new String(i + ":0" + minute);
			else s = new String(i + ":" + minute);
			return s;
		}
	}

//***************************************************************
//* Class	: Date
//* Notes	: The one specific day a non-periodic job runs on
//***************************************************************

	public class Date implements Serializable {

		private int month;
		private int day;
		private int year;

		public Date(int m, int d, int y) {
			month = m;
			day = d;
			year = y;
		}

		/**
		 * Expects "m/d/yyyy", for example "1/15/1998", which gives month 1, day 15, year 1998.
		 */
		public Date(String s) {
			Integer I = new Integer(-1);
			int x = s.indexOf("/");
			int y = s.indexOf("/",x + 1);
			String m = s.substring(0,x);
			String d = s.substring(x + 1, y);
			String yr =s.substring(y + 1);
			month = getInteger(m);
			day = getInteger(d);
			year = getInteger(yr);
		}

		public String getDate() {
			return new String(month + "/" + day + "/" + year);
		}

		public int getDay() {
			return day;
		}

		public int getMonth() {
			return month;
		}

		public int getYear() {
			return year;
		}

	}

}
