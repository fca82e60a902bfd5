/*
 * Keeps a running count of ad shows and a running eCPM total, derives an ARPU figure from the
 * total, and saves all three as a JSON snapshot in MMKV so the constructor can restore them on the
 * next start. fetchEcpm passes a loader's position and eCPM to reportEcpm. That method drops the
 * event when the user's attribution time is more than a day old; otherwise it converts the value
 * through AdRevenueStats and records it in recordEcpm. recordEcpm updates the shared counters
 * under a write lock and calls back with the new ARPU only when it changed within that first day.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.utils.MmkvProvider;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmRecorder implements AdEcpmLoader {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Guards showCount, totalEcpm and arpu; only the write lock is used, taken in recordEcpm.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Restored by the constructor and changed only in recordEcpm; after construction totalEcpm and
     * arpu are never null.
     */
    private int showCount = 0;
    private BigDecimal totalEcpm;
    private BigDecimal arpu;

    /**
     * JSON shape of the saved state; the amounts are kept as strings so BigDecimal values
     * round-trip without passing through a double.
     */
    private static class StatsSnapshot {
        @JSONField(name = "currentAdShowCount")
        public int showCount;

        @JSONField(name = "accumulativeEcpm")
        public String totalEcpm;

        @JSONField(name = "accumulativeARPU")
        public String arpu;

        public static String serialize(int showCount, String totalEcpm, String arpu) {
            long startTime = System.currentTimeMillis();
            StatsSnapshot info = new StatsSnapshot();
            info.showCount = showCount;
            info.totalEcpm = totalEcpm;
            info.arpu = arpu;

            String result = JSON.toJSONString(info);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449738L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
    }

    /**
     * Restores the last stored snapshot if there is one; an empty or absent string leaves the
     * counters at their defaults.
     */
    public EcpmRecorder() {
        String jsonStr = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(jsonStr)) {
            StatsSnapshot lastInfo = JSON.parseObject(jsonStr, StatsSnapshot.class);
            if (lastInfo != null) {
                showCount = lastInfo.showCount;
                totalEcpm = new BigDecimal(lastInfo.totalEcpm);
                arpu = new BigDecimal(lastInfo.arpu);
            }
        }
        // Falls back to zero when no snapshot was found or parsing returned null, so the later add
        // and compareTo calls always have a value.
        if (totalEcpm == null) {
            totalEcpm = new BigDecimal(0);
        }
        if (arpu == null) {
            arpu = new BigDecimal(0);
        }
    }

    /**
     * 累加展示次数与 eCPM，计算 ARPU，变化时回调并存入本地。
     */
    private void recordEcpm(String positionId, IUserService userService,
                            Callback2 callback, BigDecimal tempEcpm) {
        long startTime = System.currentTimeMillis();
        // The write lock makes the read, update and save sequence atomic, so two conversions
        // finishing together cannot lose a show or save an older snapshot. The unlock sits in
        // finally so an exception cannot leave the lock held.
        lock.writeLock().lock();
        try {
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + tempEcpm);
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + totalEcpm.toString());
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + arpu.toString());

            showCount++;
            totalEcpm = totalEcpm.add(tempEcpm);

            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + totalEcpm.toString());
            // ARPU is the total times 100 divided by 1000, kept to three decimals and rounded up:
            // a total of 12.3456 gives 1234.56, then 1.23456, stored as 1.235.
            BigDecimal newArpu = totalEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + newArpu.toString());
            if (userService != null) {
                long date = userService.getUserAttributionTime();
                // The window is 24 hours (86,400,000 ms) after the user's attribution time; with
                // no user service, no callback is made at all.
                if (System.currentTimeMillis() - date <= 24 * 60 * 60 * 1000L) {
                    // compareTo ignores scale, so 1.2 and 1.200 count as unchanged and do not
                    // trigger the callback.
                    if (newArpu.compareTo(arpu) != 0) {
                        AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (callback != null) {
                            callback.onResult(newArpu.toString());
                        }
                    }
                } else {
                    AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The new ARPU is kept and saved even when no callback fired, so the next comparison
            // is made against the latest value.
            arpu = newArpu;
            //计算完之后存入本地
            String jsonStr = StatsSnapshot.serialize(showCount, totalEcpm.toString(), arpu.toString());
            store.encode(cacheKey, jsonStr);
        } finally {
            lock.writeLock().unlock();

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449738L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void reportEcpm(String positionId, double ecpm, Callback2 callback) {
        long startTime = System.currentTimeMillis();
        IUserService service = ServiceLocator.getService(IUserService.class);
        // When the attribution time is over a day old, the event is dropped before conversion and
        // the counters stop growing; a missing service does not block recording.
        if (service != null) {
            long date = service.getUserAttributionTime();
            if (System.currentTimeMillis() - date > 24 * 60 * 60 * 1000L) {
                AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449738L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        // Recording happens inside the conversion callback, and the service looked up here is
        // passed along so recordEcpm applies the same 24-hour check again.
        AdRevenueStats.getInstance().toBigDecimal(ecpm, (tempEcpm) -> {
            recordEcpm(positionId, service, callback, tempEcpm);
        });

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449738L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing and never invokes the callback.
     */
    @Override
    public void prepare(Callback2 callback) {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449738L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs once for each shown ad: the loader's position id and eCPM drive one recording step.
     */
    @Override
    public void fetchEcpm(AdLoader loader, Callback2 callback) {
        long startTime = System.currentTimeMillis();

        reportEcpm(loader.getPositionId(), loader.getEcpm(), callback);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449738L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns a constant; no state affects the value.
     */
    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449738L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return 10029;
    }
}
