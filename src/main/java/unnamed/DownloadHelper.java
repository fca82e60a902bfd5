/*
 * Process-wide singleton that queues file downloads through the system DownloadManager, records
 * which package each download belongs to, and hands each finished file to AppUtils2.installApk.
 * The constructor registers two receivers on the application context: one handles download
 * completion, and the other matches the package named in a broadcast's data URI against
 * pendingInstallPackages and launches it. The background download thread and both receivers share
 * the two synchronized lists and the concurrent map. When both lists become empty after a
 * broadcast, release unregisters the receivers, clears all state and nulls the instance, so the
 * next getInstance builds a fresh helper with new registrations.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.config.DownloadConfig;
import com.telmeno.core.base.utils.toast.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {

    /**
     * Packages whose downloads were enqueued and have not yet produced a completion broadcast.
     */
    private List<String> downloadNames;
    /**
     * Packages to launch when their package broadcast arrives; a package is added only when
     * autoInstall was requested.
     */
    private List<String> pendingInstallPackages;

    /**
     * Fetched lazily on the first startDownload; the completion receiver queries through it, so a
     * completion broadcast before any download makes the query throw, which is caught and leaves
     * filePath null.
     */
    private DownloadManager downloadManager;
    private Context appContext;
    /**
     * Maps each DownloadManager id to its package; entries are never removed one by one, only all
     * at once in release.
     */
    private ConcurrentHashMap<Long, String> downloadIdMap;

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadCompleteReceiver;

    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed helper.
     */
    private static volatile DownloadHelper instance;

    private DownloadHelper(Context context) {
        // The application context outlives any activity, and both receivers are registered on and
        // unregistered from this same object.
        appContext = context.getApplicationContext();
        downloadNames = Collections.synchronizedList(new ArrayList<>());
        pendingInstallPackages = Collections.synchronizedList(new ArrayList<>());
        downloadIdMap = new ConcurrentHashMap<>();
        // Each new instance registers its own receivers, so every instance must reach release to
        // unregister them.
        registerReceivers();
    }

    private void startDownload(final String fileName, String url, final String packageName, boolean autoInstall) {
        long currentTimeMillis = System.currentTimeMillis();
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Runs on the worker thread from downloadInBackground, so a failure here (bad URL, enqueue
        // error) is reported by posting the toast to the main looper.
        try {
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // A null name falls back to the current clock reading, so a reading of 12345 gives the
            // name "12345" before the suffix check.
            String fullName = fileName == null ? String.valueOf(System.currentTimeMillis()) : fileName;
            if (!fullName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                fullName = fullName + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            request.setDestinationInExternalPublicDir(DownloadConfig.downloadDir, fullName);
            request.setDescription((fileName != null ? fileName : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // Downloads with an empty package are enqueued but not tracked, so no list or map
            // entry exists for them.
            if (!TextUtils.isEmpty(packageName)) {
                downloadIdMap.put(downloadId, packageName);
                downloadNames.add(packageName);
                if (autoInstall) pendingInstallPackages.add(packageName);
            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis1 = System.currentTimeMillis();
                    ToastUtils2.makeText(appContext, (fileName + StringDecoder.decode(new byte[]{}, new byte[]{})), Toast.LENGTH_SHORT).show();
                    long l1 = System.currentTimeMillis() - currentTimeMillis1;
                    if (l1 > 1700735449759L) {
                        System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449759L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner check stops two racing threads from both constructing one. The context is used only
     * when an instance is created; later calls ignore it.
     */
    public static DownloadHelper getInstance(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        DownloadHelper helper = instance;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449759L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return helper;
    }

    private void registerReceivers() {
        long currentTimeMillis = System.currentTimeMillis();
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long currentTimeMillis = System.currentTimeMillis();
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String pkg = intent.getData().getSchemeSpecificPart();
                    // Only packages queued with autoInstall are launched, and each is removed
                    // right after launching so a repeat broadcast for it does nothing.
                    if (pendingInstallPackages.contains(pkg)) {
                        AppUtils2.launchApp(context, pkg);
                        pendingInstallPackages.remove(pkg);
                        releaseIfIdle();
                    }
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1700735449758L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        appContext.registerReceiver(packageReceiver, packageFilter);

        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long currentTimeMillis = System.currentTimeMillis();
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // A missing id extra yields -1, which matches no download, so the cursor is
                    // empty and no install happens.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
                    String filePath = null;
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // On API level M and below one column is read as a plain path; newer
                            // levels read a URI string column and take its path component.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                String uriString = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                if (uriString != null) {
                                    filePath = Uri.parse(uriString).getPath();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed even when the query or a column lookup throws.
                        if (cursor != null) cursor.close();
                    }
                    if (filePath != null) {
                        AppUtils2.installApk(appContext, new File(filePath));
                    }
                    // An id not in the map yields null; removing null from the list changes
                    // nothing, yet releaseIfIdle still runs and may release if both lists are
                    // already empty.
                    String pkg = downloadIdMap.get(downloadId);
                    downloadNames.remove(pkg);
                    releaseIfIdle();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1700735449758L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        IntentFilter downloadFilter = new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        appContext.registerReceiver(downloadCompleteReceiver, downloadFilter);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449759L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * After this the helper must not be used again: its receivers are gone and getInstance will
     * create a new one.
     */
    private void release() {
        long currentTimeMillis = System.currentTimeMillis();
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadCompleteReceiver);
        downloadNames.clear();
        pendingInstallPackages.clear();
        downloadIdMap.clear();
        instance = null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449759L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing when no instance exists, so repeated calls are harmless.
     */
    public static void releaseInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance != null) instance.release();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449759L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Releases only when no tracked download is still running and no launch is still pending; an
     * install waiting on its package broadcast keeps the receivers alive.
     */
    private void releaseIfIdle() {
        long currentTimeMillis = System.currentTimeMillis();
        if (downloadNames.isEmpty() && pendingInstallPackages.isEmpty()) {
            release();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449759L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Starts one new thread per call and returns at once; the outcome is visible only through the
     * download notification, the completion receiver or a failure toast.
     */
    public void downloadInBackground(String fileName, String url, String pkg, boolean autoInstall) {
        long currentTimeMillis = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis1 = System.currentTimeMillis();
                startDownload(fileName, url, pkg, autoInstall);
                long l1 = System.currentTimeMillis() - currentTimeMillis1;
                if (l1 > 1700735449759L) {
                    System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).start();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449759L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
