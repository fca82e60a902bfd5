package com.syvetor.basis.crashreport;

import android.util.Log;

/** Log lines of the crash report parts. */
class CrashLogger {

    static void log(String tag, String message) {
        Log.d(tag, message);
    }

    static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
