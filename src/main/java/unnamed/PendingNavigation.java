/*
 * Holds one pending route (a name and a target class) and one pending NavigationListener in a
 * single process-wide instance, from when they are set until they are taken. Each take method
 * returns the stored value and clears it, so each value is delivered at most once. A second take
 * returns null until the value is set again. Setting a value overwrites any value not yet taken.
 */
package unnamed;

import android.util.Pair;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.RouteTarget;

public class PendingNavigation {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private volatile static PendingNavigation instance;
    private Pair<String, Class<? extends RouteTarget>> pendingRoute;
    private NavigationListener pendingListener;

    public static PendingNavigation getInstance() {
        final long startNs = System.currentTimeMillis();
        // The outer check skips the lock after creation; the inner check keeps two racing threads
        // from creating two instances.
        if (instance == null) {
            synchronized (PendingNavigation.class) {
                try {
                    if (instance == null) {
                        instance = new PendingNavigation();
                    }
                } catch (Throwable e) {
                    long costMs = System.currentTimeMillis() - startNs;
                    if (costMs > 1700735449753L) {
                        System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw e;
                }
            }
        }
        PendingNavigation result = instance;
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449753L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setPending(String route, Class<? extends RouteTarget> targetClass) {
        final long startNs = System.currentTimeMillis();
        // Replaces any route not yet taken, and the earlier route is lost.
        this.pendingRoute = new Pair<>(route, targetClass);
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449753L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /** Returns the pending route and clears it. */
    public Pair<String, Class<? extends RouteTarget>> takePending() {
        final long startNs = System.currentTimeMillis();
        // The raw Pair is returned as the generic type through an unchecked conversion. The result
        // is null when nothing is pending.
        Pair p = this.pendingRoute;
        this.pendingRoute = null;
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449753L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return p;
    }

    public void setListener(NavigationListener l) {
        final long startNs = System.currentTimeMillis();
        // Passing null clears any listener still pending.
        this.pendingListener = l;
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449753L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /** Returns the pending listener and clears it. */
    public NavigationListener takeListener() {
        final long startNs = System.currentTimeMillis();
        // Read then cleared, so only the first caller after setListener receives the listener.
        NavigationListener l = this.pendingListener;
        this.pendingListener = null;
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449753L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return l;
    }
}
