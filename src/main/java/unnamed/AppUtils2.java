/*
 * Wraps PackageManager, Intent and process lookups for an Android app: reading labels, icons,
 * versions and install times of packages, checking whether packages or components exist, launching
 * apps, URLs, settings screens and APK installs, and finding the current process name. The methods
 * are static and mostly independent; installApk builds its intent with buildInstallIntent, several
 * launchers route through startActivitySafely, and getCurrentProcessName can fall back to
 * getProcessNameFromReflection. The only shared state is the cached first-install time. Each
 * method records a start time and, before returning, prints the elapsed milliseconds with decoded
 * text if they exceed a fixed threshold. Many lookup failures are caught and turned into an empty,
 * zero, false or null result rather than thrown.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * App相关工具类
 * <p>
 */
public class AppUtils2 {
    /**
     * Caches this app's own first-install time; 0 means not loaded yet, so getFirstInstallTime
     * repeats the PackageManager lookup on every call until a nonzero value has been stored.
     */
    private static long installTimeCache = 0;

    public static String getAppName(Context context, String packageName) {
        long t0 = System.currentTimeMillis();
        // The label comes from getApplicationInfo followed by getApplicationLabel; an unknown
        // package or a null context throws inside the try and is caught, so the caller gets ""
        // instead of an exception.
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The finally block runs on both the success and the failure return, so the timing
            // check covers every path out of the method.
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public static int getAppIconResId(Context context, String packageName) {
        long t0 = System.currentTimeMillis();
        // Null inputs return 0 before PackageManager is touched; 0 is also the result when the
        // lookup fails or the application declares no icon resource.
        if (context == null || packageName == null) {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        int resId = 0;
        // Exceptions are printed, while an OutOfMemoryError is swallowed silently; either way
        // resId keeps its starting value of 0.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            resId = applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
        } finally {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return resId;
    }

    public static Drawable getAppIconDrawable(Context context, ApplicationInfo applicationInfo) {
        long t0 = System.currentTimeMillis();
        Drawable drawable = null;

        // Works from an ApplicationInfo the caller already holds, so no package-name lookup can
        // fail here; a null context or null info simply yields null.
        if (context != null && applicationInfo != null) {
            drawable = applicationInfo.loadIcon(context.getPackageManager());
        }

        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return drawable;
    }

    public static String getAppLabel(Context context, ApplicationInfo applicationInfo) {
        long t0 = System.currentTimeMillis();
        String appLabel = "";
        // Null inputs or a null label leave appLabel at "", so callers never receive null from
        // this method.
        if (context != null && applicationInfo != null) {
            CharSequence charSequence = applicationInfo.loadLabel(context.getPackageManager());
            if (charSequence != null) {
                appLabel = charSequence.toString();
            }
        }
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appLabel;
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        long t0 = System.currentTimeMillis();
        // Follows the same path as getAppIconResId but loads the Drawable itself; null inputs, an
        // unknown package or an OutOfMemoryError all give null.
        if (context == null || packageName == null) {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            drawable = applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oome) {
        } finally {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return drawable;
    }

    public static String getVersionName(Context context, String packageName) {
        long t0 = System.currentTimeMillis();
        // versionName starts as "" but is overwritten with whatever PackageInfo holds, which can
        // itself be null when the package declares no version name.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return versionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        long t0 = System.currentTimeMillis();
        // Uses the legacy int versionCode field; a failed lookup leaves the result at 0.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return versionCode;
    }

    public static Intent buildInstallIntent(Context context, File apkFile) {
        long t0 = System.currentTimeMillis();
        // The intent is created and flagged before any checks, so callers always get a non-null
        // intent; it only carries data and a MIME type when the file exists and is a regular file.
        // apkFile must be non-null, because it is dereferenced even when context is null.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setFlags replaces any flags already on the intent with this fixed combination rather
        // than adding to them.
        intent.setFlags(268435457);
        if (context != null && apkFile.exists() && apkFile.isFile()) {
            Uri resultUri;
            // A FileProvider content URI is used only when the app targets API 24 or later and the
            // device also runs 24 or later; for example, targetSdkVersion 23 on an API 30 device
            // falls back to Uri.fromFile.
            boolean useFileProvider = context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24;
            if (useFileProvider) {
                // The authority is this package name plus a decoded suffix; FileProvider throws if
                // no provider with that authority is declared or the file lies outside its
                // configured paths.
                resultUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), apkFile);
            } else {
                resultUri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(resultUri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return intent;
    }

    public static boolean installApk(Context context, File apkFile) {
        long t0 = System.currentTimeMillis();
        // context must be non-null here, unlike in buildInstallIntent, since getApplicationContext
        // is called on it; the application context decouples the start from the caller's
        // lifecycle, and startActivitySafely turns any start failure into false.
        Intent intent = buildInstallIntent(context, apkFile);
        boolean result = startActivitySafely(context.getApplicationContext(), intent);
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static boolean launchApp(Context context, String packageName) {
        long t0 = System.currentTimeMillis();
        boolean result = false;
        try {
            // Any exception from the lookup or from starting the activity, including one caused by
            // a package with no launcher entry, is caught and leaves result false.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return result;
    }

    public static Intent getLaunchIntent(String packageName, Context context) {
        long t0 = System.currentTimeMillis();
        if (packageName == null || context == null) {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // Returns null for null inputs or when the package has no launchable activity; note the
        // argument order puts the package name first, unlike the other methods.
        Intent startIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return startIntent;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        long t0 = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws for a package that is not present; the exception is ignored
            // and the still-null PackageInfo becomes false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ignored) {
        }

        boolean resultNotNull = packageInfo != null;
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultNotNull;
    }

    public static boolean isComponentResolvable(Context context, ComponentName cn) {
        long t0 = System.currentTimeMillis();
        if (context == null || cn == null) {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Builds an explicit intent with only the component set; it counts as resolvable when
            // queryIntentActivities returns at least one match, so a missing or unmatched activity
            // gives an empty list and false.
            Intent intent = new Intent();
            intent.setComponent(cn);
            List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
            return (resInfo != null && !resInfo.isEmpty());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public static long getFirstInstallTime(Context context) {
        long t0 = System.currentTimeMillis();
        // A nonzero cached value is returned immediately, skipping the PackageManager call.
        if (installTimeCache != 0) {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return installTimeCache;
        }

        PackageManager pm = context.getPackageManager();
        try {
            // Looks up this app's own package, not an arbitrary one; lastUpdateTime is read only
            // for the debug log.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + firstInstallTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastUpdateTime);

            // The cache is written only on success; if the lookup throws, installTimeCache stays 0
            // and 0 is returned.
            installTimeCache = firstInstallTime;

        } catch (Exception e) {
            e.printStackTrace();
        }

        long result = installTimeCache;
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static List<String> getNonSystemPackages(Context context) {
        long t0 = System.currentTimeMillis();
        if (context == null) {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // Returns null for a null context but an empty list when no package qualifies, so callers
        // must handle both.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();

        for (PackageInfo packageInfo : packInfos) {
            // A package is kept only when its FLAG_SYSTEM bit is clear; system apps that received
            // updates still carry that bit and are therefore excluded.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.add(packageInfo.packageName);
            }
        }
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return packageNames;
    }

    public static boolean openUrl(Context context, String url) {
        long t0 = System.currentTimeMillis();
        if (url == null) {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        boolean result = false;
        // Uri.parse does not validate the string, so malformed URLs reach startActivity; a missing
        // handler or any other start failure is caught and leaves result false.
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static void openUnknownSourcesSettings(Context context) {
        long t0 = System.currentTimeMillis();
        // The start is not wrapped in a try, so an unresolvable action or other start failure
        // propagates to the caller, unlike the methods using startActivitySafely.
        Intent localIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean isSettingsIntentResolvable(Context context) {
        long t0 = System.currentTimeMillis();
        // Only asks PackageManager whether some activity handles the decoded action and URI;
        // nothing is started.
        Uri packageURI = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent localIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), packageURI);
        boolean result = localIntent.resolveActivity(context.getPackageManager()) != null;
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static void openAppDetails(Context context) {
        long t0 = System.currentTimeMillis();
        // Tries a first URI built from a decoded prefix and this package name; if no activity
        // resolves it, the same intent is retried with a second prefix, and if neither resolves,
        // the method does nothing.
        Uri packageURI = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(packageURI);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // setData replaces the first URI while the action stays unchanged.
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void openActionSettings(Context context) {
        long t0 = System.currentTimeMillis();
        // No resolution check is made first; startActivitySafely absorbs a failure, but its
        // boolean result is discarded, so callers cannot tell whether the screen opened.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean startActivitySafely(Context context, Intent localIntent) {
        long t0 = System.currentTimeMillis();
        boolean result;
        try {
            // Returns true once startActivity returns without throwing; any Exception, such as a
            // missing handler or a security rejection, is printed and reported as false.
            context.startActivity(localIntent);
            result = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            result = false;
        } finally {
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return result;
    }

    /**
     * 已有权限时启动对应的Intent；
     * 没有权限且是Activity时，通过requestPermissions申请
     */
    public static void ensureWritePermission(Context context) {
        // The granted branch starts its intent without a try, so an unresolvable action throws to
        // the caller. In the Activity branch the outcome arrives later in that activity's
        // onRequestPermissionsResult with request code 1001.
        long t0 = System.currentTimeMillis();
        int permission = ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (permission == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof android.app.Activity) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{}, 1001);
        }
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String getExternalStoragePath() {
        long t0 = System.currentTimeMillis();
        // The state string is compared case-insensitively with a decoded value; any other state
        // returns null instead of a path.
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String sdDir = Environment.getExternalStorageDirectory().toString();
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return sdDir;
        }
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    //获取当前进程名称
    public static String getCurrentProcessName(Context context) {
        // Tries up to four sources in order: Application.getProcessName on API 28 and later, a
        // per-pid file read, the running-process list, and reflection only when that list is null.
        // An empty name from either of the first two falls through to the next source.
        long t0 = System.currentTimeMillis();
        //android 9.0之后可以调用APi获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                long tDiff = System.currentTimeMillis() - t0;
                if (tDiff > 1700735450252L) {
                    System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return processName;
            }
        }

        try {
            // The file path is built from a decoded prefix, this process's pid and a decoded
            // suffix; only the first line is used, trimmed.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid() + StringDecoder.decode(new byte[]{}, new byte[]{}))));
            // readLine returns null on an empty file, and the resulting exception is caught,
            // falling through to the ActivityManager lookup.
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                long tDiff = System.currentTimeMillis() - t0;
                if (tDiff > 1700735450252L) {
                    System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getRunningAppProcesses may return null; a non-null list with no entry matching this pid
        // returns null without trying reflection.
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        if (lists != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : lists) {
                if (appProcess.pid == pid) {
                    String processName = appProcess.processName;
                    long tDiff = System.currentTimeMillis() - t0;
                    if (tDiff > 1700735450252L) {
                        System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return processName;
                }
            }
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        } else {
            // Reflection is reached only when the running-process list was null.
            String result = getProcessNameFromReflection();
            long tDiff = System.currentTimeMillis() - t0;
            if (tDiff > 1700735450252L) {
                System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
    }

    public static String getProcessNameFromReflection() {
        long t0 = System.currentTimeMillis();
        String processName = null;
        try {
            ClassLoader classLoader = Application.class.getClassLoader();
            // Loads a class by a decoded name through Application's class loader without
            // initializing it, then finds a declared method by a decoded name on it.
            Class<?> activityThreadClazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}), false, classLoader);
            Method getProcessNameMethod = activityThreadClazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // setAccessible allows a non-public method to be called; invoke(null) requires that
            // method to be static and take no arguments.
            getProcessNameMethod.setAccessible(true);
            Object returnObj = getProcessNameMethod.invoke(null);
            // A non-String return value leaves processName null, and any Throwable from the lookup
            // or the call is swallowed with the same null result.
            if (returnObj instanceof String) {
                processName = (String) returnObj;
            }
        } catch (Throwable e) {

        }
        long tDiff = System.currentTimeMillis() - t0;
        if (tDiff > 1700735450252L) {
            System.out.println(tDiff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return processName;
    }
}
