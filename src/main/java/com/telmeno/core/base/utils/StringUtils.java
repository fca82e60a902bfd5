package com.telmeno.core.base.utils;

/**
 * Text helpers for request fields.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
