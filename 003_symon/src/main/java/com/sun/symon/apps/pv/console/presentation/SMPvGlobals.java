/*
 * Static helpers for the physical-view console: a debug printer, a file-existence test, parsers
 * for node names and tab-separated alarm lines, and a test for tree-property names. No method
 * keeps state. getName builds on removeCommas, and the parsing index constants sit beside the
 * alarm-line parser.
 */
package com.sun.symon.apps.pv.console.presentation;

import com.sun.symon.base.utility.UcListUtil;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

public class SMPvGlobals  {
	public static final int UNCHANGED= 0;
	public static final int NODE_CHANGED = 1;
	public static final int PROPERTY_CHANGED = 2;
	// Node name used for components that should not be visible.
	public static final String INVISIBLE_NODENAME = "-";

	//-----------------------------------------------------------
	// Change accordingly
	//-----------------------------------------------------------
	public static final String imageDir = "/home/pvuser/pvimages";
	public static final String machine = "sun4u";
	public static final String platform = "4000-5000";
	
	//------------------------------------------------------------
	// indecies for alarm parsing
	//------------------------------------------------------------
	public static final int	PV_NODE_ALARM_STAT = 0;
	public static final int	PV_ALARM_NODE_NAME = 7;
	public static final int	PV_ALARM_NODE_URL = 8;

	

public static void debug(String s) {
	System.out.println("debug --: "+s);
}

public static boolean fileExists(String fname) {
	File f = new File(fname);
	return(f.exists());
}

/**
 * Returns the text after the first '#', with each "?2e" turned into "."; for example
 * "board#cpu?2e0" gives "cpu.0". A null name, or one without '#', gives null.
 */
public static String getAlarmNodeInstance(String nodeName) {
	String instance;
	int loc;
	if (nodeName == null) {
		return(null);
	}
	
	if ((nodeName.indexOf('#')) == -1) {
		return(null);
	}

	try {
		instance = nodeName.substring(nodeName.indexOf('#')+1);
	}
	catch(Exception e) {
		return(null);
	}
	
	// decode "?2e" back into "."
	while ((loc = instance.indexOf("?2e")) != -1) {
		try {
			instance = instance.substring(0,loc)+"."+instance.substring(loc+3);
		}
		catch(Exception e) {
			return(instance);
		}
	} 
	return(instance);
}

/*
 * Get the first element of the decomposed url list
 */
public static String getAlarmNodeName(String url) {
	// Splits url with UcListUtil.decomposeList and returns a copy of the first element's string
	// form.
	Vector rmccList = new Vector();
	UcListUtil.decomposeList(url,rmccList);
	String ret = null;
	if (rmccList == null) {
		ret = new String("");
	}
	else {
		ret = new String(rmccList.elementAt(0).toString());
	}
	return(ret);
}

/**
 * Strips commas, then cuts the name before its earliest digit and then before any '('. Each digit
 * pass keeps only the prefix before that digit, so the earliest digit wins: "cpu,board12(a)"
 * becomes "cpuboard12(a)" and then "cpuboard".
 */
public static String getName(String nodeName) {
	int i,j;
	int max = 10;
	String findIt = "";
	try {
		String stri;
		nodeName = removeCommas(nodeName);
		for (i=0; i < max; i++) {
			stri = new String(String.valueOf(i));
			char ch = stri.charAt(0);
			if ((j = nodeName.indexOf(ch)) != -1) {
				findIt = nodeName.substring(0,j);
				nodeName = new String(findIt);
			}
		}
		 if ((j = nodeName.indexOf('(')) != -1) {
			 findIt = nodeName.substring(0,j);
			nodeName = new String(findIt);
		 }
	}
catch(StringIndexOutOfBoundsException e) {e.printStackTrace();}
return(new String(nodeName));
}
/**
 * Rejects null, "", a single space, the literal text "null" and anything starting with '/'.
 */
public static boolean isManagedObjectValid(String candidate) {
	if (candidate == null || candidate.equals("") || candidate.equals(" ") || candidate.equals("null") || candidate.charAt(0) == '/')
		return(false);
	else
		return(true);
}

/**
 * Matches by suffix, so "x.child_idx" and also "mychild" count as tree properties.
 */
public static boolean isTreeProp(String s) {
	String regValid[] = {
			"brother","brother_idx", "child","child_idx",
			"image_name","sunSmTreeProp",
			"sunSmNodeName","view_points","pdistr", "has_menu",
			"link_to", "pv_parent"};
	for (int i=0; i < regValid.length; i++) {
		if (s.endsWith(regValid[i])) {
			return(true);
		}
	}
	return(false); 
}

/**
 * Splits an alarm line on tabs and accepts it only with exactly 11 fields (10 tabs), a float in
 * field 9 and an integer in field 10; anything else gives null.
 */
public static Vector processRawAlarmData(String rawAlarm) {
	int currTab;
	int noTab = 0;
	Vector alLine = new Vector();
	
	while((currTab = rawAlarm.indexOf('\t')) >= 0) {
		alLine.addElement(rawAlarm.substring(0,currTab));
		noTab++;
		rawAlarm = rawAlarm.substring(currTab+1);
	}
	alLine.addElement(rawAlarm);
	// include last (url element
	noTab++;
	
	if (noTab != 11) {
		return(null);
	}
	// elements 9 and 10 must be numeric;
	// a too short first element is dropped
	Float f = null;
	Integer i = null;
	try {
		f = new Float(alLine.elementAt(9).toString());
		int g = f.intValue();
		i = Integer.parseInt(alLine.elementAt(10).toString());
	} catch (Exception e) {
		return(null);
	}
	// When the first field is under four characters it is removed, so the result then holds 10
	// fields and every later index drops by one.
	if ((alLine.elementAt(0).toString().length()) < 4)
		alLine.removeElementAt(0);
	return(alLine);
}

// strips commas from the parameter string, returns the result.
public static String removeCommas(String in) {
	if (in == null)
		return(null);
	// Tokenizing on ',' skips empty tokens, so "a,,b," gives "ab" and a string of only commas
	// gives "".
	StringTokenizer t = new StringTokenizer(in, ",");
	String s = "";
	while (t.hasMoreTokens()) {
		s = s.concat(t.nextToken());
	}
	return (s);
}

}
