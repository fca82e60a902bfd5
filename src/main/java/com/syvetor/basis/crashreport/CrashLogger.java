/*
 * Static wrappers over android.util.Log for debug and error lines.
 */
package com.syvetor.basis.crashreport;

import android.util.Log;

// The crash report's log lines.
public final class CrashLogger {
    private CrashLogger() {
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null tag or message into the text "null" before Log sees it.
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void logError(String tag, String message, Throwable e) {
        Log.e(String.valueOf(tag), String.valueOf(message), e);
    }
}
