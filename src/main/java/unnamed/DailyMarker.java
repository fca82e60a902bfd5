/*
 * Keeps a once-a-day marker in the application's private shared preferences. saveTodayTimestamp
 * stores the current time under a fixed key. isSavedToday reads that time back and compares its
 * day with today's. Both methods do nothing, or return false, when AdCoreManager has no
 * application yet. Each one times itself and prints when the cost passes a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.core.AdCoreManager;

import java.util.Calendar;

public class DailyMarker {
    /**
     * The preference file name and key are shared by the writer and the reader, so both must stay
     * unchanged for a stored value to be found again.
     */
    private static final String PREFS_NAME = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String TIMESTAMP_KEY = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void saveTodayTimestamp() {
        long start = System.currentTimeMillis();
        if (AdCoreManager.getApplication() != null) {
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. A later isSavedToday in the same process therefore sees the new value.
            AdCoreManager.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(TIMESTAMP_KEY, now)
                    .apply();
        }



        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449759L) {
            // 方法耗时过长
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean isSavedToday() {

        long start = System.currentTimeMillis();

        if (AdCoreManager.getApplication() == null) {

            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449759L) {
                // 方法耗时过长
                System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        // The default of 0 stands for "never saved" and is handled just below.
        long savedTimestamp = AdCoreManager.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(TIMESTAMP_KEY, 0);
        // Without a stored timestamp the answer is false. The timing check still runs before
        // returning.
        if (savedTimestamp == 0) {

            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449759L) {
                // 方法耗时过长
                System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        Calendar savedCalendar = Calendar.getInstance();
        savedCalendar.setTimeInMillis(savedTimestamp);

        Calendar currentCalendar = Calendar.getInstance();
        // Compares only the DAY_OF_MONTH fields of now and the saved time, both taken in the
        // default time zone.
        boolean var = currentCalendar.get(Calendar.DAY_OF_MONTH) == savedCalendar.get(Calendar.DAY_OF_MONTH);

        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449759L) {
            // 方法耗时过长
            System.out.println(cost + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return var;
    }


}
