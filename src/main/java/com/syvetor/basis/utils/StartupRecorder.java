/*
 * Writes the app's start times, in epoch milliseconds, to the common preferences file.
 */
package com.syvetor.basis.utils;

import android.content.Context;

/** Keeps the time of the app's first and of its latest start. */
public final class StartupRecorder {

    static final String KEY_FIRST_START = "first_start_time";
    static final String KEY_LAST_START = "last_start_time";

    private StartupRecorder() {
    }

    public static void record(Context context) {
        SharedPrefsStore prefs = SharedPrefsStore.getCommonPrefs(context);
        long now = System.currentTimeMillis();
        // A missing key reads as 0, so the first call stores now in both keys and later calls only
        // move the last start.
        if (prefs.getLong(KEY_FIRST_START, 0L) == 0L) {
            prefs.putLong(KEY_FIRST_START, now);
        }
        prefs.putLong(KEY_LAST_START, now);
        prefs.commitInBackground();
    }
}
