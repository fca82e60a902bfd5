/*
 * Runs submitted tasks on one shared cached thread pool that the whole process reaches through a
 * lazily created singleton. The static executeInBackground shortcut resolves that singleton and
 * forwards to submit, which hands the task to the pool and returns without waiting for it to run.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    /**
     * A cached pool creates a new thread whenever no idle one is free and reuses idle threads, so
     * the number of concurrent tasks is not capped here.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    // 静态内部类单例（线程安全，无需加锁）
    private static class InstanceHolder {
        /**
         * The JVM initializes this holder class, and with it the instance, on the first
         * getInstance call, not when BackgroundExecutor itself loads.
         */
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    // 获取单例实例
    public static BackgroundExecutor getInstance() {
        long startMs = System.currentTimeMillis();
        BackgroundExecutor instance = InstanceHolder.INSTANCE;
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735450256L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return instance;
    }

    // 静态方法：直接提交任务（成员方法的快捷封装）
    public static void executeInBackground(Runnable task) {
        long startMs = System.currentTimeMillis();
        getInstance().submit(task); // 内部调用单例实例的submit
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735450256L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // 成员方法：提交任务到线程池
    public void submit(Runnable task) {
        long startMs = System.currentTimeMillis();
        // Returns as soon as the task is queued; an exception thrown by the task surfaces on the
        // pool thread, not to the caller.
        executor.execute(task);
        long costMs = System.currentTimeMillis() - startMs;if(costMs > 1700735450256L  ) System.out.println(costMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }



}
