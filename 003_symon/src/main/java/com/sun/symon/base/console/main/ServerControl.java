/*
 * A command-line tool that connects to a management server through an RMIClientLevel1 client,
 * authenticates, and runs one of nine numbered cache or engine-table control commands chosen by
 * its fifth argument. main parses the arguments, then a switch turns the command into up to three
 * pieces of state: a control URL with an optional set value, a finder cache path with an optional
 * oid cache index, or an engine row-status path. After authentication and a server version check,
 * these are acted on in that order through one SMRawDataRequest, whose topology, event and
 * configuration base URLs address the finder caches. formatResponse renders finder cache dumps,
 * and engineId with toHex builds the percent-encoded engine index.
 */
package com.sun.symon.base.console.main;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.server.receptors.rmi.RMIClientLevel1;
import com.sun.symon.base.server.types.StInteger;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcListUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 *  Sample server control program
 */
public class ServerControl
{
    /**
     * Command codes are matched against the integer fifth argument; codes 0 to 3 act on the
     * context cache through the control URL's "context" path.
     */
    public static final int DUMP_CONTEXT_CACHE = 0;
    public static final int CLEAR_CONTEXT_CACHE = 1;
    public static final int REMOVE_HOST_CONTEXT_CACHE = 2;
    public static final int REMOVE_HOSTPORT_CONTEXT_CACHE = 3;

    /**
     * Codes 4 to 7 act on the finder caches: their dump or set goes to the control URL's "finder"
     * path and then to the cache path under each of the three service base URLs.
     */
    public static final int DUMP_FINDER_CACHE = 4;
    public static final int CLEAR_FINDER_CACHE = 5;
    public static final int REMOVE_HOST_FINDER_CACHE = 6;
    public static final int REMOVE_HOSTPORT_FINDER_CACHE = 7;

    /**
     * Code 8 sends no control URL request and instead writes the configuration server's engine
     * table row for the agent.
     */
    public static final int REMOVE_HOSTPORT_ENGINE = 8;

    private static String engineId(InetAddress host, int port)
    {
        // Only the first four bytes are read, so the host is expected to resolve to a four-byte
        // address.
        byte addr[] = host.getAddress();
        return "%00%00%04%da%40" +
            toHex(addr[0]) +
            toHex(addr[1]) +
            toHex(addr[2]) +
            toHex(addr[3]) +
            toHex((byte)(port / 256)) +
            toHex((byte)(port)) +
            "%00";
    }

    /**
     * The result must be a single row holding one non-null value; anything else yields the text
     * "Invalid return value" rather than an exception.
     */
    public static String formatResponse(StObject values[][])
    {
        if (values.length != 1 || values[0].length != 1 ||
            values[0][0] == null)
        {
            return "Invalid return value";
        }

        Vector v = new Vector();
        // The cast means a value that is not an StString throws ClassCastException. The string
        // decomposes into an outer list that must have exactly three entries, each itself a list.
        UcListUtil.decomposeList(((StString)values[0][0]).toString(), v);

        if (v.size() != 3)
            return "Invalid return value";

        // The reply's entries are ordered cache without shadow, cache with shadow, then shadow
        // oids, but the printout shows shadow first, so element indexes and headings must be
        // changed together.
        Vector cacheList = new Vector();
        UcListUtil.decomposeList((String)v.elementAt(0),
                                 cacheList);

        Vector shadowList = new Vector();
        UcListUtil.decomposeList((String)v.elementAt(1),
                                 shadowList);

        Vector shadowOidList = new Vector();
        UcListUtil.decomposeList((String)v.elementAt(2),
                                 shadowOidList);

        // Each sublist element is printed on its own line under its heading.
        String output = "\n*** Subpath Cache with Shadow ***\n";
        for (int i = 0; i < shadowList.size(); i++)
            output = output + (String)shadowList.elementAt(i) + "\n";

        output = output + "\n*** Subpath Cache without Shadow ***\n";
        for (int i = 0; i < cacheList.size(); i++)
            output = output + (String)cacheList.elementAt(i) + "\n";

        output = output + "\n*** Shadow Oid Cache ***\n";
        for (int i = 0; i < shadowOidList.size(); i++)
            output = output + (String)shadowOidList.elementAt(i) + "\n";

        return output;
    }

    /**
     * Runs one command end to end and always ends the process: status 0 after a complete run, 1 on
     * bad arguments, failed resolution, an unsupported server version or any exception.
     */
    public static void main(String[] args)
    {
        System.out.println();

        // usage exits the process, so every later line may assume between five and seven
        // arguments.
        if (args.length < 5 || args.length > 7)
            usage();

        String serverHost;
        String user;
        String password;
        String agentHost = null;
        // -1 marks "not given", so an explicit agent port of -1 is treated as missing too.
        int serverPort = -1;
        int command = -1;
        int agentPort = -1;

        try
        {
            serverPort = Integer.parseInt(args[1]);
        }
        catch (Exception e)
        {
            System.err.println("Invalid Server Port Value: " + args[1]);
            System.exit(1);
        }

        try
        {
            command = Integer.parseInt(args[4]);
        }
        catch (Exception e)
        {
            System.err.println("Invalid Command Value: " + args[4]);
            System.exit(1);
        }

        // With six arguments the agent host is set but the agent port stays -1, which the
        // host-and-port commands reject.
        if (args.length == 7)
        {
            try
            {
                agentPort = Integer.parseInt(args[6]);
            }
            catch (Exception e)
            {
                System.err.println("Invalid Agent Port Value: " + args[6]);
                System.exit(1);
            }
        }

        serverHost = args[0];
        user = args[2];
        password = args[3];

        if (args.length > 5)
            agentHost = args[5];

        /*
         * URL that we will use
         */
        String urls[] = new String[1];
        String url;
        // Each command fills a subset of these: setValue turns the control read into a write;
        // finderCache with a null oidCacheIndex means dump the finder caches; a non-null
        // oidCacheIndex means clear the entries matching it; and engineRowStatus triggers the
        // engine table write.
        String setValue = null;
        String finderCache = null;
        String oidCacheIndex = null;
        String engineRowStatus = null;

        /*
         * Start constructing URL
         */
        urls[0] = "control://" + serverHost + ":" + serverPort + "/";

        switch (command)
        {
            case DUMP_CONTEXT_CACHE:
                urls[0] = urls[0] + "context";
                break;
            case CLEAR_CONTEXT_CACHE:
                urls[0] = urls[0] + "context";
                setValue = "clear";
                break;
            case REMOVE_HOST_CONTEXT_CACHE:
                // usage never returns, so a missing host is caught before any connection is made.
                if (agentHost == null)
                    usage();

                urls[0] = urls[0] + "context";
                setValue = "remove " + agentHost;
                break;
            case REMOVE_HOSTPORT_CONTEXT_CACHE:
                if (agentHost == null || agentPort == -1)
                    usage();

                urls[0] = urls[0] + "context";
                setValue = "remove " + agentHost + ":" + agentPort;
                break;
            case DUMP_FINDER_CACHE:
                urls[0] = urls[0] + "finder";
                finderCache = "sym/base/control/cache#0";
                break;
            case CLEAR_FINDER_CACHE:
                urls[0] = urls[0] + "finder";
                setValue = "clear";
                finderCache = "sym/base/control/cache#0";
                // The finder stage below sends "*" as the index to clear all oid cache entries,
                // and it also selects the "all entries" messages.
                oidCacheIndex = "*";
                break;
            case REMOVE_HOST_FINDER_CACHE:
                if (agentHost == null)
                    usage();

                urls[0] = urls[0] + "finder";
                setValue = "remove " + agentHost;
                finderCache = "sym/base/control/cache#0";
                // Host-only removal sends the bare host as the index, while the host-and-port case
                // sends host:port instead.
                oidCacheIndex = agentHost;
                break;
            case REMOVE_HOSTPORT_FINDER_CACHE:
                if (agentHost == null || agentPort == -1)
                    usage();

                urls[0] = urls[0] + "finder";
                setValue = "remove " + agentHost + ":" + agentPort;
                finderCache = "sym/base/control/cache#0";
                oidCacheIndex = agentHost + ":" + agentPort;
                break;
            case REMOVE_HOSTPORT_ENGINE:
                if (agentHost == null || agentPort == -1)
                    usage();

                // Clearing urls[0] makes the control stage below skip the control URL entirely for
                // this command.
                urls[0] = null;
                String rowstatusOid = "mod/cfgserver/engines/" +
                    "engineTable/engineEntry/rowstatus";
                String index = null;

                try
                {
                    // Resolution happens before connecting, so an unknown host fails without
                    // contacting the server.
                    index = engineId(
                        InetAddress.getByName(agentHost), agentPort);
                }
                catch (UnknownHostException e)
                {
                    System.err.println("Unable to resolve host: " + agentHost);
                    System.exit(1);
                }

                // The row status path and the percent-encoded index are joined with "#", the same
                // separator seen in the finder cache path.
                engineRowStatus = rowstatusOid + "#" + index;
                break;
            default:
                // Unknown codes end the process here, so after the switch at least one of urls[0]
                // or engineRowStatus is set.
                System.err.println("Invalid Command Value: " + command);
                System.exit(1);
                break;
        }

        try
        {
            /*
             * Create a client level 1 object
             */
            RMIClientLevel1 client =
                new RMIClientLevel1(serverHost, serverPort);

            System.out.println("Connecting to Sun Management Center Server...");
            System.out.println();

            /*
             *  Try to authenticate and start the session
             */
            client.authenticate(user, password,
                "687a8398ad4a85077d33b72a94e16ffde0c4ba023e9c" +
                "9ba77b247cc25bd3cd0015bc24b7429916751e681fd0" +
                "2e5ad6eb5345eb7c75b39a1c304e0f000846aa470b75" +
                "5b0640af974e7fc70daa6191dff6efa31a09431bb5e9" +
                "848b7dc4cf4b97e1dbca31792d2860ca5a5990dfb369" +
                "e1bcf296274a4e4984c8089329679dd304cd");

            /*
             * Create a new SMRawDataRequest object
             */
            SMRawDataRequest rawDataRequest =
                new SMRawDataRequest(client);

            System.out.println();
            System.out.println(
                "Checking Sun Management Center Server version...");

            String version = null;

            /*
             * Check for revision in properties
             */
            try
            {
                // A server that cannot answer the "revision" property is treated as too old, and
                // the session is disconnected before exiting.
                version = rawDataRequest.getServerVersion("revision");
            }
            catch (Exception e)
            {
                rawDataRequest.disconnect();

                System.err.println("The Sun Management Center Console " +
                   "version you are using does not support this utility");
                System.exit(1);
            }

            /*
             * Check that version is not equal to 2_0_00_00
             */
            if (version == null || version.equals("2_0_00_00"))
            {
                // A null revision, or exactly "2_0_00_00", is rejected the same way; any other
                // string is accepted without further parsing.
                rawDataRequest.disconnect();

                System.err.println("The Sun Management Center Server version" +
                    " you are using does not support this utility.");
                System.exit(1);
            }

            System.out.println();
            System.out.println("Initiating Server Control Function...");

            try
            {
                /*
                 * Use the rawDataRequest object to get data.
                 */
                StObject values[][] = null;

                if (urls[0] == null)
                    values = null;      // REMOVE_HOSTPORT_ENGINE reads no control URL
                else if (setValue == null)
                    values = rawDataRequest.getURLValue(urls);
                else
                {
                    // A write sends the set value as a one-by-one StString array, matching the
                    // single control URL.
                    StObject svalues[][] = new StObject[1][1];
                    svalues[0][0] = new StString(setValue);

                    values = rawDataRequest.setURLValue(urls, svalues);
                }

                // The control reply is printed as a string; for the engine command values stays
                // null and nothing is printed here.
                if (values != null)
                    System.out.println((StString)values[0][0]);

                // The finder stage repeats the same request against the topology, event and
                // configuration base URLs in that order, reusing the one-element urls array by
                // overwriting its slot.
                if (finderCache != null)
                {
                    /*
                     * check if needed to list out caches
                     */
                    if (oidCacheIndex == null)
                    {
                        /*
                         * Create url for topology manager
                         */
                        url = rawDataRequest.getTopologyBaseURL() +
                            finderCache;
                        urls[0] = url;

                        // Each service's cache is read and passed through formatResponse, so a
                        // malformed reply prints "Invalid return value" and processing goes on to
                        // the next service.
                        values = rawDataRequest.getURLValue(urls);

                        System.out.println();
                        System.out.println("TOPOLOGY MANAGER "+
                            "FINDER CACHES");
                        System.out.println(formatResponse(values));

                        url = rawDataRequest.getEventBaseURL() +
                            finderCache;
                        urls[0] = url;

                        values = rawDataRequest.getURLValue(urls);

                        System.out.println();
                        System.out.println("EVENT AGENT "+
                            "FINDER CACHES");
                        System.out.println(formatResponse(values));

                        url = rawDataRequest.getConfigurationBaseURL() +
                            finderCache;
                        urls[0] = url;

                        values = rawDataRequest.getURLValue(urls);

                        System.out.println();
                        System.out.println("CONFIGURATION SERVER "+
                            "FINDER CACHES");
                        System.out.println(formatResponse(values));
                    }
                    else
                    {
                        // The index ("*", the host, or host:port) is written as the new value of
                        // the cache path, and the same values array is sent to all three services.
                        values = new StObject[1][1];
                        values[0][0] = new StString(oidCacheIndex);

                        url = rawDataRequest.getTopologyBaseURL() +
                            finderCache;
                        urls[0] = url;

                        rawDataRequest.setURLValue(urls, values);

                        System.out.println();

                        // The messages only echo the index; the reply that setURLValue returns is
                        // not inspected.
                        if (oidCacheIndex.equals("*"))
                        {
                            System.out.println("Topology Manager Oid Cache " +
                               "cleared of all entries");
                        }
                        else
                        {
                            System.out.println("Topology Manager Oid Cache " +
                                "cleared of entries for " + oidCacheIndex);
                        }

                        System.out.println();

                        url = rawDataRequest.getEventBaseURL() +
                            finderCache;
                        urls[0] = url;

                        rawDataRequest.setURLValue(urls, values);

                        if (oidCacheIndex.equals("*"))
                        {
                            System.out.println("Event Agent Oid Cache cleared " +
                               "of all entries");
                        }
                        else
                        {
                            System.out.println("Event Agent Oid Cache cleared " +
                                "of entries for " + oidCacheIndex);
                        }

                        System.out.println();

                        url = rawDataRequest.getConfigurationBaseURL() +
                            finderCache;
                        urls[0] = url;

                        rawDataRequest.setURLValue(urls, values);

                        if (oidCacheIndex.equals("*"))
                        {
                            System.out.println("Configuration Server Oid " +
                                "Cache cleared of all entries");
                        }
                        else
                        {
                            System.out.println("Configuration Server Oid " +
                                "Cache cleared of entries for " + oidCacheIndex);
                        }
                    }
                }

                /*
                 * Check if engine table needs to be cleared
                 */
                if (engineRowStatus != null)
                {
                    // The engine row is addressed under the configuration base URL and written
                    // with the integer 6 wrapped as an StInteger.
                    values = new StObject[1][1];
                    values[0][0] = new StInteger("6");

                    url = rawDataRequest.getConfigurationBaseURL() +
                        engineRowStatus;
                    urls[0] = url;

                    rawDataRequest.setURLValue(urls, values);

                    System.out.println("Configuration Server Engines Table " +
                        "cleared of entry for " + agentHost + ":" + agentPort);
                }

                // Disconnect comes before exit on both the success path and the inner failure
                // path, because System.exit does not return.
                rawDataRequest.disconnect();
                System.exit(0);

            }
            catch (Exception e)
            {
                rawDataRequest.disconnect();

                // The exception's toString is the only diagnostic printed.
                System.err.println("Server Control Function failed: " + e);
                System.exit(1);
            }
        }
        catch (Exception ee)
        {
            // Reached for failures outside the inner block, such as building the client or
            // authenticating.
            System.err.println("Server Control Function failed: " + ee);
            System.exit(1);
        }
    }

    /**
     * Formats one byte as "%" and two lowercase hex digits. Values 0 to 15 get a padding zero, so
     * 10 gives "%0a". Negative bytes are masked into 0 to 255 first, so (byte)200, which is -56,
     * gives "%c8". Values 16 to 127 already produce two digits.
     */
    private static String toHex(byte b)
    {
        if (b >= 0 && b <= 15)
            return "%0" + Integer.toHexString(b);
        else
            return "%" + Integer.toHexString(0x000000ff&b);
    }

    /**
     * Prints the argument order and each command code with its name, then exits with status 1, so
     * callers can treat it as never returning.
     */
    public static void usage()
    {
        System.err.println("usage: jre ServerControl serverhost "+
            "serverport user password command [agenthost] [agentport]");
        System.err.println();
        System.err.println("Available commands:");
        System.err.println(DUMP_CONTEXT_CACHE + " = " +
            "DUMP_CONTEXT_CACHE");
        System.err.println(CLEAR_CONTEXT_CACHE + " = " +
            "CLEAR_CONTEXT_CACHE");
        System.err.println(REMOVE_HOST_CONTEXT_CACHE + " = " +
            "REMOVE_HOST_CONTEXT_CACHE (agenthost must be specified)");
        System.err.println(REMOVE_HOSTPORT_CONTEXT_CACHE + " = " +
            "REMOVE_HOSTPORT_CONTEXT_CACHE (agenthost and agentport must be specified)");
        System.err.println(DUMP_FINDER_CACHE + " = " +
            "DUMP_FINDER_CACHE");
        System.err.println(CLEAR_FINDER_CACHE + " = " +
            "CLEAR_FINDER_CACHE");
        System.err.println(REMOVE_HOST_FINDER_CACHE + " = " +
            "REMOVE_HOST_FINDER_CACHE (agenthost must be specified)");
        System.err.println(REMOVE_HOSTPORT_FINDER_CACHE + " = " +
            "REMOVE_HOSTPORT_FINDER_CACHE (agenthost and agentport must be specified)");
        System.err.println(REMOVE_HOSTPORT_ENGINE + " = " +
            "REMOVE_HOSTPORT_ENGINE (agenthost and agentport must be specified)");
        System.exit(1);
    }
}
