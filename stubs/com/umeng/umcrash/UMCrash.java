/*
 * Stand-in for Umeng APM crash reporting (com.umeng.umcrash.UMCrash): the served AAR needs native code. No crash is
 * caught or sent.
 */
package com.umeng.umcrash;

public class UMCrash {
    public static void setAppVersion(String version, String subVersion, String buildId) {
    }

    public static void registerUMCrashCallback(UMCrashCallback callback) {
    }
}
