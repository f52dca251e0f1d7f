/*
 * Turns a device list string from diagnostics into display names by mapping each entry's test name
 * to a device category and numbering entries per category. setList must run first. It fills the
 * parallel fruNames and devNames vectors that getDevice and getFRU search, and it rewrites
 * devList, which getList returns. getInfo adds a hardware description from a fixed name table.
 */
package com.sun.entdiag.ui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class FRUFilter {
    /**
     * Parallel with devNames: index i pairs a FRU name with its mapped device name, and setList
     * rebuilds both.
     */
    private Vector fruNames;
    private Vector devNames;
    private Hashtable devCount; // counters for each device type
    private Hashtable filter; // mapping device to test name
    private Hashtable devInfo; // mapping names
    private String devList; // device list with mapped names
    private boolean debug = false;
    
    public FRUFilter() {
	devCount = new Hashtable(15);
	filter = new Hashtable(15);
	devInfo = new Hashtable(5);
	// Values are comma-separated test names; setList matches a test name by substring against each
	// whole value.
	filter.put("memory","pmemtest");
	filter.put("floppy","diskette");
	filter.put("disk","disktest");
	filter.put("network","nettest");
	filter.put("scsi", "fas,esp");
	filter.put("graphics", "cg6,cg14test,afbtest,fbtest,ffbtest,leotest,m64test,sxtest,tcxtest");
	filter.put("serial", "sptest");
	filter.put("sound","audiotest");
	filter.put("parallel", "bpptest,ecpptest");
	filter.put("cdrom", "cdtest");
	filter.put("tapedrive","tapetest");
	filter.put("diskarray","plntest,photest,ifptest,enctest");
	filter.put("environ","envtest,sentest,env2test");
	filter.put("link","scitest");
	// extra description for device names
	devInfo.put("scsi", "SCSI controller");
	devInfo.put("sbus", "SBUS");
	devInfo.put("system", "System Board");
	devInfo.put("cpuboard", "CPU-MEMORY Board");
	devInfo.put("ioboard", "I/O Board");
    }
    
    /**
     * "abc(disktest):1" and "abc:1" both give "abc"; a token with neither "(" nor ":" is returned
     * whole.
     */
    public String deviceName(String str) {
	int i = str.indexOf("(");
	String s;
	
	if (i < 0) { // no test specified
	    i = str.indexOf(":");
	    if (i < 0) {
		s = new String(str);
	    } else {
		s = str.substring(0,i);
	    }
	} else {
	    s = str.substring(0,i);
	}
	return s;
    }
    
    /**
     * Needs setList first; returns a copy of the device name at the FRU's index, or null if the
     * FRU is unknown.
     */
    public String getDevice(String fruName) {
	int i = fruNames.indexOf(fruName);
	if (i < 0) {
	    return null;
	}
	return new String((String)devNames.elementAt(i));
    }
    
    public String getFRU(String devName) {
	if (devName == null)
	    return null;
	int i = devNames.indexOf(devName);
	if (i < 0) {
	    return null;
	}
	
	return new String((String)fruNames.elementAt(i));
    }
    
    // returns a description of the hardware the device belongs to
    public String getInfo(String devName) {
	String retStr = new String(" ");
	Enumeration enumi = devInfo.keys();
	
	while (enumi.hasMoreElements()) {
	    String name = (String)enumi.nextElement();
	    int i = devName.indexOf(name);
	    
	    if (i != -1) {
		if (devName.indexOf("scsi") == -1) {
		    retStr = new String((String)devInfo.get(name));
		} else { // add scsi ctlr #
		    retStr = new String((String)devInfo.get(name)+" "+
					getFRU(devName));
		}
		break;
	    } else {
		i = devName.indexOf("board");
		if (i == 0) {
		    String numString = devName.substring(5);
		    Integer iInt = new Integer (0);
		    try {
			iInt = new Integer (numString);
		    } catch (NumberFormatException e) {
			System.out.println("Couldn't convert board number:"+e);
			break;
		    }
		    // even numbers refer to CPU-memory boards
		    int ix = iInt.intValue();
		    if (ix%2 == 0) {
			retStr = new String((String)devInfo.get("cpuboard"));
		    } else {
			retStr = new String((String)devInfo.get("ioboard"));
		    }
		    break;
		}
	    }
	}
	
	return retStr;
    }
    
    public String getList() {
	return devList;
    }
    
    private void printVector(Vector v) {
	for (int i=0; i<v.size(); i++) {
	    String s = (String)v.elementAt(i);
	    System.out.println("vector "+s);
	}
    }
    
    /**
     * Tokens are split on space, "=", "{" and "}" and read as name(test):state, with test and
     * state optional. For "{c0t0(disktest):1}" the only token is "c0t0(disktest):1": disk counter
     * 0 gives devName "disk0", fruName becomes "c0t0(disktest)", and devList becomes "{disk0:1}".
     */
    public void setList(String s) {
	// replace names in devList with name in filter
	// counters start from 0 each time setList() is called
	devCount.put(new String("processor"), new Integer(0));
	devCount.put(new String("memory"), new Integer(0));
	devCount.put(new String("disk"), new Integer(0));
	devCount.put(new String("network"), new Integer(0));
	devCount.put(new String("scsi"), new Integer(0));
	devCount.put(new String("graphics"), new Integer(0));
	devCount.put(new String("serial"), new Integer(0));
	devCount.put(new String("sound"), new Integer(0));
	devCount.put(new String("parallel"), new Integer(0));
	devCount.put(new String("cdrom"), new Integer(0));
	devCount.put(new String("floppy"), new Integer(0));
	devCount.put(new String("tapedrive"), new Integer(0));
	devCount.put(new String("diskarray"), new Integer(0));
	devCount.put(new String("environ"), new Integer(0));
	devCount.put(new String("link"), new Integer(0));
	
	//  get name after each "{", then do lookup in Hashtable
	StringTokenizer st = new StringTokenizer(s," ={}");
	
	int num = st.countTokens();
	fruNames = new Vector(num);
	devNames = new Vector(num);
	devList = new String(s);
	
	while (st.hasMoreTokens()) {
	    String token = new String(st.nextToken());
	    
	    if (debug)
		System.out.println("token "+token);
	    String devName = deviceName(token);
	    String tstName = testName(token);
	    String tstState = testState(token);
	    if (tstName == null) {
		// For the token "disk1" the test name becomes "disk".
		tstName = devName.substring(0,devName.length()-1); // strip last character from device name
	    }
	    
	    // filter has a list of tests for each device type
	    // compare against the test name
	    
	    Enumeration enumi = filter.keys();
	    
	    while (enumi.hasMoreElements()) {
		String name = (String)enumi.nextElement();
		String mappedNames = (String)filter.get(name);
		int i = mappedNames.indexOf(tstName);
		
		if (tstName.equals("pmemtest")) {
		    String nameExt = devName.substring(3);
		    devName = new String(name+nameExt);
		    break;
		} else if (i != -1 && (!filter.containsKey(tstName) || name.equals(tstName))) { // found a match
		    Integer aInt = (Integer)devCount.get(name);
		    devName = new String(name+aInt);
		    devCount.put(name,new Integer(aInt.intValue()+1));
		    break;
		}
	    }
	    if (debug)
		System.out.println("device name "+devName);
	    
	    int i = token.indexOf(":");
	    String fruName;
	    
	    if (i < 0) {
		fruName = token;
	    } else {
		fruName = token.substring(0,i);
	    }
	    
	    fruNames.addElement(fruName);
	    devNames.addElement(devName);
	    
	    // Replaces the first occurrence of the token in the already rewritten devList with devName
	    // plus the state.
	    if (!token.equals(devName)) {
		int j = devList.indexOf(token);
		int fullEnd = j+token.length();
		devList = devList.substring(0,j)+devName+tstState+devList.substring(fullEnd);
	    }
	}
	
	if (debug) {
	    System.out.println("frus");
	    printVector(fruNames);
	    System.out.println("devices");
	    printVector(devNames);
	    System.out.println("device list");
	    System.out.println(devList);
	}
    }
    
    /**
     * Returns the text inside the parentheses, or null when there is no "("; a token containing
     * "diskette" uses the text before "(" instead.
     */
    private String testName(String name) {
	int i = name.indexOf("(");
	int j = name.indexOf(")");
	String myTestName;
	
	if (i == -1) {
	    myTestName = null;
	} else {
	    int x = name.indexOf("diskette");
	    if (x == -1) {
		myTestName = name.substring(i+1,j);
	    } else {
		myTestName = name.substring(0,i);
	    }
	}
	
	return myTestName;
    }
    
    /**
     * "abc:2" gives ":2"; without a ":" it gives ":0", so every rewritten entry carries a state.
     */
    private String testState(String name) {
	int i = name.indexOf(":");
	String myTestState;
	
	if (i < 0) { // no state given
	    myTestState = (new String(":0"));
	} else { // keep state including the delimiter
	    myTestState = name.substring(i);
	}
	
	return myTestState;
    }
}
