/*
 * Implements DataCallback with ten handlers, for request, load, error, show, click, close, reward,
 * skip, complete and finish events. Each handler ignores the map it receives and only runs a
 * timing check: it subtracts two consecutive clock reads and prints the result with a decoded
 * suffix when it exceeds a fixed threshold. The class is package-private and has no fields, so it
 * can only be created inside this package and its handlers need no call order.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;

class TimingDataCallback implements DataCallback {
    /**
     * A null map causes no error because no handler in this class ever reads its argument.
     */
    @Override
    public void onRequest(Map<String, Object> map) {

        // The interval is endTime minus startTime; readings of 5000 and 5001 give 1, so the print
        // below is skipped.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        // The threshold constant differs from the one in AdTimingListener; only an interval
        // strictly above it is printed.
        if (endTime - startTime > 1700735455724L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoad(Map<String, Object> map) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735455724L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The integer code, the message and the map are all unused, so an error reported here leaves
     * no record unless the interval check passes.
     */
    @Override
    public void onError(int i, String s, Map<String, Object> map) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735455724L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onShow(Map<String, Object> map) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735455724L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onClick(Map<String, Object> map) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735455724L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onClose(Map<String, Object> map) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735455724L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The map is not inspected, so nothing about the reward is stored or printed.
     */
    @Override
    public void onReward(Map<String, Object> map) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735455724L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onSkip(Map<String, Object> map) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735455724L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onComplete(Map<String, Object> map) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735455724L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Like the other handlers, this runs two clock reads and one comparison and returns without
     * changing any state.
     */
    @Override
    public void onFinish(Map<String, Object> map) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735455724L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
