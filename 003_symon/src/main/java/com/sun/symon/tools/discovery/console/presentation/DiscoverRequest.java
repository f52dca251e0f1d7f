/*
 * Holds one network discovery request while it is edited in the console: timeouts and retries, the
 * schedule, the topology address range, the entity method, the SNMP ports and a host filter, most
 * of them kept as strings. Three constructors fill it: from a server SMDiscoveryData record, as a
 * copy of another request without its id, or with defaults for a new request in a domain. The
 * filter text is split by parseFilter into per-category include and exclude arrays and rebuilt by
 * createFilter. The ports string is split by parsePorts into symonPort and useDefaultPort and
 * rebuilt by createPorts. createInDatabase and updateInDatabase pack the fields into an
 * SMDiscoveryData, with the next run time from convertStartingTime, and report server refusals
 * through the parent panel.
 */
package com.sun.symon.tools.discovery.console.presentation;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.console.discovery.SMDiscoveryData;
import com.sun.symon.base.console.discovery.SMDiscoveryRequest;
import com.sun.symon.base.utility.UcListUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * All fields are package-visible and mutable; numeric settings stay strings until a request is
 * sent, when Integer.valueOf and Long.valueOf parse them, so a non-numeric value then raises
 * NumberFormatException.
 */
public class DiscoverRequest
{
    /** Instance Variables **/
    
    //request information
    String requestId = null;
    String requestName = null;
    String domain = null;
    String view = null;
    String discoveryHost = null;
    /**
     * These defaults only last for a blank request; the SMDiscoveryData constructor overwrites
     * them with Properties.getProperty results, which are null when a key is absent.
     */
    String pingTimeout = "1";
    String snmpTimeout = "3";
    String pingRetries = "1";
    String snmpRetries = "1";
    String maxHosts = "256";
    String maxDiscoveryTime = "1000000";
    boolean useDefaultPort = true;
    /**
     * ports is the combined form sent to the server: "symonPort|161", "161" or symonPort alone;
     * createPorts and parsePorts keep it and the two port fields in step.
     */
    String symonPort = "";
    String ports = "";
    boolean logging = true; 
    boolean monitoring = false; 
    
    //scheduling
    String startingTime = "12:00"; //HH:mm
    String schedule = "weekly";
    String dayOfWeek = "Saturday";
    String dayOfMonth = "1";

    // topology 
    String discoverTopologyMethod = "ping";
    /**
     * Both ends of the address range start at the topology agent address that DiscoverPanel
     * supplies.
     */
    String startIPAddress = DiscoverPanel.getTopologyAgentIpAddress();
    String endIPAddress = DiscoverPanel.getTopologyAgentIpAddress();
    String netmask = "255.255.255.0";
    String numberOfHops = "0";
   
    // entity discovery
    String discoverEntityMethod = "ping";
    String communityString = "public";
    String filter = null;
    /**
     * Filled by setDayNamesOfWeek in every constructor; index 0 is Sunday, so Calendar.DAY_OF_WEEK
     * minus one indexes it.
     */
    String[] dayNamesOfWeek;
    String requestStatus = "";
     
    // values for a discovery filter
    // criteria codes: 0 = NAME, 1 = OS, 2 = ARCH, 3 = MODULE
    int numFilterCriteria = 0;
    int[] filterCriteria;
    String[][] includeItemArray = null;
    String[][] excludeItemArray = null;
     
    // saved parent (DiscoverPanel)
    DiscoverPanel parent;

    /**
     * Searched for as a substring of the server's error message to pick the access-denied text
     * over the generic one.
     */
    static final String NO_ACCESS = "error status 6";
    
    /** Constructors **/
    
    // Constructor to handle new request values
    public DiscoverRequest(DiscoverPanel newParent, SMDiscoveryData request)
    {
        parent = newParent;

        setDayNamesOfWeek();

        this.requestId = request.getdiscoveryRequestId();
        // The server holds names and domains in an ASCII encoding; the reverse conversion is done
        // when the request is sent back.
        this.requestName = UcListUtil.AsciiToUnicode(request.getrequestDescription());
        this.domain = UcListUtil.AsciiToUnicode(request.getdomainName());
        this.view = request.getviewName();
    
        Properties props = request.getalgoParameters();
        // These property keys are the same ones createInDatabase and updateInDatabase write, so
        // values round-trip unchanged.
        pingTimeout = props.getProperty("pingtimeout");
        pingRetries = props.getProperty("pingretries");
        snmpTimeout = props.getProperty("snmptimeout");
        snmpRetries = props.getProperty("snmpretries");
        this.maxHosts = String.valueOf(request.getmaxHosts());
        this.maxDiscoveryTime = String.valueOf(request.getmaxDiscoveryTime());
        this.logging = request.getlogResults();

        // The server gives seconds since 1970, Date wants milliseconds, e.g. 1000 s becomes
        // 1,000,000 ms.
        long time = request.getdiscoveryStartTime();
        Date d = new Date(time * 1000); // time must be in ms
	TimeZone tz = TimeZone.getDefault();
        GregorianCalendar cal = new GregorianCalendar(tz);
        cal.setTime( d );
 
        // Fields are read in the default time zone, the same zone convertStartingTime uses, so a
        // stored time shows as the local wall-clock time it was scheduled for.
        int recurrenceDday = cal.get(Calendar.DAY_OF_WEEK);
        int recurrenceMday = cal.get(Calendar.DAY_OF_MONTH);
        int recurrenceHour = cal.get(Calendar.HOUR_OF_DAY);
        int recurrenceMin = cal.get(Calendar.MINUTE);

        //handle 10:5 format
        if (recurrenceMin < 10)  
            startingTime = recurrenceHour + ":0" + recurrenceMin;
        else
            startingTime = recurrenceHour + ":" + recurrenceMin;

        // Calendar days run 1 (Sunday) to 7 (Saturday), so Monday = 2 maps to dayNamesOfWeek[1];
        // just above, minutes below ten get a leading zero, so 9 h 5 min gives "9:05".
        dayOfWeek = dayNamesOfWeek[recurrenceDday - 1];
        dayOfMonth = String.valueOf(recurrenceMday);
        schedule = request.getdiscoveryFrequency();

        discoverTopologyMethod = request.gettopologyDiscoveryAlgo();
        startIPAddress = request.getstartIpAddress();
        endIPAddress = request.getendIpAddress();
        netmask = request.getnetMask();  
        numberOfHops = String.valueOf(request.getmaxHops());

        // get entity algorithm
        discoverEntityMethod = request.gethostDiscoveryAlgo();
        communityString = props.getProperty("snmpcommunity");
        ports = props.getProperty("snmpports");
        // Derives symonPort and useDefaultPort from the stored ports string so the panel shows
        // them as separate settings.
        parsePorts();
    
        // convert filter encoding into more convenient structures
        filter = request.getfilter();
        // On a malformed filter the criteria count is reset to zero, but the raw text stays in
        // filter and is still shown through getPropertyValue("FilterCriteria").
        try 
        {
            parseFilter(request.getfilter());
        } 
        catch( DiscoverGUIException e) 
        {
	    numFilterCriteria = 0;
            e.print();
        }

        this.monitoring = request.getschedulingState();
    }    

    // Copy Constructor
    public DiscoverRequest(DiscoverPanel newParent, DiscoverRequest request)
    {
        parent = newParent;
        setDayNamesOfWeek();

        // copy all the fields
        this.requestId = null;
        this.requestName = request.requestName ;
        this.view = request.view;
        this.domain = request.domain;
        this.requestStatus = request.requestStatus;
        this.pingTimeout = request.pingTimeout;
        this.pingRetries = request.pingRetries;
        this.snmpTimeout = request.snmpTimeout;
        this.snmpRetries = request.snmpRetries;
        this.maxHosts = request.maxHosts;
        this.maxDiscoveryTime = request.maxDiscoveryTime;
        this.logging = request.logging;
        this.monitoring = request.monitoring;
        this.startingTime = request.startingTime;
        this.dayOfWeek = request.dayOfWeek;
        this.dayOfMonth = request.dayOfMonth;
        this.schedule = request.schedule;
        this.discoverTopologyMethod = request.discoverTopologyMethod;
        this.startIPAddress = request.startIPAddress;
        this.endIPAddress = request.endIPAddress;
        this.netmask = request.netmask;
        this.numberOfHops = request.numberOfHops;
        this.discoverEntityMethod = request.discoverEntityMethod;
        this.communityString = request.communityString;
        this.ports = request.ports;
         
        this.filter = request.filter;    
        // Each category's value array is copied into a fresh array, so editing the copy's lists
        // leaves the original's arrays untouched; with zero criteria all three arrays stay null.
        if (request.numFilterCriteria != 0)
        {
            this.numFilterCriteria = request.numFilterCriteria;
            this.filterCriteria = new int[this.numFilterCriteria];
            this.includeItemArray = new String[this.numFilterCriteria][];
            this.excludeItemArray = new String[this.numFilterCriteria][];
            for (int c = 0; c < this.numFilterCriteria; c++)
            {
                this.filterCriteria[c] = request.filterCriteria[c];
                // A null list in the source, meaning no values of that kind, stays null in the
                // copy, which createFilter and the panel rely on.
                if (request.includeItemArray[c] != null)
                {
                    this.includeItemArray[c] = new String[request.includeItemArray[c].length];
                    for (int i = 0; i < request.includeItemArray[c].length; i++)
                        this.includeItemArray[c][i] = request.includeItemArray[c][i];
                }
                    if (request.excludeItemArray[c] != null)
                {
                    this.excludeItemArray[c] = new String[request.excludeItemArray[c].length];
                    for (int i = 0; i < request.excludeItemArray[c].length; i++)
                        this.excludeItemArray[c][i] = request.excludeItemArray[c][i];
                }
            }
        }
        // Copied together with ports so the split and combined port forms agree.
        this.useDefaultPort = request.useDefaultPort;
        this.symonPort = request.symonPort;
    }    

    // Constructor to handle blank request   
    public DiscoverRequest(DiscoverPanel newParent, String domain)
    {
        parent = newParent;

        setDayNamesOfWeek();

        this.domain = domain;
        // The default name is localized text; createPorts then runs on the field defaults
        // (symonPort empty, useDefaultPort true) and sets ports to "161".
        this.requestName = parent.getI18NString("NoName");
        createPorts(); // update ports value 
    }
    
    /** Helper Methods **/    
    
    // returns the next start time in seconds since 1970
    long convertStartingTime()
    {
        // Computes the next run as now plus a minute offset between the current local time and the
        // scheduled fields, adding one period when the offset is negative; the result keeps the
        // current seconds within the minute.
        TimeZone tz = TimeZone.getDefault();
        GregorianCalendar cal = new GregorianCalendar(tz);
        Date today = new Date();
        long todaySecs = today.getTime()/1000;
        cal.setTime( today);

        // Java Date - [0, 6] => [Sunday, Saturday]   
        // Java Calendar - [1, 7] => [Sunday, Saturday]
        int recurrenceDday = cal.get(Calendar.DAY_OF_WEEK);
        int recurrenceMday = cal.get(Calendar.DAY_OF_MONTH);
        int recurrenceHour = cal.get(Calendar.HOUR_OF_DAY);
        int recurrenceMin = cal.get(Calendar.MINUTE);

        // All mydays are in 1 - 7 range
        int myWday = 0;
        int myMday = 1;
        int myHour = 0;
        int myMin = 0;

        // result in seconds
        long resultTime = 0L;
    
        // the time should be in the hh:mm format
        // if it's not there are problems
        int startColon = startingTime.indexOf(':');
        // Without a colon the hour is 0 and the whole string is read as minutes, e.g. "30" means
        // 0:30; a non-numeric part throws NumberFormatException.
        if (startColon == -1)
            myHour = 0;
        else
            myHour = Integer.valueOf(startingTime.substring(0,startColon)).intValue();

        myMin = Integer.valueOf(startingTime.substring(startColon+1)).intValue();

        // Schedule names are compared case-sensitively; any value other than weekly, monthly or
        // daily is treated as a one-time run.
        if (schedule.equals("weekly"))
        {
            // first get the day we need
            for (int i=0; i < dayNamesOfWeek.length; i++)
            {
                if (dayNamesOfWeek[i].equals(dayOfWeek))
                    myWday = i + 1;
            }
            
            // minutes until the next run
            long addTime = ((myWday - recurrenceDday) * 24 + (myHour - 
		            recurrenceHour)) * 60 + (myMin - recurrenceMin);

            // An offset of exactly zero schedules the run for now rather than a week later.
            if (addTime < 0)
                resultTime = todaySecs + ((addTime + 10080) * 60) ; // 10080 = 60 * 24 * 7
            else 
                resultTime = todaySecs + (addTime * 60);	
        }
        else if (schedule.equals("monthly"))
        {
	    // dayOfMonth must be numeric text; the offset is then computed like the weekly one but in
	    // days of the month.
	    myMday = java.lang.Integer.valueOf(dayOfMonth).intValue();
            long addTime = ((myMday - recurrenceMday) * 24 + (myHour - 
		            recurrenceHour)) * 60 + (myMin - recurrenceMin);
	    // GregorianCalendar fields are lenient, so month 11 plus one rolls into January of the
	    // next year, and a day past the end of the month rolls into the month after.
	    if (addTime < 0)
	    {
	        // day already passed this month, schedule for next month
		int currentMon = cal.get(Calendar.MONTH);
		int currentYear = cal.get(Calendar.YEAR);
                GregorianCalendar nextMonthCal = new GregorianCalendar(currentYear, currentMon + 1, 
			   myMday, myHour, myMin, 0);
                resultTime = nextMonthCal.getTime().getTime()/1000;
            }
            else
	        resultTime = todaySecs + (addTime * 60);
        }
        else if (schedule.equals("daily"))
        {
	      // Example: now 18:00, target 06:15 gives (6-18)*60 + 15 = -705 minutes; adding a day of
	      // 1440 gives 735 minutes, 06:15 the next morning.
	      long addTime = (myHour - recurrenceHour) * 60 + (myMin - recurrenceMin);

	      if (addTime < 0)
		  resultTime = todaySecs + ((addTime + 1440) * 60);
              else
	          resultTime = todaySecs + (addTime * 60);
        }
        else // OneTime
        {
	    // A one-time run whose time has already passed today starts one minute from now instead of
	    // waiting until tomorrow.
	    long addTime = (myHour - recurrenceHour) * 60 + (myMin - recurrenceMin);
	    if (addTime < 0) 
	        resultTime = todaySecs + 60;
	    else
	        resultTime  = todaySecs + (addTime * 60);
        }
        return resultTime;
    }

    // Create a filter encoded string
    // One exclude expresses a string
    // that is what the filter lang expects
    // e.g. " -NAME=*file AND -NAME=ldap*"
    
    public String createFilter()
    {
        // Builds the filter text from the criteria slots; categories are joined by AND, include
        // values of one category by OR and exclude values by AND, and a category with include
        // values writes none of its excludes; with no criteria the result is the empty string.
        String newFilter = new String();
        String oneFilter = null;
        boolean wroteOne = false;
                
        for (int k = 0; k < numFilterCriteria; k++)
        {
            // Category codes match the ones parseFilter assigns: 0 NAME, 1 OS, 2 ARCH, 3 MODULE.
            if (filterCriteria[k] == 1)
                oneFilter = "OS";
            else if (filterCriteria[k] == 0)
                oneFilter = "NAME";
            else if (filterCriteria[k] == 2)
                oneFilter = "ARCH";
            else if (filterCriteria[k] == 3)
                oneFilter = "MODULE";
    
            // now add the values
            if (includeItemArray[k] != null && includeItemArray[k].length > 0)
            {
                String includeFilter;

                // we may need ANDs
                if (wroteOne)
                    newFilter = newFilter + " AND ";
            
                // Every term begins with a space; e.g. NAME include {a, b} then OS exclude {x}
                // yields " +NAME=a OR +NAME=b AND  -OS=x".
                includeFilter = " +" + oneFilter + "=" + includeItemArray[k][0];

                for (int i = 1; i < includeItemArray[k].length; i++)
                {
                    String orFilter = " OR +" + oneFilter + "=" + includeItemArray[k][i];

                    // we may have multiples OR together
                    includeFilter = includeFilter + orFilter;
                }
                        
                newFilter = newFilter + includeFilter; 
                wroteOne = true;
            }
            else if (excludeItemArray[k] != null && excludeItemArray[k].length > 0)
            {
                // we may need ANDs
                if (wroteOne)
                    newFilter = newFilter + " AND ";
            
                String excludeFilter;
                // Excludes are only written when the category has no include values, since an
                // include list makes the earlier branch run instead.
                excludeFilter = " -" + oneFilter + "=" + excludeItemArray[k][0];

                for (int j = 1; j < excludeItemArray[k].length; j++)
                {
                    String andFilter;
                
                    andFilter = " AND -" + oneFilter + "=" + excludeItemArray[k][j];
                    // we may have multiples Ands together
                    excludeFilter = excludeFilter + andFilter;
                }
                
                newFilter = newFilter + excludeFilter;
                wroteOne = true;
            }
        }
        return newFilter;
    }
    
    /** Access Methods **/   
 
    public boolean createInDatabase(SMDiscoveryRequest smRequest, boolean isRunOnce) 
        throws DiscoverGUIException
    {
        // Returns false without contacting the server when the request already has an id;
        // otherwise returns true even when the server refuses, after showing an error.
        if (requestId != null)
            return false;

        // start time in seconds since 1970
        long start = convertStartingTime();
        // no port value from useDefaultPort && empty symonPort
        createPorts();
        Properties algoParms = new Properties();    
        algoParms.put("pingtimeout", pingTimeout);
        algoParms.put("pingretries", pingRetries);
        algoParms.put("snmptimeout", snmpTimeout);
        algoParms.put("snmpretries", snmpRetries);
        algoParms.put("snmpcommunity", communityString);  
        algoParms.put("snmpports", ports);

        try {
            // Arguments follow the SMDiscoveryData constructor order; requestId is null here, the
            // name and domain go back to ASCII, and the filter is regenerated from the criteria
            // arrays.
            if (smRequest.createRequest(new SMDiscoveryData(requestId, 
          				discoveryHost, 
					UcListUtil.UnicodeToAscii(requestName),  
					UcListUtil.UnicodeToAscii(domain), 
					view,
					startIPAddress, 
					endIPAddress, 	
					Integer.valueOf(numberOfHops).intValue(), 
					netmask, 
					Integer.valueOf(maxHosts).intValue(), 
					Long.valueOf(maxDiscoveryTime).longValue(), 
					start, 
					schedule, 
					monitoring, 
					isRunOnce, 
					logging, 
					createFilter(), 
					discoverTopologyMethod, 
					discoverEntityMethod, 
					algoParms)) == false) {
		// A server message containing NO_ACCESS shows the access-specific error, any other failure
		// the generic one.
		boolean doGenericErr = true;
                SMAPIException exception = smRequest.getException(); 
                if (exception != null) {
		    String errText = exception.getMessage();
		    if ((errText != null) && 
			(errText.indexOf(NO_ACCESS) >= 0)) {
			doGenericErr = false;
			parent.showError(parent.getI18NString("createRequestFailedSec"));
		    }
		}
		if (doGenericErr)
	            parent.showError(parent.getI18NString("createRequestFailed"));
	    }
            return true;
        } 
        catch (SMAPIException apie) {
            throw new DiscoverGUIException("SMAPI Exception in craeteRequest");
        }
    }

    /**
     * Cases: symonPort "X" with default gives "X|161"; "X" without default gives "X"; empty with
     * default gives "161"; empty without default leaves ports as it was.
     */
    public void createPorts()
    {
	// create the full ports string
	if (!symonPort.equals("")) {
	    ports = symonPort;
	    if (useDefaultPort)
		ports = ports + "|161"; // includes both ports
	} else {
	    // use either default or none
	    if (useDefaultPort)
		ports = "161";
	}
    }

    public String getCommunityString()
    {
        return communityString;
    }
    
    public String[] getDayNamesOfWeek()
    {
        return dayNamesOfWeek; 
    }
    
    public String getDayOfMonth()
    {
        return dayOfMonth;
    }
    
    public String getDayOfWeek()
    {
        return dayOfWeek;
    }
    
    public String getDiscoverEntityMethod()
    {
        return discoverEntityMethod;
    }
    
    public String getDiscoverTopologyMethod()
    {
        return discoverTopologyMethod;
    }

    public String getDomain()
    {
        return domain;
    }
    
    public String getEndIPAddress()
    {
        return endIPAddress;
    }
    
    /**
     * Returns the stored array itself, so callers that change its elements change this request's
     * filter.
     */
    public String[] getExcludeItemValue(int index)
    {
        return excludeItemArray[index];
    }
    
    public int getFilterCriteria(int index)
    {
        return filterCriteria[index];
    }
    
    public String getId()
    {
        return requestId;
    }
    
    public String[] getIncludeItemValue(int index)
    {
        return includeItemArray[index];
    }
 
    public boolean getLogging()
    {
        return logging;
    }

    public String getMaxDiscoveryTime()
    {
        return maxDiscoveryTime;
    }
    
    public String getMaxHosts()
    {
        return maxHosts;
    }
        
    public boolean getMonitoring()
    {
        return monitoring;
    }
    
    public String getName()
    {
        return requestName;
    }
    
    public String getNetmask()
    {
        return netmask;
    }

    public int getNumFilterCriteria()
    {
        return numFilterCriteria;
    }
       
    public String getNumberOfHops()
    {
        return numberOfHops;
    }
    
    public String getPingRetries()
    {
        return pingRetries;
    }
        
    public String getPingTimeout()
    {
        return pingTimeout;
    }
    
    public String getPorts()
    {
        return ports;
    }

    public String getPropertyValue(String propertyName)
    {
	// Run first so the "Ports" property reflects the current port settings rather than a stale
	// combined string.
	createPorts();
        
        // Keys are matched case-sensitively in this order; an unknown key returns a fixed message
        // instead of null.
        if (propertyName.equals("RequestId"))
        {
            return requestId;
        }
        if (propertyName.equals("Name"))
        {
            return requestName;
        }
        if (propertyName.equals("Logging"))
        {
            // Booleans are shown as display words, Enabled/Disabled here and Yes/No for Scheduled.
            if (logging)
                return "Enabled";
            else
                return "Disabled";
        }
        if (propertyName.equals("Frequency"))
        {
            return schedule;
        }
        if (propertyName.equals("DayOfWeek"))
        {
            return dayOfWeek;
        }
        if (propertyName.equals("DayOfMonth"))
        {
            return dayOfMonth;
        }
        if (propertyName.equals("Time"))
        {
            return startingTime;
        }
        if (propertyName.equals("Scheduled"))
        {
            if (monitoring)
                return "Yes";
            else
                return "No";
        }
        if (propertyName.equals("Status"))
        {
            return requestStatus;
        }
        if (propertyName.equals("PingTimeout"))
        {
            return pingTimeout;
        }
        if (propertyName.equals("PingRetries"))
        {
            return pingRetries;
        }
        if (propertyName.equals("SnmpTimeout"))
        {
            return snmpTimeout;
        }
        if (propertyName.equals("SnmpRetries"))
        {
            return snmpRetries;
        }
        if (propertyName.equals("MaxHosts"))
        {
            return maxHosts;
        }
        if (propertyName.equals("MaxDiscoveryTime"))
        {
            return maxDiscoveryTime;
        }
        if (propertyName.equals("DiscoverTopologyMethod"))
        {
            return discoverTopologyMethod;
        }
        if (propertyName.equals("StartIPAddress"))
        {
            return startIPAddress;
        }
        if (propertyName.equals("EndIPAddress"))
        {
            return endIPAddress;
        }
        if (propertyName.equals("Netmask"))
        {
            return netmask;
        }
        if (propertyName.equals("NumberOfHops"))
        {
            return numberOfHops;
        }
        if (propertyName.equals("CommunityString"))
        {
            return communityString;
        }
        if (propertyName.equals("Ports"))
        {
            return ports;
        }
        if (propertyName.equals("FilterCriteria"))
        {
            return filter;
        }
        
        // hmm shouldn't happen
        return "Property name not found";
    }
    
    public String getRequestStatus()
    {
        return requestStatus;
    }
    
    public String getSchedule()
    {
        return schedule;
    }
    
    public String getSnmpRetries()
    {
        return snmpRetries;
    }
    
    public String getSnmpTimeout()
    {
        return snmpTimeout;
    }
      
    public String getStartIPAddress()
    {
        return startIPAddress;
    }  
    
    public String getStartingTime()
    {
        return startingTime;
    }
    
    public String getSymonPort()
    {
        return symonPort;
    }

    public boolean getUseDefaultPort()
    { 
        return useDefaultPort;
    } 
    
    public String getView()
    {
        return view;
    }
    
    // parses a filter string into criteria with include and exclude values
    public void parseFilter(String filter) throws DiscoverGUIException
    {
        // Four slots because there are four category codes, so each category gets at most one
        // slot.
        Vector [] myIncludes = new Vector[4];
        Vector [] myExcludes = new Vector[4];

	Vector filterParts = new Vector();

        // parse the string into multiple "clauses" by looking for " OR " and " AND "
	int startPart = 0;
	char c;
        boolean inQuote = false;
	char prevChar = 'x';

	// Splits the text into clauses at " OR " and " AND " outside double quotes; e.g. " +NAME=a OR
	// +NAME=b AND -OS=x" becomes " +NAME=a", "+NAME=b" and "-OS=x", and which operator joined two
	// clauses is not kept.
	for (int j = 0; j < filter.length(); j++) {
	    c = filter.charAt(j);
	    // Inside quotes only a double quote not preceded by a backslash ends the quoted text, so
	    // operators inside a quoted value do not split it.
	    if (inQuote) {
		// inside quotation, so don't consider ' OR ' just need to 
		// check for a non-escaped double quote
		if (c == '\"' && prevChar != '\\')
		    inQuote = false;
	    } else {
		if (c == '\"')
		    inQuote = true;
		else {
		    // check whether at ' OR ' or ' AND '
		    String findStr = filter.substring(j);
		    if (findStr.startsWith(" OR ")) {
			// found an "OR", extract the string up to here
			filterParts.addElement(filter.substring(startPart, j));
			// The next clause starts after the separator, and j jumps past it so its characters
			// are not scanned again.
			startPart = j+4;
			j += 4;
		    } else if (findStr.startsWith(" AND ")) {
			// found an "AND", extract the string up to here
			filterParts.addElement(filter.substring(startPart, j));
			startPart = j+5;
			j += 5;
		    }
		}
	    }
	}
	filterParts.addElement(filter.substring(startPart)); // add the remainder of string

	// all parsed components should now contain single key 
	// many sub-components can be NOT'd together.
	// determine what clause we're at, then
	// determine whether to do include or exclude
	int catIndex = -1;
	// Criteria are rebuilt from scratch on each parse.
	numFilterCriteria = 0;
        filterCriteria = new int[4];

	for (int i = 0; i < filterParts.size(); i++) {
	    int incl = -1;
	    int catId = -1;
	    String part = (String)filterParts.elementAt(i);
	    for (int j = 0; j < part.length(); j++) {
		c = part.charAt(j);
		// Only the first non-blank character of a clause is examined: '-' marks an exclude, '+' or
		// no sign an include, and the sign is skipped before the category is read; e.g. "-OS=x" is
		// an exclude of category 1.
		if ((c != ' ') && (c != '\t')) {
		    if (c == '-') {
			incl = 0;
			j++;
		    } else if (c == '+') {
			incl = 1;
			j++;
		    } else 
			incl = 1;

		    // we're at the field 
		    String findStr = part.substring(j);
		    if (findStr.startsWith("OS")) 
			catId = 1;
		    else if (findStr.startsWith("NAME")) 
			catId = 0;
		    else if (findStr.startsWith("ARCH")) 
			catId = 2;
		    else if (findStr.startsWith("MODULE")) 
			catId = 3;
		    else {
			System.out.println("Invalid filter");
			System.out.println(findStr);
		    }

		    // determine which category index this field belongs to
		    int idx;
		    // A category seen earlier reuses its slot, so clauses of one category gather in a
		    // single slot in the order they appear.
		    for (idx = 0; idx < numFilterCriteria; idx++) 
			if (catId == filterCriteria[idx]) {
			    catIndex = idx;
			    break;
			}
		    if (idx >= numFilterCriteria) {
			// not found a category - add it
			filterCriteria[numFilterCriteria] = catId;
			catIndex = numFilterCriteria;
			myIncludes[catIndex] = new Vector();
			myExcludes[catIndex] = new Vector();
			numFilterCriteria++;
		    }

		    // get the field's value
		    while (part.charAt(j) != '=') 
			j++;
		    String value = part.substring(j+1);

		    if (incl == 1)
			myIncludes[catIndex].addElement(value);
		    else
			myExcludes[catIndex].addElement(value);

		    // One clause yields exactly one value, so scanning stops after the first non-blank
		    // position.
		    break;
		}
	    }
	}

	// make the data structure that the view wants
	if (numFilterCriteria > 0) {
            includeItemArray = new String[numFilterCriteria][];
            excludeItemArray = new String[numFilterCriteria][];
	    for (int i = 0; i < numFilterCriteria; i++) {
		if (myIncludes[i].size() > 0) {
		    includeItemArray[i] = new String[myIncludes[i].size()];
		    for (int j = 0; j < myIncludes[i].size(); j++)
			includeItemArray[i][j] = (String)myIncludes[i].elementAt(j);
		}
		if (myExcludes[i].size() > 0) {
		    excludeItemArray[i] = new String[myExcludes[i].size()];
		    for (int j = 0; j < myExcludes[i].size(); j++)
			excludeItemArray[i][j] = (String)myExcludes[i].elementAt(j);
		}
	    }
	}
    } 

    // splits the ports string into symonPort and useDefaultPort
    public void parsePorts()
    {
	// break down the ports into components
	if (ports != null) {
	    // Cases: null gives default only; "161" gives default only; "X" gives symon port X without
	    // default; "X|..." gives symon port X plus default, ignoring whatever follows the
	    // separator.
	    if (ports.indexOf('|') == -1) {
		// there's no separator; contains either default or symon port
		if (ports.equals("161")) {
		    useDefaultPort = true;
		    symonPort = "";
		} else {
		    symonPort = ports;
		    useDefaultPort = false;
		}
	    } else {
		// there's a separator so there must be both
		int i = ports.indexOf('|');
		symonPort = ports.substring(0,i);
		useDefaultPort = true;
	    }
	} else {
	    // no ports value
	    useDefaultPort = true;	
	    symonPort = "";
	}
    }
    
    public void setCommunityString(String comm)
    {
        communityString = comm;
    }
    
    // Can't rely on English labels
    public void setDayNamesOfWeek()
    {
        // These fixed names are the values stored in dayOfWeek and matched in convertStartingTime,
        // independent of any display labels.
        dayNamesOfWeek = new String[7];
        dayNamesOfWeek[0] = "Sunday";
        dayNamesOfWeek[1] = "Monday";
        dayNamesOfWeek[2] = "Tuesday";
        dayNamesOfWeek[3] = "Wednesday";
        dayNamesOfWeek[4] = "Thursday";
        dayNamesOfWeek[5] = "Friday";
        dayNamesOfWeek[6] = "Saturday";
    }

    public void setDayOfMonth(String day)
    {
        dayOfMonth = day;
    }

    public void setDayOfWeek(String day)
    {
        dayOfWeek = day;
    }

    public void setDiscoverEntityMethod(String method)
    {
        discoverEntityMethod = method;
    }

    public void setDiscoverTopologyMethod(String method)
    {
        discoverTopologyMethod = method;
    }

    /**
     * Only set through this method; the constructors leave it null, and it is sent as the
     * discovery host field.
     */
    public  void setDiscoveryHostIPAddress(String ipAddr)
    {
        discoveryHost = ipAddr;
    }

    public  void setDomain(String domain)
    {
        this.domain = domain;
    }

    public void setEndIPAddress(String ipAddr)
    {
        endIPAddress = ipAddr;
    }

    /**
     * The array is stored by reference; index must be below numFilterCriteria as last set.
     */
    public void setExcludeItemValue(int index, String[] value)
    {
        excludeItemArray[index] = value;
    }
    
    public void setFilterCriteria(int index, int value)
    {
        filterCriteria[index] = value;
    }
    
    public void setId(String value)
    {
        requestId = value;
    }

    public void setIncludeItemValue(int index, String[] value)
    {
        includeItemArray[index] = value;
    }
    
    public void setLogging(boolean l)
    {
        logging = l;
    }

    public void setMaxDiscoveryTime(String time)
    {
        maxDiscoveryTime = time;
    }
    
    public void setMaxHosts(String hosts)
    {
        maxHosts = hosts;
    }
    
    public void setMonitoring(boolean mon)
    {
        monitoring = mon;
    }

    public void setName(String name)
    {
        requestName = name;
    }
    
    public void setNetmask(String mask)
    {
        netmask = mask;
    }

    public void setNumFilterCriteria(int criteria)
    {
        numFilterCriteria = criteria;
        // Replaces all three arrays with empty ones sized to the new count, dropping any earlier
        // criteria; call it before setting slots with setFilterCriteria and the item setters.
        filterCriteria = new int[numFilterCriteria];
        includeItemArray = new String[numFilterCriteria][];
        excludeItemArray = new String[numFilterCriteria][];
    }
     
    public void setNumberOfHops(String hops)
    {
        numberOfHops = hops;
    }
    public void setPingRetries(String retries)
    {
        pingRetries = retries;
    }

    public void setPingTimeout(String timeout)
    {
        pingTimeout = timeout;
    }

    /**
     * The status is only shown through getPropertyValue("Status") and is not sent to the server.
     */
    public void setRequestStatus(String status) 
    {
        requestStatus = status;
    }

    public void setSchedule(String sched)
    {
        schedule = sched;
    }

    public void setSnmpRetries(String retries)
    {
        snmpRetries = retries;
    }

    public  void setSnmpTimeout(String timeout)
    {
        snmpTimeout = timeout;
    }

    public  void setStartIPAddress(String ipAddr)
    {
        startIPAddress = ipAddr;
    }
    
    public void setStartingTime(String time)
    {
        startingTime = time;
    }

    public void setSymonPort(String defPort)
    { 
        symonPort = defPort;
    }

    public void setUseDefaultPort(boolean def)
    { 
        useDefaultPort = def;
    } 

    public void setView(String viewName)
    {
        view = viewName;
    }

    /**
     * Unlike createInDatabase it does not check the id; it sends the current requestId with the
     * rebuilt fields, and a refusal only shows one generic error.
     */
    public boolean updateInDatabase(SMDiscoveryRequest smRequest, boolean isRunOnce)
        throws DiscoverGUIException
    {
        // start time in seconds since 1970
        long start = convertStartingTime();
        // no port value from useDefaultPort && empty symonPort
	createPorts();
        Properties algoParms = new Properties();    
        algoParms.put("pingtimeout", pingTimeout);
        algoParms.put("pingretries", pingRetries);
        algoParms.put("snmptimeout", snmpTimeout);
        algoParms.put("snmpretries", snmpRetries);
        algoParms.put("snmpcommunity", communityString);  
        algoParms.put("snmpports", ports);

        try {
            if (smRequest.updateRequest(new SMDiscoveryData(requestId, 
          				discoveryHost, 
					UcListUtil.UnicodeToAscii(requestName), 
					UcListUtil.UnicodeToAscii(domain), 
					view,
					startIPAddress, 
					endIPAddress, 	
					Integer.valueOf(numberOfHops).intValue(), 
					netmask, 
					Integer.valueOf(maxHosts).intValue(), 
					Long.valueOf(maxDiscoveryTime).longValue(), 
					start, 
					schedule, 
					monitoring, 
					isRunOnce, 
					logging, 
					createFilter(), 
					discoverTopologyMethod, 
					discoverEntityMethod, 
					algoParms)) == false) {
                parent.showError(parent.getI18NString("updateRequestFailed"));
	    }
            // Returns true whether or not the server accepted the update; only an SMAPIException
            // ends in DiscoverGUIException.
            return true;
        } 
        catch (SMAPIException apie) {
            throw new DiscoverGUIException("SMAPI Exception in craeteRequest");
        }
    }
}
