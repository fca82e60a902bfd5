/*
 * Gives out one lazily created process-wide instance, which lazily builds a single PoolExecutor
 * sized from the CPU count; that pool builds its ThreadPoolExecutor only on the first execute
 * call. The first two lazy steps use double-checked locking on volatile fields, and PoolExecutor
 * guards its executor with its own monitor. Tasks wait in a bounded FIFO queue; when it is full
 * and no more threads can start, the oldest queued task is discarded.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自己实现的一个cpu数量结合的线程池，使用FIFO queue
 */
public class TaskExecutor2 {
    private static volatile TaskExecutor2 instance;
    private volatile PoolExecutor pool;
    private final Byte[] lock = new Byte[0];


    public static TaskExecutor2 getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor2.class) {
                if (instance == null) {
                    instance = new TaskExecutor2();
                }
            }
        }
        return instance;
    }



    private TaskExecutor2() {
    }

    public PoolExecutor getPool() {
        if (pool == null) {
            synchronized (lock) {
                if (pool == null) {
                    int cpuCount = DeviceInfo2.getCpuCount();
                    // With 4 CPUs this gives 5 core threads, up to 9 threads, and extra idle
                    // threads kept for 30000 ms.
                    pool = new PoolExecutor(cpuCount + 1, cpuCount * 2 + 1, 30 * 1000);
                }
            }
        }
        return pool;
    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Each name is a decoded prefix followed by a counter that starts at 1 and is
            // incremented atomically.
            return new Thread(r, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.threadNumber.getAndIncrement());
        }
    };

    public static class PoolExecutor {
        private volatile ThreadPoolExecutor executor;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        PoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable runnable) {
            if (executor == null) {
                // Threads beyond the core count start only once the 128-slot queue is full.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                        keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(128),
                        threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            executor.execute(runnable);
        }

        public synchronized void remove(Runnable runnable) {
            if (runnable != null&&executor!=null){
                // Removal only drops a task still waiting in the queue; a task already running
                // keeps going.
                if (!executor.isShutdown() && !executor.isTerminated()){
                    executor.remove(runnable);
                }
            }
        }
    }
}
