/*
 * Spreads Runnables across two background HandlerThreads and sends each new task to the thread
 * with the fewest queued messages. Each thread's CountingHandler keeps a pending count that rises
 * when a message is scheduled and falls after it is dispatched. post, postOrRun and postDelayed
 * all choose their target through pickLeastBusy. start() must run first, because until then the
 * handler array holds only nulls.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.syvetor.vipgift.StringDecoder;

public class HandlerPool {
    /**
     * Fixes both the size of the handler array and how many threads start() launches.
     */
    private static final int THREAD_COUNT = 2;

    // Handler that tracks how many messages are still queued on it
    private static class CountingHandler extends Handler {
        /**
         * Number of messages scheduled on this handler and not yet finished, including one that is
         * running.
         */
        private int pendingCount = 0;

        CountingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public boolean sendMessageAtTime(android.os.Message msg, long uptimeMillis) {
            // Every post and postDelayed call on an Android Handler ends up in sendMessageAtTime,
            // so counting here catches all scheduling paths.
            ++pendingCount;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            // The decrement comes after dispatch, so a task that is still running keeps its thread
            // counted as busy.
            --pendingCount;
        }
    }

    private static final String THREAD_NAME_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final CountingHandler[] handlers = new CountingHandler[THREAD_COUNT];

    /**
     * The strict less-than keeps the earlier handler on ties. With counts {2, 2} handler 0 wins,
     * and with {3, 1} handler 1 wins.
     */
    private CountingHandler pickLeastBusy() {
        if (handlers.length > 0) {
            CountingHandler leastBusy = handlers[0];
            for (CountingHandler handler : handlers) {
                if (handler.pendingCount < leastBusy.pendingCount) {
                    leastBusy = handler;
                }
            }
            return leastBusy;
        }
        return null;
    }

    public void post(Runnable runnable) {
        postOrRun(runnable, false);
    }

    public void postOrRun(Runnable runnable, boolean forcePost) {
        if (runnable == null) {
            return;
        }
        Handler handler = pickLeastBusy();
        if (handler != null) {
            // If the caller is already on the chosen thread and forcePost is false, the task runs
            // inline and is never queued or counted.
            if (Looper.myLooper() == handler.getLooper() && !forcePost) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    /**
     * A delayed task is counted as soon as it is scheduled, so the thread it goes to looks busier
     * for the whole delay.
     */
    public void postDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        Handler handler = pickLeastBusy();
        if (handler != null) {
            handler.postDelayed(runnable, delay);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // The caller does not know which thread received a Runnable, so it is removed from every
        // handler.
        for (CountingHandler handler : handlers) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Call this once before posting anything. Each thread name is a decoded prefix followed by the
     * thread's index.
     */
    public void start() {
        //create threads with handlers
        for (int i = 0; i < THREAD_COUNT; ++i) {
            HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            thread.start();
            // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
            // handler is never built on a null looper.
            handlers[i] = new CountingHandler(thread.getLooper());
        }
    }
}
