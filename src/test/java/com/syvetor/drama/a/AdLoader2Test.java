/*
 * Builds one AdLoader2 per test over a single configured ad position and records each LoadCallback
 * event in order, so each test compares the whole event sequence at once.
 */
package com.syvetor.drama.a;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.syvetor.basis.componentprovider.config.LoadCallback;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHolder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The app's ad loader, used by unlocking and red packets: its proxy hands the ad core's events on to the
// caller's LoadCallback, and fails a load that the ad core leaves unanswered past its timeout.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoader2Test {
    /**
     * JUnit creates a new instance for each test, so this list starts empty in each one.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Inits the app context, MmkvHolder and the ad core before the loader exists. It also puts a
     * one-entry position config into AdCache under adId, so the loader finds a config for that id.
     */
    private AdLoader2 loader(Activity activity, String adId) {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        MmkvHolder.getInstance().init();
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").build());
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("Test");
        item.setAdId(adId);
        // This single entry's priority and eCPM are the only values for the position, so no other
        // entry competes with it.
        item.setPriorityS(1);
        item.setAdEcpm(3);
        PositionConfigBean bean = new PositionConfigBean();
        bean.setAdConfig(Collections.singletonList(item));
        AdCache.put(adId, bean);
        return new AdLoader2(activity, adId, new LoadCallback() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String message) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("shown"); }
            @Override public void onReward() { events.add("reward"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
    }

    @Test
    public void theCallerHearsTheLoadAndTheShowOfTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader2 loader = loader(activity, "unlock");
        loader.loadAd();
        loader.showAd(activity);
        // This is asserted without idling the looper, so the whole sequence arrives during the
        // loadAd and showAd calls themselves.
        assertEquals(List.of("start", "loaded", "shown", "reward", "closed"), events);
    }

    @Test
    public void aLoadThatTimesOutFailsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The timeout is 1000 ms, and the next line advances the main looper by one second to
        // reach it. failed then appears once and no loaded follows.
        loader(activity, "slow-unlock").loadAdWithTimeout(1000);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("start", "failed"), events);
    }
}
