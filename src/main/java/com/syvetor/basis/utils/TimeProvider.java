/*
 * A single shared instance returns the system wall-clock time in epoch milliseconds, which moves
 * when the device clock is changed.
 */
package com.syvetor.basis.utils;

/** The clock the app reads. */
public final class TimeProvider {

    private static final TimeProvider INSTANCE = new TimeProvider();

    private TimeProvider() {
    }

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
