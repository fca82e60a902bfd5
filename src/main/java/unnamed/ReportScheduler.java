/*
 * Runs a recurring report: the first run comes 5 minutes after start, then one every 25 minutes.
 * Below API 31 (target or device) an alarm scheduler does the scheduling; otherwise a
 * java.util.Timer does. Each run calls sendReport. It starts the ad task manager, posts an empty
 * JSON report and logs a timestamped line. start may be called again, because it cancels the
 * earlier alarm or timer before scheduling a new one. Log lines go to Logcat in debug mode and to
 * a tagged file logger when the ad config asks for saved logs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ReportScheduler {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 25 * 60 * 1000 = 1,500,000 ms between reports, well within int range.
     */
    private static final int periodMillis = 25 * 60 * 1000;
    /**
     * 5 * 60 * 1000 = 300,000 ms before the first report.
     */
    private static final int delayMillis = 5 * 60 * 1000;
    /**
     * Held statically so a later start call can cancel the running timer.
     */
    private static Timer timer;
    /**
     * Created on the first start down the alarm path and reused by later calls.
     */
    private static AlarmScheduler taskScheduler;

    public static void start() {
        long startTime = System.currentTimeMillis();
        logMessage(currentTimestamp() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Below API 31 (for either the target or the device) the alarm scheduler is used, otherwise a plain Timer
        if (AdCoreManager.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (taskScheduler != null) {
                // On a reused scheduler, alarm 4 is cancelled before the same id is scheduled
                // again below.
                taskScheduler.cancelAlarm(4);
            } else {
                taskScheduler = CacheFileRegistry.getInstance(AdCoreManager.getApplication()).getCache(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The arguments are alarm id 4, the 5-minute delay, the 25-minute period and a flag.
            // Each alarm runs sendReport.
            taskScheduler.scheduleRepeating(4, delayMillis, periodMillis, true, new AlarmScheduler.AlarmCallback() {
                @Override
                public void onAlarm(int alarmId) {
                    long startTime = System.currentTimeMillis();
                    sendReport();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735449812L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            if (timer != null) {
                // A cancelled Timer cannot schedule new tasks, so a fresh Timer is built on every
                // start.
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // Timer.schedule with a delay and a period runs at a fixed delay on the Timer's own
            // background thread. Each run is timed from when the one before it actually ran.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    sendReport();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735449811L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }, delayMillis, periodMillis);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449812L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取当前时间
     */
    public static String currentTimestamp() {
        long startTime = System.currentTimeMillis();
        Date now = new Date();
        // A new SimpleDateFormat is built on each call, so no formatter is shared between the
        // timer thread and other callers. SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String result = format.format(now);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449812L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }


    protected static void sendReport() {
        long startTime = System.currentTimeMillis();
        Application ctx = AdCoreManager.getApplication();
        // With no application, nothing is started or reported, but the timestamp line below is
        // still logged.
        if (ctx != null) {
            AdTaskManager.getInstance().start();

            // The report body is an empty JSON object; only the event name passed first tells
            // reports apart.
            JSONObject json = new JSONObject();

            AdStatsReporter.reportJson(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
            checkElapsedTime(ctx);
        }
        logMessage(currentTimestamp() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449812L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void logMessage(String message) {
        long startTime = System.currentTimeMillis();
        if (AdCoreManager.isDebug()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        }
        // A missing ad config counts as not saving logs, which avoids calling isSaveLog on null.
        boolean saveLog = AdCoreManager.getAdConfig() != null ? AdCoreManager.getAdConfig().isSaveLog() : false;
        if (saveLog) {
            // The file logger is keyed by logTag. The Logcat line above uses a tag decoded on the
            // spot.
            AppLog.createTagLogger(logTag).appendLine(message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449812L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void checkElapsedTime(Context context) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449812L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
