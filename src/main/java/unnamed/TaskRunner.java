package unnamed;

/**
 * Runs tasks on the main thread (now or after a delay) or in the background, over {@link HandlerUtil}'s handlers.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    /** Posts to the main thread. */
    public static void post(Runnable runnable) {
        HandlerUtil.postToMain(runnable, true);
    }

    /** On the main thread: with {@code afterNative} false a caller already there runs it at once. */
    public static void post(Runnable runnable, boolean afterNative) {
        HandlerUtil.postToMain(runnable, afterNative);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerUtil.postMainDelayed(runnable, delayMillis);
    }

    /** Removes a task not yet run from the main thread's queue. */
    public static void cancel(Runnable runnable) {
        HandlerUtil.removeMainCallbacks(runnable);
    }

    /** Runs in the background thread pool. */
    public static void execute(Runnable runnable) {
        HandlerUtil.executeAsync(runnable);
    }

    /** In the background; with {@code serial} true on the one background thread, in order with other serial tasks. */
    public static void execute(Runnable runnable, boolean serial) {
        if (serial) {
            HandlerUtil.postBackgroundDelayed(runnable, 0L);
        } else {
            HandlerUtil.executeAsync(runnable);
        }
    }
}
