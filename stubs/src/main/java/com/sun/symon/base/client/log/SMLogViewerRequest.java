/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.log): reads and monitors the log
 * files of an agent host through a connection the SunMC server stand-in keeps open.
 */
package com.sun.symon.base.client.log;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import standin.client.RequestThread;

public class SMLogViewerRequest {

    /** Seconds between two looks at a monitored log. */
    private static final String MONITOR_PERIOD = "5";

    protected SMRawDataRequest request;
    private Object connection;
    private Thread monitor;

    public SMLogViewerRequest(SMRawDataRequest request, String host, int port) throws SMAPIException {
        this.request = request;
        connection = RequestThread.call(request, "log.open", new Object[] { host, new Integer(port) });
    }

    /** The paths of the SunMC log files. */
    public String[] getSunMCLogList() throws SMAPIException {
        return (String[]) RequestThread.call(request, "log.sunmcFiles", new Object[] { connection });
    }

    /** The paths of the other log files the agent offers. */
    public String[] getOtherFileList() throws SMAPIException {
        return (String[]) RequestThread.call(request, "log.otherFiles", new Object[] { connection });
    }

    /**
     * The lines of a log that match the filter: at most maxMatches lines (0 no limit) of the
     * first maxLines read, between two times (ms, 0 no bound), counted from the latest line back
     * or from the first on, containing the pattern, starting at a line offset.
     */
    public StringBuffer logSearch(String type, String path, int maxMatches, int maxLines, long start,
        long end, boolean fromLatest, String pattern, int offset) throws SMAPIException {
        return (StringBuffer) RequestThread.call(request, "log.search", new Object[] { connection, type,
            path, new Integer(maxMatches), new Integer(maxLines), new Long(start), new Long(end),
            Boolean.valueOf(fromLatest), pattern, new Integer(offset) });
    }

    /** Monitors a log: the lines added that contain the pattern go to the listener. */
    public void logSearch(String type, String path, String pattern, final SMLogViewerResponse response,
        final Object userData) throws SMAPIException {
        if (request == null)
            throw new SMAPIException("no connection to the server");
        stopMonitor();
        monitor = (Thread) new RequestThread(request, "log.tail", new Object[] { connection, type, path, pattern },
            MONITOR_PERIOD) {
            protected void answer(SMRequestStatus status, Object result) {
                response.logSearchResponse(status, (StringBuffer) result, userData);
            }
        }.begin();
    }

    /** Stops monitoring and closes the connection. */
    public void closeConnection() throws SMAPIException {
        stopMonitor();
        RequestThread.call(request, "log.close", new Object[] { connection });
    }

    private void stopMonitor() {
        if (monitor != null)
            monitor.interrupt();
        monitor = null;
    }
}
