/*
 * Checks DateUtils.getTimeDiff over a span that crosses a year end, in every DurationUnit, and
 * checks that a time missing its clock part throws IllegalArgumentException.
 */
package com.telnemex.voice.utils;

import static org.junit.Assert.assertEquals;

import com.telnemex.voice.utils.time.DateUtils;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void differenceIsEndMinusStartInWholeUnits() {
        String start = "2026-12-31 23:00:00";
        String end = "2027-01-02 00:59:59";
        // The span is 25 h 59 min 59 s = 93,599 s = 93,599,000 ms.
        long millis = (25 * 3600 + 59 * 60 + 59) * 1000L;
        assertEquals(millis, DateUtils.getTimeDiff(start, end, DurationUnit.MSEC));
        assertEquals(millis / 1000, DateUtils.getTimeDiff(start, end, DurationUnit.SEC));
        // 93,599 / 60 = 1559 with 59 s left over, so units are truncated.
        assertEquals(1559, DateUtils.getTimeDiff(start, end, DurationUnit.MIN));
        assertEquals(25, DateUtils.getTimeDiff(start, end, DurationUnit.HOUR));
        assertEquals(1, DateUtils.getTimeDiff(start, end, DurationUnit.DAY));
        // Reversed, the span gives −25 and not −26, so truncation goes towards zero.
        assertEquals(-25, DateUtils.getTimeDiff(end, start, DurationUnit.HOUR));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnreadableTimeIsRefused() {
        DateUtils.getTimeDiff("2026-12-31", "2027-01-01 00:00:00", DurationUnit.SEC);
    }
}
