/*
 * Keeps a running tally of ad shows and their eCPM per formatted date, derives an accumulated
 * value from it, and saves the counters to an MMKV store as JSON. fetchEcpm takes a loader's
 * position and eCPM, and toBigDecimal wraps the double and hands it synchronously to recordEcpm,
 * which runs under the write lock. recordEcpm resets the counters when the stored date no longer
 * matches the current formatted date, adds the new eCPM, recomputes the accumulated value, may
 * pass it to the callback, and writes the snapshot back. The single instance is built lazily by
 * the holder class, and its constructor restores the counters from a stored JSON record.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MmkvProvider;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * prepare does nothing, so fetchEcpm is the only entry point that changes state.
 */
public class AdRevenueStats implements AdEcpmLoader {
    private static final String logTag = StringDecoder.decode(new byte[] {}, new byte[] {});

    private static final String ecpmKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String dateKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String statsKey = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Serialises recordEcpm so the counters, the date and the saved snapshot change together.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Turns a timestamp into the date string that isToday and isFirstShowToday compare; two
     * timestamps share a tally exactly when they format to the same string.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, new byte[] {}), Locale.getDefault());

    private final MMKV kvStore = MmkvProvider.getMmkv(StringDecoder.decode(new byte[] {}, new byte[] {}));

    /**
     * Shows counted since the last reset; set back to zero when lastDate no longer matches the
     * current date string.
     */
    private int showCount = 0;
    /**
     * Sum of the eCPM values recorded since the last reset; the constructor guarantees it is not
     * null.
     */
    private BigDecimal accumulativeEcpm;
    /**
     * Last value computed in recordEcpm, which is the sum times 100 divided by 1000; the next call
     * compares its new value against this one to decide whether to notify.
     */
    private BigDecimal accumulativeArpu;
    /**
     * Formatted date of the last recorded show; a null or empty value makes the next record start
     * a fresh tally.
     */
    private String lastDate;

    /**
     * Needs a non-null ecpm; a null callback only skips the notification.
     */
    private void recordEcpm(String position, AdEcpmLoader.Callback2 callback, BigDecimal ecpm) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + position);
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + ecpm);

            // A null or empty lastDate counts as not today, so the first record with no saved
            // state also resets.
            boolean isToday = isToday(this.lastDate);
            if (!isToday) {
                showCount = 0;
                this.accumulativeEcpm = new BigDecimal(0);
                this.accumulativeArpu = new BigDecimal(0);
            }

            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + showCount);
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + accumulativeEcpm.toString());
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + accumulativeArpu.toString());

            showCount += 1;

            this.accumulativeEcpm = this.accumulativeEcpm.add(ecpm);
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + showCount);
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + accumulativeEcpm.toString());
            // Uses scale 3 with rounding up: an accumulated eCPM of 12.5 gives 1250 / 1000 =
            // 1.250, while 0.0001 gives 0.00001, which rounds up to 0.001.
            BigDecimal ret = this.accumulativeEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + ret.toString());

            // isFirstShowToday may write to kvStore as a side effect, so it runs on every record.
            if (isFirstShowToday()) {
                AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));

                // compareTo ignores scale, so 1.25 and 1.250 count as equal and no callback is
                // sent.
                if (ret.compareTo(this.accumulativeArpu) != 0) {
                    AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));

                    if (callback != null) {
                        callback.onResult(ret.toString());
                    }
                }
            }
            else {
                AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }

            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Assigned only after the comparison above, so the next call compares against this
            // value.
            this.accumulativeArpu = ret;
            // Stamped with the current date so later calls under the same formatted date keep
            // adding to this tally.
            this.lastDate = dateFormat.format(System.currentTimeMillis());
            String jsonStr = StatsRecord.toJson(this.showCount, this.accumulativeEcpm.toString(), this.accumulativeArpu.toString(), this.lastDate);
            // The whole snapshot is rewritten on each call, as JSON in the StatsRecord shape that
            // the constructor parses.
            kvStore.putString(statsKey, jsonStr);
        } finally {
            lock.writeLock().unlock();
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1700735449736L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * The holder class defers construction, and with it the read from kvStore, until the first
     * call.
     */
    public static AdRevenueStats getInstance() {
        long startTime = System.currentTimeMillis();
        AdRevenueStats type = InstanceHolder.INSTANCE;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449736L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return type;
    }

    /**
     * Converts the double and records it on the calling thread before returning.
     */
    private void reportRevenue(String position, double ecpmInCents, AdEcpmLoader.Callback2 callback) {
        long startTime = System.currentTimeMillis();
        toBigDecimal(ecpmInCents, ecpm -> recordEcpm(position, callback, ecpm));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449736L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Returns false for null or empty input; otherwise returns true when the string equals the
     * current time formatted by dateFormat.
     */
    private boolean isToday(String dateStr) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(dateStr)) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1700735449736L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return false;
        }
        boolean ret = dateStr.equals(dateFormat.format(System.currentTimeMillis()));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449736L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return ret;
    }

    /**
     * When no date is stored under dateKey, stores the current date and returns true. A stored
     * date is compared with the current one but is not replaced here.
     */
    private boolean isFirstShowToday() {
        long startTime = System.currentTimeMillis();
        String lastShowTodayTime = kvStore.getString(dateKey, null);
        if (TextUtils.isEmpty(lastShowTodayTime)) {
            kvStore.putString(dateKey, dateFormat.format(System.currentTimeMillis()));
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1700735449736L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return true;
        }
        boolean ret = lastShowTodayTime.equals(dateFormat.format(System.currentTimeMillis()));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449736L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return ret;
    }

    /**
     * Reads the field without taking the lock, so a caller can see the value from just before or
     * just after a concurrent record.
     */
    public BigDecimal getAccumulativeArpu() {
        long startTime = System.currentTimeMillis();
        BigDecimal type = accumulativeArpu;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449736L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return type;
    }

    @Override
    public void prepare(Callback2 callback) {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449736L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * A null loader is ignored and the callback is not called; otherwise the loader's position and
     * eCPM are recorded synchronously.
     */
    @Override
    public void fetchEcpm(AdLoader loader, Callback2 callback) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1700735449736L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return;
        }
        reportRevenue(loader.getPositionId(), loader.getEcpm(), callback);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449736L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Returns a fixed constant and reads no state.
     */
    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449736L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return 10;
    }

    /**
     * toBigDecimal calls this exactly once, before it returns.
     */
    public interface DecimalCallback {
        void onResult(BigDecimal value);
    }

    public void toBigDecimal(double ecpmInCents, DecimalCallback decimalCallback) {
        long startTime = System.currentTimeMillis();
        // BigDecimal.valueOf goes through the double's shortest string form, so 0.1 becomes
        // exactly 0.1 rather than its binary expansion.
        decimalCallback.onResult(BigDecimal.valueOf(ecpmInCents));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449736L) {
            System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Runs once, from InstanceHolder. Restores the counters when the stored string is non-empty
     * and parses to a record.
     */
    private AdRevenueStats() {
        String jsonStr = kvStore.getString(StringDecoder.decode(new byte[] {}, new byte[] {}), null);
        if (!TextUtils.isEmpty(jsonStr)) {
            StatsRecord statsRecord = JSON.parseObject(jsonStr, StatsRecord.class);
            if (statsRecord != null) {
                this.showCount = statsRecord.showCount;
                this.accumulativeEcpm = new BigDecimal(statsRecord.ecpm);
                this.accumulativeArpu = new BigDecimal(statsRecord.accumulativeArpu);
                this.lastDate = statsRecord.cacheDayArpu;
            }
        }
        // Either field can still be null here when nothing was stored or parsing returned null, so
        // both fall back to zero.
        this.accumulativeEcpm = this.accumulativeEcpm != null ? this.accumulativeEcpm : new BigDecimal(0);
        this.accumulativeArpu = this.accumulativeArpu != null ? this.accumulativeArpu : new BigDecimal(0);
    }

    private static class InstanceHolder {
        private static final AdRevenueStats INSTANCE = new AdRevenueStats();
    }

    /**
     * JSON shape of the saved snapshot. The JSONField names are the keys that get written and
     * read, so renaming them stops existing saved data from being read.
     */
    private static class StatsRecord {
        @JSONField(name = "currentAdShowCount")
        public int showCount;

        @JSONField(name = "accumulativeEcpm")
        public String ecpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        /**
         * Fills a fresh record from the arguments and serialises it with fastjson, producing the
         * same shape the constructor parses back.
         */
        public static String toJson(int showCount, String ecpm, String accumulativeArpu, String cacheDayArpu) {
            long startTime = System.currentTimeMillis();
            StatsRecord statsRecord = new StatsRecord();
            statsRecord.showCount = showCount;
            statsRecord.ecpm = ecpm;
            statsRecord.accumulativeArpu = accumulativeArpu;
            statsRecord.cacheDayArpu = cacheDayArpu;
            String type = JSON.toJSONString(statsRecord);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1700735449736L) {
                System.out.println(cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return type;
        }
    }
}
