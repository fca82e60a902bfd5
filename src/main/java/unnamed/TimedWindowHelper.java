/*
 * Wraps eight StatusBarHelper calls for status bar and window setup. Each wrapper delegates with
 * its arguments unchanged and returns the helper's result where there is one. Every wrapper
 * records the wall-clock time before and after the call and prints the elapsed milliseconds with a
 * decoded suffix only when they exceed a fixed threshold. No state is kept between calls, so they
 * can be made in any order the helper allows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

public class TimedWindowHelper {
    /**
     * isLightMode, bgColor and bgColorDft pass straight to applyStatusBar. How the two colors are
     * chosen between is decided by the helper, not here.
     */
    public static void applyStatusBarStyle(@NonNull Activity activity, boolean isLightMode, int bgColor, int bgColorDft) {
        long startTime = System.currentTimeMillis();

        StatusBarHelper.applyStatusBar(activity, isLightMode, bgColor, bgColorDft);

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        // costTime uses wall-clock time, so a system clock change during the call can skew it.
        // Only values above the constant are printed.
        if (costTime > 1700735449758L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Returns the result of StatusBarHelper.resolveStatusBarHeight for these resources unchanged.
     */
    public static int getStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();

        int ret = StatusBarHelper.resolveStatusBarHeight(resources);

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        if (costTime > 1700735449758L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        return ret;
    }

    /**
     * Delegates to setTransparentStatusBar on the given activity.
     */
    public static void setTranslucentStatus(Activity activity) {
        long startTime = System.currentTimeMillis();

        StatusBarHelper.setTransparentStatusBar(activity);

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        if (costTime > 1700735449758L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Delegates to applyStatusBarPadding, which receives both the context and the view to pad.
     */
    public static void applyViewPadding(Context context, View view) {
        long startTime = System.currentTimeMillis();

        StatusBarHelper.applyStatusBarPadding(context, view);

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        if (costTime > 1700735449758L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * The value comes from StatusBarHelper.getStatusBarHeight for these resources. This wrapper
     * adds nothing to what is queried.
     */
    public static int getNavigationBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();

        int ret = StatusBarHelper.getStatusBarHeight(resources);

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        if (costTime > 1700735449758L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        return ret;
    }

    /**
     * Works on a Window rather than an Activity, delegating to setTranslucent.
     */
    public static void applyWindowFlags(Window window) {
        long startTime = System.currentTimeMillis();

        StatusBarHelper.setTranslucent(window);

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        if (costTime > 1700735449758L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Delegates to setLightStatusIcons; the wrapper itself changes nothing about the chosen style.
     */
    public static void setDarkStatusBar(Activity activity) {
        long startTime = System.currentTimeMillis();

        StatusBarHelper.setLightStatusIcons(activity);

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        if (costTime > 1700735449758L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * isTranslucent is passed as the second argument of setStatusBarTint without change.
     */
    public static void setStatusBarMode(Activity activity, boolean isTranslucent) {
        long startTime = System.currentTimeMillis();

        StatusBarHelper.setStatusBarTint(activity, isTranslucent);

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        if (costTime > 1700735449758L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
