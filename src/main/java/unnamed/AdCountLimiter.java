/*
 * Counts calls to prepare, hands each new count to the callback as a decimal string and writes it
 * to an MMKV store. The count is read from the store once, when the object is built, and each
 * later change happens under a write lock. Users whose attribution time lies more than a day in
 * the past are not counted, and their prepare call returns without a callback. getAdType returns a
 * fixed value.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.utils.MmkvProvider;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdCountLimiter implements AdEcpmLoader {

    private static final String logTag = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Guards the increment, report and write of launchCount, so concurrent prepare calls each get
     * a distinct count.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Field initializers run in declaration order, so store must be built before launchCount reads
     * from it.
     */
    private final MMKV store = MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{},new byte[]{}));

    /**
     * Starts at 0 when the store holds no value under this key.
     */
    private int launchCount = store.getInt(StringDecoder.decode(new byte[]{},new byte[]{}), 0);

    private static final String unusedKey = StringDecoder.decode(new byte[]{},new byte[]{});

    private static final String countKey = StringDecoder.decode(new byte[]{},new byte[]{});

    @Override
    public void prepare(final AdEcpmLoader.Callback2 callback) {
        long currentTimeMillis = System.currentTimeMillis();
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService != null) {
            long l = userService.getUserAttributionTime();
            // Stop counting once more than a day has passed since attribution
            if (System.currentTimeMillis() - l > 24 * 3600 * 1000L) {
                // With attribution 25 hours ago the gap is 90,000,000 ms, above the 86,400,000 ms
                // limit, so the method logs and returns here without invoking the callback. When
                // no user service is found, the check is skipped and counting goes ahead.
                AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{},new byte[]{}));
                long extraTime = System.currentTimeMillis() - currentTimeMillis;
                if (extraTime > 1700735449739L) {
                    System.out.println(extraTime + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return;
            }
        }
        lock.writeLock().lock();
        try {
            launchCount++;
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{},new byte[]{}) + launchCount);
            // The callback runs while the write lock is held and before the store is written. If
            // it throws, the increment stays in memory but is not persisted, and the finally block
            // still releases the lock.
            callback.onResult(String.valueOf(launchCount));
            store.encode(countKey, launchCount);
        } finally {
            lock.writeLock().unlock();
            long l1 = System.currentTimeMillis();
            long extraTime = l1 - currentTimeMillis;
            if (extraTime > 1700735449739L) {
                System.out.println(extraTime + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
    }
    @Override
    public void fetchEcpm(AdLoader adLoader, AdEcpmLoader.Callback2 callback) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449739L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
    @Override
    public int getAdType() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449739L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return 10030;
    }
}
