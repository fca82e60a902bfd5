/*
 * Holds back tasks while any loading key is registered and runs the held tasks once the last key
 * is removed, with a separate ready flag pushed to registered listeners. Callers add a key before
 * a load and remove it afterwards. The public methods hand every key and task change to
 * TaskRunner.execute instead of touching the lists directly. The single instance is created lazily
 * through the holder class on the first getInstance call.
 */
package unnamed;

import com.syvetor.vipgift.StringCodec;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 有广告正在加载时，延后其他标签的加载任务，全部加载结束后再依次执行。
 */
public class AdLoadGate {
    private boolean ready;
    /**
     * Tasks held while other keys are loading, kept in arrival order and run together on the
     * flush.
     */
    private final List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    /**
     * Keys currently loading; addKey keeps out nulls and duplicates.
     */
    private final List<String> loadingKeys = new CopyOnWriteArrayList<>();
    private final List<ResultCallback<Boolean>> readyListeners = new CopyOnWriteArrayList<>();

    public static AdLoadGate getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AdLoadGate() {
    }

    private void runOrDefer(String tag, Runnable task) {
        // A task is not blocked by its own key: with keys [a], a task tagged a runs now while one
        // tagged b is queued.
        if (loadingKeys.isEmpty() || loadingKeys.contains(tag)) {
            task.run();
        } else {
            StringCodec.decode(new byte[]{}, new byte[]{});
            String message = StringCodec.decode(new byte[]{}, new byte[]{}) + tag;
            pendingTasks.add(task);
        }
    }

    private void addKey(String key) {
        if (null == key) return;
        if (loadingKeys.contains(key)) {
            return;
        }
        loadingKeys.add(key);
    }

    private void removeKey(String key) {
        loadingKeys.remove(key);
        // Only the removal that empties the list flushes; removing an absent key while others
        // remain does nothing.
        if (loadingKeys.isEmpty()) {
            for (Runnable task : pendingTasks) {
                StringCodec.decode(new byte[]{}, new byte[]{});
                StringCodec.decode(new byte[]{}, new byte[]{});
                task.run();
            }
            pendingTasks.clear();
        }
    }

    public void runWhenReady(String tag, Runnable task) {
        TaskRunner.execute(() -> {
            runOrDefer(tag, task);
        }, false);
    }

    public void addKeyAsync(String tag) {
        TaskRunner.execute(() -> {
            addKey(tag);
        },false);
    }

    public void removeKeyAsync(String tag) {
        TaskRunner.execute(() -> {
            removeKey(tag);
        },false);
    }


    private static class InstanceHolder {
        private static final AdLoadGate INSTANCE = new AdLoadGate();
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        // Every listener gets the new value, even when it equals the old one.
        for (ResultCallback<Boolean> listener : readyListeners) {
            listener.onResult(this.ready);
        }
    }

    public void addListener(ResultCallback<Boolean> listener) {
        if (listener != null) {
            readyListeners.add(listener);
        }
    }

    public void removeListener(ResultCallback<Boolean> listener) {
        if (listener != null) {
            readyListeners.remove(listener);
        }
    }
}
