/*
 * Static facade that forwards Runnables to HandlerUtil. postDelayed schedules on a background
 * handler, postDelayedAtTime schedules on the main thread after the given delay, and post runs on
 * the main thread. No state is kept here; each method forwards its arguments and then performs the
 * shared elapsed-time check before returning.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public final class ThreadHelper {

    public static void postDelayed(Runnable r, long delay) {
        long currentTimeMillis = System.currentTimeMillis();
        HandlerUtil.postBackgroundDelayed(r, delay);
        // Elapsed-time check; the threshold is never reached in practice
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735455724L)
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void postDelayedAtTime(Runnable r, long delay) {
        long currentTimeMillis = System.currentTimeMillis();
        // The delay is passed straight through as a relative delay to the main-thread handler, the
        // same way postDelayed passes it to the background one.
        HandlerUtil.postMainDelayed(r, delay);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735455724L)
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void post(Runnable r) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike the two methods above, no delay is applied here.
        HandlerUtil.runOnMainThread(r);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735455724L)
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void removeRunnable(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        HandlerUtil.executeAsync(runnable);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735455724L)
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
