/*
 * Detects the soft keyboard by comparing the window's visible display frame with a cached screen
 * bottom, treating any hidden strip no taller than the status and navigation bars as no keyboard.
 * Registration hangs a global layout listener on the content frame that recomputes the height
 * after each layout and notifies the callback only when the height changes. The listener is also
 * stored as a view tag so that unregistration can find and remove it. The screen bottom and
 * keyboard-free offset are static and shared by every window, so the first measurement fixes the
 * screen bottom for the whole process.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;

/**
 * <pre>
 *     desc  : 输入法软键盘工具类
 * </pre>
 */
public final class SoftInputUtils {

    /**
     * Static-only utility; any attempt to instantiate it throws.
     */
    private SoftInputUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * Tag key under which register stores the layout listener on the content frame and unregister
     * reads it back; only the latest listener is kept.
     */
    private static final int listenerTagKey = -8;

    /**
     * 屏幕的高度
     */
    private static int screenBottom = 0;

    /**
     * 未弹出软键盘时底部不可见区域的高度
     */
    private static int keyboardOffset = 0;

    /**
     * Uses the activity's window, so it behaves exactly like registering on that window.
     */
    public static void attachSoftInputListener(@NonNull Activity activity, @NonNull SoftInputUtils.SoftInputListener listener) {
        registerSoftInputListener(activity.getWindow(), listener);
    }
    /**
     * Resolves a system dimension by name on every call; its pixel size plus the nav bar height
     * forms the no-keyboard threshold.
     */
    private static int getStatusBarHeight() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
    /**
     * 注册软键盘可见性监听
     *
     * @param window 窗口
     * @param listener 软键盘可见性变化监听
     */
    public static void registerSoftInputListener(@NonNull Window window, @NonNull SoftInputUtils.SoftInputListener listener) {
        // 判断是否设置了不受限布局
        boolean isLayoutNoLimits = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0;
        // The flag is cleared before measuring and is not set back afterwards, not even on
        // unregister.
        if (isLayoutNoLimits) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // 获取 View 树种的内容根布局
        FrameLayout contentLayout = (FrameLayout) window.findViewById(Window.ID_ANDROID_CONTENT);
        // A one-element array lets the anonymous listener update the value, since captured locals
        // must be effectively final. It is seeded with the current height so the first layout pass
        // does not report an unchanged keyboard.
        int[] lastKeyboardHeight = new int[1];
        lastKeyboardHeight[0] = getKeyboardHeight(window);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 获取键盘高度
                int currentKeyboardHeight = getKeyboardHeight(window);
                // Only changes are reported. For example, successive heights 0, 0, 800, 800, 0
                // produce callbacks with 800 and then 0.
                if (lastKeyboardHeight[0] != currentKeyboardHeight) {
                    listener.onSoftInputChanged(currentKeyboardHeight);
                    lastKeyboardHeight[0] = currentKeyboardHeight;
                }
            }
        };

        // 注册监听
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // 设置 View 的标签
        contentLayout.setTag(listenerTagKey, layoutListener);
    }

    /**
     * 返回键盘是否已显示
     * @param activity 所在Activity
     * @return true：键盘已显示 <br/> false：键盘未显示
     */
    public static boolean isSoftInputShown(@NonNull Activity activity) {
        // Any positive height counts as shown; getKeyboardHeight returns 0 whenever the hidden
        // strip fits within the system bars.
        return getKeyboardHeight(activity.getWindow()) > 0;
    }

    private static int getNavBarHeight() {
        Resources resources = Utils.getApp().getResources();
        int navResId = resources.getIdentifier(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // 导航栏高度
        int navBarHeight = 0;
        // A resource id of 0 means the name did not resolve, so the height stays 0 and the
        // threshold rests on the status bar alone.
        if (navResId != 0) {
            navBarHeight = resources.getDimensionPixelSize(navResId);
        }
        return navBarHeight;
    }

    /**
     * 获取键盘高度
     *
     * @param window 窗口
     * @return 键盘高度
     */
    public static int getKeyboardHeight(@NonNull Window window) {
        View rootView = window.getDecorView();
        Rect visibleRect = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleRect);
        // Captured once, from the first window measured, as the larger of the decor bottom and the
        // visible bottom, then reused for every later window.
        if (screenBottom == 0) {
            screenBottom = Math.max(rootView.getBottom(), visibleRect.bottom);
        }
        // Example: screen bottom 2400, status bar 80, nav bar 120. A visible bottom of 2280 gives
        // 120, which is within 200, so the offset becomes 120 and 0 is returned. A later visible
        // bottom of 1480 gives 920, and 800 is reported.
        int rootInvisibleHeight = screenBottom - visibleRect.bottom;
        if (rootInvisibleHeight <= getNavBarHeight() + getStatusBarHeight()) {
            keyboardOffset = rootInvisibleHeight;
            return 0;
        } else {
            return rootInvisibleHeight - keyboardOffset;
        }
    }

    /**
     * 注销软键盘可见性监听
     *
     * @param window 窗口
     */
    public static void unregisterSoftInputListener(@NonNull Window window) {
        View contentLayout = window.findViewById(Window.ID_ANDROID_CONTENT);
        // A window with no content view has nothing registered, so it returns quietly.
        if (contentLayout == null) {
            return;
        }
        Object tag = contentLayout.getTag(listenerTagKey);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            // removeOnGlobalLayoutListener exists only from API 16, so older versions skip
            // removal; the tag itself stays set either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            }
        }
    }

    /**
     * 软键盘可见性变化监听
     */
    public interface SoftInputListener {

        /**
         * 软键盘可见性变化通知
         *
         * @param keyboardHeight 键盘高度
         */
        void onSoftInputChanged(int keyboardHeight);
    }
}
