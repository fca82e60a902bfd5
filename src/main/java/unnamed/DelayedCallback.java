/*
 * Wraps a result callback with a timeout on the main thread. The constructor schedules resultTask,
 * which feeds the fallback value through deliverResult. A result passed to onResult first cancels
 * that task and then forwards to the delegate. The completion callback runs only on the timeout
 * path, after the fallback has reached the delegate. It never runs when onResult is called
 * directly.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.ResultCallback;

/**
 * Forwards a result to the delegate; if none arrives in time, the fallback result is delivered.
 */
public class DelayedCallback<T> implements ResultCallback<T> {

    private final ResultCallback<T> delegate;
    /**
     * Kept in a field so that onResult can cancel the same Runnable instance that the constructor
     * posted.
     */
    private final Runnable resultTask;
    /**
     * Read only when the timer fires, so it must be set before delayMillis elapses to have any
     * effect.
     */
    private Runnable completionCallback;

    public DelayedCallback(ResultCallback<T> delegate, int delayMillis, T delayResult) {
        this.delegate = delegate;
        resultTask = () -> deliverResult(delayResult);
        // The countdown starts at construction. For example, with delayMillis 3000 the fallback is
        // delivered at 3 s unless onResult is called earlier.
        HandlerUtil.postMainDelayed(resultTask, delayMillis);
    }

    private void deliverResult(T result) {
        long startTime = System.currentTimeMillis();
        // The fallback goes through onResult so that it takes the same cancel-then-forward path as
        // a real result.
        onResult(result);
        if (completionCallback != null) {
            completionCallback.run();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449744L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setCompletionCallback(Runnable completionCallback) {
        long startTime = System.currentTimeMillis();
        this.completionCallback = completionCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449744L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onResult(T result) {
        long startTime = System.currentTimeMillis();
        // Cancellation comes before forwarding, so a result delivered in time is not followed by
        // the fallback.
        HandlerUtil.removeMainCallbacks(resultTask);
        // With a null delegate the result is dropped, but the pending fallback is still cancelled.
        if (delegate != null) {
            delegate.onResult(result);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449744L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
