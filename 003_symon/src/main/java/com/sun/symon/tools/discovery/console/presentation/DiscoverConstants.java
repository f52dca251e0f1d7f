/*
 * Shared constants for the discovery console: the request attribute keys and their column
 * visibility, layout spacings, BorderLayout region names, operation names compared by the dialogs,
 * schedule and status words, property keys and the supported operating system list. Nothing here
 * is computed; other classes read the values directly.
 */
package com.sun.symon.tools.discovery.console.presentation;

public class DiscoverConstants
{

    /**
     * Attribute keys of a discovery request; their order in requestAttributes below fixes each
     * attribute's column index.
     */
    public static final String  REQUESTID = ("RequestId");
    public static final String  REQUESTNAME = ("Name");
    public static final String  SCHEDULED = ("Scheduled");
    public static final String  STATUS = ("Status");
    public static final String  DISCOVERTOPOLOGYMETHOD = ("DiscoverTopologyMethod");
    public static final String  STARTIPADDRESS = ("StartIPAddress");
    public static final String  ENDIPADDRESS = ("EndIPAddress");
    public static final String  NETMASK = ("Netmask");
    public static final String  NUMBEROFHOPS = ("NumberOfHops");
    public static final String  LOGGING = ("Logging");
    public static final String  PINGTIMEOUT = ("PingTimeout");
    public static final String  PINGRETRIES = ("PingRetries");
    public static final String  SNMPTIMEOUT = ("SnmpTimeout");
    public static final String  SNMPRETRIES = ("SnmpRetries");
    public static final String  COMMUNITYSTRING = ("CommunityString");
    public static final String PORTS = ("Ports");
    public static final String  MAXHOSTS = ("MaxHosts");
    public static final String  MAXDISCOVERYTIME = ("MaxDiscoveryTime");
    public static final String  FILTERCRITERIA = ("FilterCriteria");
    public static final String  FREQUENCY = ("Frequency");
    public static final String  DAYOFWEEK = ("DayOfWeek");
    public static final String  DAYOFMONTH = ("DayOfMonth");
    public static final String  TIME = ("Time");

    /**
     * Entry i here and entry i in columnVisible describe the same attribute, so adding, removing
     * or reordering a key needs the same change in columnVisible; with the present order RequestId
     * at index 0 is hidden and only Name, Scheduled and Status are marked visible.
     */
    public static final String [] requestAttributes = {

    REQUESTID,
	REQUESTNAME,
	SCHEDULED,
	STATUS,
	DISCOVERTOPOLOGYMETHOD,
   	STARTIPADDRESS,
   	ENDIPADDRESS,
   	NETMASK,
   	NUMBEROFHOPS,
   	LOGGING,
	PINGTIMEOUT,
	PINGRETRIES,
	SNMPTIMEOUT,
	SNMPRETRIES,
	COMMUNITYSTRING,
	PORTS,
   	MAXHOSTS,
   	MAXDISCOVERYTIME,
   	FILTERCRITERIA,
	FREQUENCY,
	DAYOFWEEK,
	DAYOFMONTH,
 	TIME,

    };

    //if you change the index values above, then you also
    //need to update this array
    public static final boolean [] columnVisible = {
	false,
	true,
	true,
	true,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false,
	false
    };

    public static final String REQUEST_READ_TIME = "120";
    public static final int    PLUS = 1;
    public static final int MINUS = 0;
    /**
     * Pixel gaps and borders for layouts; the SMALL_ spacings are the horizontal and vertical
     * BorderLayout gaps of the confirm dialog.
     */
    public static final int BORDER_SPACING = 25;
    public static final int HORIZ_SPACING = 20;
    public static final int VERT_SPACING = 20;
    public static final int SMALL_BORDER_SPACING = 10;
    public static final int SMALL_HORIZ_SPACING = 10;
    public static final int SMALL_VERT_SPACING = 10;
    public static final String HOURLY = "hourly";
    public static final String DAILY = "daily";
    public static final String WEEKLY = "weekly";
    public static final String MONTHLY = "monthly";
    public static final String PING = "ping";
    public static final String SYMON = "RoutingTable";
    /**
     * These equal the BorderLayout constraint names, so they can be passed to
     * Container.add(String, Component) as the dialogs do.
     */
    public static final String NORTH = "North";
    public static final String SOUTH = "South";
    public static final String WEST = "West";
    public static final String EAST = "East";
    public static final String CENTER = "Center";
    /**
     * Operation names; DiscoverConfirmDialog compares its operation against ADD, EDIT, DUPLICATE
     * and LOG with equals, so callers must pass these exact strings, case included.
     */
    public static final String ADD = "add";
    public static final String EDIT = "edit";
    public static final String DUPLICATE = "duplicate";
    public static final String DELETE = "delete";
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String LOG = "log";
    /**
     * Directory prefix and file extension for request log files.
     */
    public static final String LOG_FILE_PATH = ("discovery/");
    public static final String LOG_FILE_EXTENSION = (".log");
    public static final int maxFilterCriteria = 4; // Number of possible filter criteria
    //Sample of a filter criterion string:
    //"hostname=<host>;os=SunOS 5.5;" (leave the "os=" alone)
    public static final int HOSTNAMES_INDEX = 0;
    /**
     * Positions 0 to 3 of a filter criterion, one per possible criterion, so the highest index is
     * maxFilterCriteria minus one.
     */
    public static final int OS_INDEX = 1;
    public static final int PLATFORM_INDEX = 2;
    public static final int MODULE_INDEX = 3;
    /**
     * Day names are capitalised, while the frequency words above are lower case; comparisons with
     * either are case-sensitive.
     */
    public final static String SUNDAY = "Sunday";
    public final static String MONDAY = "Monday";
    public final static String TUESDAY = "Tuesday";
    public final static String WEDNESDAY = "Wednesday";
    public final static String THURSDAY = "Thursday";
    public final static String FRIDAY = "Friday";
    public final static String SATURDAY = "Saturday";
    public static final String RUNNING = "Running";
    public static final String QUEUED = "Queued";
    public static final String ENABLED = "Enabled";
    public static final String DISABLED = "Disabled";
    /**
     * The same words serve as translation keys for the confirm dialog's buttons, but these
     * constants hold only the plain values.
     */
    public static final String YES = "Yes";
    public static final String NO = "No";
    /**
     * Lower-case property names kept apart from the attribute keys above; for example
     * PROP_PINGTIMEOUT is pingtimeout while PINGTIMEOUT is PingTimeout.
     */
    public static final String PROP_PINGTIMEOUT = "pingtimeout";
    public static final String PROP_PINGRETRIES = "pingretries";
    public static final String PROP_SNMPTIMEOUT = "snmptimeout";
    public static final String PROP_SNMPRETRIES = "snmpretries";
    public static final String PROP_SNMPCOMMUNITY = "snmpcommunity" ;
    public static final String PROP_SNMPPORTS = "snmpports";
    /**
     * 161 is the standard SNMP agent port, held as a string; OS_ARR below lists four SunOS
     * releases.
     */
    public static final String SNMP_PORT = "161";
    //The supported operating systems
    public final static String[] OS_ARR = {
	                       "SunOS 5.5",
                               "SunOS 5.6",
                               "SunOS 5.7",
                               "SunOS 5.8",
    };

}
