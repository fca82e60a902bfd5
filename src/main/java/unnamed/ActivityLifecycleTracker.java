/*
 * Detects when the app moves between foreground and background by counting started activities in
 * one set of lifecycle callbacks. When the last activity stops, it records the stop time, notifies
 * AppStateNotifier and the ad service, and may schedule delayed tasks based on stored preference
 * values. When the first activity starts again, it cancels those tasks. If enough time has passed
 * and the ad settings allow it, it then routes to a page through ARouter on top of the starting
 * activity. All state lives in the single instance, and nothing happens until register is called
 * with the Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.ActivityStack;
import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppInfo;
import com.syvetor.basis.utils.PreferenceHelper;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleTracker {

    /**
     * Copied from the holder class during class initialization, so getInstance returns the same
     * object on every call.
     */
    private static final ActivityLifecycleTracker instance = SingletonHolder.instance;

    /**
     * Counts activities between onActivityStarted and onActivityStopped; a change from 0 to 1
     * means the app came to the foreground, and a change from 1 to 0 means it went to the
     * background.
     */
    private int startedCount;
    private long lastResumeTime = System.currentTimeMillis();
    /**
     * Holds -1 when no background period is pending; it is set when the count reaches zero and
     * reset after the foreground check or when MainActivity is created.
     */
    private long lastStopTime = -1L;
    /**
     * Local class names that isExcludedActivity treats as excluded, filled once by the static
     * block.
     */
    private static final List<String> excludedActivities = new ArrayList<>();

    /**
     * Grows by 10 on each tick, matching the 10-second repost interval, and is not reset by this
     * class.
     */
    private int tickCount = 0;

    /**
     * Used as the token for the delayed post made on background and cancelled on foreground;
     * running it does nothing.
     */
    private Runnable pendingTask = () -> {
    };

    /**
     * Held in a field so the same Runnable object can be both posted and cancelled.
     */
    private Runnable tickTask = () -> tick();

    static {
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        excludedActivities.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reposts itself every 10 seconds until onActivityStarted cancels it when the app returns to
     * the foreground.
     */
    private void tick() {
        tickCount += 10;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + tickCount;
        TaskRunner.postDelayed(tickTask, 10000L);
    }

    public static ActivityLifecycleTracker getInstance() {
        return instance;
    }

    private static class SingletonHolder {
        private static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    }

    private ActivityLifecycleTracker() {
    }

    /**
     * Returns true when the activity's local name is in the list. Otherwise, for class names that
     * contain the plugin keyword, the answer comes from a static method of the checker class,
     * called through reflection. Any reflection failure is printed and the result falls back to
     * false.
     */
    private boolean isExcludedActivity(Activity activity) {
        //排除不需要拦截的页面
        String activityName = activity.getLocalClassName();
        if (excludedActivities.contains(activityName)) {
            return true;
        }
        if (activity.getClass().getName().contains(AppConstants.PLUGIN_ACTIVITY_KEYWORD)) {
            try {
                Class<?> clz = Class.forName(AppConstants.PLUGIN_CHECKER_CLASS);
                Method method = clz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.class);
                // The receiver is null, so the looked-up method must be static.
                return (boolean) method.invoke(null, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();

                String localClassName = activity.getLocalClassName();
                // An activity whose name contains either substring is handed to ActivityStack,
                // unless it is the make-photo service's activity, which returns early and skips
                // the rest of this method.
                if (localClassName.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || localClassName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals(ComponentManager.Companion.getInstance().getMakePhotoService().getActivityClassName(), localClassName)) {
                        return;
                    }
                    ActivityStack.getInstance().handleMatchedActivity(activity);
                }
                if (activity instanceof MainActivity) {
                    // Clearing the stop time means a freshly created main page is not treated as a
                    // return from the background.
                    lastStopTime = -1;
                    if (!AppConfig.getInstance().isAdEnabled()) {
                        MainPageInitializer.getInstance().initialize();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();

                startedCount++;
                // Only the first started activity after the count reached zero counts as coming
                // back to the foreground.
                if (startedCount == 1) {
                    AppStateNotifier.getInstance().onForeground();
                    //从后台回到前台
                    lastResumeTime = System.currentTimeMillis();
                    // The ad check runs only if a background stop was recorded since the last
                    // reset.
                    if (lastStopTime != -1) {
                        String info = StringDecoder.decode(new byte[]{}, new byte[]{}) + isExcludedActivity(activity);
                        if (!isExcludedActivity(activity)) {
                            // The configured interval is in seconds and is converted to
                            // milliseconds; a negative value falls back to the default. For
                            // example, 30 becomes 30000, so an absence of 45000 ms passes the
                            // check below.
                            long adBGInterval = AppConfig.getInstance().getBackgroundAdInterval() * 1000L;
                            if (adBGInterval < 0) {
                                adBGInterval = AppConstants.DEFAULT_BG_AD_INTERVAL;
                            }
                            if (lastResumeTime - lastStopTime > adBGInterval) {
                                if (AppConfig.getInstance().isBackgroundAdOpen() && AppConfig.getInstance().isAdEnabled()) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    StringDecoder.decode(new byte[]{}, new byte[]{});

                                    // Navigation is skipped for ad-free users even when all the
                                    // other conditions pass.
                                    if (!ComponentManager.Companion.getInstance().getAdService().isAdFree()) {
                                        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                                .withTransition(0, 0)
                                                .navigation(activity);
                                    }
                                }
                            }
                        }
                        // Resetting the stop time here keeps a single background period from
                        // triggering the check twice.
                        lastStopTime = -1;
                    }
                    // Cancels the timers that onActivityStopped may have scheduled for this
                    // background period.
                    TaskRunner.cancel(pendingTask);
                    TaskRunner.cancel(tickTask);
                    if (!isExcludedActivity(activity)) {
                        ComponentManager.Companion.getInstance().getAdService().onAppForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStack.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();

                startedCount--;
                // The count reaching zero means the last visible activity has stopped, so the app
                // is now in the background.
                if (startedCount == 0) {
                    AppStateNotifier.getInstance().onBackground();
                    lastStopTime = System.currentTimeMillis();
                    PreferenceHelper preferencesManager = PreferenceHelper.getInstance(AppInfo.getPreferenceName());
                    boolean adBgShow = preferencesManager.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    int adBgInterval =  preferencesManager.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}),0);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String stateInfo = StringDecoder.decode(new byte[]{}, new byte[]{}) + adBgShow + adBgInterval;

                    // The delayed tasks are scheduled only when the stored flag is false, the ad
                    // shield is off, and the stored interval in seconds is positive.
                    if (!adBgShow && !AppConfig.getInstance().isAdShieldActive() && adBgInterval > 0) {
                        TaskRunner.postDelayed(pendingTask, adBgInterval * 1000);
                        TaskRunner.postDelayed(tickTask, 10000L);
                    }
                    // The ad service is told about every move to the background, whether or not
                    // tasks were scheduled.
                    ComponentManager.Companion.getInstance().getAdService().onAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroyed activities are removed from ActivityStack, and resumed ones become its
                // current activity.
                ActivityStack.getInstance().removeActivity(activity);
            }
        });
    }
}
