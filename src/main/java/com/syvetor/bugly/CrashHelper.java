/*
 * Wraps the Bugly CrashReport SDK: it provides test triggers for Java, native and ANR crashes,
 * manual reporting of caught exceptions, and reporter setup. initCrashReport reads the current
 * process name through readProcLine and builds a UserStrategy from the caller's channel, user,
 * device and version values. It routes crash-start events to a CrashStartCallback and takes the
 * app ID from the manifest meta-data before starting the reporter. getVersionName separately reads
 * the installed package's version name.
 */
package com.syvetor.bugly;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

public class CrashHelper {

    /**
     * 手动触发一个 Java crash
     */
    public static void triggerJavaCrash() {
        CrashReport.testJavaCrash();
    }

    /**
     * 手动触发一个 Native crash
     */
    public static void triggerNativeCrash() {
        CrashReport.testNativeCrash();
    }

    /**
     * 手动触发一个 ANR crash
     */
    public static void triggerAnrCrash() {
        CrashReport.testANRCrash();
    }


    /**
     * 获取进程名字
     */
    public static String readProcLine(int pid) {

        BufferedReader reader = null;
        String line2 = null;
        try {
            // The path is built from two fixed parts joined around the pid, and only the first
            // line of that file is read.
            reader = new BufferedReader(new FileReader(StringDecoder.decode(new byte[]{}, new byte[]{}) + pid + StringDecoder.decode(new byte[]{}, new byte[]{})));
            String line = reader.readLine();
            // A non-empty line is trimmed; a null or empty line is returned as it is.
            line2 = !TextUtils.isEmpty(line) ? line.trim() : line;

        } catch (Throwable throwable) {
            // Any failure, including a missing file, leaves line2 null, and initCrashReport then
            // treats the process as the main one.
            throwable.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return line2;
    }


    /**
     * 上报捕获的异常
     */
    public static void reportException(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    /**
     * 初始化Bugly CrashReporter
     */
    public static void initCrashReport(Context applicationContext, String channelName, String userId, String deviceName, String versionName, String code, boolean isDebug, final CrashStartCallback callback) {
        try {
            String packageName = applicationContext.getPackageName();
            String processName = readProcLine(android.os.Process.myPid());

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
            // Uploads only from the main process. This is true when the name could not be read or
            // equals the package name, so a process named, for example, pkg:remote does not
            // upload.
            strategy.setUploadProcess(null == processName || processName.equals(packageName));
            strategy.setDeviceID(userId);
            strategy.setDeviceModel(deviceName);
            strategy.setAppChannel(channelName);
            // The version string comes from String.format, with versionName and code as its two
            // arguments.
            strategy.setAppVersion(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName, code));
            strategy.setAppPackageName(packageName);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    return callback.onCrashStart(crashType, errorType, errorMessage, errorStack);
                }
            });
            // The app ID comes from the manifest meta-data, not from BuglyConstants. If the
            // application has no meta-data, ai.metaData is null, the exception is caught below and
            // the reporter is not initialised.
            ApplicationInfo ai = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            String buglyAppId = ai.metaData.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CrashReport.initCrashReport(applicationContext, buglyAppId, isDebug, strategy);

        } catch (Exception e) {
            // Every failure is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns null when no PackageInfo comes back; the empty string below is returned only
            // when the lookup throws.
            return packInfo == null ? null : packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public interface CrashStartCallback {
        Map<String, String> onCrashStart(int crashType, String errorType, String errorMessage, String errorStack);
    }
}
