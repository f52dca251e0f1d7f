package com.sun.symon.tools.discovery.console.presentation;

import java.util.Calendar;

import org.junit.Assume;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules of DiscoverRequest: the filter string the server gets (and reads back) and the
 * start time of a request.
 */
public class DiscoverRequestRulesTest {

    DiscoverPanel panel = new DiscoverPanel();

    DiscoverRequest request() {
        return new DiscoverRequest(panel, "Lab");
    }

    @Test
    public void includesAreJoinedByOrExcludesAndCategoriesByAnd() {
        DiscoverRequest r = request();
        r.setNumFilterCriteria(3);
        r.setFilterCriteria(0, DiscoverConstants.HOSTNAMES_INDEX);
        r.setIncludeItemValue(0, new String[] { "lab*", "web?" });
        r.setFilterCriteria(1, DiscoverConstants.OS_INDEX);
        r.setExcludeItemValue(1, new String[] { "SunOS 5.5", "SunOS 5.6" });
        r.setFilterCriteria(2, DiscoverConstants.MODULE_INDEX);
        r.setIncludeItemValue(2, new String[] { "mcp" });
        assertEquals(" +NAME=lab* OR +NAME=web? AND  -OS=SunOS 5.5 AND -OS=SunOS 5.6 AND "
            + " +MODULE=mcp", r.createFilter());
        assertEquals("", request().createFilter());
    }

    @Test
    public void aFilterStringReadsBackIntoItsCategories() throws Exception {
        DiscoverRequest r = request();
        r.parseFilter(" +ARCH=sun4u OR +ARCH=sun4v AND  -OS=SunOS 5.5");
        assertEquals(2, r.getNumFilterCriteria());
        assertEquals(DiscoverConstants.PLATFORM_INDEX, r.getFilterCriteria(0));
        assertEquals("sun4v", r.getIncludeItemValue(0)[1]);
        assertNull(r.getExcludeItemValue(0));
        assertEquals(DiscoverConstants.OS_INDEX, r.getFilterCriteria(1));
        assertEquals("SunOS 5.5", r.getExcludeItemValue(1)[0]);
        assertEquals(" +ARCH=sun4u OR +ARCH=sun4v AND  -OS=SunOS 5.5", r.createFilter());
    }

    /** hh:mm of a time some minutes from now. */
    static String inMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c.get(Calendar.HOUR_OF_DAY) + ":" + (c.get(Calendar.MINUTE) < 10 ? "0" : "")
            + c.get(Calendar.MINUTE);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void aStartTimeInThePastMovesToItsNextTurn() {
        // times 90 minutes away stay on this day, days of the month up to the 28th
        Calendar today = Calendar.getInstance();
        Assume.assumeTrue(today.get(Calendar.HOUR_OF_DAY) >= 2
            && today.get(Calendar.HOUR_OF_DAY) <= 21 && today.get(Calendar.DAY_OF_MONTH) <= 28);
        DiscoverRequest r = request();
        // once: a time still to come today, else a minute from now
        r.setSchedule("once");
        r.setStartingTime(inMinutes(90));
        assertTrue(Math.abs(r.convertStartingTime() - (now() + 90 * 60)) < 61);
        r.setStartingTime(inMinutes(-90));
        assertTrue(Math.abs(r.convertStartingTime() - (now() + 60)) < 2);
        // daily: tomorrow at that time
        r.setSchedule("daily");
        assertTrue(Math.abs(r.convertStartingTime() - (now() + (24 * 60 - 90) * 60)) < 61);
        // weekly: the next one of that week day
        r.setSchedule("weekly");
        r.setDayOfWeek(r.getDayNamesOfWeek()[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]);
        assertTrue(Math.abs(r.convertStartingTime() - (now() + (7 * 24 * 60 - 90) * 60)) < 61);
        r.setStartingTime(inMinutes(90));
        assertTrue(Math.abs(r.convertStartingTime() - (now() + 90 * 60)) < 61);
        // monthly: that day of this month, else of the next
        r.setSchedule("monthly");
        Calendar c = Calendar.getInstance();
        r.setDayOfMonth("" + c.get(Calendar.DAY_OF_MONTH));
        r.setStartingTime(inMinutes(-90));
        long next = r.convertStartingTime();
        Calendar n = Calendar.getInstance();
        n.setTimeInMillis(next * 1000);
        assertEquals((c.get(Calendar.MONTH) + 1) % 12, n.get(Calendar.MONTH));
        assertTrue(next > now());
    }
}
