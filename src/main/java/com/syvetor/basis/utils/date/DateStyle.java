/*
 * SimpleDateFormat patterns: MM is the month, mm the minutes and HH the 24-hour clock.
 */
package com.syvetor.basis.utils.date;

public enum DateStyle {
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss");

    private final String pattern;

    DateStyle(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
