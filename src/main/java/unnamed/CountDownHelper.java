/*
 * Wraps an Android CountDownTimer that runs for five seconds and forwards each tick to a
 * CountDownListener. start() builds the timer and starts it in one step, and cancel() stops it.
 */
package unnamed;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public class CountDownHelper {
    private CountDownTimer timer;
    /**
     * With the 500 ms interval this gives about ten ticks over the 5000 ms run, and onTick
     * receives the milliseconds left, counting down from about 5000.
     */
    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(5);

    private CountDownHelper(CountDownListener listener) {
        timer = new CountDownTimer(timeoutMillis, 500) {
            @Override
            public void onTick(long l) {
              long startTime = System.currentTimeMillis();

                // The listener is not null-checked, so start() must be given a non-null listener
                // or the first tick throws.
                listener.onTick(l);

              long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449756L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onFinish() {
              long startTime = System.currentTimeMillis();

              long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449756L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }
        };
        timer.start();
    }

    public static CountDownHelper start(CountDownListener listener) {
        long startTime = System.currentTimeMillis();

        CountDownHelper result = new CountDownHelper(listener);

        long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449756L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return result;
    }

    /**
     * Stops any further ticks; calling it after the timer has already finished does no harm.
     */
    public void cancel() {
        long startTime = System.currentTimeMillis();

        if (timer == null) {
    long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449756L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
    return;
}

       timer.cancel();

        long elapsedMs = System.currentTimeMillis() - startTime; if (elapsedMs > 1700735449756L) { System.out.println(elapsedMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }
}
