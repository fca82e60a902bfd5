package com.syvetor.drama.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.basis.utils.AppContext;

/** Keeps the server's time from the last index response; currentTime() answers it, or the device time before the first. */
public final class PrefsManager {

    private static final PrefsManager INSTANCE = new PrefsManager();
    private static final String KEY_CURR_TIME = "curr_time";

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public void saveCurrTime(long time) {
        prefs().edit().putLong(KEY_CURR_TIME, time).apply();
    }

    public long currentTime() {
        return prefs().getLong(KEY_CURR_TIME, System.currentTimeMillis());
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("drama_prefs", Context.MODE_PRIVATE);
    }
}
