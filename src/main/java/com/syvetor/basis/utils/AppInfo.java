package com.syvetor.basis.utils;

public final class AppInfo {

    private AppInfo() {
    }

    /** Name of the app's own preferences file: the package name, as Android names the default one. */
    public static String getPreferenceName() {
        return AppContext.getContext().getPackageName() + "_preferences";
    }
}
