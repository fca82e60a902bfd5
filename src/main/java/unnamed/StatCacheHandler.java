/*
 * Queues statistics records in a local database and uploads them in batches, doing every database
 * step from messages handled by this class's own Handler callback. The post and request methods
 * turn caller input into messages with one of four codes. handleMessage installs a guard on Room's
 * invalidation tracker, then dispatchMessage clears the store, inserts into it or checks it,
 * depending on the code. An upload check reads the row count and, once the count reaches the given
 * minimum, runs call inside a database transaction; call loads pending rows and deletes them by
 * session id before the list goes to StatBatchSender. A lock error reposts a copy of the message,
 * wrapped in RetryWrapper, after a delay.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.syvetor.vipgift.StringCodec;
import com.telmeno.core.base.net.AppIdHelper;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.cache.repository.StatDatabase;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class StatCacheHandler implements Handler.Callback, Callable {
    /**
     * Message codes read by dispatchMessage: 101 comes from requestClear, 102 from postBatch, 103
     * from postUploadCheck and 104 from postStat.
     */
    private static final int MSG_CLEAR_CACHE = 101;
    private static final int MSG_INSERT_BATCH = 102;
    private static final int MSG_UPLOAD_CHECK = 103;
    private static final int MSG_INSERT_STAT = 104;

    /**
     * Told to start an upload whenever an upload check finds a nonzero row count; when it is null,
     * that step is skipped.
     */
    private final StatCallback2 callback;

    /**
     * Delivers every posted message to this instance's handleMessage, and retryOnLock also uses it
     * to repost failed messages.
     */
    private final Handler handler;
    /**
     * Receives the rows taken out of the database by an upload check; it is built from the upload
     * callback passed to the constructor.
     */
    private final StatBatchSender uploader;
    /**
     * Marks a message that has already failed once on a locked database, keeping the original
     * msg.obj in payload so each case in dispatchMessage can unwrap it.
     */
    private static class RetryWrapper{
        /**
         * Set to 1 when the wrapper is created; retryOnLock reposts only while it equals 1 and
         * rethrows for any other value.
         */
        int retries;
        Object payload;
    }

    /**
     * Builds the sender and the handler; the handler gets this object as its callback, so
     * handleMessage receives the messages posted by the methods below.
     */
    StatCacheHandler(StatCallback uploadCallback, StatCallback2 generateParamCallback) {
        uploader = new StatBatchSender(uploadCallback);
        callback = generateParamCallback;
        handler = StatUtils.createHandlerThread(StringCodec.decode(new byte[]{}, new byte[]{}), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        long startTime = System.currentTimeMillis();
        try {
            if (msg == null) {
                return false;
            }
            // The tracker guard is tried before each message until it succeeds once, so the
            // database calls in the dispatch below find it already installed.
            hookTracker();
            try {
                dispatchMessage(msg);
            } catch (SQLiteDatabaseLockedException ex) {
                // A copy is reposted because the looper recycles the original message once
                // handleMessage returns, which would clear its what and obj.
                retryOnLock(Message.obtain(msg), ex);
            } catch (SQLiteFullException e) {
                // A full disk or an I/O error is printed and the message is dropped with no retry.
                e.printStackTrace();
            } catch (SQLiteDiskIOException e) {
                e.printStackTrace();
            }
            // Returning false lets the Handler's own handleMessage also see the message, as the
            // Handler.Callback contract allows.
            return false;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450180L) {
                System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void dispatchMessage(Message msg) {
        long startTime = System.currentTimeMillis();
        try {
            final Object arg = msg.obj;
            switch (msg.what) {
                case MSG_CLEAR_CACHE:
                    StatDatabase.getInstance().clear();

                    StatDatabase.getInstance().purgeExpired();

                    StatUtils.logMessage(StringCodec.decode(new byte[]{}, new byte[]{}));
                    break;

                case MSG_INSERT_BATCH:
                    // A retried message carries its JSON in RetryWrapper.payload, so the payload
                    // is unwrapped before parsing; a null or empty parse result inserts nothing.
                    Object jsonData = arg instanceof RetryWrapper ? ((RetryWrapper) arg).payload : arg;
                    List<Stat> list = StatUtils.parseStringList((JSONObject) jsonData);
                    if (list != null && !list.isEmpty()) {
                        StatDatabase.getInstance().insertBatch(list);
                        StatUtils.logMessage(StringCodec.decode(new byte[]{}, new byte[]{}) + list);
                    }
                    break;

               case MSG_UPLOAD_CHECK:
                    StatUtils.logMessage(StringCodec.decode(new byte[]{}, new byte[]{}));
                    // postUploadCheck boxes minCount into an Integer, and a retried message keeps
                    // that Integer in the wrapper's payload, so both casts unbox the same value.
                    int minCount = arg instanceof RetryWrapper ? ((int) ((RetryWrapper) arg).payload) : (int) arg;
                    int totalCount;
                    try {
                        // A failing count is treated as zero, which ends the check below without
                        // an upload.
                        totalCount = StatDatabase.getInstance().count();
                    } catch (Exception e) {
                        totalCount = 0;
                        AppLog.logException(StringCodec.decode(new byte[]{}, new byte[]{}), e);
                    }
                    // The upload request fires for any nonzero count before the minimum is
                    // compared, so it can run even when this check stops short.
                    if (callback != null && totalCount != 0) {
                        callback.requestUpload(2);
                    }

                    // Example: with minCount 10 and 4 stored rows, the check returns here; with
                    // minCount 0, as sent by requestUploadCheck, any nonzero count goes on.
                    if (totalCount == 0 || totalCount < minCount) {
                        return;
                    }

                    // When the scene-ad service reports the Android id as disabled, the rows stay
                    // stored and nothing is sent.
                    if (ServiceLocator.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                        StatUtils.logMessage(StringCodec.decode(new byte[]{}, new byte[]{}));
                        break;
                    }

                    try {
                        // runInTransaction calls call, which loads the pending rows and deletes
                        // them, so reading and removing happen in one transaction before the list
                        // is sent.
                        List<Stat> listBatch = (List<Stat>) StatDatabase.getDatabase().runInTransaction(this);
                        uploader.send(listBatch);
                        StatUtils.logMessage(StringCodec.decode(new byte[]{}, new byte[]{}) + listBatch);
                    }
                    catch (SQLiteFullException e) {
                        e.printStackTrace();
                    }
                    break;

                case MSG_INSERT_STAT:
                    // An insert that fails on a full disk is printed, but the log line below still
                    // runs.
                    Stat stat = arg instanceof RetryWrapper ? ((Stat) ((RetryWrapper) arg).payload) : (Stat) arg;
                    try {
                        StatDatabase.getInstance().insert(stat);
                    }
                    catch (SQLiteFullException e) {
                        e.printStackTrace();
                    }
                    StatUtils.logMessage(StringCodec.decode(new byte[]{}, new byte[]{}) + stat);
                    break;
            }
        } finally {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450180L) {
                System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Handles a locked database for the copied message. An unwrapped payload is wrapped with
     * retries 1 and reposted after 3000 ms. A wrapped one with retries 1 ends the current
     * transaction and is reposted after 5000 ms. Any other count rethrows the exception to
     * handleMessage's caller.
     */
    private void retryOnLock(Message msg, SQLiteDatabaseLockedException ex) {
        long startTime = System.currentTimeMillis();
        Object obj = msg.obj;
        if (obj instanceof RetryWrapper) {
            RetryWrapper wrapper = (RetryWrapper) obj;
            int retried = wrapper.retries;
            if (retried == 1) {
                // Ends the current database transaction before the message is reposted.
                StatDatabase.getDatabase().endTransaction();
                AppLog.debugChunked(StringCodec.decode(new byte[]{}, new byte[]{}),
                        StringCodec.decode(new byte[]{}, new byte[]{}));
                handler.sendMessageDelayed(msg, 5000);
            } else {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450180L) {
                    System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
                }

                throw ex;
            }
        } else {
            RetryWrapper wrapper = new RetryWrapper();
            wrapper.retries = 1;
            wrapper.payload = obj;
            // The wrapper replaces obj on the copied message only, so dispatchMessage must unwrap
            // it on the next attempt.
            msg.obj = wrapper;
            AppLog.debugChunked(StringCodec.decode(new byte[]{}, new byte[]{}),
                    StringCodec.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(msg, 3000);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450180L) {
            System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 用反射包装Room InvalidationTracker中的Runnable，捕获其抛出的异常
     */
    private volatile boolean trackerHooked = false;
    /**
     * trackerHooked turns true only after the replacement Runnable is set, so a null field or a
     * reflection error leaves it false and the hook is tried again on the next message.
     */
    private void hookTracker() {
        long startTime = System.currentTimeMillis();

        if (trackerHooked) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450180L) {
                System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        try {
            final InvalidationTracker tracker = StatDatabase.getDatabase().getInvalidationTracker();
            // The field is looked up by a decoded name on the tracker's runtime class and must
            // hold a Runnable, or the cast fails into the catch below.
            Field setupField = tracker.getClass().getDeclaredField(StringCodec.decode(new byte[]{}, new byte[]{}));
            setupField.setAccessible(true);
            final Runnable setup = (Runnable) setupField.get(tracker);
            if (setup == null) {
                long elapsed4 = System.currentTimeMillis() - startTime;
                if (elapsed4 > 1700735450180L) {
                    System.out.println(elapsed4 + StringCodec.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            // The original Runnable is kept in setup and run inside the wrapper, so its work still
            // happens, while any Exception it throws is logged instead of propagating.
            setupField.set(tracker, new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();

                    try {
                        setup.run();
                    } catch (Exception e) {
                        AppLog.logException(StringCodec.decode(new byte[]{}, new byte[]{}), e);
                    }

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735450180L) {
                        System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
                    }

                }
            });

            trackerHooked = true;
        } catch (Exception e) {
            AppLog.logException(StringCodec.decode(new byte[]{}, new byte[]{}), e);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450180L) {
            System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Lets StatDatabase.runInTransaction run collectStats, returning the collected list as a raw
     * Object.
     */
    @Override
    public Object call() throws Exception {
        long startTime = System.currentTimeMillis();

        List<Stat> statList = collectStats();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450180L) {
            System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
        }

        return statList;
    }

    /**
     * Only posts the request; the clear and the purge happen later, when the handler dispatches
     * it.
     */
    void requestClear() {
        long startTime = System.currentTimeMillis();

        Message msg = handler.obtainMessage(MSG_CLEAR_CACHE);
        handler.sendMessage(msg);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450180L) {
            System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Adds the app id on the caller's thread, while parsing into Stat rows waits for the
     * MSG_INSERT_BATCH case.
     */
    void postBatch(JSONObject jsonData) {
        long startTime = System.currentTimeMillis();

        jsonData = AppIdHelper.addAppId(jsonData);
        Message msg = handler.obtainMessage(MSG_INSERT_BATCH, jsonData);
        handler.sendMessage(msg);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450180L) {
            System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Builds the Stat on the caller's thread; only the insert is deferred to the handler.
     */
    void postStat(String type, JSONObject json) {
        long startTime = System.currentTimeMillis();

        Stat stat = StatUtils.createStat(type, json);
        Message msg = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(msg);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450180L) {
            System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * minCount is the lowest stored row count at which the upload check sends a batch.
     */
    void postUploadCheck(int minCount) {
        long startTime = System.currentTimeMillis();

        Message msg = handler.obtainMessage(MSG_UPLOAD_CHECK, minCount);
        handler.sendMessage(msg);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450180L) {
            System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * A minimum of 0 means any nonzero count gets sent.
     */
    void requestUploadCheck() {
        long startTime = System.currentTimeMillis();

        postUploadCheck(0);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450180L) {
            System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Purges expired rows, loads the pending ones and deletes them by session id, returning what
     * was loaded; call invokes it inside the upload check's transaction.
     */
    public List<Stat> collectStats() throws Exception {
        long startTime = System.currentTimeMillis();

        StatDatabase.getInstance().purgeExpired();
        List<Stat> list;
        try {
            list = StatDatabase.getInstance().loadPending();
        } catch (Exception e) {
            // If loading fails, the empty list is returned below and nothing is deleted.
            list = new ArrayList<>();
            AppLog.logException(StringCodec.decode(new byte[]{}, new byte[]{}), e);
        }
        List<String> sessionIds = new ArrayList<>();
        if (list.isEmpty()) {
            long elapsed1 = System.currentTimeMillis() - startTime;
            if (elapsed1 > 1700735450180L) {
                System.out.println(elapsed1 + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return list;
        }

        // Each loaded row adds its sessionId, duplicates included, and all of them are deleted in
        // one call.
        for (Stat stat : list) {
            sessionIds.add(stat.sessionId);
        }
        StatDatabase.getInstance().deleteBySessionIds(sessionIds);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450180L) {
            System.out.println(elapsed + StringCodec.decode(new byte[]{}, new byte[]{}));
        }

        return list;
    }

}
