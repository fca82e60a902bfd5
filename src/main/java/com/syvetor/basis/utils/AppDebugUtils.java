package com.syvetor.basis.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether this is a debug build (the app is debuggable). The network layer takes it as the choice of the test
 * environment.
 */
public final class AppDebugUtils {

    private AppDebugUtils() {
    }

    public static boolean isDebug() {
        ApplicationInfo info = AppContext.getContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The context whose package signature signs the account requests: the app's own. */
    public static Context getSignSource() {
        return AppContext.getContext();
    }
}
