/*
 * Keeps a persistent count of loader requests for two position types and reports it to the
 * callback as a string. The count is read from an MMKV store at construction. fetchEcpm raises it
 * under a write lock, passes it on, then saves it back.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MmkvProvider;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PositionCounter implements AdEcpmLoader {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String counterKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Guards count so that concurrent fetchEcpm calls cannot lose increments or report the same
     * value.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;
    private int count;

    public PositionCounter() {
        this.store = MmkvProvider.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starts at 0 when the store has no saved value.
        this.count = this.store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public void prepare(Callback2 cb) {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if(cost > 1700735449740L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return;
    }

    @Override
    public void fetchEcpm(AdLoader loader, Callback2 cb) {
        long start = System.currentTimeMillis();
        // A null loader returns without calling cb.
        if (loader == null) {
            long cost = System.currentTimeMillis() - start;
            if(cost > 1700735449740L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        int type = loader.getPositionType();
        // Only position types 6 and 4 are counted; any other type also returns without calling cb.
        if (type != 6 && type != 4) {
            long cost = System.currentTimeMillis() - start;
            if(cost > 1700735449740L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // One write lock covers the increment, callback and save, so the third counted call
        // reports "3" and saves 3 before a fourth can start.
        lock.writeLock().lock();
        try {
            count++;
            String id = loader.getPositionId();
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + id);
            AppLog.debugChunked(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
            // The callback runs before the save. If it throws, the count has already risen in
            // memory but is not written, and the finally block still releases the lock.
            cb.onResult(String.valueOf(count));
            store.encode(counterKey, count);
        } finally {
            lock.writeLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if(cost > 1700735449740L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public int getAdType() {
        // Reports the fixed ad type 5.
        long st = System.currentTimeMillis(); int r = 5; long ed = System.currentTimeMillis(); if((ed - st) > 1700735449740L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return r;
    }
}
