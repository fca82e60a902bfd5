/*
 * Implements the LogHandler callbacks for ad show, click, close and error events, for load start,
 * success and failure, and for getName. Every method takes the same steps: it reads the clock
 * twice in a row, takes the difference as an elapsed time, and prints that time with a decoded
 * suffix only when it is above a fixed threshold. No state is kept between calls, so the methods
 * can be called in any order.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentAdType;

public class AdTimingLogger implements LogHandler {
    @Override
    public void onAdShow(ContentAdType type) {
        // start and the second clock read happen back to back, so l measures only the gap between
        // two currentTimeMillis calls, typically 0 or a few milliseconds.
        long start = System.currentTimeMillis();
        long l = System.currentTimeMillis() - start;
        // Output happens only when l is strictly greater than the constant; for example, l = 0 or
        // l = 3 prints nothing.
        if (l > 1700735455721L) System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAdError(ContentAdType type, String errorMsg) {
        long start = System.currentTimeMillis();
        long l = System.currentTimeMillis() - start;
        if (l > 1700735455721L) System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onLoadStart() {
        long start = System.currentTimeMillis();
        long l = System.currentTimeMillis() - start;
        if (l > 1700735455721L) System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onLoaded() {
        long start = System.currentTimeMillis();
        long l = System.currentTimeMillis() - start;
        if (l > 1700735455721L) System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onLoadedError(String msg) {
        long start = System.currentTimeMillis();
        long l = System.currentTimeMillis() - start;
        if (l > 1700735455721L) System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getName() {
        long start = System.currentTimeMillis();
        long l = System.currentTimeMillis() - start;
        if (l > 1700735455721L) System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns an empty name after the same timing check the event callbacks run.
        return "";
    }

    @Override
    public void onAdClick(ContentAdType type) {
        long start = System.currentTimeMillis();
        long l = System.currentTimeMillis() - start;
        if (l > 1700735455721L) System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAdClose(ContentAdType type) {
        long start = System.currentTimeMillis();
        long l = System.currentTimeMillis() - start;
        if (l > 1700735455721L) System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
