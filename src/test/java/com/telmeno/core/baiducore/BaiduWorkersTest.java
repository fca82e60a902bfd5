/*
 * Drives the Baidu ad workers under Robolectric with a recording listener whose event list the
 * assertions read. Each test builds its config items through item() and follows every load or show
 * with idle(), so callbacks posted to the main looper have run before anything is checked. One
 * test renders a feed loader built directly into a banner container. The other goes through
 * AdWorker and the position cache, then asks the sources which loader they build for each ad type.
 */
package com.telmeno.core.baiducore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.RecordingAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.telmeno.core.baidutestcore.BaiduTestSource;

import unnamed.BaiduFeedAdLoader;
import unnamed.RewardVideoAdLoader2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduWorkersTest {
    private Application app;
    private Activity activity;
    private final RecordingAdListener listener = new RecordingAdListener();
    /**
     * This is the listener's own list, so it fills as callbacks arrive. JUnit makes a new test
     * instance for each test method, so each test starts with an empty list.
     */
    private final List<String> events = listener.events;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so it can be the host
        // passed to show().
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MMKV is ready from the app's start (AppInitializer)
        com.syvetor.basis.utils.AppContext.init(app);
        com.syvetor.basis.utils.MmkvHolder.getInstance().init();
        // The core is configured before each test, with a product id and a Baidu app sid, before
        // any loader is built.
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").baiduAppSid("sid").build());
    }

    /**
     * Every item is for platform "Baidu" and slot "baidu-slot", and callers change the platform
     * where a test source must be found. As the second test shows, type 7 with style 1 gives a
     * feed loader, type 4 gives a reward-video loader, and type 1 gives none.
     */
    private static PositionConfigBean.PositionConfigItem item(int adType, int adStyle) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("Baidu");
        item.setAdId("baidu-slot");
        item.setAdType(adType);
        item.setAdStyle(adStyle);
        return item;
    }

    /**
     * Runs every task queued on the main looper, which the paused Robolectric looper otherwise
     * leaves pending.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedAdIsRenderedInItsStyleIntoTheBannerContainer() {
        FrameLayout container = new FrameLayout(activity);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // The loader is built directly, not through a factory, with position id "feed". The
        // params' banner container is where show() places the ad view.
        AdLoader worker = new BaiduFeedAdLoader(app, new BaiduSource(), item(7, 1), listener, params, "feed");
        worker.load();
        idle();
        worker.show(activity);
        idle();
        // Exactly one child means show() rendered the ad view into the given container.
        assertEquals(1, container.getChildCount());
        // containsAll ignores order and extra events, and the message prints the full list if the
        // check fails.
        assertTrue(events.toString(), events.containsAll(Arrays.asList("loaded", "shown")));
    }

    /** A request through AdWorker: the source makes its workers through AdLoaderFactory6, chosen by ad type. */
    @Test
    public void aLoadThroughTheAdWorkerReachesTheWorkerTheFactoryChoosesByAdType() {
        PositionConfigBean.PositionConfigItem reward = item(4, 0);
        // The platform "BaiduTest" lets AdSourceFactory find BaiduTestSource, whose type matches
        // the factory's key.
        reward.setAdPlatform("BaiduTest");
        PositionConfigBean bean = new PositionConfigBean();
        bean.setAdConfig(Collections.singletonList(reward));
        // The cache entry is keyed by the position id that the SceneAdRequest names, so AdWorker
        // reads its single reward item from there.
        AdCache.put("baidu-position", bean);
        AdWorker worker = new AdWorker(app, new SceneAdRequest("baidu-position"), new AdWorkerParams());
        worker.setAdListener(listener);
        worker.load();
        idle();
        assertTrue(worker.getLoader() instanceof RewardVideoAdLoader2);
        worker.show(activity);
        idle();
        // Unlike the first test, the whole reward-video callback sequence is checked, in this
        // exact order.
        assertEquals(Arrays.asList("loaded", "shown", "videoFinish", "stimulate", "reward", "closed"), events);
        BaiduSource source = new BaiduTestSource();
        assertTrue(source.createLoader(app, item(7, 1), listener, new AdWorkerParams(), "p") instanceof BaiduFeedAdLoader);
        assertEquals(null, source.createLoader(app, item(1, 0), listener, new AdWorkerParams(), "p"));
        // Plain BaiduSource reports a type that differs from the factory's key, so even the reward
        // item gets no loader.
        assertEquals("a source of its own key misses the factory's hidden key",
                null, new BaiduSource().createLoader(app, reward, listener, new AdWorkerParams(), "p"));
    }
}
