package com.syvetor.basis.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's live activities in the order they last came to the front; the lifecycle tracker keeps it. */
public final class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** An activity of interest that was just created: it joins the stack at the top. */
    public synchronized void handleMatchedActivity(Activity activity) {
        setCurrentActivity(activity);
    }

    /** The activity that came to the front. */
    public synchronized void setCurrentActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
