/*
 * Turns epoch milliseconds into yyyy-MM-dd HH:mm:ss text in the device's time zone and locale
 * through DateFormatter.
 */
package com.syvetor.basis.utils;

import com.syvetor.basis.utils.date.DateFormatter;
import com.syvetor.basis.utils.date.DateStyle;

import java.util.Date;

public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    public static String formatTime(long time) {
        return DateFormatter.format(new Date(time), DateStyle.YYYY_MM_DD_HH_MM_SS);
    }
}
