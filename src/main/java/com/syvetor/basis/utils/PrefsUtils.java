/*
 * One shared instance reads and writes the private basis_debug preferences file, which it fetches
 * again from AppContext's context on every call instead of keeping it.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Debug settings; each put is written at once. */
public final class PrefsUtils {

    private static final PrefsUtils INSTANCE = new PrefsUtils();

    private PrefsUtils() {
    }

    public static PrefsUtils getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once, so a following getString sees the value, and writes to
        // disk in the background.
        prefs().edit().putString(key, value).apply();
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("basis_debug", Context.MODE_PRIVATE);
    }
}
