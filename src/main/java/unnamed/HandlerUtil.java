/*
 * Thread-dispatch helpers. executeAsync hands work to BackgroundExecutor, delayed background posts
 * go to a HandlerThread that is started on first use, and main-thread posts go to a Handler on the
 * main looper that is also created on first use. The remove methods act only after their handler
 * exists, so removing before any post does nothing. Every public method ignores a null runnable.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.syvetor.vipgift.StringDecoder;

public class HandlerUtil {

    /**
     * 异步执行
     */
    public static void executeAsync(Runnable runnable) {
        long startTime = System.currentTimeMillis();
        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450257L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        // Hands the work to BackgroundExecutor, not to the handler thread used by
        // postBackgroundDelayed.
        BackgroundExecutor.executeInBackground(runnable);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Both fields are written only inside ensureBackgroundHandler while holding the class lock,
     * and they stay set for the rest of the process.
     */
    private static Handler backgroundHandler = null;
    private static HandlerThread handlerThread = null;

    private static void ensureBackgroundHandler() {
        long startTime = System.currentTimeMillis();
        // Double-checked creation: the outer check skips the lock once the handler exists, and the
        // inner check stops two racing threads from each starting a HandlerThread.
        if (backgroundHandler == null) {
            synchronized(HandlerUtil.class) {
                if (backgroundHandler == null) {
                    handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // start must run before getLooper, which waits until the started thread has
                    // its looper ready.
                    handlerThread.start();
                    backgroundHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void postBackgroundDelayed(Runnable runnable, long delayMillis) {
        long startTime = System.currentTimeMillis();
        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450257L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        ensureBackgroundHandler();
        // The runnable runs on the single handler thread, in order with other background posts, at
        // least delayMillis after this call.
        backgroundHandler.postDelayed(runnable, delayMillis);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void removeBackgroundCallbacks(Runnable runnable) {
        long startTime = System.currentTimeMillis();
        // The removal drops every pending post of this same runnable instance; if nothing was ever
        // posted to the background, there is no handler and nothing to remove.
        if (runnable != null && backgroundHandler != null) {
            backgroundHandler.removeCallbacks(runnable);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450257L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shared by ensureMainHandler and postToMain; both paths create it on the main looper under
     * the HandlerUtil.class lock.
     */
    private static Handler mainHandler = null;

    public static void runOnMainThread(Runnable runnable) {
        long startTime = System.currentTimeMillis();
        // Passing true always queues the runnable, so it never runs inside this call, even when
        // the caller is on the main thread.
        postToMain(runnable, true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A static synchronized method locks HandlerUtil.class, the same lock that postToMain uses, so
     * the two creation paths cannot both build a handler.
     */
    private static synchronized void ensureMainHandler() {
        long startTime = System.currentTimeMillis();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        long startTime = System.currentTimeMillis();
        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450257L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        ensureMainHandler();
        // The runnable runs on the main thread at least delayMillis from now; a delay of 0 still
        // queues it rather than running it at once.
        mainHandler.postDelayed(runnable, delayMillis);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void removeMainCallbacks(Runnable runnable) {
        long startTime = System.currentTimeMillis();
        // The removal affects only runnables already posted through mainHandler, by instance
        // identity.
        if (runnable != null && mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450257L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 在主线程执行；已在主线程且 afterNative 为 false 时直接运行，否则投递到主线程
     */
    public static void postToMain(Runnable runnable, boolean afterNative) {
        long startTime = System.currentTimeMillis();
        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450257L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        // The handler is created inline under the same class lock that ensureMainHandler uses.
        if (mainHandler == null) {
            synchronized(HandlerUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // Example: on the main thread with afterNative false, the runnable finishes before this
        // method returns; from a worker thread, or with afterNative true, it is queued and runs
        // later on the main looper.
        if (!afterNative && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
