/*
 * Runs submitted Runnables one at a time, in submission order, on a single background thread
 * shared across the process. The instance is created lazily by the holder class on the first
 * getInstance or postTask call. postTask is a static shortcut that fetches that instance and hands
 * the task to execute.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor2 {
    
    /**
     * Tasks run serially, so a slow task delays every later one; if a task throws and ends the
     * worker, the single-thread executor starts a new thread for later tasks.
     */
    private final ExecutorService executor;
    
    /**
     * 私有构造函数，防止外部实例化
     */
    private BackgroundExecutor2() {
        // 使用单线程执行器
        executor = Executors.newSingleThreadExecutor();
    }
    
    /**
     * 静态内部类实现线程安全的单例模式
     */
    private static class ExecutorHolder {
        /**
         * The JVM creates this on the holder's first use, and class initialization makes that
         * thread-safe without locking.
         */
        private static final BackgroundExecutor2 instance = new BackgroundExecutor2();
    }
    
    /**
     * 获取单例实例
     * 
     * @return BackgroundExecutor2 实例
     */
    public static BackgroundExecutor2 getInstance() {
        long time1 = System.currentTimeMillis();
        BackgroundExecutor2 instance = ExecutorHolder.instance;
        long time2 = System.currentTimeMillis() - time1;
        if (time2 > 1700735450257L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return instance;
    }
    
    /**
     * 提交后台任务到单例线程池
     * 
     * @param task 要执行的任务
     */
    public static void postTask(Runnable task) {
        long time1 = System.currentTimeMillis();
        BackgroundExecutor2 instance = getInstance();
        instance.execute(task);
        long time2 = System.currentTimeMillis() - time1;
        if (time2 > 1700735450257L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * 执行任务
     * 
     * @param task 要执行的任务
     */
    public void execute(Runnable task) {
        long time1 = System.currentTimeMillis();
        // Returns without waiting; the task runs later on the worker thread, after every task
        // submitted before it.
        executor.execute(task);
        long time2 = System.currentTimeMillis() - time1;
        if (time2 > 1700735450257L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
