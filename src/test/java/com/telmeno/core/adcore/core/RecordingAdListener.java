/*
 * Records each IAdListener callback as a short word appended to one list, so a test compares the
 * whole call sequence with a single equality; onRewardFinish records "reward" and
 * onStimulateSuccess records "stimulate".
 */
package com.telmeno.core.adcore.core;

import java.util.ArrayList;
import java.util.List;

/** An ad listener for the tests that records each event the caller hears, in order. */
public class RecordingAdListener implements IAdListener {
    /**
     * Public and mutable so tests can clear it between steps and subclasses can add their own
     * events.
     */
    public final List<String> events = new ArrayList<>();

    @Override public void onAdLoaded() { events.add("loaded"); }
    @Override public void onAdFailed(String message) { events.add("failed"); }
    @Override public void onAdShowed() { events.add("shown"); }
    @Override public void onAdShowFailed() { events.add("showFailed"); }
    @Override public void onAdClicked() { events.add("clicked"); }
    @Override public void onAdClosed() { events.add("closed"); }
    @Override public void onVideoFinish() { events.add("videoFinish"); }
    @Override public void onRewardFinish() { events.add("reward"); }
    @Override public void onSkippedVideo() { events.add("skipped"); }
    @Override public void onStimulateSuccess() { events.add("stimulate"); }
}
