/*
 * Accumulates app usage time as a process-wide singleton and persists the total in common shared
 * preferences. The lifecycle calls start/resume and stop/pause open and close a session, and
 * sessionStartTime of 0 marks that no session is open. While a session is open, run fires on a
 * background HandlerThread every minute, adds a full minute and opens a new session. Stop adds the
 * partial minute that has elapsed since the last tick.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefsStore;

public class UsageTimer implements LifecycleListener, Runnable {

    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }
    }

    private static class SingletonHolder {
        private static final UsageTimer INSTANCE = new UsageTimer();
    }
    //存数据的key
    private static final String DURATION_KEY = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * One tick is 60000 ms, which is both the repost delay and the amount added per tick.
     */
    private static final int SESSION_TICK_MS = 60 * 1000;

    private TimerHandler handler;
    private long sessionStartTime; // ms
    private long totalDuration;
    //获取实例对象
    public static UsageTimer getInstance() {
        return SingletonHolder.INSTANCE;
    }
    //构造方法
    private UsageTimer() {
        // The in-memory total is seeded from preferences so later additions continue from the
        // stored value.
        this.totalDuration = SharedPrefsStore.getCommonPrefs(AppContext.getContext()).getLong(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        HandlerThread thread = new HandlerThread(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        // Ticks are posted to this thread's looper, so run executes off the main thread.
        this.handler = new TimerHandler(thread.getLooper());
    }
    //累加时长并保存
    private void addDuration(long duration) {
        SharedPrefsStore preferences = SharedPrefsStore.getCommonPrefs(AppContext.getContext());
        this.totalDuration += duration;
        preferences.putLong(DURATION_KEY, this.totalDuration);
        preferences.commit();
    }
    //获取总时长
    public long getTotalDuration() {
        long currentSessionTime = 0;
        // The open session's elapsed time is added to the stored total, so callers see time not
        // yet persisted; SystemClock.uptimeMillis does not advance in deep sleep, so sleep time is
        // not counted.
        if (sessionStartTime != 0) {
            currentSessionTime = SystemClock.uptimeMillis() - sessionStartTime;
        }
        return SharedPrefsStore.getCommonPrefs(AppContext.getContext()).getLong(DURATION_KEY, 0) + currentSessionTime;
    }
    //启动记录时长方法
    @Override
    public void start() {
        sessionStartTime = SystemClock.uptimeMillis();
        // Schedules run after one tick; run calls start again, which chains a tick every minute.
        this.handler.postDelayed(this, SESSION_TICK_MS);
    }
    //暂停
    @Override
    public void pause() {
        stop();
    }
    //更新用户时长
    @Override
    public void stop() {
        if (sessionStartTime != 0) {
            long elapsed = SystemClock.uptimeMillis() - sessionStartTime;
            sessionStartTime = 0;
            // Only a span shorter than one tick is added. For example, a start at 1000 and a stop
            // at 31000 adds 30000; an elapsed time of a full tick or more is not added here.
            if (elapsed < SESSION_TICK_MS) {
                addDuration(elapsed);
            }
        }
        // Removing the pending tick keeps a stopped timer from adding another minute later.
        this.handler.removeCallbacks(this);
    }
    //唤醒
    @Override
    public void resume() {
        start();
    }
    //记录用户时长
    @Override
    public void run() {
        // The session is closed before the minute is added, and start reopens it, so the next stop
        // only counts time after this tick.
        sessionStartTime = 0;
        addDuration(SESSION_TICK_MS);
        start();
    }
}
