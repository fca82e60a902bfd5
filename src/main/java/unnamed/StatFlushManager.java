/*
 * Routes statistics events through a filter to a StatCacheNetController and flushes that
 * controller when the app has no started activity left. getInstance builds one process-wide
 * instance with double-checked locking. setFilter stores the filter and registers a lifecycle
 * listener on the application obtained through ServiceLocator. send asks the filter first: events
 * it rejects are only logged, the rest go to the delegate. setFilter must run before send, because
 * send calls the filter without a null check.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.cache.net.StatCacheNetController;
import com.telmeno.core.statistics.support.StatEventFilter;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public final class StatFlushManager implements StatSink {
    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile StatFlushManager instance;
    /**
     * Receives every send and flush; built once from the context given to the first getInstance
     * call.
     */
    private final StatSink delegate;
    /**
     * Null until setFilter runs.
     */
    private StatEventFilter filter;

    private StatFlushManager(Context context) {
        this.delegate = new StatCacheNetController(context);
    }

    public static StatFlushManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (StatFlushManager.class) {
                // The second check inside the lock stops a thread that was waiting on the lock
                // from building another instance.
                if (instance == null) {
                    instance = new StatFlushManager(context);
                }
            }
        }
        StatFlushManager result = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450178L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public void flush() {
        long startTime = System.currentTimeMillis();
        this.delegate.flush();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450178L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setFilter(StatEventFilter filter) {
        long startTime = System.currentTimeMillis();
        this.filter = filter;
        // Each call registers a new listener, so calling setFilter twice gives two listeners and
        // two flushes each time the app leaves the foreground.
        ServiceLocator.getService(IModuleSceneAdService.class).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // number of started activities that are not yet stopped
            private int depth;

            // flushes once no activity is started any more
            private void flushIfIdle() {
                long startTime = System.currentTimeMillis();
                // While any activity is still started nothing is flushed; going from one activity
                // to another starts the new one before stopping the old, so depth goes 1, 2, 1 and
                // no flush happens.
                if (this.depth > 0) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735450178L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    return;
                }
                // Reached when depth is zero or below; it goes below zero when an activity that
                // started before this listener was registered stops.
                StatFlushManager.this.flush();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450178L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450178L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
                long startTime = System.currentTimeMillis();
                // Counting begins at registration, so activities already started before setFilter
                // are not counted.
                this.depth++;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450178L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450178L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450178L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
                long startTime = System.currentTimeMillis();
                // Decrementing first lets flushIfIdle see the count without the activity that just
                // stopped.
                this.depth--;
                flushIfIdle();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450178L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450178L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450178L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450178L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void send(String eventName, JSONObject payload) {
        long startTime = System.currentTimeMillis();
        // shouldFilter returning true means drop: the event name is logged and nothing is sent.
        if (!this.filter.shouldFilter(eventName, payload)) {
            // The delegate gets the same name and payload object, unchanged.
            this.delegate.send(eventName, payload);
        } else {
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450178L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
