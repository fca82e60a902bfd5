/*
 * Stand-in for Umeng APM's crash callback (com.umeng.umcrash.UMCrashCallback): the extra text a crash report carries.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
