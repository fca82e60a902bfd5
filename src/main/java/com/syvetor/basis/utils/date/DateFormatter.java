package com.syvetor.basis.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Dates as text in the device's time zone; a date alone is {@link DateStyle#YYYY_MM_DD}. */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date date) {
        return format(date, DateStyle.YYYY_MM_DD);
    }

    public static String format(Date date, DateStyle style) {
        return new SimpleDateFormat(style.getPattern(), Locale.getDefault()).format(date);
    }

    /**
     * Calendar days from the second date to the first (both "yyyy-MM-dd"); -1 when either does not parse.
     */
    public static int daysBetween(String date, String earlierDate) {
        SimpleDateFormat format = new SimpleDateFormat(DateStyle.YYYY_MM_DD.getPattern(), Locale.getDefault());
        try {
            // noon of each day, so that a daylight-saving shift cannot move the difference across a whole day
            long first = format.parse(date).getTime() + TimeUnit.HOURS.toMillis(12);
            long second = format.parse(earlierDate).getTime() + TimeUnit.HOURS.toMillis(12);
            return (int) Math.floorDiv(first - second, TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            return -1;
        }
    }
}
