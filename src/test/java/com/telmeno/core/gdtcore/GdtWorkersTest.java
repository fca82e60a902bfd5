package com.telmeno.core.gdtcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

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

import unnamed.RewardVideoWrapper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdtWorkersTest {
    private final RecordingAdListener listener = new RecordingAdListener();
    private final List<String> events = listener.events;

    /** A request through AdWorker: GDTSource makes its worker through AdLoaderFactory2 (type 7, the reward video), which loads on the SDK, shows, and reports its reward once. */
    @Test
    public void aGdtRewardVideoLoadsShowsAndReportsItsReward() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MMKV is ready from the app's start (AppInitializer)
        com.syvetor.basis.utils.AppContext.init(app);
        com.syvetor.basis.utils.MmkvHolder.getInstance().init();
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").build());
        PositionConfigBean.PositionConfigItem reward = new PositionConfigBean.PositionConfigItem();
        reward.setAdPlatform("GDTTest");
        reward.setAdId("3001");
        reward.setAdType(7);
        PositionConfigBean bean = new PositionConfigBean();
        bean.setAdConfig(Collections.singletonList(reward));
        AdCache.put("GDTTest-position", bean);
        AdWorker worker = new AdWorker(app, new SceneAdRequest("GDTTest-position"), new AdWorkerParams());
        worker.setAdListener(listener);
        worker.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(worker.getLoader()), worker.getLoader() instanceof RewardVideoWrapper);
        assertEquals("[loaded]", events.toString());
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("shown") && events.contains("closed"));
        assertEquals(events.toString(), 1, events.stream().filter("stimulate"::equals).count());
    }
}
