/*
 * Obtains a device id from the FMAgent SDK and hands it to callers who ask for it. init runs
 * FMAgent.init and FMAgent.onEvent on a background task. The SDK callback and the direct onEvent
 * return each store a Pair in callbackResult or localResult and pass the id through
 * dispatchResult, which delivers the first non-empty id to queued listeners on the main thread.
 * requestDeviceId answers at once from those pairs, from a stored id under seven days old, or when
 * the stored timeout is zero. Otherwise it queues the listener and posts a delayed fallback. The
 * completed flag, deviceId and pendingListeners are static state shared by all these paths.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.syvetor.vipgift.StringCodec;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceFingerprint {

    public static final String TAG = StringCodec.decode(new byte[]{}, new byte[]{});
    public static final int SOURCE_UNKNOWN = -1;
    /**
     * Source tags kept as the second element of the result pairs and passed to dispatchResult: 0
     * marks the SDK callback, 1 the value returned by FMAgent.onEvent.
     */
    public static final int SOURCE_CALLBACK = 0;
    public static final int SOURCE_FM = 1;

    public interface DeviceIdListener {
        void onDeviceId(String deviceId);
    }

    /**
     * Set when the class loads and reset by init; every elapsed time that is reported is measured
     * from it on the monotonic elapsedRealtime clock.
     */
    public static long startElapsed = SystemClock.elapsedRealtime();
    /**
     * Null until the SDK callback fires; loadCachedId checks it before localResult, so it wins
     * when both exist.
     */
    public static Pair<String, Integer> callbackResult;
    public static Pair<String, Integer> localResult;
    /**
     * Last id handed to listeners and returned by getDeviceId; it stays null before any delivery
     * and can hold an empty string.
     */
    private static String deviceId;
    /**
     * A copy-on-write list lets the main thread iterate it while requestDeviceId adds listeners
     * from the caller's thread.
     */
    private static final List<DeviceIdListener> pendingListeners = new CopyOnWriteArrayList<>();
    /**
     * Set once a request has been answered; requestDeviceId resets it, so each new request can be
     * delivered again.
     */
    private static final AtomicBoolean completed = new AtomicBoolean(false);
    /**
     * Set by the first dispatchResult call only, so reportTimestamp fires once for whichever
     * source arrives first, even if its result is empty.
     */
    private static final AtomicBoolean finished = new AtomicBoolean(false);

    // Notifies waiting listeners once with the first non-empty result, and reports the first arrival of any result.
    private static void dispatchResult(final String result, final int source, final long start) {
        final long mainStart = System.currentTimeMillis();
        HandlerUtil.runOnMainThread(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            // An empty result, an empty queue or an earlier delivery skips delivery, so listeners
            // keep waiting for the other source or for the delayed fallback.
            if (!TextUtils.isEmpty(result) && pendingListeners.size() > 0 && !completed.get()) {
                // Marked before the listeners run, so a later result from the other source does
                // not deliver a second time.
                completed.set(true);
                deviceId = result;
                for (DeviceIdListener listener : pendingListeners) {
                    listener.onDeviceId(result);
                }
                pendingListeners.clear();
                EventReporter.reportState(!TextUtils.isEmpty(result), -1, SystemClock.elapsedRealtime() - start);
                AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}) + result
                        + StringCodec.decode(new byte[]{}, new byte[]{}) + source);
            }
            if (!finished.get()) {
                finished.set(true);
                EventReporter.reportTimestamp(false, SystemClock.elapsedRealtime() - start, source);
            }
            long cost = System.currentTimeMillis() - currentTimeMillis;
            if (cost > 1700735449822L) {
                System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
        });
        long cost = System.currentTimeMillis() - mainStart;
        if (cost > 1700735449822L) {
            System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void init(final Context context) {
        long startCallTime = System.currentTimeMillis();
        AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}));

        startElapsed = SystemClock.elapsedRealtime();

        // Production mode, with the installed-package list and sensor collection turned off.
        TDOption option = new FMAgent.Builder()
                .production(true)
                .disableInstallPackageList()
                .disableSensor()
                .callback(new FMCallback() {
                    @Override
                    public void onEvent(String callResult) {
                        long callbackStart = System.currentTimeMillis();
                        AppLog.info(StringCodec.decode(new byte[]{}, new byte[]{}),
                                StringCodec.decode(new byte[]{}, new byte[]{})
                                        + (SystemClock.elapsedRealtime() - startElapsed)
                                        + StringCodec.decode(new byte[]{}, new byte[]{}) + callResult);
                        // Stored before dispatching, so a later request or the delayed fallback
                        // can still read it through loadCachedId when no listener was waiting.
                        callbackResult = new Pair<>(callResult, SOURCE_CALLBACK);
                        dispatchResult(callResult, SOURCE_CALLBACK, startElapsed);
                        // Only a non-empty id is persisted with a time stamp; requestDeviceId
                        // later checks that stamp against the seven-day limit.
                        if (!TextUtils.isEmpty(callResult)) {
                            MmkvStore2.writeTextAndStamp(callResult);
                        }
                        // Runs on every callback, including one with an empty result.
                        new BlackPkgNetController(context).requestWithToken(callResult, null, null);
                        long cost = System.currentTimeMillis() - callbackStart;
                        if (cost > 1700735449821L) {
                            System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }).build();

        HandlerUtil.executeAsync(() -> {
            long asyncStart = System.currentTimeMillis();
            try {
                // FMAgent.init runs off the caller's thread; a failure is logged and swallowed,
                // and onEvent still runs afterwards.
                FMAgent.init(context, option);
            } catch (Exception e) {
                AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}));
                e.printStackTrace();
            }
            String result = FMAgent.onEvent(context);
            AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{})
                    + (SystemClock.elapsedRealtime() - startElapsed)
                    + StringCodec.decode(new byte[]{}, new byte[]{}) + result);
            // Takes second priority in loadCachedId, behind callbackResult.
            localResult = new Pair<>(result, SOURCE_FM);
            dispatchResult(result, SOURCE_FM, startElapsed);
            long cost = System.currentTimeMillis() - asyncStart;
            if (cost > 1700735449822L) {
                System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
        });
        AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}));
        long cost = System.currentTimeMillis() - startCallTime;
        if (cost > 1700735449822L) {
            System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns whatever the last delivery stored, without waiting.
     */
    public static String getDeviceId() {
        long start = System.currentTimeMillis();
        String result = deviceId;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449822L) {
            System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Reads false from the reset at the start of requestDeviceId until that request is answered.
     */
    public static boolean isCompleted() {
        long start = System.currentTimeMillis();
        boolean result = completed.get();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449822L) {
            System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static void requestDeviceId(DeviceIdListener listener) {
        long startCallTime = System.currentTimeMillis();
        AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}) + listener);
        // Reset first, so this request can be answered even though an earlier one already
        // completed.
        completed.set(false);
        // A null listener marks the request completed and returns without queuing anything.
        if (listener == null) {
            completed.set(true);
            long cost = System.currentTimeMillis() - startCallTime;
            if (cost > 1700735449822L) {
                System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // loadCachedId returns an empty string when neither source has reported yet.
        String cached = loadCachedId();
        if (TextUtils.isEmpty(cached)) {
            long lastGet = MmkvStore2.readStamp();
            // A stored id is only reused for seven days.
            if (System.currentTimeMillis() - lastGet < 1000 * 60 * 60 * 24 * 7L) {
                cached = MmkvStore2.getStoredString();
                AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}) + cached);
            } else {
                AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}));
            }
        }
        // Timeout written by recordElapsed; zero answers the listener at once, even when cached is
        // empty.
        long elapsedForTimeOut = MmkvStore2.readLong();
        AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}) + elapsedForTimeOut);
        // Example: nothing cached and a stored timeout of 3000 takes the else branch, which queues
        // the listener and runs the fallback 3000 ms later.
        if (!TextUtils.isEmpty(cached) || elapsedForTimeOut == 0) {
            completed.set(true);
            deviceId = cached;
            listener.onDeviceId(deviceId);
            EventReporter.reportState(!TextUtils.isEmpty(cached), -1, SystemClock.elapsedRealtime() - startElapsed);
            AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}) + deviceId);
        } else {
            // Wait for a result, but no longer than the previously recorded request time.
            pendingListeners.add(listener);
            // The delay is fixed when the task is posted, so a later recordElapsed call changes
            // only future requests.
            HandlerUtil.postBackgroundDelayed(() -> {
                long delayStart = System.currentTimeMillis();
                // Skips the fallback when dispatchResult has already delivered or the queue is
                // empty.
                if (completed.get() || pendingListeners.size() < 1) {
                    long cost = System.currentTimeMillis() - delayStart;
                    if (cost > 1700735449822L) {
                        System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Switches to the main thread so the fallback delivers on the same thread as
                // dispatchResult.
                HandlerUtil.runOnMainThread(() -> {
                    long postStart = System.currentTimeMillis();
                    completed.set(true);
                    // Can still be an empty string if neither source has reported; every queued
                    // listener then gets it.
                    String delayInfo = loadCachedId();
                    deviceId = delayInfo;
                    for (DeviceIdListener l : pendingListeners) {
                        l.onDeviceId(delayInfo);
                    }
                    AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}) + delayInfo
                            + StringCodec.decode(new byte[]{}, new byte[]{}) + pendingListeners.size());
                    // Cleared after the log line, so the logged size counts the listeners that
                    // were just notified.
                    pendingListeners.clear();
                    EventReporter.reportState(!TextUtils.isEmpty(delayInfo), -1, SystemClock.elapsedRealtime() - startElapsed);
                    long cost = System.currentTimeMillis() - postStart;
                    if (cost > 1700735449822L) {
                        System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
                    }
                });
                long cost = System.currentTimeMillis() - delayStart;
                if (cost > 1700735449822L) {
                    System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
                }
            }, elapsedForTimeOut);
        }
        long cost = System.currentTimeMillis() - startCallTime;
        if (cost > 1700735449822L) {
            System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Persists the timeout that later requestDeviceId calls wait for before using the fallback.
     */
    public static void recordElapsed(final long elapsed) {
        long start = System.currentTimeMillis();
        AppLog.info(TAG, StringCodec.decode(new byte[]{}, new byte[]{}) + elapsed);
        MmkvStore2.writeLong(elapsed);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449822L) {
            System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Prefers the callback result over the local one and reports a state event with that pair's
     * source tag on every successful lookup, including lookups made by requestDeviceId; it returns
     * an empty string when both pairs are null.
     */
    private static String loadCachedId() {
        long start = System.currentTimeMillis();
        if (callbackResult != null) {
            EventReporter.reportState(true, callbackResult.second, SystemClock.elapsedRealtime() - startElapsed);
            String result = callbackResult.first;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449822L) {
                System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } else if (localResult != null) {
            EventReporter.reportState(true, localResult.second, SystemClock.elapsedRealtime() - startElapsed);
            String result = localResult.first;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449822L) {
                System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449822L) {
            System.out.println(cost + StringCodec.decode(new byte[]{}, new byte[]{}));
        }
        return "";
    }

}
