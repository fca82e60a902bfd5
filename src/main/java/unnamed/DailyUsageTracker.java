/*
 * Tracks use of one target activity, matched by canonical class name: how many times it is created
 * per day, and how long each session lasts. Lifecycle callbacks feed it: the first start of the
 * target creates a RepeatingTask that runs CheckTask after 60 s and then every 180 s. Each check
 * measures the session since sessionStartMs, saves the daily counters to preferences and queues an
 * ActivationReportTask on BackgroundExecutor; then tickTask is posted to the main thread to begin
 * the next session. When the last activity stops, stopPending is set and the timer is asked to run
 * the task once, so the tick after that final report clears the session start instead of
 * restarting it.
 */
package unnamed;

import android.app.Activity;

import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.common.ActivationReportTask;

import java.util.Calendar;

public class DailyUsageTracker {

    // 仅支持一个有效Activity
    private final String targetActivity;

    /**
     * Tag passed to every AppLog call in this class.
     */
    public static final String logTag = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final int INITIAL_DELAY_MS = 60000; // 第一次心跳延迟
    private static final int PERIOD_MS = 180000; // 后续心跳间隔

    /**
     * Opened in initCounters; holds the day number and the daily count between process runs.
     */
    private PreferenceStore prefs;
    public static final String prefKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String timeKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Creations of the target on the day held in lastDay, kept in step by countDay and
     * initCounters.
     */
    private int dailyCount;
    /**
     * Calendar.DAY_OF_YEAR value (1 to 366) that dailyCount belongs to.
     */
    private int lastDay;
    /**
     * Built once in the constructor, so every check posts the same Runnable to the main thread.
     */
    private final Runnable tickTask;

    /**
     * Zero means no session is running; onActivityStarted only starts a new one while this is
     * zero.
     */
    private long sessionStartMs;
    private long sessionElapsedMs;

    // 应用退至后台时置位，计时回调中据此清空起始时间
    private boolean stopPending;

    /**
     * Null until the target activity first starts; it is assigned only there, so once set it stays
     * set.
     */
    private RepeatingTask timer;

    // 不参与统计的activity
    public static final String[] excludedActivityNames = new String[]{};

    /**
     * initCounters runs here, so the core manager's context must already be available when the
     * tracker is built.
     */
    public DailyUsageTracker(String targetActivity) {
        this.targetActivity = targetActivity;
        this.tickTask = () -> onTimerTick();
        sessionStartMs = 0;
        sessionElapsedMs = 0;
        stopPending = false;
        initCounters();
    }

    /**
     * Runs on the main thread after each check; starting the next session, or ending it, happens
     * only here.
     */
    private void onTimerTick() {
        long startMs = System.currentTimeMillis();
        AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        updateSessionStart();
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // 定时器回调
    private class CheckTask implements Runnable {
        @Override
        public void run() {
            // onCheck must read sessionStartMs before tickTask resets it, which is why the reset
            // is posted afterwards.
            long startMs = System.currentTimeMillis();
            onCheck();
            // 在主线程中重置本次计时
            HandlerUtil.runOnMainThread(tickTask);
            long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449526L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the target activity is counted, and the new count is saved at once. Example: lastDay
     * 100 and dailyCount 3, created on day 100, gives 4; created on day 101 it gives 1 with
     * lastDay 101.
     */
    public void onActivityCreated(Activity activity){
        long startMs = System.currentTimeMillis();
        if(!isTargetActivity(activity)){
            long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // 累计当天次数
        countDay(true);
        // 保存
        saveCounters();
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The heartbeat is created only by the target, but after that any activity not excluded can
     * begin a session while none is running. If a session is already running, only the elapsed
     * time is refreshed and logged.
     */
    public void onActivityStarted(Activity activity, int stackSize){
        long startMs = System.currentTimeMillis();
        // 心跳未启动，初始化并启动
        if(timer == null && isTargetActivity(activity)){
            timer = new RepeatingTask();
            timer.schedule(new CheckTask(), INITIAL_DELAY_MS, PERIOD_MS);
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 心跳已经启动，开始计时
        if(isTimerRunning()){
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 已经有计时任务运行，再次调onStart，仅计时
            if(sessionStartMs != 0) {
                // Example: session started at 10000 ms and now is 25000 ms, so the elapsed time is
                // 15000 ms, logged as 15 s.
                sessionElapsedMs = computeElapsed();
                AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsedSeconds() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            // 仅有效页面可以开始计时
            String simpleName = activity.getClass().getSimpleName();
            if (!isExcluded(simpleName)) {
                // The session start and the timer reset happen together, so a new session is not
                // followed by a check on the earlier schedule.
                sessionStartMs = System.currentTimeMillis();
                if(timer != null) {
                    timer.reset();
                }
                AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.warn(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + simpleName);
            }
        }
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Nothing happens before the heartbeat exists. The elapsed time is updated on every stop, but
     * only a stop with stackSize 0 ends the session.
     */
    public void onActivityStopped(Activity activity, int stackSize) {
        long startMs = System.currentTimeMillis();
        if(!isTimerRunning()) {
            long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // 更新本次已计时长
        sessionElapsedMs = computeElapsed();

        if(stackSize == 0) {
            // 有效页面触发全部应用退至后台，上报统计
            String simpleName = activity.getClass().getSimpleName();
            if (isExcluded(simpleName)) {
                AppLog.warn(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getClass().getSimpleName());
                long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 待停止标志
            stopPending = true;
            // 手动执行一次时长统计
            timer.runTask();
        }

        AppLog.info(logTag, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsedSeconds() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A stored day that differs from today zeroes the count in memory only; the reset is written
     * to preferences on the next saveCounters.
     */
    private void initCounters() {
        long startMs = System.currentTimeMillis();
        prefs = new PreferenceStore(AdCoreManager.getContext(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        dailyCount = prefs.getInt(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        lastDay = prefs.getInt(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if(lastDay != today){
            dailyCount = 0;
            lastDay = today;
        }
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Both values are written on each call, so the stored count always pairs with the day it
     * belongs to.
     */
    private void saveCounters() {
        long startMs = System.currentTimeMillis();
        prefs.saveInt(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), dailyCount);
        prefs.saveInt(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), lastDay);
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Integer division truncates: 15999 ms gives 15 s.
     */
    private int elapsedSeconds() {
        long startMs = System.currentTimeMillis();
        int seconds = (int) (sessionElapsedMs/1000);
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return seconds;
    }

    /**
     * Measured from sessionStartMs to now, so the result is a real session length only while a
     * start time is set.
     */
    private long computeElapsed() {
        long startMs = System.currentTimeMillis();
        long elapsedMs = System.currentTimeMillis() - sessionStartMs;
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return elapsedMs;
    }

    /**
     * countDay(false) only rolls the day over: a check made just after midnight sets dailyCount to
     * 1 without counting a new creation. The report receives milliseconds and the count, and it
     * runs on the executor's pool instead of the thread running this check.
     */
    private void onCheck(){
        long startMs = System.currentTimeMillis();
        // 计算本次使用时长（毫秒）
        sessionElapsedMs = computeElapsed();
        countDay(false);
        saveCounters();
        // 在后台线程执行上报
        BackgroundExecutor.executeInBackground(new ActivationReportTask(sessionElapsedMs, dailyCount));

        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The flag is used up by one tick. The elapsed time is cleared in both branches, so the next
     * computeElapsed measures from the new start.
     */
    private void updateSessionStart() {
        long startMs = System.currentTimeMillis();
        // 需要判断stopPending标志，已退至后台时不再开始新的计时
        if(stopPending) {
            sessionStartMs = 0;
            stopPending = false;
        } else {
            sessionStartMs = System.currentTimeMillis();
        }
        sessionElapsedMs = 0;
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // 判断心跳是否被初始化
    private boolean isTimerRunning(){
        long startMs = System.currentTimeMillis();
        boolean running = timer != null;
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return running;
    }

    // 判断是否为目标页面
    private boolean isTargetActivity(Activity activity){
        long startMs = System.currentTimeMillis();
        boolean matches = activity.getClass().getCanonicalName().equals(targetActivity);
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return matches;
    }


    /**
     * Returns true as soon as any pattern occurs in the name; an empty pattern would match every
     * name.
     */
    private boolean isExcluded(String name) {
        long startMs = System.currentTimeMillis();
        for(String pattern : excludedActivityNames){
            if (name.contains(pattern)) {
                long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    /**
     * With count false, the count changes only when the day has changed, and then it restarts at
     * 1, not 0.
     */
    private void countDay(boolean count){
        long startMs = System.currentTimeMillis();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if(lastDay == today){
            if(count){
                dailyCount++;
            }
        } else {
            dailyCount = 1;
            lastDay = today;
        }
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735449527L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
