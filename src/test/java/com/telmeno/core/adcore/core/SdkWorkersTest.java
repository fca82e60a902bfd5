package com.telmeno.core.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import unnamed.RewardVideoAdLoader;
import unnamed.RewardVideoAdWorker;
import unnamed.RewardVideoWrapper;
import unnamed.SigmobRewardVideoLoader;

/**
 * A reward video request through AdWorker, one SDK at a time: the SDK's source (registered by the tests under its
 * "...Test" key) makes the worker its factory picks by ad type, which loads on the SDK, shows, and reports its reward
 * once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkWorkersTest {
    private final RecordingAdListener listener = new RecordingAdListener();
    private final List<String> events = listener.events;

    private void runsToTheReward(String platform, int adType, Class<? extends AdLoader> workerType) {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MMKV is ready from the app's start (AppInitializer)
        com.syvetor.basis.utils.AppContext.init(app);
        com.syvetor.basis.utils.MmkvHolder.getInstance().init();
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").build());
        PositionConfigBean.PositionConfigItem reward = new PositionConfigBean.PositionConfigItem();
        reward.setAdPlatform(platform);
        reward.setAdId("3001");
        reward.setAdType(adType);
        PositionConfigBean bean = new PositionConfigBean();
        bean.setAdConfig(Collections.singletonList(reward));
        AdCache.put(platform + "-position", bean);
        AdWorker worker = new AdWorker(app, new SceneAdRequest(platform + "-position"), new AdWorkerParams());
        worker.setAdListener(listener);
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(worker.getLoader()), workerType.isInstance(worker.getLoader()));
        assertEquals("[loaded]", events.toString());
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("shown") && events.contains("closed"));
        assertEquals(events.toString(), 1, events.stream().filter("stimulate"::equals).count());
    }

    /** CSJSource's worker comes from AdLoaderFactory4 (type 2). */
    @Test
    public void aCsjRewardVideoLoadsShowsAndReportsItsReward() {
        runsToTheReward("CSJTest", 2, RewardVideoAdWorker.class);
    }

    /** KuaiShouSource's worker comes from AdLoaderFactory5 (type 2). */
    @Test
    public void aKuaishouRewardVideoLoadsShowsAndReportsItsReward() {
        runsToTheReward("KuaiShouTest", 2, RewardVideoAdLoader.class);
    }

    /** GDTSource's worker comes from AdLoaderFactory2 (type 7). */
    @Test
    public void aGdtRewardVideoLoadsShowsAndReportsItsReward() {
        runsToTheReward("GDTTest", 7, RewardVideoWrapper.class);
    }

    /** SigmobSource's worker comes from AdLoaderFactory3 (type 2). */
    @Test
    public void aSigmobRewardVideoLoadsShowsAndReportsItsReward() {
        runsToTheReward("SigmobTest", 2, SigmobRewardVideoLoader.class);
    }
}
