/*
 * Static helpers that carry out native requests from the JavaScript layer. Most take a JSONObject
 * whose field names come from StringDecoder. They answer in one of three ways: a JSON string
 * return value, a DSBridge CompletionHandler, or a side effect such as a toast, a vibration or a
 * navigation. getNetworkType builds on isEthernetConnected and getActiveNetworkInfo, and
 * downloadAndInstall and downloadFile both hand an UpdateRequest plus an UpdateTaskBuilder to the
 * UpdateManager singleton. The class has no fields, so any state, such as the dialog that
 * showLoading and dismissLoading pass back and forth, is held by the caller.
 */
package com.syvetor.web.cocos.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.base.dialog.LoadingV2Dialog;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.net.download.update.ApkSource;
import com.syvetor.basis.net.download.update.DownloadListenerCreator;
import com.syvetor.basis.net.download.update.InstallOptions;
import com.syvetor.basis.net.download.update.InstallStrategy;
import com.syvetor.basis.net.download.update.NotificationInstallCreator;
import com.syvetor.basis.net.download.update.ProgressNotifier;
import com.syvetor.basis.utils.ActivityStack;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DpUtils;
import com.syvetor.basis.utils.Encryptor;
import com.syvetor.basis.utils.FileUtils;
import com.syvetor.basis.utils.PackageUtils;
import com.syvetor.basis.utils.ScreenUtils;
import com.syvetor.basis.utils.ToastUtils2;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CacheStore;
import unnamed.DownloadListener;
import unnamed.TaskRunner;
import unnamed.UpdateManager;
import unnamed.UpdateRequest;
import unnamed.UpdateTaskBuilder;

import wendu.dsbridge.CompletionHandler;

// 静态工具类：承接 Cocos JS 侧调用的原生能力。
public final class JsNativeBridge {

    // === 获取 Activity 度量 ===
    public static double getActivityMetric(Activity activity) {
        // DpUtils converts the screen metrics of the given activity to dp, so the activity decides
        // which display is measured.
        return DpUtils.toDp(ScreenUtils.getMetrics(activity));
    }

    // === 获取网络类型 ===
    public static String getNetworkType() {
        // This default label is kept when a connection exists but no branch below replaces it, for
        // example when the active NetworkInfo is null or not available.
        String networkType = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        // Ethernet is checked before the active network, so a device with both ethernet and
        // another link reports the ethernet label.
        if (NetworkUtils.isConnected()) {
            if (isEthernetConnected()) {
                networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                NetworkInfo info = getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; any other
                    // type, such as Bluetooth or VPN, falls to the final else branch.
                    if (info.getType() == 1) {
                        networkType = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{});
                    } else if (info.getType() == 0) {
                        // 按移动网络子类型（TelephonyManager.NETWORK_TYPE_*）分档
                        switch (info.getSubtype()) {
                            // GPRS, EDGE, CDMA, 1xRTT, iDEN and GSM share one label.
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            case 16:
                                networkType = StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{});
                                break;
                            // UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA, HSPA, EVDO_B, EHRPD, HSPAP and
                            // TD_SCDMA share a second label.
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                networkType = StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{});
                                break;
                            // LTE and IWLAN share a third label.
                            case 13:
                            case 18:
                                networkType = StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{});
                                break;
                            // NR has a label of its own.
                            case 20:
                                networkType = StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{});
                                break;
                            // A subtype code not listed above is matched by its subtype name,
                            // case-insensitively, against three decoded names. A match gets one
                            // label and anything else gets the last fallback.
                            default:
                                String _subtypeName = info.getSubtypeName();
                                if (_subtypeName.equalsIgnoreCase(StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{})) ||
                                        _subtypeName.equalsIgnoreCase(StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{})) ||
                                        _subtypeName.equalsIgnoreCase(StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{}))) {
                                    networkType = StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{});
                                } else {
                                    networkType = StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{});
                                }
                                break;
                        }
                    } else {
                        networkType = StringDecoder.decode(
                                new byte[]{},
                                new byte[]{});
                    }
                }
            }
        } else {
            // With no connection at all, none of the checks above run and the type is an empty
            // string.
            networkType = "";
        }
        // The label becomes the only field of a JSON object that is returned as text. A
        // JSONException on put is only logged, which leaves the object empty.
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), networkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson.toString();
    }

    // === 显示 Toast ===
    public static void showToast(JSONObject jsonObject) {
        // A null payload or empty text returns without showing anything.
        if (jsonObject == null) {
            return;
        }
        String text = jsonObject.optString(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The toast is handed to TaskRunner.post rather than shown inline, and it uses the
        // application context, so no activity is required.
        TaskRunner.post(
                () -> ToastUtils2.makeText(
                        AppContext.getContext(),
                        text,
                        Toast.LENGTH_SHORT
                ).show()
        );
    }

    // === 带时间戳的加密响应 ===
    public static String encodeTimestampedPayload(JSONObject payload) {
        try {
            // The timestamp is written into the caller's own payload object, which still holds it
            // after this method returns.
            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}),
                    System.currentTimeMillis());
            byte[] plainBytes = payload.toString().getBytes();
            // The JSON text is turned into bytes, encrypted with argument 3, then Base64-encoded
            // with flag 2 (NO_WRAP), so the result is a single line with no line breaks.
            byte[] encryptedBytes = Encryptor.encrypt(plainBytes, 3);
            return new String(Base64.encode(encryptedBytes, 2), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return payload.toString();
        }
    }

    // === 隐藏加载弹窗 ===
    public static void dismissLoading(LoadingV2Dialog loadingV2Dialog) {
        // Null is accepted so callers can pass whatever showLoading returned, which is null when
        // no activity could be found.
        if (loadingV2Dialog != null) {
            loadingV2Dialog.dismiss();
        }
    }

    // === 震动 ===
    public static void vibrate(JSONObject jsonObject) {
        // A missing or unparsable duration defaults to 500. Vibrator.vibrate(long) takes
        // milliseconds, so an empty payload vibrates for half a second.
        int duration = jsonObject.optInt(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                500);
        Context context = AppContext.getContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        // On devices without vibrator hardware nothing happens and nothing is reported.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(duration);
        }
    }

    // === 检查是否安装APP ===
    public static void checkPackageInstalled(Context context, JSONObject jsonObject, CompletionHandler handler) {
        // A missing field gives an empty package name, which is passed to PackageUtils unchanged.
        String packageName = jsonObject.optString(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        JSONObject resultJson = new JSONObject();
        try {
            if (PackageUtils.isInstalled(context, packageName)) {
                resultJson.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), true);
            } else {
                resultJson.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The handler is completed on the calling thread with one boolean field, even after a
        // JSONException has been logged.
        handler.complete(resultJson.toString());
    }

    // === 是否处于以太网连接状态 ===
    public static boolean isEthernetConnected() {
        // A null manager, a null network info or a null state each give false. Both CONNECTED and
        // CONNECTING return true, so a link that is still coming up already counts as ethernet.
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp()
                .getSystemService(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        if (cm == null) {
            return false;
        }
        NetworkInfo ethernetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (ethernetInfo == null) {
            return false;
        }
        NetworkInfo.State ethernetState = ethernetInfo.getState();
        if (ethernetState == null) {
            return false;
        }
        return ethernetState == NetworkInfo.State.CONNECTED || ethernetState == NetworkInfo.State.CONNECTING;
    }

    // === 获取当前活动网络信息 ===
    public static NetworkInfo getActiveNetworkInfo() {
        // This returns null when there is no ConnectivityManager or no active network;
        // getNetworkType checks for null before reading it.
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp()
                .getSystemService(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    // === 下载并安装 ===
    public static void downloadAndInstall(JSONObject jsonObject) {
        // silent defaults to false and url to empty. version defaults to the current time in
        // milliseconds as a string, so a request without a version gets a different value on every
        // call.
        boolean silent = jsonObject.optBoolean(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                false);
        String url = jsonObject.optString(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), "");
        String version = jsonObject.optString(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                String.valueOf(System.currentTimeMillis()));
        UpdateRequest request = new UpdateRequest();
        request.setSilent(silent);
        request.setUrl(url);
        request.setVersion(version);
        UpdateTaskBuilder builder = UpdateTaskBuilder.create();
        builder.setInstallOptions(new InstallOptions());
        // Only non-silent downloads get a ProgressNotifier. The notification creator and install
        // strategy are set in both cases.
        if (!silent) {
            builder.setDownloadCreator(new ProgressNotifier());
        }
        builder.setNotificationCreator(new NotificationInstallCreator());
        builder.setInstallStrategy(new InstallStrategy());
        // The method returns right after handing off to UpdateManager, and nothing is reported
        // back to the caller.
        UpdateManager.getInstance().start(request, builder);
    }

    // === ARouter 跳转 ===
    public static void navigateRoute(JSONObject jsonObject, NavCallback navCallback) {
        // A null payload or an empty route returns with no navigation and no callback.
        if (jsonObject == null) {
            return;
        }
        String router = jsonObject.optString(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        boolean isLogin = jsonObject.optBoolean(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        if (TextUtils.isEmpty(router)) {
            return;
        }
        try {
            // The route is parsed as a Uri into an ARouter Postcard. isLogin chooses
            // navigation(null, navCallback), which reports to the callback, or plain navigation(),
            // which passes no callback.
            Postcard postcard = ARouter.getInstance().build(Uri.parse(router));
            if (isLogin) {
                postcard.navigation(null, navCallback);
            } else {
                postcard.navigation();
            }
        } catch (Exception e) {
            // Any exception from parsing, building or navigating is logged and swallowed.
            e.printStackTrace();
        }
    }

    // === 获取用户信息 ===
    public static String getUserInfoJson() {
        // The current user object from the user provider is serialized with fastjson, so whatever
        // fields it exposes end up in the returned JSON.
        return JSON.toJSONString(ComponentManager.userProvider.get().getUserService().getUserInfo());
    }

    // === 判断 Intent 是否可用 ===
    public static boolean canHandleIntent(JSONObject jsonObject) {
        // A null payload or an empty uri returns false before AppContext.canResolve is asked.
        if (jsonObject == null) {
            return false;
        }
        String uri = jsonObject.optString(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return AppContext.canResolve(AppContext.getContext(), uri);
    }

    // === 退出登录 ===
    public static void logoutUser(Context context, CompletionHandler handler) {
        // The handler completes with "{}" only when the logout service invokes its callback.
        ComponentManager.userProvider.get().getLoginService().logout(context,
                () -> handler.complete(new JSONObject()
                        .toString()));
    }

    // === 获取缓存 ===
    public static String getCacheData(JSONObject jsonObject) {
        // The three cache methods pass the whole payload to CacheStore unchanged; picking keys and
        // storing values happen there.
        return CacheStore.loadCached(jsonObject);
    }

    public static void setCacheData(JSONObject jsonObject) {
        CacheStore.saveCached(jsonObject);
    }

    public static boolean hasCacheData(JSONObject jsonObject) {
        return CacheStore.hasCached(jsonObject);
    }

    // === 查询已下载包列表 ===
    public static void listDownloadedApks(JSONObject jsonObject, CompletionHandler handler) {
        // A missing or non-array query field returns immediately.
        JSONArray queryArray = jsonObject.optJSONArray(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        if (queryArray == null) {
            return;
        }
        // The length is read on the calling thread. The scan runs in TaskRunner.execute, and the
        // handler is completed from that task.
        int length = queryArray.length();
        TaskRunner.execute(() -> {
            try {
                JSONArray resultArray = new JSONArray();
                for (int i = 0; i < length; i++) {
                    JSONObject item = queryArray.getJSONObject(i);
                    String versionKey = item.optString(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), "");
                    // packageName falls back to versionKey, so an item with neither field searches
                    // with an empty name.
                    String packageName = item.optString(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), versionKey);
                    // ApkSource picks the directory from an item field, with a decoded default
                    // when the field is absent.
                    File updateDir = ApkSource.getDirectory(item.optString(
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}),
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{})));
                    // listFiles gives null when the directory is missing or unreadable, and that
                    // item is skipped.
                    File[] files = updateDir.listFiles();
                    if (files == null) {
                        continue;
                    }
                    // Only a regular file named ApkSource.getFileName(packageName) counts. The
                    // loop stops at the first name match even if FileUtils.exists fails, so each
                    // item is added at most once. For example, a query of three items where only
                    // the second exists on disk yields an array holding only that item.
                    for (File file : files) {
                        if (file.getName().equals(ApkSource.getFileName(packageName))
                                && !file.isDirectory()) {
                            if (FileUtils.exists(AppContext.getContext(),
                                    file.getAbsolutePath())) {
                                resultArray.put(item);
                            }
                            break;
                        }
                    }
                }
                JSONObject resultJson = new JSONObject();
                // The matched items are sent as an array under a single decoded key.
                resultJson.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), resultArray);
                handler.complete(resultJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // === 下载文件 ===
    public static void downloadFile(JSONObject jsonObject, CompletionHandler handler) {
        // url defaults to empty, version defaults to the url, and versionName has a decoded
        // default.
        String url = jsonObject.optString(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), "");
        String version = jsonObject.optString(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), url);
        String versionName = jsonObject.optString(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        // The check comes after the reads, so an empty url never reaches UpdateManager.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UpdateRequest request = new UpdateRequest();
        request.setSilent(false);
        request.setUrl(url);
        request.setVersion(version);
        UpdateTaskBuilder builder = UpdateTaskBuilder.create();
        // Unlike downloadAndInstall, this is never silent, installs through
        // ApkSource(versionName), and passes progress to the handler through the listener below.
        builder.setInstallOptions(new ApkSource(versionName));
        builder.setInstallStrategy(new InstallStrategy());
        builder.setDownloadCreator(new DownloadListenerCreator(new DownloadListener() {
            @Override
            public void onDownloadStart() {
                // Each event sends one state code: 0 on start, 1 on progress, 2 on success and -1
                // on error. Start and progress use setProgressData, which keeps the call open,
                // while success and error use complete, which ends it.
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.setProgressData(resultJson.toString());
            }

            @Override
            public void onDownloadProgress(long progress, long total) {
                JSONObject resultJson = new JSONObject();
                // Example: progress 512 of total 1024 gives 0.5, which is formatted from 50.0 with
                // a decoded pattern and a decoded suffix. A ratio above 1, where progress exceeds
                // total, uses a fixed decoded string instead.
                double percent = (double) progress / total;
                String progressPercent;
                if (percent > 1) {
                    progressPercent = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                } else {
                    progressPercent = String.format(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), percent * 100)
                                    + StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                try {
                    // Each progress event carries the raw progress, the total, the formatted
                    // percent and state 1.
                    resultJson.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), progress);
                    resultJson.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), total);
                    resultJson.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), progressPercent);
                    resultJson.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.setProgressData(resultJson.toString());
            }

            @Override
            public void onDownloadSuccess(File file) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success reports only state 2; the downloaded file is not included.
                handler.complete(resultJson.toString());
            }

            @Override
            public void onDownloadError(Throwable throwable) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Error reports only -1; the throwable is not passed on.
                handler.complete(resultJson.toString());
            }
        }));
        UpdateManager.getInstance().start(request, builder);
    }

    // === 显示加载弹窗 ===
    public static LoadingV2Dialog showLoading(Context context, LoadingV2Dialog dialog, JSONObject jsonObject) {
        // A dialog passed in is reused. Otherwise the activity is taken from the context, falling
        // back to the top of ActivityStack.
        if (dialog == null) {
            Activity topActivity = ActivityUtils.getActivityByContext(context);
            if (topActivity == null) {
                topActivity = ActivityStack.getInstance().getTopActivity();
            }
            if (topActivity != null) {
                dialog = new LoadingV2Dialog(topActivity);
            }
        }
        // If neither source gives an activity, the dialog stays null and null is returned without
        // showing anything. Callers keep the returned reference for dismissLoading.
        if (dialog != null) {
            // With a payload, imageUrl defaults to "" and cancelable to false on every call, so a
            // reused dialog is reset when those keys are missing.
            if (jsonObject != null) {
                String imageUrl = jsonObject.optString(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), "");
                boolean cancelable = jsonObject.optBoolean(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), false);
                dialog.setImageUrl(imageUrl);
                dialog.setCancelable(cancelable);
            }
            dialog.show();
        }
        return dialog;
    }
}
