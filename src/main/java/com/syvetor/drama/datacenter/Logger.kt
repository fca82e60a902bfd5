/*
 * Writes data-layer errors to Logcat under one fixed tag, with the stack trace.
 */
package com.syvetor.drama.datacenter

import android.util.Log

internal object Logger {
    fun error(where: String, error: Throwable?) {
        Log.e("DataCenter", where, error)
    }
}
