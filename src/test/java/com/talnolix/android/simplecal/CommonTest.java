/*
 * Plain JUnit tests of Common's date, time, weekday and amount helpers, with no Android runtime.
 * The cases are picked at month ends, year ends, leap days and a daylight-saving shift.
 */
package com.talnolix.android.simplecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.TimeZone;

public class CommonTest {

    @Test
    public void dateHelpersCrossMonthYearAndLeapDayEnds() throws Exception {
        // getDayCnt gives the end minus the start in days. It is negative when the end comes
        // first: from the first of March back to the 28th of February in leap 2024 is -2.
        assertEquals(10, Common.getDayCnt("20240101", "20240111"));
        assertEquals(366, Common.getDayCnt("20240101", "20250101"));
        assertEquals(-2, Common.getDayCnt("20240301", "20240228"));
        try {
            // An unparseable date reaches the caller as a ParseException.
            Common.getDayCnt("abc", "20240111");
            fail("a bad date is thrown to the caller");
        } catch (java.text.ParseException expected) {
        }
        TimeZone zone = TimeZone.getDefault();
        // This span crosses the spring daylight-saving shift in that zone, so one of its days is
        // 23 hours long, yet the count must still be 2. The finally block restores the default
        // zone so that later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(2, Common.getDayCnt("20240309", "20240311"));
        } finally {
            TimeZone.setDefault(zone);
        }

        assertEquals("20240201", Common.getNextDT("20240131"));
        assertEquals("20240101", Common.getNextDT("20231231"));
        assertEquals("20240229", Common.getNextDT("20240228"));
        assertEquals("20230301", Common.getNextDT("20230228"));
        assertEquals("20240229", Common.getBeforeDT("20240301"));
        assertEquals("20231231", Common.getBeforeDT("20240101"));

        // A direction of "1" steps back one month and "2" steps forward one month, rolling the
        // year either way.
        assertEquals("202312", Common.getBfAfYM("202401", "1"));
        assertEquals("202501", Common.getBfAfYM("202412", "2"));
        // The day is clamped to the target month's end: the 31st moved back one month lands on the
        // 29th of a leap February, and the 30th moved back two months lands on the 30th of
        // November.
        assertEquals("20240229", Common.getBfYM("20240331", 1));
        assertEquals("20231130", Common.getBfYM("20240130", 2));

        assertEquals("29", Common.getLastDay("202402"));
        assertEquals("28", Common.getLastDay("202302"));
        assertEquals("31", Common.getLastDay("202312"));
        assertEquals("2024.03.05", Common.toDotdateFormat("20240305"));
    }

    @Test
    public void timeDayOfWeekAndAmountFormats() {
        // 00:30 shows as 오전 12:30 and 12:10 as 오후 12:10, and afternoon hours are zero-padded, so
        // 13:05 becomes 오후 01:05.
        assertEquals("오전 12:30", Common.toTimeFormat("00:30"));
        assertEquals("오전 09:15", Common.toTimeFormat("09:15"));
        assertEquals("오후 12:10", Common.toTimeFormat("12:10"));
        assertEquals("오후 01:05", Common.toTimeFormat("13:05"));
        assertEquals("오후 11:59", Common.toTimeFormat("23:59"));

        String[] days = {"일요일", "월요일", "화요일", "수요일", "목요일", "금요일", "토요일"};
        for (int i = 0; i < 7; i++) {
            assertEquals(days[i], Common.convDayOfWeek(String.valueOf(i + 1)));
            assertEquals(String.valueOf(i + 1), Common.convDayOfWeek2(days[i]));
        }
        // Inputs outside the seven known values come back unchanged.
        assertEquals("8", Common.convDayOfWeek("8"));
        assertEquals("x", Common.convDayOfWeek2("x"));

        // The unit is set globally first. The values show grouping, a leading minus sign and a
        // long amount beyond the int range.
        Common.setMoneyUnit("원");
        assertEquals("1,234,567원", Common.toWonFormat(1234567));
        assertEquals("0원", Common.toWonFormat(0));
        assertEquals("-1,234원", Common.toWonFormat(-1234));
        assertEquals("9,876,543,210원", Common.toWonFormat(9876543210L));
    }
}
