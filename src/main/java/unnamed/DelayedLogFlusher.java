/*
 * Buffers statistics in a StatCacheHandler and triggers upload checks either on demand through
 * flush or after a 15-second delay on a Handler from StatUtils. send stores a stat, passes
 * BATCH_SIZE to postUploadCheck, and schedules the delayed run. run clears the scheduled flag and
 * asks the buffer for an upload check. The flag keeps at most one delayed run posted at a time.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

public final class DelayedLogFlusher implements StatSink, Runnable, StatCallback2 {
    private static final int BATCH_SIZE = 20;
    /**
     * 15 seconds, which is 15000 ms.
     */
    private static final long FLUSH_DELAY_MS = TimeUnit.SECONDS.toMillis(15);
    private final StatCacheHandler buffer;
    private Handler handler;
    /**
     * Volatile so that a thread calling requestUpload sees the false written by run.
     */
    private volatile boolean scheduled;

    public DelayedLogFlusher(StatCallback delegate) {
        // This object is handed to the buffer as its second argument.
        this.buffer = new StatCacheHandler(delegate, this);
        // The handler must be assigned before the requestUpload call below, because requestUpload
        // posts to it.
        handler = StatUtils.createHandler(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.requestClear();
        buffer.postUploadCheck(1);
        requestUpload(1);
    }

    @Override
    public void flush() {
        final long startNs = System.currentTimeMillis();
        buffer.requestUploadCheck();
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735450179L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestUpload(int msg) {
        final long startNs = System.currentTimeMillis();
        StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
        // only one delayed flush is pending at a time
        if (scheduled) {
            long costMs = System.currentTimeMillis() - startNs;
            if (costMs > 1700735450179L) {
                System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Set before posting and cleared in run, so further calls return early until the posted
        // run has executed.
        this.scheduled = true;
        StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
        handler.postDelayed(this, FLUSH_DELAY_MS);
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735450179L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void addEvent(JSONObject json) {
        final long startNs = System.currentTimeMillis();
        buffer.postBatch(json);
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735450179L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * When a run is scheduled, this removes it and drops the handler. scheduled stays true, so
     * later requestUpload calls return early and post nothing. When nothing is scheduled, the
     * handler is kept.
     */
    public void cancel() {
        final long startNs = System.currentTimeMillis();
        if (scheduled && handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735450179L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void send(String name, JSONObject json) {
        final long startNs = System.currentTimeMillis();
        // The stat is stored before the upload check, so the check counts it.
        buffer.postStat(name, json);
        buffer.postUploadCheck(BATCH_SIZE);
        requestUpload(3);
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735450179L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void run() {
        final long startNs = System.currentTimeMillis();
        // Cleared before the upload check, so a requestUpload made during the check can schedule
        // the next run.
        scheduled = false;
        buffer.requestUploadCheck();
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735450179L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
