/*
 * On Android 8.0 (API level 26) only, resets an activity's screen orientation to unspecified when
 * a reflective check says it is needed. fixOrientation first runs needsOrientationFix, which reads
 * a static attribute array by reflection, styles the activity with it and passes the result to a
 * static ActivityInfo method. Only a true answer leads to setUnspecifiedOrientation, which edits
 * the activity's ActivityInfo through a declared field of Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Activity 横竖屏适配
 */
public class ActivityOrientationFixer {

    /**
     * 在 Android 8.0 上按需将 Activity 的屏幕方向重置为未指定
     */
    public static void fixOrientation(Activity activity){
        // The SDK check comes first, so the reflective work is skipped entirely on every other API
        // level.
        if (Build.VERSION.SDK_INT == 26 && needsOrientationFix(activity)) {
            setUnspecifiedOrientation(activity);
        }
    }

    private static boolean needsOrientationFix(Activity activity) {
        boolean result = false;
        try {
            Class<?> attrsClass = Class.forName(StringDecoder.decode(new byte[]{},new byte[]{}));
            Field attrsField = attrsClass.getField(StringDecoder.decode(new byte[]{},new byte[]{}));
            int[] attrs = (int[]) attrsField.get(null);
            TypedArray typedArray = activity.obtainStyledAttributes(attrs);
            Method checkMethod = ActivityInfo.class
                    .getMethod(StringDecoder.decode(new byte[]{},new byte[]{}), TypedArray.class);
            checkMethod.setAccessible(true);
            // Any failure in the class, field or method lookup or in the call lands in the catch
            // and leaves result false, so no orientation change follows.
            result = (boolean) checkMethod.invoke(null, typedArray);
            checkMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static boolean setUnspecifiedOrientation(Activity activity) {
        try {
            Field activityInfoField = Activity.class.getDeclaredField(StringDecoder.decode(new byte[]{},new byte[]{}));
            activityInfoField.setAccessible(true);
            // The ActivityInfo object read here is modified in place rather than replaced, so no
            // write back to the field is needed.
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(activity);
            // screenOrientation字段改为-1
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
