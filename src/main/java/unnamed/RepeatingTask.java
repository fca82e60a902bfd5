/*
 * Runs a Runnable repeatedly on a Handler, waiting a longer initial delay only until a first run
 * has been recorded as done. That record is persisted in a preference store, so later instances go
 * straight to the regular interval. `schedule` stores the task, delay and period, then calls
 * `startTimer`. `startTimer` posts MSG_START or MSG_RESUME only while idle. TickHandler turns
 * those into delayed MSG_TICK messages, and each tick runs the task and re-posts itself every
 * interval. `reset` drops pending ticks and marks the object idle so the next `startTimer` builds
 * a fresh chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telmeno.core.adcore.core.AdCoreManager;

class RepeatingTask {
    /**
     * Message codes: START waits initialDelay before the first tick, RESUME waits interval, TICK
     * runs the task and re-posts itself, and RESET drops pending ticks and restarts after
     * interval.
     */
    private static final int MSG_RESET = 0;
    private static final int MSG_START = 1;
    private static final int MSG_RESUME = 2;
    private static final int MSG_TICK = 3;

    private Runnable task;
    private long interval;
    private long initialDelay;
    private Handler handler;

    private PreferenceStore store;
    /**
     * Mirrors the persisted flag; once true, `startTimer` uses the regular interval instead of the
     * initial delay.
     */
    private boolean started;
    /**
     * Guards `startTimer` so that calling it again without `reset` does not start a second tick
     * chain.
     */
    private boolean idle;

    {
        // Handler's no-arg constructor binds to the constructing thread's Looper, so every tick
        // and `task.run()` executes on that thread.
        handler = new TickHandler();
        store = new PreferenceStore(AdCoreManager.getContext(),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        started = store.getBooleanOrDefault(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        idle = true;
    }

    public RepeatingTask() {}

    /**
     * Records the first completed run both in memory and in the store, so any RepeatingTask
     * constructed afterwards begins with MSG_RESUME.
     */
    private void activate() {
        long runDelay = System.currentTimeMillis();
        started = true;
        store.saveBoolean(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        AppLog.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long runStartTime = System.currentTimeMillis() - runDelay;
        if (runStartTime > 1700735449527L) {
            System.out.println(runStartTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs the task synchronously on the caller's thread after cancelling pending ticks. It does
     * not repost anything, so the repeating chain resumes only when `startTimer` is called again.
     */
    void runTask() {

        long runTaskMillis = System.currentTimeMillis();

        reset();
        task.run();
        if (!started) {
            activate();
        }
        long runTaskTime = System.currentTimeMillis() - runTaskMillis;
        if (runTaskTime > 1700735449527L) {
            System.out.println(runTaskTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only MSG_TICK is removed; a MSG_START or MSG_RESUME still in the queue will still post a
     * tick.
     */
    void reset() {
        long t = System.currentTimeMillis();
        handler.removeMessages(MSG_TICK);
        AppLog.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        idle = true;
        long outTime = System.currentTimeMillis() - t;
        if (outTime > 1700735449527L) {
            System.out.println(outTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * New values overwrite earlier ones. If a chain is already running, `startTimer` posts
     * nothing, but the handler reads interval at each tick, so the new period applies from the
     * next re-post.
     */
    void schedule(final Runnable action, final long delayMillis, final long periodMillis) {
        long current = System.currentTimeMillis();
        task = action;
        initialDelay = delayMillis;
        interval = periodMillis;
        startTimer();
        long timeSpent = System.currentTimeMillis() - current;
        if (timeSpent > 1700735449527L) {
            System.out.println(timeSpent + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void startTimer() {
        long tickCurrentTimeMillis = System.currentTimeMillis();

        // First run waits the initial delay; later runs resume at the regular interval
        if (idle) {
            if (!started) {
                handler.sendEmptyMessage(MSG_START);
            } else {
                handler.sendEmptyMessage(MSG_RESUME);
            }
        }

        AppLog.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        idle = false;

        long tickTimeUsed = System.currentTimeMillis() - tickCurrentTimeMillis;
        if (tickTimeUsed > 1700735449527L) {
            System.out.println(tickTimeUsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private class TickHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            long currentTimeMillis = System.currentTimeMillis();
            switch (msg.what) {
                case MSG_TICK:
                    task.run();
                    // Only the first tick, built by MSG_START, carries the delay in arg1;
                    // re-posted empty ticks have arg1 0. Example: initialDelay 5000 matches once,
                    // while initialDelay 0 matches on every tick.
                    if (msg.arg1 == initialDelay) {
                        activate();
                    }
                    // Re-posting after the run means the period is measured from the end of each
                    // run, not from its start.
                    sendEmptyMessageDelayed(MSG_TICK, interval);
                    break;

                case MSG_START:
                    Message message = Message.obtain();
                    message.what = MSG_TICK;
                    // arg1 is an int, so the long delay is cast to fit it.
                    message.arg1 = (int) initialDelay;
                    sendMessageDelayed(message, initialDelay);
                    break;

                case MSG_RESUME:
                    sendEmptyMessageDelayed(MSG_TICK, interval);
                    break;

                case MSG_RESET:
                    removeMessages(MSG_TICK);
                    sendEmptyMessageDelayed(MSG_TICK, interval);
                    break;

            }
            long outTime = System.currentTimeMillis() - currentTimeMillis;
            if (outTime > 1700735449527L) {
                System.out.println(outTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
