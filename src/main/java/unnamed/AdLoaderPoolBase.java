/*
 * Caps how many ad loaders are held at once. addLoader admits a loader only while the set holds
 * fewer than maxSize, starts its load on the main thread and records it, and removeLoader drops it
 * again. The set is shared state guarded by a read-write lock for add, remove and getLoaderCount,
 * while the size check in addLoader reads it without that lock. Each method times itself and
 * prints the cost only past a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Subclasses supply getChannelName, which is used in the admission log lines. The loaders set
 * relies on AdLoader equals and hashCode for membership. maxSize starts at zero, so every add is
 * refused until setMaxSize runs.
 */
abstract class AdLoaderPoolBase implements AdConcurrencyController {
    // 当前请求广告加载器
    protected Set<AdLoader> loaders = new HashSet<>();
    // 最大数量
    protected int maxSize;
    // 读写锁
    protected final ReadWriteLock lock = new ReentrantReadWriteLock();
    // 日志标签
    protected String cacheKey;

    public AdLoaderPoolBase() {}

    /**
     * 删除会话和广告位相同的加载器
     * @param loader 加载器
     */
    private void removeSameLoader(AdLoader loader) {
        // Fallback for removeLoader when set removal finds no equal element. It scans for the
        // first stored loader with the same session id and position id and removes only that one,
        // so a second match stays. It runs under the write lock taken by removeLoader, and it
        // removes through the iterator so the scan does not fail with a concurrent modification
        // error.
        long start = System.currentTimeMillis();
        Iterator<AdLoader> iterator = loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader currentLoader = iterator.next();
            if (currentLoader.getSessionId().equals(loader.getSessionId())
                    && currentLoader.getPositionId().equals(loader.getPositionId())) {
                iterator.remove();
                break;
            }
        }
        long cost = System.currentTimeMillis() - start;
        // Elapsed milliseconds are compared with a fixed constant, and the cost is printed only
        // above it; every method here repeats this pattern.
        if (cost > 1700735449667L) {
            System.out.println( cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 统计当前的加载器数量
     * @return 加载器数量
     */
    protected int countLoaders() {
        // Reads the set size without taking the lock, unlike getLoaderCount, so the value
        // addLoader checks may miss a concurrent add or remove.
        long start = System.currentTimeMillis();
        int result = loaders.size();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449667L) {
            System.out.println( cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 移除加载器
     * @param loader 加载器
     * @param fromClose 是否是主动close
     */
    @Override
    public void removeLoader(AdLoader loader, boolean fromClose) {
        long start = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            // remove returns false when no element equals the given loader; a different instance
            // for the same session and position is then removed by the fallback scan.
            if (!loaders.remove(loader)) {
                removeSameLoader(loader);
            }
        } finally {
            // Unlocking in finally releases the write lock even if the fallback scan throws.
            lock.writeLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449667L) {
                System.out.println( cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 打印日志的方法
     * @param loader 当前加载器参数
     * @param suffix 日志内容
     */
    protected void logEvent(AdLoader loader, String suffix) {
        // 当前时间戳
        long start = System.currentTimeMillis();
        // 初始化日志标签
        if (TextUtils.isEmpty(cacheKey)) {
            // cacheKey is filled only while empty, so the scene ad id of the first logged loader
            // stays in the tag for all later loaders, whatever their scene.
            cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{})
                    + loader.getSceneAdId();
        }

        // 输出分段日志
        AppLog.debugChunked(cacheKey, suffix);

        // 计算时间耗时
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449667L) {
            System.out.println( cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 增加加载器
     * @param loader 参数
     */
    @Override
    public boolean addLoader(AdLoader loader) {
        // 统计添加方法耗时情况
        long start = System.currentTimeMillis();

        // 当前已有数量
        int count = this.countLoaders();

        // 判断是否超出最大数量限制
        if (count >= this.maxSize) {
            // Refusal path: with maxSize 3 and three loaders held, count 3 meets the limit, so the
            // rejection is logged with both numbers and the position id, and the loader is neither
            // loaded nor stored.
            this.logEvent(loader, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getChannelName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + count + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.maxSize + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));

            // 统计方法耗时情况
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449667L) {
                System.out.println( cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        // 调用loader的加载
        HandlerUtil.runOnMainThread(() -> {
            // load is handed to the main thread before the loader enters the set; the loader
            // counts toward the limit only once the locked add below completes.
            loader.load();
        });

        // 将当前的loader添加到列表里面
        lock.writeLock().lock();
        try {
            loaders.add(loader);
        } catch (Throwable e) {
            // On failure the lock is released before rethrowing, matching the unlock after the try
            // on success, so each path unlocks exactly once.
            lock.writeLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449667L) {
                System.out.println( cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw e;
        }
        lock.writeLock().unlock();

        // 输出日志
        this.logEvent(loader, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getChannelName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + count + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxSize + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 统计方法耗时情况
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449667L) {
            System.out.println( cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // True means the loader was started and stored; the count in the log is the value from
        // before this add.
        return true;
    }

    /**
     * 设置最大数量
     *
     * @param size 参数
     */
    @Override
    public void setMaxSize(int size) {
        long start = System.currentTimeMillis();
        // There is no check on size, so zero or a negative value makes every later addLoader
        // return false.
        this.maxSize = size;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1700735449667L) {
            System.out.println( cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取加载器的数量
     * @return 加载器数量
     */
    @Override
    public int getLoaderCount() {
        long start = System.currentTimeMillis();
        // The read lock lets several callers read together while excluding add and remove, which
        // take the write lock.
        lock.readLock().lock();
        try {
            // The size is captured before finally runs, so the unlock and timing do not change the
            // returned value.
            return loaders.size();
        } finally {
            lock.readLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449667L) {
                System.out.println( cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
