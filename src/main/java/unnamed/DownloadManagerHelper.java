/*
 * Queues file downloads through Android's DownloadManager and keeps one process-wide helper alive
 * only while tagged work is pending. downloadAsync starts a thread that calls startDownload, which
 * enqueues the request and records its tag in activeTags, and also in persistentTags when asked.
 * Two receivers registered in the constructor complete the cycle: the completion receiver hands a
 * queried column value to AppContext and drops the tag from activeTags. The package receiver drops
 * a persistent tag once a broadcast names that package. When both lists are empty, the helper
 * unregisters its receivers, clears its bookkeeping and nulls the singleton, so the next
 * getInstance builds a fresh helper.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppTagUtils;
import com.syvetor.basis.utils.ToastUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManagerHelper {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference before
     * construction has finished.
     */
    private static volatile DownloadManagerHelper instance;
    private Context context;
    private DownloadManager downloadManager;
    /**
     * A relative subdirectory inside the app's external files area, built once when the class
     * loads and shared by every download.
     */
    private static final String downloadDir = Environment.DIRECTORY_DOWNLOADS + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Holds the tags of enqueued downloads not yet reported complete; both lists are synchronized
     * because the download thread adds to them while the broadcast receivers remove from them.
     */
    private List<String> activeTags;
    private List<String> persistentTags;
    /**
     * Maps each DownloadManager id to its tag so the completion broadcast, which carries only the
     * id, can find the tag to remove.
     */
    private ConcurrentHashMap<Long, String> idToTag;

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver completeReceiver;

    private DownloadManagerHelper(Context context) {
        // Only the application context is kept, so the long-lived singleton and its receivers do
        // not hold on to the caller's component.
        this.context = context.getApplicationContext();
        activeTags = Collections.synchronizedList(new ArrayList<String>());
        persistentTags = Collections.synchronizedList(new ArrayList<String>());
        idToTag = new ConcurrentHashMap<>();
        // The receivers are registered before any download is enqueued, so no completion broadcast
        // is missed.
        registerReceivers();
    }

    private void startDownload( String fileName,  final String downUrl,  String tag,  boolean persistent) {
        // Fetched lazily on the first download; the completion receiver's query also depends on
        // this field having been set here.
        if (downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {

            Uri uri = Uri.parse(downUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            String name = fileName;
            // When no name is given, the current time is used, for example 1700000000000, plus the
            // suffix below.
            if (fileName == null)
                name = String.valueOf(System.currentTimeMillis());

            // The decoded suffix is added only if the name lacks it, so a name that already ends
            // with it is not doubled.
            if (!name.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))
                name += StringDecoder.decode(new byte[]{}, new byte[]{});

            // getExternalFilesDir can return null when external storage is unavailable; the
            // NullPointerException from exists() then lands in the catch block below.
            File f = context.getExternalFilesDir(downloadDir + File.separator + name);

            // Whatever already sits at the destination path is removed before the new request is
            // queued.
            if (f.exists())
                f.delete();

            request.setDestinationInExternalFilesDir(context, downloadDir, name);

            request.setDescription((fileName != null ? fileName : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The system notification stays visible while the download runs and remains after it
            // completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // enqueue returns the id that the completion broadcast later carries, which is why it
            // is stored against the tag.
            long id = downloadManager.enqueue(request);
            // Untagged downloads are not tracked and do not keep the helper alive. Duplicate tags
            // stay as separate entries, and each completion removes only one of them.
            if (!TextUtils.isEmpty(tag)) {
                idToTag.put(id, tag);
                activeTags.add(tag);
                if (persistent) {
                    persistentTags.add(tag);
                }
            }

        } catch (final Exception e) {
            // Any failure while building or queueing the request is reported with a toast posted
            // to the main looper, because this method runs on the worker thread from
            // downloadAsync; a null fileName shows as "null".
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.makeText(context, fileName + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Only the context from the call that creates the instance is used; contexts passed while an
     * instance exists are ignored.
     */
    public static DownloadManagerHelper getInstance(Context context) {

        if (instance == null) {
            synchronized (DownloadManagerHelper.class) {
                if (instance == null) {

                    instance = new DownloadManagerHelper(context);
                }
            }
        }
        return instance;
    }

    private void registerReceivers() {

        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast is passed to the analytics tracking helper before this receiver
                // handles it.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // The scheme-specific part of the data URI is treated as a package name, and
                    // it is acted on only if it is a persistent tag.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (persistentTags.contains(packageName)) {
                        AppTagUtils.removeForPackage(context, packageName);
                        persistentTags.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.registerReceiver(packageReceiver, intentFilter);

        completeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Falls back to -1 when the broadcast has no id extra.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);

                    Cursor cur = null;
                    String newfiletag = null;
                    try {
                        // The cursor is closed in the finally block on every path, including when
                        // the query or getString throws.
                        cur = downloadManager.query(query);
                        if (cur.moveToFirst())
                            newfiletag = cur.getString(cur.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cur != null)
                            cur.close();
                    }

                    if (newfiletag != null) {
                        // Uses the helper's application context, not the context passed to this
                        // receiver.
                        AppContext.handleDownloadedFile(newfiletag, DownloadManagerHelper.this.context);
                    }

                    // For an untagged download the lookup returns null and the removal changes
                    // nothing, but releaseIfIdle still runs. For example, one non-persistent tag
                    // "a" leaves both lists empty here, so the receivers are unregistered.
                    String tag = idToTag.get(downloadId);
                    activeTags.remove(tag);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(completeReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    private void unregisterReceivers() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(completeReceiver);
        activeTags.clear();
        persistentTags.clear();
        idToTag.clear();
        // Clearing the singleton lets the next getInstance register a new pair of receivers.
        instance = null;
    }

    /**
     * Does nothing when no helper exists.
     */
    public static void release() {
        if (instance != null) {
            instance.unregisterReceivers();
        }
    }

    /**
     * The helper stays registered while any tag remains in either list.
     */
    private void releaseIfIdle() {
        if (activeTags.isEmpty() && persistentTags.isEmpty()) {
            unregisterReceivers();
        }
    }

    /**
     * Each call starts its own thread, so concurrent downloads run in no fixed order; b is passed
     * as the persistent flag.
     */
    public void downloadAsync( final String fileName,  final String downUrl,  final String tag, final boolean b) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(fileName, downUrl, tag, b);
            }
        }).start();
    }

}
