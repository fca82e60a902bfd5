/*
 * Loads a bidding position through AdWorker, then reads back through ValidCacheManager the scores
 * of the ads kept as valid caches, checking their order, the count limit and their removal on show
 * or destroy. load inits AppContext, MMKV and the ad core, puts the position config in AdCache,
 * starts the worker and pumps the main looper until a loader is chosen. prices turns getCaches
 * into a list of scores for one equality check.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHolder;
import com.telmeno.core.adcore.ad.cache.ValidCache;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ValidCacheManager;

// The cache pool's rules: every ad a request loaded is a valid cache of its position, the highest price first and at
// most as many as asked; an ad leaves the valid caches once shown, or once its request is destroyed.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderCachePoolTest {
    private static PositionConfigBean.PositionConfigItem item(String adId, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("Test");
        item.setAdId(adId);
        item.setAdEcpm(ecpm);
        item.setBidding(true);
        return item;
    }

    private static List<Double> prices(String positionId, int count) {
        List<Double> prices = new ArrayList<>();
        for (ValidCache cache : ValidCacheManager.getInstance().getCaches(positionId, count)) {
            prices.add(cache.score);
        }
        return prices;
    }

    private AdWorker load(String positionId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        MmkvHolder.getInstance().init();
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").build());
        PositionConfigBean bean = new PositionConfigBean();
        // Bidding items priced 2, 5 and 9; the tests expect only 5 and 2 to be cached, so the
        // "fail-x" item at 9 is one the test source does not load.
        bean.setBidConfigs(Arrays.asList(item("low", 2), item("high", 5), item("fail-x", 9)));
        AdCache.put(positionId, bean);
        AdWorker worker = new AdWorker(app, new SceneAdRequest(positionId), new AdWorkerParams(), null);
        worker.load();
        // the bidding round hands the result out from its worker thread through the main thread
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s; on timeout it still returns the worker, and the price assertions
        // then fail instead of this loop.
        while (worker.getLoader() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return worker;
    }

    @Test
    public void loadedAdsAreCachedByPriceUntilShown() throws InterruptedException {
        AdWorker worker = load("pool-show");
        // Asking for 6 returns both cached ads, highest score first; asking for 1 returns only the
        // top one, 5.0.
        assertEquals(Arrays.asList(5.0, 2.0), prices("pool-show", 6));
        assertEquals(Arrays.asList(5.0), prices("pool-show", 1));
        worker.show(Robolectric.buildActivity(Activity.class).setup().get());
        // Showing uses the 5.0 ad, so only 2.0 is left.
        assertEquals(Arrays.asList(2.0), prices("pool-show", 6));
    }

    @Test
    public void aDestroyedRequestLeavesNoCache() throws InterruptedException {
        // Each test uses its own position id, so the caches one test leaves do not show up in the
        // other.
        load("pool-destroy").destroy();
        assertEquals(Arrays.asList(), prices("pool-destroy", 6));
    }
}
