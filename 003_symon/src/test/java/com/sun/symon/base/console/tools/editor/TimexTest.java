package com.sun.symon.base.console.tools.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The timex tabs' rules: what each accepts, how it writes the expression,
 * and the codes checkTimex gives the timex dialog.
 */
public class TimexTest {

    @Test
    public void cronTakesFiveFieldsInTheirRanges() {
        assertEquals("0 8-17 * * 1-5", CronTimex.normalize("  0  8-17 * *   1-5 "));
        assertEquals("*/15 0,12 1 1-12/2 0", CronTimex.normalize("*/15 0,12 1 1-12/2 0"));
        assertNull(CronTimex.normalize("0 8 * *"));
        assertNull(CronTimex.normalize("60 8 * * *"));
        assertNull(CronTimex.normalize("0 24 * * *"));
        assertNull(CronTimex.normalize("0 8 0 * *"));
        assertNull(CronTimex.normalize("0 8 * 13 *"));
        assertNull(CronTimex.normalize("0 8 * * 7"));
        assertNull(CronTimex.normalize("0 17-8 * * *"));
        assertNull(CronTimex.normalize("0 8,,9 * * *"));
        assertNull(CronTimex.normalize("0 8/2 * * *"));
        assertNull(CronTimex.normalize("0 */0 * * *"));
        assertNull(CronTimex.normalize("a 8 * * *"));
    }

    @Test
    public void cronTabWritesAndChecksItsExpression() {
        CronTimex cron = new CronTimex(null);
        assertEquals(0, cron.checkTimex());
        cron.spec.setText("30 2 * * 0");
        assertEquals(1, cron.checkTimex());
        assertEquals("Cron(30 2 * * 0)", cron.getCurrentText());
        cron.spec.setText("30 2 * *");
        assertEquals(0, cron.checkTimex());
    }

    @Test
    public void comparisonReadsValuesLenientlyAndWritesOneForm() {
        assertEquals("08:00:00", ComparisonTimex.normalize("Time", "8:00"));
        assertEquals("23:59:30", ComparisonTimex.normalize("Time", "23:59:30"));
        assertNull(ComparisonTimex.normalize("Time", "24:00"));
        assertNull(ComparisonTimex.normalize("Time", "8"));
        assertNull(ComparisonTimex.normalize("Time", "8:00:"));
        assertEquals("Monday", ComparisonTimex.normalize("Weekday", "mon"));
        assertEquals("Sunday", ComparisonTimex.normalize("Weekday", "SUNDAY"));
        assertNull(ComparisonTimex.normalize("Weekday", "Mo"));
        assertEquals("31", ComparisonTimex.normalize("Day", "31"));
        assertNull(ComparisonTimex.normalize("Day", "32"));
        assertEquals("March", ComparisonTimex.normalize("Month", "3"));
        assertEquals("December", ComparisonTimex.normalize("Month", "dec"));
        assertNull(ComparisonTimex.normalize("Month", "13"));
    }

    @Test
    public void comparisonTabWritesFieldOperatorAndValue() {
        ComparisonTimex comp = new ComparisonTimex(null);
        assertEquals(0, comp.checkTimex());
        comp.operator.setSelectedIndex(4);
        comp.value.setText("8:30");
        assertEquals(1, comp.checkTimex());
        assertEquals("Time >= 08:30:00", comp.getCurrentText());
        comp.field.setSelectedItem("Weekday");
        assertEquals(0, comp.checkTimex());
    }

    @Test
    public void absoluteRejectsMissingDatesAndPastTimes() {
        // the agent's clock: 15 June 2030, 12:00:00
        String[] agent = {"GMT", "", "2030", "6", "15", "", "12", "0", "0"};
        AbsoluteTimex abs = new AbsoluteTimex(agent);
        assertEquals(1, abs.checkTimex());
        assertEquals("Absolute(June 15 2030 12:00:00)", abs.getCurrentText());

        int[] order = abs.timeAndDate.getOrdering();
        int[] date = abs.timeAndDate.getDateCombo().getSelectedIndix();
        int[] time = abs.timeAndDate.getTimeCombo().getSelectedIndix();
        time[0] = 11;
        assertEquals(-1, abs.checkTimex());
        time[0] = 13;
        assertEquals(1, abs.checkTimex());
        date[order[1]] = 30; // June 31
        assertEquals(-2, abs.checkTimex());
    }

    @Test
    public void anEmptyExpressionIsNotValid() {
        // the cyclic tab shows nothing until an arrow is clicked
        assertEquals(0, new CyclicTimex().checkTimex());
    }

    @Test
    public void conjunctionComboOffersAndThenOr() {
        ConjunctionCombo c = new ConjunctionCombo("and", "or");
        assertEquals("and", c.getItemAt(0));
        assertEquals("or", c.getItemAt(1));
    }
}
