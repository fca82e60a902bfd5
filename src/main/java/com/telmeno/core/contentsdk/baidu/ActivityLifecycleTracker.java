/*
 * Measures how long an AppActivity stays alive and reports that time as a tracking event.
 * Registered as Application lifecycle callbacks, it stores a creation timestamp when an
 * AppActivity is created. When one is destroyed, it subtracts that timestamp from the current time
 * and sends the difference with the shared content configuration. setContentConfig must run before
 * a destroy for the event to carry a configuration, and the other callbacks only time themselves.
 */
package com.telmeno.core.contentsdk.baidu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.AppActivity;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventTracker;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every tracker instance shares one configuration, and it is read when an activity
     * is destroyed rather than when it is created.
     */
    private static ContentConfig contentConfig;

    /**
     * Keyed by the AppActivity class name rather than the instance, so it holds at most one entry:
     * a second AppActivity created before the first is destroyed overwrites the start time, and
     * entries are never removed.
     */
    private final Map<String, Long> activityStartTimes = new HashMap<>();

    public static void setContentConfig(ContentConfig config) {
        long startTime = System.currentTimeMillis();
        contentConfig = config;
        long duration = System.currentTimeMillis() - startTime;
        // Each callback times its own body and prints the elapsed milliseconds only when they
        // exceed the summed constant; this check never changes the stored state.
        if (duration > -1700735455740L + 3400470911476L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        if (activity instanceof AppActivity) {
            // An AppActivity subclass is also stored under the base class name, so every such
            // activity shares the same slot.
            activityStartTimes.put(AppActivity.class.getName(), System.currentTimeMillis());
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > -1700735455740L + 3400470911476L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        long startTime = System.currentTimeMillis();
        if (activity instanceof AppActivity) {
            Long startTimestamp = activityStartTimes.get(AppActivity.class.getName());
            // A destroy with no recorded creation, such as when the tracker was registered after
            // the activity was created, falls back to 0, so stayDuration becomes the full current
            // epoch time in milliseconds.
            if (startTimestamp == null) {
                startTimestamp = 0L;
            }
            // Example: created at 1000 ms and destroyed at 4500 ms gives a stayDuration of 3500;
            // the timestamp stays in the map, so a later destroy with no new create reuses it.
            long stayDuration = System.currentTimeMillis() - startTimestamp;
            // The event carries whichever contentConfig was set last, which is still null if
            // setContentConfig never ran.
            EventTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .withContent(contentConfig)
                    .put(StringDecoder.decode(new byte[]{}, new byte[]{}), stayDuration)
                    .send();
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > -1700735455740L + 3400470911476L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // The paused, resumed, save-state, started and stopped callbacks only run the timing check
        // and record nothing.
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > -1700735455740L + 3400470911476L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > -1700735455740L + 3400470911476L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > -1700735455740L + 3400470911476L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > -1700735455740L + 3400470911476L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > -1700735455740L + 3400470911476L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
