/*
 * Each of the eleven ad callbacks here runs the same body: it reads the clock twice, takes the
 * difference as elapsed milliseconds, and prints that number with a decoded suffix only when it
 * exceeds a fixed threshold. No callback keeps state, reads its argument or returns a result, so
 * the order in which they are called does not matter.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class AdEventLogger implements AdEventListener {
    /**
     * adInfo is never read, so any value, null included, passes through without effect.
     */
    @Override
    public void onAdEvent(Object adInfo) {
        long s = System.currentTimeMillis();
        // The elapsed value is the gap between the two currentTimeMillis reads; for example, reads
        // of 1000 and 1003 give 3.
        long start = System.currentTimeMillis() - s;
        // The comparison is strict, so an elapsed value equal to the constant prints nothing.
        if (start > 1700735449618L) {
            // String concatenation writes the long as decimal text and then appends the decoded
            // string, so an elapsed value of 5 prints as 5 followed by that text.
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClosed() {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis() - s;
        if (start > 1700735449618L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdFailed(String errMsg) {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis() - s;
        if (start > 1700735449618L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdLoaded() {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis() - s;
        if (start > 1700735449618L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowed() {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis() - s;
        if (start > 1700735449618L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed() {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis() - s;
        if (start > 1700735449618L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClicked() {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis() - s;
        if (start > 1700735449618L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onRewardFinish() {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis() - s;
        if (start > 1700735449618L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onVideoFinish() {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis() - s;
        if (start > 1700735449618L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onSkippedVideo() {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis() - s;
        if (start > 1700735449618L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStimulateSuccess() {
        long s = System.currentTimeMillis();
        long start = System.currentTimeMillis() - s;
        if (start > 1700735449618L) {
            System.out.println(start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
