/*
 * Receives Application activity lifecycle callbacks to track the current activity and to detect
 * when the app moves between foreground and background. Create, start and resume each record their
 * activity in a static weak reference, which getCurrentActivity reads and onActivityDestroyed
 * clears. A count of started activities marks the foreground at its first start, which notifies
 * DeviceActivator, posts LoginStateEvent(1) and calls checkDelayLogin. When the count drops back
 * to zero, it posts LoginStateEvent(2). Create, start and stop are also forwarded to an optional
 * DailyUsageTracker along with the current count.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppLog;
import unnamed.DailyUsageTracker;
import unnamed.LoginStateEvent;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so getCurrentActivity works without an instance. Weak, so holding it does not stop a
     * finished activity from being collected.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * Activities started but not yet stopped. For example, A starts (1), B starts (2), A stops (1)
     * with no event, then B stops (0) and the background event is posted.
     */
    private int activeActivityCount;
    /**
     * Stays null when no launch-activity name is available, and every callback then skips it.
     */
    private final DailyUsageTracker tracker;
    private boolean isFirstCreate = true;

    ActivityLifecycleTracker(AdConfig adConfig) {

        // A null config, a null launch class, or a class with no canonical name (getCanonicalName
        // returns null for anonymous and local classes) all leave the key empty.
        Class<?> launchActivity = adConfig == null ? null : adConfig.getLaunchActivity();
        String secretKey = launchActivity == null ? null : launchActivity.getCanonicalName();

        if (TextUtils.isEmpty(secretKey)) {

            tracker = null;

        } else {

            tracker = new DailyUsageTracker(secretKey);

        }

    }

    private void updateCurrentActivity(Activity activity) {

        long startTime = System.currentTimeMillis();

        // If the reference points to a different activity it is cleared first, so the check below
        // sees null and makes a new reference. If it already holds this activity, nothing changes.
        if (currentActivity != null && currentActivity.get() != activity) {

            currentActivity.clear();

        }

        if (currentActivity == null || currentActivity.get() == null) {

            currentActivity = new WeakReference<>(activity);

        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449733L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }

    static Activity getCurrentActivity() {

        long startTime = System.currentTimeMillis();

        // Returns null before any activity is recorded, and after the current one has been
        // destroyed or collected.
        Activity activity = currentActivity == null ? null : currentActivity.get();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449733L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        long startTime = System.currentTimeMillis();

        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());

        // Create, start and resume all update the reference, so it always follows the activity
        // most recently entered.
        updateCurrentActivity(activity);

        if (tracker != null) {
            tracker.onActivityCreated(activity);
        }

        if (isFirstCreate) {
            isFirstCreate = false;
        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449733L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }

    @Override
    public void onActivityStarted(Activity activity) {

        long startTime = System.currentTimeMillis();

        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());

        updateCurrentActivity(activity);

        ++activeActivityCount;
        if (activeActivityCount == 1) {

            // Runs only on the transition from zero to one started activity.
            com.telmeno.core.deviceActivate.DeviceActivator.getInstance().onAppForeground();

            EventBus.getDefault().post(new LoginStateEvent(1));

            // The result is used without a null check, so IUserService must be registered before
            // the first activity starts.
            ServiceLocator.getService(IUserService.class).checkDelayLogin();

        }

        if (tracker != null) {

            // The tracker receives the count after this start has been counted.
            tracker.onActivityStarted(activity, activeActivityCount);

        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449733L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

        long startTime = System.currentTimeMillis();

        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());

        updateCurrentActivity(activity);

        // The resumed activity is also handed to ActivityStack.
        com.syvetor.basis.utils.ActivityStack.getInstance().setCurrentActivity(activity);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449733L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }


    @Override
    public void onActivityPaused(Activity activity) {

        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449733L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }

    @Override
    public void onActivityStopped(Activity activity) {

        long startTime = System.currentTimeMillis();

        // At zero the app has no started activity, so the background event is posted. The tracker
        // then gets the decremented count.
        --activeActivityCount;
        if (activeActivityCount == 0) {

            EventBus.getDefault().post(new LoginStateEvent(2));

        }

        if (tracker != null) {

            tracker.onActivityStopped(activity, activeActivityCount);

        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449733L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449733L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        long startTime = System.currentTimeMillis();

        // Clears only when the destroyed activity is the recorded one, so a newer current activity
        // is kept.
        if (currentActivity != null && currentActivity.get() == activity) {

            currentActivity.clear();

        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449733L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

    }

}
