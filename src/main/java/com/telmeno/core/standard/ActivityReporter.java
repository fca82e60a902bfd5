package com.telmeno.core.standard;

import android.app.Activity;

import com.telmeno.core.statistics.StatsReporter;

/** Reports each page that comes to the front (the ad core's activity tracker) to the core's event statistics. */
public final class ActivityReporter {

    private ActivityReporter() {
    }

    public static void onActivityResumed(Activity activity) {
        StatsReporter.getInstance(activity).reportWithValue(activity.getClass().getName());
    }
}
