/*
 * Checks DateUtils.formatDate across time zones, and tomorrow against now. The default zone is
 * swapped inside try and restored in finally, so other tests keep the JVM's zone.
 */
package com.telvatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvatra.time.DateFormatEnum;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {
    @Test
    public void formatsInAstanaTimeShiftingDateOnlyFormatsOffMidnight() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Midnight at GMT+07:00 is 23:00 of the day before in GMT+06:00.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+07:00"));
            Calendar midnight = Calendar.getInstance();
            // clear zeroes every time field, so the calendar holds exact local midnight instead of
            // the current time.
            midnight.clear();
            midnight.set(2021, Calendar.MARCH, 5);
            Date date = midnight.getTime();
            // With a time in the pattern, the instant is shown one hour earlier, on 4 March.
            assertEquals("04.03.2021 23:00:00", DateUtils.formatDate(date, DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS));
            // A date-only pattern still gives 5 March, even though the shifted clock reads the day
            // before.
            assertEquals("05.03.2021", DateUtils.formatDate(date, DateFormatEnum.DD_MM_YYYY_DOTS));
        } finally {
            TimeZone.setDefault(zone);
        }
        // A null date formats to the empty string.
        assertEquals("", DateUtils.formatDate(null, DateFormatEnum.DD_MM_YYYY_DOTS));
    }

    @Test
    public void tomorrowIsOneDayAfterNow() {
        long day = DateUtils.tomorrow().getTime() - DateUtils.now().getTime();
        // Allows two hours either side of 24 hours, covering a daylight-saving change and the time
        // between the two calls.
        assertTrue(String.valueOf(day), Math.abs(day - 24L * 3600 * 1000) < 2 * 3600 * 1000);
    }
}
