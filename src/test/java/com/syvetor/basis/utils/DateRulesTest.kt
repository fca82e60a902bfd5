/*
 * Builds local times with at() and checks that day counts and same-day checks go by calendar date,
 * not by hours elapsed.
 */
package com.syvetor.basis.utils

import com.syvetor.basis.utils.date.DateFormatter
import com.syvetor.basis.utils.date.DateStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

// Ad frequency counts calendar days since the install between "yyyy-MM-dd" dates (AdFrequencyManager, DateTimeUtils);
// daily statistics reset when the stored time is not today (DataCenter).
class DateRulesTest {

    /**
     * Takes a 1-based month and clears the calendar first, so seconds and milliseconds are 0 and
     * 23:59 formats as 23:59:00.
     */
    private fun at(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, minute) }.timeInMillis

    @Test
    fun daysBetweenCountsCalendarDaysAndMarksUnreadableDates() {
        // 2024 is a leap year, so Feb 28 to Mar 1 spans two days. A date that cannot be read gives
        // -1.
        assertEquals(2, DateFormatter.daysBetween("2024-03-01", "2024-02-28"))
        assertEquals(0, DateFormatter.daysBetween("2024-03-01", "2024-03-01"))
        assertEquals(-1, DateFormatter.daysBetween("2024-03-01", ""))
        assertEquals("2024-03-01", DateFormatter.format(java.util.Date(at(2024, 3, 1, 23, 59))))
        assertEquals("2024-03-01 23:59:00",
            DateFormatter.format(java.util.Date(at(2024, 3, 1, 23, 59)), DateStyle.YYYY_MM_DD_HH_MM_SS))
        // The two times are two minutes apart but fall on either side of midnight, so the result
        // is one calendar day.
        assertEquals(1L, DateTimeUtils.getDaysBetween(at(2024, 3, 1, 23, 59), at(2024, 3, 2, 0, 1)))
    }

    @Test
    fun sameDayEndsAtMidnight() {
        assertTrue(TimeUtils.isSameDay(at(2024, 3, 1, 0, 0), at(2024, 3, 1, 23, 59)))
        assertFalse(TimeUtils.isSameDay(at(2024, 3, 1, 23, 59), at(2024, 3, 2, 0, 1)))
        // The same month and day in different years is not the same day.
        assertFalse(TimeUtils.isSameDay(at(2023, 3, 1, 12, 0), at(2024, 3, 1, 12, 0)))
    }
}
