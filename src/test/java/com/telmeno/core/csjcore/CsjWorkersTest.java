package com.telmeno.core.csjcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.RewardVideoAdWorker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsjWorkersTest {
    /** The CSJ source as the workers see it (CSJSource comes in with AdLoaderFactory4). */
    private static final AdSource CSJ = new AdSource() {
        @Override
        public String getSourceType() {
            return "CSJ";
        }
    };
    private final List<String> events = new ArrayList<>();
    private final IAdListener listener = new IAdListener() {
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
    };

    /** The CSJ reward video worker (AdLoaderFactory4's type 2) loads on the SDK, shows, and reports its reward once. */
    @Test
    public void aCsjRewardVideoLoadsShowsAndReportsItsReward() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PositionConfigBean.PositionConfigItem reward = new PositionConfigBean.PositionConfigItem();
        reward.setAdPlatform("CSJ");
        reward.setAdId("2001");
        reward.setAdType(2);
        RewardVideoAdWorker worker = new RewardVideoAdWorker(app, CSJ, reward, listener, new AdWorkerParams(), "csj-position");
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded]", events.toString());
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("shown") && events.contains("closed"));
        assertEquals(events.toString(), 1, events.stream().filter("stimulate"::equals).count());
    }
}
