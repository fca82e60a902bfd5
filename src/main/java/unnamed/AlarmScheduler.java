/*
 * Schedules one-shot and repeating alarms that come back to this object as broadcasts and are
 * dispatched to per-id callbacks. The constructor registers an AlarmReceiver for the given action,
 * so alarms can reach this instance from construction on. Every PendingIntent carries the id as an
 * extra and uses it as its request code. pendingAlarms maps id to AlarmEntry: the receiver looks
 * the id up, drops one-shot entries, re-arms repeating ones by hand, then calls the callback. Each
 * public method times itself and prints only when the elapsed time exceeds a fixed threshold.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {

    /**
     * Public constant equal to -1; the receiver uses a literal -1 as the default when the id extra
     * is absent.
     */
    public static final int INVALID_ID = -1;
    /**
     * Extra key under which the alarm id travels in the broadcast intent.
     */
    private final static String EXTRA_ID = StringDecoder.decode(new byte[]{},new byte[]{});
    private AlarmManager alarmManager = null;
    private Context context;
    private String action;
    private AlarmReceiver receiver = null;
    /**
     * Live alarms keyed by id; scheduling the same id again replaces its entry, and cancelAlarm or
     * a one-shot firing removes it.
     */
    private SparseArray<AlarmEntry> pendingAlarms = new SparseArray<>();

    public AlarmScheduler(Context context,String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        receiver = new AlarmReceiver();
        this.action = action;

        registerReceiver();
        
    }
    
    private void registerReceiver() {
        long startTime = System.currentTimeMillis();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        context.registerReceiver(receiver, intentFilter);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449811L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

    /**
     * A null listener throws IllegalArgumentException before anything is scheduled; any later
     * failure is printed and leaves pendingAlarms unchanged.
     */
    public void scheduleRepeating(int id, long delayMiles, long intervalMillis, boolean allowWhileIdle, AlarmCallback listener) {
        long startTime = System.currentTimeMillis();

        if (listener == null) {
            IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449811L) {
                System.out.println(elapsed
                        + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            throw exception;
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID, id);

            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // With the id as request code and FLAG_UPDATE_CURRENT, scheduling the same id again
            // yields the same PendingIntent with refreshed extras, so the system replaces the
            // earlier alarm instead of adding a second one.
            PendingIntent operation = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(operation, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            // Trigger time is a delay from the current wall clock: delayMiles 5000 at time T fires
            // at T + 5000 ms.
            long nexTimer = System.currentTimeMillis() + delayMiles;

            int alarmType = allowWhileIdle ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // On API 19 and up a single alarm is set and the receiver re-arms it after each
            // firing; only below 19 does setRepeating repeat on its own, and setWindow takes
            // intervalMillis as the window length in which delivery may happen.
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nexTimer, operation);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, nexTimer, intervalMillis, operation);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nexTimer, intervalMillis, operation);
            }


            // Marked repeating with its interval so the receiver knows to re-arm it.
            pendingAlarms.put(id, new AlarmEntry(operation, listener, true, alarmType, intervalMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449811L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

    /**
     * Unknown ids are ignored; a known id is cancelled with the system and forgotten, so
     * isScheduled then returns false.
     */
    public void cancelAlarm(int id) {
        long startTime = System.currentTimeMillis();

        AlarmEntry alarmEntry = pendingAlarms.get(id);
        if (alarmEntry != null) {
            alarmManager.cancel(alarmEntry.pendingIntent);
            pendingAlarms.remove(id);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449811L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

    /**
     * allowWhileIdle picks RTC_WAKEUP, which wakes the device, over RTC, which waits until it is
     * awake; timerMills is a delay from now, not an absolute time.
     */
    public void scheduleOnce(int id, long timerMills, boolean allowWhileIdle, AlarmCallback listener) {
        long startTime = System.currentTimeMillis();

        if (listener == null) {
            IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449811L) {
                System.out.println(elapsed
                        + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            throw exception;
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID, id);

            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long nexTimer = System.currentTimeMillis() + timerMills;
            int alarmType = allowWhileIdle ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            alarmManager.set(alarmType, nexTimer, pendingIntent);

            // Stored as non-repeating, so the receiver removes it after the first firing.
            pendingAlarms.put(id, new AlarmEntry(pendingIntent, listener, false, 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }


        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449811L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

    /**
     * Reflects only this object's bookkeeping: true from scheduling until cancelAlarm or a
     * one-shot firing removes the id.
     */
    public boolean isScheduled(int id) {
        long startTime = System.currentTimeMillis();
        boolean result = pendingAlarms.get(id) != null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449811L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        return result;

    }

    /**
     * Cancels each alarm with the system but leaves the entries in pendingAlarms, so isScheduled
     * still returns true for them afterwards.
     */
    public void cancelAll() {

        long startTime = System.currentTimeMillis();
        for (int i = 0; i < pendingAlarms.size(); i = i + 1) {
            AlarmEntry entry = pendingAlarms.valueAt(i);
            alarmManager.cancel(entry.pendingIntent);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449811L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

    /**
     * Called from onReceive with the id that fired, after a one-shot entry has been removed or a
     * repeating one re-armed.
     */
    public interface AlarmCallback {
        public void onAlarm(int id);
    }

    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long startTime = System.currentTimeMillis();

            // 根据上面发送过去的Action来判断广播是否自己发出
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Only broadcasts carrying this instance's action are handled; an id with no entry,
            // such as one already cancelled, is ignored.
            if (AlarmScheduler.this.action.equals(action)) {
                int id = intent.getIntExtra(StringDecoder.decode(new byte[]{},new byte[]{}), -1);
                AlarmEntry entry = pendingAlarms.get(id);
                if (entry != null) {
                    // One-shot entries are removed before the callback runs, so the callback may
                    // schedule the same id again without it being removed afterwards.
                    if (!entry.repeating) {
                        pendingAlarms.remove(id);
                    } else {
                        // 重新注册

                        try {
                            // 执行一次
                            if (Build.VERSION.SDK_INT >= 23) {
                                // Re-arms at now plus interval, so an interval of 60000 fires
                                // again a minute after this broadcast arrives; a failure here is
                                // swallowed, the entry stays, and no further firing is set.
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.interval, entry.pendingIntent);
                            } else if (Build.VERSION.SDK_INT >= 19) {
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.interval, entry.interval, entry.pendingIntent);
                            }
                        } catch (Throwable throwable) {
                        }

                    }

                    entry.callback.onAlarm(id);
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449811L) {
                System.out.println(elapsed
                        + StringDecoder.decode(new byte[]{},new byte[]{}));
            }

        }
    }

    /**
     * Per-id record holding the PendingIntent needed to cancel, the callback, and for repeating
     * alarms the interval used to re-arm.
     */
    private class AlarmEntry {
        PendingIntent pendingIntent;
        AlarmCallback callback;
        boolean repeating = false;
        int alarmType = 0;
        long interval = 0L;

        AlarmEntry(PendingIntent pi, AlarmCallback cb, boolean rp, int type, long in) {
            pendingIntent = pi;
            callback = cb;
            repeating = rp;
            alarmType = type;
            interval = in;
        }
    }
}
