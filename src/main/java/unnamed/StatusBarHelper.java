/*
 * Measures the status bar height and changes how the status bar looks, with a separate branch for
 * each Android version range. resolveStatusBarHeight tries three sources in order: a resource id
 * read by reflection, a named dimension resource, then a 36 dp default. The first positive result
 * is cached in a static field shared by all callers. On Lollipop and later the window draws under
 * a coloured bar, on KitKat it falls back to a translucent flag plus a tint, and below KitKat
 * setTranslucent goes full screen. setStatusBarTint turns a deep/light choice into a call to
 * applyStatusBar, which calls setLightStatusIcons on Marshmallow and later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

import com.syvetor.vipgift.StringDecoder;

public class StatusBarHelper {
    /**
     * Zero means not resolved yet. Once positive it is returned for every later call, even if the
     * caller passes different Resources.
     */
    private static int cachedStatusBarHeight = 0;
    /**
     * Last-resort height in dp, converted to pixels by DensityUtils when needed.
     */
    private static final int defaultHeightDp = 36;

    /**
     * 设置Window为透明状态栏（Android 4.4 以下改为全屏）
     */
    public static void setTranslucent(Window window) {
        long l = System.currentTimeMillis();
        // Below KitKat there is no translucent status flag, so the window is made full screen
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        l = System.currentTimeMillis() - l;
        if (l>1700735450196L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取状态栏高度（Android 4.4 以下返回 0）
     * @return 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Resources resources) {
        long l = System.currentTimeMillis();
        int value = 0;
        // Below KitKat this returns 0 without touching the cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            value=resolveStatusBarHeight(resources);
        }
        l = System.currentTimeMillis() - l;
        if (l>1700735450196L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return value;
    }
    
    private static int getDefaultStatusBarHeight() {
        long l = System.currentTimeMillis();
        // The conversion runs on each call; resolveStatusBarHeight is what caches the result.
        int value = DensityUtils.dpToPx(defaultHeightDp);
        l = System.currentTimeMillis() - l;
        if (l>1700735450196L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return value;
    }

 

    /**
     * 把 View 的高度设为状态栏高度
     */
    public static void applyStatusBarPadding(Context context, View view) {
        long l = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The view gets a layout height equal to the status bar, not padding, so it can act as
            // a spacer.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = resolveStatusBarHeight(context.getResources());
            // A view with no layout params yet is left unchanged, but the height is still resolved
            // and cached.
            if (lp != null) {
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
        l = System.currentTimeMillis() - l;
        if (l>1700735450196L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 从资源中获取状态栏高度
     */
    private static int getStatusBarHeightFromResources(Resources resources) {
        long l = System.currentTimeMillis();
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when nothing matches; that becomes -1, so the caller's check
        // moves on to the default.
        int value = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : -1;
        l = System.currentTimeMillis() - l;
        if (l>1700735450196L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return value;
    }

    /**
     * 设置状态栏的着色模式（深色或浅色）
     */
    public static void setStatusBarTint(Activity activity, boolean isDeep) {
        long l = System.currentTimeMillis();
        if (activity == null) {
            l = System.currentTimeMillis() - l;
            if (l>1700735450196L)
               System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Deep means dark content behind the bar, so light mode is its opposite.
        boolean isLightMode = !isDeep;
        applyStatusBar(activity, isLightMode,
                      Color.TRANSPARENT,
                      isLightMode ? Color.parseColor("#33000000") : Color.TRANSPARENT);
        l = System.currentTimeMillis() - l;
        if (l>1700735450196L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取状态栏高度（对外暴露，可不传 Resources 使用默认）
     */
    public static int resolveStatusBarHeight(Resources resources) {
        long l = System.currentTimeMillis();
        // Null resources give the default without caching it, so a later call with real resources
        // still tries the lookups.
        if(resources == null){
            int value = getDefaultStatusBarHeight();
            l = System.currentTimeMillis() - l;
            if (l>1700735450196L)
               System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return value;
        }
        // 优先通过反射读取系统资源 id 获取
        if (cachedStatusBarHeight <= 0) {
            // The reflective step loads a class by name, reads a field from an instance and parses
            // its text as a resource id. Any failure, such as a missing class or field or a
            // non-numeric value, is printed and the cache stays non-positive for the next
            // fallback.
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj = clazz.newInstance();
                Field field = clazz.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String idStr = field.get(obj).toString();
                cachedStatusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(idStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // getDimensionPixelSize can also return 0, which is why the cache is checked again here
        // rather than only in the catch.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getStatusBarHeightFromResources(resources);
        }
        // Worked case: reflection throws and getIdentifier finds nothing (-1), so the cache takes
        // 36 dp converted by DensityUtils, for example 108 px at density 3. That default is then
        // cached and the resource lookups are not retried.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getDefaultStatusBarHeight();
        }
        l = System.currentTimeMillis() - l;
        if (l>1700735450196L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return cachedStatusBarHeight;
    }

    /**
     * 设置透明状态栏（兼容 4.4+ 和 5.0+）
     */
    public static void setTransparentStatusBar(Activity activity) {
        long l = System.currentTimeMillis();
        // A null activity or window makes this a no-op.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // setStatusBarColor only takes effect with the translucent flag cleared and
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, hence this order.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // LAYOUT_FULLSCREEN lets content extend under the status bar, and
                    // LAYOUT_STABLE keeps the reported insets steady while bars change.
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        l = System.currentTimeMillis() - l;
        if (l>1700735450196L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sets the colour of the status bar icons to dark.
     */
    public static void setLightStatusIcons(Activity activity) {
        long l = System.currentTimeMillis();
        // The activity is not null-checked here, so callers must pass one that has a window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR-ing keeps the flags already set, such as the layout flags from applyStatusBar.
            decor.setSystemUiVisibility(
                    decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        l = System.currentTimeMillis() - l;
        if (l>1700735450196L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Lets the content draw under the status bar and colours it. Below Android 6.0, where the
     * icons cannot be darkened, the fallback colour is used instead.
     */
    public static void applyStatusBar(
            @NonNull Activity activity, boolean darkIcons, int statusBarColour, int fallbackColour) {
        long l = System.currentTimeMillis();
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This replaces every system UI flag, which is why setLightStatusIcons must run
            // afterwards, as it does below.
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(statusBarColour);
                // The status bar colour is applied regardless; darkIcons only adds the
                // light-status-bar flag on top.
                if (darkIcons) setLightStatusIcons(activity);
            } else {
                // On Lollipop, where icons cannot be darkened, the fallback colour keeps light
                // icons readable.
                window.setStatusBarColor(fallbackColour);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Any exception from creating or setting up the tinter is swallowed, leaving only the
            // translucent flag in effect.
            try {
                StatusBarTinter tintManager = new StatusBarTinter(activity);
                tintManager.setTintEnabled(true);
                tintManager.setTintColor(fallbackColour);
            } catch (Exception e) {
                // ignore
            }
        }
        l = System.currentTimeMillis() - l;
        if (l>1700735450196L)
           System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
