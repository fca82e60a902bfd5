/*
 * Tracks ad clicks whose target app is not installed yet, keyed by package name, and reports an
 * install event once a later check finds the package present. track adds a record, then
 * scheduleCheck starts a dedicated HandlerThread on first use and posts checkPendingInstalls at
 * once. Each check drops expired or installed entries, saves the map to MMKV as JSON on a
 * background executor, and reposts itself a minute later while entries remain. The constructor
 * restores a saved JSON map so startChecking can resume checks after a restart, and the
 * synchronized methods share the map under the instance lock.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 等待app安装的点击记录, 将状态上报给后台
 */
public class PendingInstallManager {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ALT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * A second click on the same package replaces the earlier record and its click time.
     */
    private final Map<String, AdClickRecord> pendingApps = new HashMap<>();
    private final MMKV storage;
    /**
     * Created lazily by scheduleCheck and not quit anywhere in this class; every check runs on its
     * looper.
     */
    private DelayedTaskThread worker;

    // region 持久化

    /**
     * 在后台线程将数据持久化保存
     */
    private void saveInBackground() {
        // persistPending is synchronized, so it serializes the map as it stands when the executor
        // runs it, not when it was submitted.
        BackgroundExecutor.getInstance().submit(this::persistPending);
    }

    /**
     * 保存数据到本地
     */
    private synchronized void persistPending() {

        // Holding the lock keeps the map from changing under Gson while a check or addPending is
        // running.
        storage.encode(CACHE_KEY, GsonUtils.toJson(pendingApps));
    }

    // endregion

    // 静态内部类实现的单例
    private static class InstanceHolder {
        /**
         * Construction, including the MMKV read, waits until the first getInstance call, and class
         * initialization runs it once.
         */
        private static final PendingInstallManager INSTANCE = new PendingInstallManager();
    }

    public static PendingInstallManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 状态检查入口, 会检查是否需要开启后台线程
     */
    private void scheduleCheck() {
        if (worker == null) {
            Runnable runnable = this::checkPendingInstalls;
            worker = new DelayedTaskThread(runnable);
            // initHandler must run before postTask, which uses the handler created here.
            worker.initHandler();
        }
        if (!pendingApps.isEmpty()) {
            AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Delay 0 runs a check right away, replacing any check already queued.
            worker.postTask(0);
        }
    }

    // work thread

    private static class DelayedTaskThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public DelayedTaskThread(Runnable task) {
            super(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.task = task;
        }

        private void initHandler() {
            // start must come before getLooper, which waits until the thread's looper exists; a
            // second start on the same thread throws.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }

        private void postTask(long delayMillis) {
            // A null token removes every queued callback and message, so at most one check stays
            // queued.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delayMillis);
        }
    }

    // work thread end

    /**
     * 检测已经安装或者过期的应用
     */
    private synchronized void checkPendingInstalls() {
        if (pendingApps.isEmpty()) {
            AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (AdCoreManager.isDebugMode()) {
            AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingApps);
        }
        // Removals are gathered in apps and applied after the loop, because calling remove on the
        // map during this iteration throws ConcurrentModificationException.
        Iterator<String> iterator = pendingApps.keySet().iterator();
        List<String> apps = new ArrayList<>();
        while (iterator.hasNext()){
            String packageName = iterator.next();
            // Expiry is tested first, so an app installed after its record expired is dropped
            // without a report.
            if (pendingApps.get(packageName).isExpired()) {
                AppLog.info(TAG, packageName+StringDecoder.decode(new byte[]{}, new byte[]{}));
                apps.add(packageName);
            } else {
                if (AppUtils.isAppInstalled(packageName)) {
                    AppLog.info(TAG, packageName+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // addPending stored the statistics bean as JSON in the title field; it is
                    // parsed back, marked installed and reported.
                    String title = pendingApps.get(packageName).getAdTitle();
                    if (title != null){
                        StatisticsAdBean bean = GsonUtils.fromJson(title, StatisticsAdBean.class);
                        bean.setInstall(true);
                        AdStatsReporter.reportAdClick(bean);
                    }
                    // Removed even when no title was stored, so each record triggers at most one
                    // report.
                    apps.add(packageName);
                } else {
                    AppLog.info(TAG, packageName+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        for (String packageName : apps) {
            pendingApps.remove(packageName);
        }
        // Saves after every check, even when nothing was removed.
        saveInBackground();
        if (!pendingApps.isEmpty()){
            AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Rechecks after 60 * 1000 ms, one minute, while any record is still waiting.
            worker.postTask(60*1000L);
        }else {
            AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private synchronized void addPending(AdRecord adRecord) {
        AdClickRecord clickRecord = new AdClickRecord();
        String packageName = adRecord.getPackageName();
        // No install could be detected later for an app that is already present, so nothing is
        // recorded.
        if (AppUtils.isAppInstalled(packageName)) {
            AppLog.info(TAG, packageName+StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        clickRecord.setAdAppPackageName(packageName);
        clickRecord.setClickTime(adRecord.getTimestamp());
        clickRecord.setAdTitle(GsonUtils.toJson(adRecord.bean));
        pendingApps.put(packageName, clickRecord);
        // The new record reaches storage only when the check posted here runs saveInBackground.
        scheduleCheck();
    }

    private PendingInstallManager() {
        storage = MmkvStore.openStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String record = storage.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(record)) {
            // TypeToken keeps the generic type so Gson builds AdClickRecord values; a null result
            // leaves the map empty.
            Map<String, AdClickRecord> rt = GsonUtils.fromJson(record, new TypeToken<Map<String, AdClickRecord>>(){}.getType());
            if (rt != null) {
                pendingApps.putAll(rt);
            }
        }
    }

    public void startChecking() {
        // Checked on every call, so turning the flag off stops new checks from being started here.
        if (!AdCoreManager.getInstance().isInstallCheckEnabled()) {
            AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (pendingApps.isEmpty()){
            AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        scheduleCheck();
    }

    /**
     * Runs per ad click; returns without recording when install checking is disabled or the record
     * is null.
     */
    public void track(AdRecord adRecord){
        if (!AdCoreManager.getInstance().isInstallCheckEnabled()) {
            AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (adRecord == null) return;
        addPending(adRecord);

    }
}
