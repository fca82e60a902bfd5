/*
 * Checks whether the app may post notifications and opens the system screen where the user can
 * change that. isNotificationEnabled picks one of three methods by SDK level: it assumes yes
 * before API 19, asks AppOpsManager through reflection on API 19 to 23, and uses
 * NotificationManagerCompat from API 24. openNotificationSettings builds an intent whose action
 * and data or extras depend first on isModelMatched and then on SDK level. Both read decoded
 * strings, including the two reflection names held in static fields at the bottom.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {

    /**
     * 是否允许通知
     * @param context 上下文
     * @return 是否允许通知
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        // The SuppressLint on this method hides lint's API-level warnings. The SDK checks below
        // are what keep AppOpsManager from being touched before API 19, where it does not exist.
        long curTimeMillis = System.currentTimeMillis();
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < 19) {
            boolean enabled = true;
            long curTimeMillis1 = System.currentTimeMillis();
            long elTimeMillis = curTimeMillis1 - curTimeMillis;
            if (elTimeMillis > 1700735449757L) {
                System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return enabled;
        } else if (currentapiVersion < 24) {  // 23 及以下
            // This branch covers API 19 through 23, for example a device on API 23. The service is
            // looked up by a decoded name and cast to AppOpsManager.
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass;
            int mode;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // The method is found by the decoded name in checkOpMethod and must be public with
                // parameters (int, int, String), matching the invoke call below.
                Method checkOpNoThrowMethod = appOpsClass.getMethod(
                        checkOpMethod,
                        Integer.TYPE,
                        Integer.TYPE,
                        String.class);
                // For a static field the argument to Field.get is ignored, so passing
                // Integer.class reads the static op code. The unboxing cast throws if the field is
                // not an int.
                Field opPostNotificationValue = appOpsClass.getDeclaredField(opFieldName);
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // The op code, the app's uid and the package name are passed to the reflected
                // check. Its boxed int result is compared with MODE_ALLOWED below.
                mode = (Integer) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg);
            } catch (Exception e) {
                e.printStackTrace();
                long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
                if (elTimeMillis > 1700735449757L) {
                    System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            boolean enabled = mode == AppOpsManager.MODE_ALLOWED;
            long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
            if (elTimeMillis > 1700735449757L) {
                System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return enabled;
        } else {  // 24 以上
            // From API 24 the compat library answers directly, and no reflection is needed.
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            boolean notificationEnabled = manager.areNotificationsEnabled();
            long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
            if (elTimeMillis > 1700735449757L) {
                System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return notificationEnabled;
        }
    }

    /**
     * 打开系统通知设置界面
     * @param context 上下文
     */
    public static void openNotificationSettings(Context context) {
        long curTimeMillis = System.currentTimeMillis();
        Intent intent = new Intent();
        // This flag lets startActivity work when the context is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check comes before every SDK check, so a matching device always gets this
        // branch whatever its API level.
        if (isModelMatched()) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > 21) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);

        } else {
            // Reached only for API 21 and below on a non-matching model. Like the model branch, it
            // targets the app by a URI built from a decoded scheme and the package name.
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        }
        // If no activity handles the intent, startActivity's exception is not caught here and
        // reaches the caller.
        context.startActivity(intent);
        long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (elTimeMillis > 1700735449757L) {
            System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean isModelMatched() {
        long curTimeMillis = System.currentTimeMillis();
        // The decoded string is the receiver of equals, so a null Build.MODEL gives false instead
        // of throwing. The match is exact and case-sensitive.
        boolean matched = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
        long elTimeMillis = System.currentTimeMillis() - curTimeMillis;
        if (elTimeMillis > 1700735449757L) {
            System.out.println(elTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return matched;
    }

    // 检测通知权限的关键字
    private static final String checkOpMethod = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These static finals are set at class initialization, before any static method of the class
     * runs, so isNotificationEnabled can use them even though they are declared last.
     */
    private static final String opFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});

}
