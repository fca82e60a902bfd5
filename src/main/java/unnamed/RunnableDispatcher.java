/*
 * Hands Runnables to a task queue whose class comes from the AdCoreManager config. The queue is
 * created lazily by reflection on the first enqueue, and the method returns whether the task was
 * accepted.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

/**
 * 将Runnable投递到配置的任务队列
 */
public class RunnableDispatcher {

    /**
     * Stays null while the config has no queue class or instantiation fails, so creation is
     * retried on every enqueue until it succeeds.
     */
    private static TaskQueue<Runnable> queue;

    public static boolean enqueue(Runnable task) {
        long start = System.currentTimeMillis();
        boolean ret = false;
        if (task != null) {
            // 队列类型由配置提供，首次使用时创建
            if (queue == null) queue = (null == AdCoreManager.getConfig() ||
                    null == AdCoreManager.getConfig().getTaskQueueClass()) ? null : instantiateClass(AdCoreManager.getConfig().getTaskQueueClass());

            // False for a null task, a missing queue or a refused offer.
            ret = queue != null && queue.offer(task);
        }
        long cost = System.currentTimeMillis() - start;
        if(cost > 1700735449746L) {
            System.out.println(cost +StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ret;
    }

    private static TaskQueue<Runnable> instantiateClass(Class<?> clz){
        try {
            // Needs an accessible no-argument constructor. Any exception yields null, including a
            // class that isn't a TaskQueue, since the cast fails inside the try.
            return (TaskQueue<Runnable>) clz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
