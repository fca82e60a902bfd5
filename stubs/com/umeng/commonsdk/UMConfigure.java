/*
 * Stand-in for Umeng's common SDK (com.umeng.commonsdk.UMConfigure): the served AAR's classes fail bytecode
 * verification under Robolectric and its runtime needs native code. Nothing is sent; init only takes the settings.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
