package com.telmeno.core.csjcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.RecordingAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import unnamed.RewardVideoAdWorker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsjWorkersTest {
    private final RecordingAdListener listener = new RecordingAdListener();
    private final List<String> events = listener.events;

    /**
     * A request through AdWorker: CSJSource makes its worker through AdLoaderFactory4 (type 2, the reward video), which
     * loads on the SDK, shows, and reports its reward once.
     */
    @Test
    public void aCsjRewardVideoLoadsShowsAndReportsItsReward() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // MMKV is ready from the app's start (AppInitializer)
        com.syvetor.basis.utils.AppContext.init(app);
        com.syvetor.basis.utils.MmkvHolder.getInstance().init();
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PositionConfigBean.PositionConfigItem reward = new PositionConfigBean.PositionConfigItem();
        reward.setAdPlatform("CSJTest");
        reward.setAdId("2001");
        reward.setAdType(2);
        PositionConfigBean bean = new PositionConfigBean();
        bean.setAdConfig(Collections.singletonList(reward));
        AdCache.put("csj-position", bean);
        AdWorker worker = new AdWorker(app, new SceneAdRequest("csj-position"), new AdWorkerParams());
        worker.setAdListener(listener);
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(worker.getLoader()), worker.getLoader() instanceof RewardVideoAdWorker);
        assertEquals("[loaded]", events.toString());
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("shown") && events.contains("closed"));
        assertEquals(events.toString(), 1, events.stream().filter("stimulate"::equals).count());
    }
}
