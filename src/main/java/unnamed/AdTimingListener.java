/*
 * Handles the ad lifecycle callbacks of IAdListener2, and every handler does the same thing. It
 * reads the wall clock twice in a row and subtracts the two readings. It prints that interval
 * followed by a decoded suffix only when the interval is strictly greater than a fixed threshold.
 * No handler reads its arguments, keeps state or calls another handler, so the callbacks can
 * arrive in any order and from any thread.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

/**
 * The class has no fields, so one instance can be shared by several ads without their callbacks
 * affecting each other.
 */
public class AdTimingListener implements IAdListener2 {

    @Override
    public void onAdClicked() {

        // The two reads are back to back with nothing in between, so the difference only measures
        // the gap between the calls; for example, readings of 1000 and 1002 give 2.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        // The print runs only when the difference is strictly greater than the constant; in the
        // example, 2 is far below it, so nothing is written.
        if (endTime - startTime > 1700735449618L) {
            // String.valueOf turns the elapsed milliseconds into text, so each printed line begins
            // with the number and ends with the decoded suffix.
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClosed() {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The reward data is declared with its fully qualified type rather than an import, and its
     * contents are never read.
     */
    @Override
    public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraRewardData rewardInfo) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The failure message is ignored, so only the timing check runs and the message itself is
     * never printed.
     */
    @Override
    public void onAdFailed(String message) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdLoaded() {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * This no-argument overload and the ErrorInfo overload below have identical bodies, so the
     * result is the same whichever one the ad library calls.
     */
    @Override
    public void onAdShowFailed() {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowed() {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onRewardFinish() {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onSkippedVideo() {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The ErrorInfo argument is not inspected, so a failure reported here behaves exactly like a
     * success callback.
     */
    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStimulateSuccess() {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onVideoFinish() {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        // If the clock steps backwards between the two reads, the difference is negative and also
        // fails the comparison.
        if (endTime - startTime > 1700735449618L) {
            System.out.println(String.valueOf(endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

}
