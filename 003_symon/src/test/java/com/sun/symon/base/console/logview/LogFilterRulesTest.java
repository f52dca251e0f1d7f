package com.sun.symon.base.console.logview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.log.SMLogViewerRequest;
import java.text.SimpleDateFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the log viewer's filter, as LogPanel asks the agent for a log with the
 * Filter's values: maximum matches and lines counted from the latest line back or from the
 * first on, the pattern, the time bounds of the syslog, and which files may be read.
 */
public class LogFilterRulesTest {

    private LogFixture fixture;
    private SMLogViewerRequest logs;

    @Before
    public void start() throws Exception {
        fixture = new LogFixture();
        logs = new SMLogViewerRequest(fixture.raw, "localhost", 161);
    }

    @After
    public void stop() throws Exception {
        logs.closeConnection();
        fixture.stop();
    }

    private String search(String type, String path, Filter f) throws Exception {
        StringBuffer sb = logs.logSearch(type, path, f.getMaxMatches(), f.getMaxLines(),
            f.getStartTimeStamp(), f.getEndTimeStamp(), f.getFromLatest(), f.getPattern(), 0);
        return sb == null ? null : sb.toString();
    }

    private static long time(String s) throws Exception {
        return new SimpleDateFormat(FilterListener.DATE_FORMAT).parse(s).getTime();
    }

    @Test
    public void listsTheAgentsLogs() throws Exception {
        assertEquals(fixture.agentLog.getPath(), logs.getSunMCLogList()[0]);
        assertEquals(1, logs.getOtherFileList().length);
        assertEquals(fixture.otherLog.getPath(), logs.getOtherFileList()[0]);
    }

    @Test
    public void theDefaultFilterReadsTheWholeLog() throws Exception {
        assertEquals("alpha\nbeta\nalpha two\ngamma\nalpha three\n",
            search("otherfile", fixture.otherLog.getPath(), new Filter()));
    }

    @Test
    public void maximumMatchesCountFromTheLatestOrTheFirstLine() throws Exception {
        String path = fixture.otherLog.getPath();
        assertEquals("alpha two\nalpha three\n", search("otherfile", path, new Filter(2, 0, 0, 0, true, "alpha")));
        assertEquals("alpha\nalpha two\n", search("otherfile", path, new Filter(2, 0, 0, 0, false, "alpha")));
    }

    @Test
    public void maximumLinesLimitTheLinesRead() throws Exception {
        String path = fixture.agentLog.getPath();
        assertEquals("agent line 19\nagent line 20\n", search("sunmclog", path, new Filter(0, 2, 0, 0, true, "")));
        assertEquals("agent line 1\nagent line 2\n", search("sunmclog", path, new Filter(0, 2, 0, 0, false, "")));
        // the pattern is looked for in those lines only
        assertNull(search("sunmclog", path, new Filter(0, 2, 0, 0, true, "line 5")));
        assertEquals("agent line 5\n", search("sunmclog", path, new Filter(0, 5, 0, 0, false, "line 5")));
    }

    @Test
    public void noMatchIsNoText() throws Exception {
        assertNull(search("otherfile", fixture.otherLog.getPath(), new Filter(0, 0, 0, 0, true, "delta")));
    }

    @Test
    public void theSyslogKeepsTheLinesBetweenTheTimes() throws Exception {
        Filter f = new Filter(0, 0, time("12/02/2026 00:00"), time("12/03/2026 23:59"), false, "");
        // an undated line goes with the dated line before it
        assertEquals(LogFixture.SYSLOG[1] + "\n" + LogFixture.SYSLOG[2] + "\n" + LogFixture.SYSLOG[3] + "\n",
            search("syslog", null, f));
        f = new Filter(1, 0, time("12/02/2026 00:00"), 0, true, "disk");
        assertEquals(LogFixture.SYSLOG[4] + "\n", search("syslog", null, f));
    }

    @Test
    public void otherLogsHaveNoTimes() throws Exception {
        Filter f = new Filter(0, 0, time("12/02/2026 00:00"), time("12/03/2026 00:00"), true, "beta");
        assertEquals("beta\n", search("otherfile", fixture.otherLog.getPath(), f));
    }

    @Test
    public void onlyTheAgentsLogsAreRead() throws Exception {
        try {
            search("otherfile", "/etc/passwd", new Filter());
            fail("read a file that is no log of the agent");
        } catch (SMAPIException e) {
            assertEquals(true, e.getMessage().indexOf("not a log") >= 0);
        }
        try {
            search("sunmclog", fixture.otherLog.getPath(), new Filter());
            fail("read an other file as a SunMC log");
        } catch (SMAPIException e) {
        }
    }

    @Test
    public void aClosedConnectionReadsNoMore() throws Exception {
        SMLogViewerRequest closed = new SMLogViewerRequest(fixture.raw, "localhost", 161);
        closed.closeConnection();
        try {
            closed.getSunMCLogList();
            fail("a closed connection answered");
        } catch (SMAPIException e) {
        }
    }

    @Test
    public void anUnknownAgentHasNoLogs() throws Exception {
        try {
            new SMLogViewerRequest(fixture.raw, "nohost", 161);
            fail("reached an agent the server does not know");
        } catch (SMAPIException e) {
        }
    }
}
