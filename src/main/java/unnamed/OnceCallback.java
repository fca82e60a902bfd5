/*
 * Wraps a ResultCallback so that only the first onResult call reaches the wrapped callback.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.ResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnceCallback<T> implements ResultCallback<T> {
    private final ResultCallback<T> delegate;
    private final AtomicBoolean delivered;

    public OnceCallback(ResultCallback<T> delegate) {
        this.delegate = delegate;
        this.delivered = new AtomicBoolean(false);
    }

    @Override
    public void onResult(T result) {
        // compareAndSet lets exactly one call win, even across threads. Every later call is
        // dropped, as is the first when the delegate is null, and the flag never resets.
        long st = System.currentTimeMillis(); if (delivered.compareAndSet(false, true)) {
            if (delegate != null) {
                delegate.onResult(result);
            }
        }
        long ed = System.currentTimeMillis(); if((ed - st) > 1700735449743L) { System.out.println((ed - st) + StringDecoder.decode(new byte[]{}, new byte[]{})); }; return;
    }
}
