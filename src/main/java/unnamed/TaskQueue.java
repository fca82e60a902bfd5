package unnamed;

/** The task queue that the ad core's config names (AdCoreConfig.getTaskQueueClass); RunnableDispatcher posts to it. */
public interface TaskQueue<T> {
    boolean offer(T task);
}
