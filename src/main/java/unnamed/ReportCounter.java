/*
 * Keeps a process-wide counter and a synced flag, both loaded from an MMKV store when the lazily
 * created singleton is first used. increment raises the counter atomically and persists the new
 * value. reportStatus, if not yet synced, sets the flag at once and sends a set-once profile
 * property through EventTracker. On success the callback persists the flag through setSynced; on
 * failure onRequestError clears only the in-memory flag. Because the flag is set before the
 * request goes out, repeated calls while a request is pending send nothing more.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.sensorsdata.EventTracker;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportCounter {

    /**
     * Key under which increment stores the counter.
     */
    private static final String COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Key under which setSynced stores the flag.
     */
    private static final String SYNCED_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The JVM initialises Holder only on first access, so INSTANCE is created exactly once, at the
     * first getInstance call.
     */
    private static class Holder {
        private static final ReportCounter INSTANCE = new ReportCounter();
    }

    public static ReportCounter getInstance() {
        long startTime = System.currentTimeMillis();
        ReportCounter instance = Holder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449669L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * In-memory copy of the counter. The constructor seeds it from storage, and increment updates
     * both the memory copy and storage together.
     */
    private final AtomicLong count = new AtomicLong(0L);

    /**
     * True while a report is in flight or after it succeeds. The error callback resets it to false
     * so a later reportStatus can retry.
     */
    private final AtomicBoolean synced = new AtomicBoolean(false);

    public long getCount() {
        long startTime = System.currentTimeMillis();
        AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
        // The log line above reads count separately, so if another thread increments in between,
        // the logged value and the returned value can differ.
        long current = count.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449669L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return current;
    }

    public boolean isSynced() {
        long startTime = System.currentTimeMillis();
        boolean current = synced.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449670L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return current;
    }

    public void reportStatus() {
        long startTime = System.currentTimeMillis();
        // Setting the flag before sending is what stops a second call from issuing a duplicate
        // request while the first is still pending.
        if (!getInstance().isSynced()) {
            synced.set(true);
            JSONObject properties = new JSONObject();
            try {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                // Only the success callback writes the flag to storage. The error callback changes
                // memory alone, so a failed report is not remembered across restarts.
                EventTracker.getInstance().profileSetOnce(properties, response -> {
                    long callbackStart = System.currentTimeMillis();
                    getInstance().setSynced(true);
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1700735449670L) {
                        System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }, reason -> onRequestError(reason));
            } catch (JSONException e) {
                // JSONException from put is rethrown as an unchecked exception, and no request is
                // sent in that case.
                RuntimeException wrapped = new RuntimeException(e);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449670L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw wrapped;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449670L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setSynced(boolean synced) {
        long startTime = System.currentTimeMillis();
        this.synced.set(synced);
        // Persisting the flag lets the constructor restore it in a later process, so the report is
        // not sent again once it has succeeded.
        MmkvStore.openStore(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(SYNCED_KEY, synced);
        AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449670L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void increment() {
        long startTime = System.currentTimeMillis();
        // incrementAndGet gives each call its own new value, and that value is the one written to
        // storage and logged.
        long newCount = count.incrementAndGet();
        MmkvStore.openStore(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(COUNT_KEY, newCount);
        AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + newCount);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449670L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Clears only the in-memory flag and leaves the stored value as it was.
     */
    private void onRequestError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        synced.set(false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449670L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reached only through Holder. Missing keys fall back to a count of 0 and an unsynced state.
     */
    private ReportCounter() {
        MMKV mmkv = MmkvStore.openStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        count.set(mmkv.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L));
        synced.set(mmkv.decodeBool(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
    }
}
