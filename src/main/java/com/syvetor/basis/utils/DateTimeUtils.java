package com.syvetor.basis.utils;

import com.syvetor.basis.utils.date.DateFormatter;

import java.util.Date;

public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    /** Calendar days from the first time to the second. */
    public static long getDaysBetween(long from, long to) {
        return DateFormatter.daysBetween(DateFormatter.format(new Date(to)), DateFormatter.format(new Date(from)));
    }
}
