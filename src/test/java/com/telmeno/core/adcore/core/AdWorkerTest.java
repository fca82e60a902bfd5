/*
 * Drives AdWorker end to end against the Test platform source. A position's config is put in
 * AdCache or served by a local HTTP server, a request is built like the app's wrapper builds it,
 * and the tests check the recorded listener events, which loaders TestSource saw start or lose,
 * the chosen loader chain and the statistics. setUp runs first: it inits AppContext, MMKV and
 * AdCoreManager and empties TestSource's static lists. Tests whose results arrive later pump the
 * main looper through awaitEvent before asserting.
 */
package com.telmeno.core.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.syvetor.basis.componentprovider.config.LoadCallback;
import com.syvetor.basis.componentprovider.config.RecordRequestHandle;
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest;
import com.telmeno.core.adcore.AdRequestHandle;
import com.telmeno.core.adcore.ad.controller.PositionConfigManager;
import com.telmeno.core.adcore.ad.controller.PositionRequest;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.loader.cache.StatisticsAdBeanCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardData;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.testcore.TestSource;

import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.net.ApiSigner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWorkerTest {
    private Application app;
    private Activity activity;
    /** The wider listener that u/AdWorkerWrapper gives, recording its extra events too. */
    private static class Recorder extends RecordingAdListener implements IAdListener2 {
        /**
         * The extra IAdListener2 callbacks record their own words, so a stray show failure or
         * extra reward breaks the equality checks on the event list.
         */
        @Override public void onAdShowFailed(ErrorInfo errorInfo) { events.add("showFailed"); }
        @Override public void onStimulateFail(ErrorInfo errorInfo) { events.add("stimulateFail"); }
        @Override public void onAdExtraReward(ExtraRewardData data) { events.add("extraReward"); }
    }

    private final Recorder recorder = new Recorder();
    /**
     * Aliases the recorder's list, so clearing events clears what the recorder writes to.
     */
    private final List<String> events = recorder.events;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MMKV is ready from the app's start (AppInitializer)
        com.syvetor.basis.utils.AppContext.init(app);
        com.syvetor.basis.utils.MmkvHolder.getInstance().init();
        AdCoreManager.init(app, AdConfig.newBuilder().productId("p").build());
        // Both lists are static; without clearing, one test's loads would appear in the next
        // test's assertions.
        TestSource.LOADS.clear();
        TestSource.LOSSES.clear();
    }

    /**
     * ecpm is the price the bidding round compares; priority orders waterfall items, lower first
     * as the fall test shows.
     */
    private static PositionConfigBean.PositionConfigItem item(String adId, int priority, double ecpm, boolean bidding) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("Test");
        item.setAdId(adId);
        item.setPriorityS(priority);
        item.setAdEcpm(ecpm);
        item.setBidding(bidding);
        return item;
    }

    /**
     * Putting the config straight into AdCache means the worker needs no server answer; every test
     * but the limit one passes showLimit 0 and still loads and shows.
     */
    private void config(String positionId, int showLimit, List<PositionConfigBean.PositionConfigItem> waterfall,
                        List<PositionConfigBean.PositionConfigItem> bidding) {
        PositionConfigBean bean = new PositionConfigBean();
        bean.setAdConfig(waterfall);
        bean.setBidConfigs(bidding);
        bean.setShowLimit(showLimit);
        AdCache.put(positionId, bean);
    }

    /** A request made the way u/AdWorkerWrapper makes it. */
    private AdWorker request(String positionId) {
        return new AdWorker(app, new SceneAdRequest(positionId), new AdWorkerParams(), recorder);
    }

    @Test
    public void loadAndShowRunToTheListenersEventsAndReportTheStatistics() {
        // No looper pumping: the whole event sequence is already recorded right after show
        // returns.
        config("job", 0, Arrays.asList(item("slot", 1, 4.5, false)), null);
        AdWorker worker = request("job");
        worker.load();
        worker.show(activity);
        assertEquals(Arrays.asList("loaded", "shown", "reward", "closed"), events);
        StatisticsAdBean bean = StatisticsAdBeanCache.getInstance().getStatisticsAdBean("job");
        assertEquals("job", bean.getPositionId());
        assertEquals("slot", bean.getPlacementId());
        assertEquals("Test", bean.getSourceId());
        assertEquals(4.5, bean.getAdEcpm(), 0.0);
        assertTrue(bean.getFinishRequestTime() >= bean.getStartRequestTime());
    }

    @Test
    public void waterfallLoadsByPriorityAndFallsBackOnFailure() {
        // Listed in reverse: priority 1 "fail-first" is still loaded first, and as it is expected
        // to fail the worker falls back to priority 2 and reports a single "loaded".
        config("fall", 0, Arrays.asList(item("second", 2, 1, false), item("fail-first", 1, 9, false)), null);
        request("fall").load();
        assertEquals(Arrays.asList("fail-first", "second"), TestSource.LOADS);
        assertEquals(Arrays.asList("loaded"), events);

        events.clear();
        // When every waterfall item fails, the listener hears one "failed", not one per item.
        config("none", 0, Arrays.asList(item("fail-a", 1, 1, false), item("fail-b", 2, 1, false)), null);
        request("none").load();
        assertEquals(Arrays.asList("failed"), events);
    }

    @Test
    public void candidatesThatDoNotAnswerAreTimedOut() throws InterruptedException {
        config("slow", 0, Arrays.asList(item("slow-waterfall", 1, 9, false), item("second", 2, 1, false)),
                Arrays.asList(item("bid", 0, 3, true)));
        AdWorker worker = request("slow");
        worker.load();
        assertEquals("the request waits for the slow waterfall", Arrays.asList(), events);
        // Advancing the main looper's clock by the timeout makes the worker stop waiting for
        // slow-waterfall; the bid at 3 wins and "second" is never started.
        ShadowLooper.idleMainLooper(AdWorker.LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        awaitEvent();
        assertEquals(Arrays.asList("loaded"), events);
        assertEquals("bid", worker.getLoader().getPositionId());
        assertEquals("the request stops waiting: no later loader starts", Arrays.asList("bid", "slow-waterfall"), TestSource.LOADS);

        events.clear();
        config("none-answer", 0, Arrays.asList(item("slow-only", 1, 1, false)), null);
        request("none-answer").load();
        // With one silent item and nothing to fall back on, the timeout ends the request with
        // "failed".
        ShadowLooper.idleMainLooper(AdWorker.LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("failed"), events);
    }

    /** The bidding round (LoadingTask) keeps each source's best price, puts it in the chain by price; the first ready wins. */
    @Test
    public void biddingOrdersTheLoadersByPriceAndTheHighestWins() throws InterruptedException {
        // Worked case: bids at 3, 8 and 20 plus a waterfall at 5. The 20 bid is expected to fail,
        // so "high" at 8 heads the chain, the waterfall at 5 follows and the chain ends there;
        // "low" and the waterfall are reported as losses.
        config("bid", 0, Arrays.asList(item("waterfall", 1, 5, false)),
                Arrays.asList(item("low", 0, 3, true), item("high", 0, 8, true), item("fail-bid", 0, 20, true)));
        AdWorker worker = request("bid");
        worker.load();
        awaitEvent();
        assertEquals("high", worker.getLoader().getPositionId());
        AdLoader first = worker.getLifecycleListener().getLoader();
        assertEquals(Arrays.asList("high", "waterfall"), Arrays.asList(first.getPositionId(), first.getNextLoader().getPositionId()));
        assertEquals(null, first.getNextLoader().getNextLoader());
        assertTrue(new AdWorker.Checker(worker).isBidding());
        // Sorted so the check does not depend on the order the losses were reported in.
        assertEquals(Arrays.asList("low", "waterfall"), sorted(TestSource.LOSSES));
    }

    @Test
    public void showLimitStopsLoadsAndALoadedAdIsReused() {
        // showLimit 1: the second load reuses the unshown ad instead of starting the source again,
        // and after the one allowed show a further load fails.
        config("limit", 1, Arrays.asList(item("slot", 1, 1, false)), null);
        AdWorker worker = request("limit");
        worker.load();
        worker.load();
        assertEquals("a loaded ad that was not shown is reused", 1, TestSource.LOADS.size());
        worker.show(activity);
        events.clear();
        worker.load();
        assertEquals(Arrays.asList("failed"), events);
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.sort(copy);
        return copy;
    }

    /** The app's door: a LoadRequest made the way com.syvetor.drama.a.AdLoader2 makes it, run by the ad core. */
    @Test
    public void appRequestHandleLoadsAndShowsThroughTheAdCore() {
        config("door", 0, Arrays.asList(item("slot", 1, 2.5, false)), null);
        // Only context and position id are set; the handle is driven through the
        // RecordRequestHandle interface, as app code holds it.
        LoadRequest param = new LoadRequest();
        param.setContext(app);
        param.setPositionId("door");
        RecordRequestHandle handle = new AdRequestHandle(param);
        handle.setListener(new LoadCallback() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("shown"); }
            @Override public void onReward() { events.add("reward"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        handle.load();
        assertTrue(handle.isReady());
        // The load ran synchronously, so readiness and price are known at once; the price is the
        // item's ecpm, 2.5.
        assertEquals(2.5, handle.getPriceInfo().getPrice(), 0.0);
        handle.show(activity);
        assertEquals(Arrays.asList("loaded", "shown", "reward", "closed"), events);
    }

    /** A position with no config yet asks the server for it (PositionConfigManager) and loads by the answer; an answer
     *  that keeps the previous strategy hands on the cached config. */
    @Test
    public void positionConfigIsFetchedFromTheServer() throws Exception {
        Utils.init(app);
        // An array of one, so the server thread's lambda sees the reply the test swaps in later.
        String[] reply = {"{\"\":{\"adConfig\":[{\"adPlatform\":\"Test\",\"adId\":\"served\",\"priorityS\":1,\"adEcpm\":3}]}}"};
        try (ServerSocket server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))) {
            Thread thread = new Thread(() -> {
                // Any error, including the one accept throws once the server socket is closed, is
                // swallowed and the loop rechecks isClosed.
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                        int length = 0;
                        // Reads headers up to the blank line; "content-length:" is 15 characters,
                        // so "Content-Length: 120" leaves " 120" and a length of 120.
                        for (String line; !(line = in.readLine()).isEmpty(); ) {
                            if (line.toLowerCase().startsWith("content-length:")) {
                                length = Integer.parseInt(line.substring(15).trim());
                            }
                        }
                        // Consumes the body before answering, so the client has finished sending
                        // its request.
                        in.read(new char[length], 0, length);
                        byte[] out = reply[0].getBytes(StandardCharsets.UTF_8);
                        OutputStream os = socket.getOutputStream();
                        // Connection: close and an exact Content-Length tell the client where the
                        // body ends.
                        os.write(("HTTP/1.1 200 OK\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        os.write(out);
                    } catch (Exception ignored) {
                    }
                }
            });
            // Daemon, so a thread still blocked in accept cannot keep the JVM alive.
            thread.setDaemon(true);
            thread.start();
            // Points the API host at this server; cleared in finally so later tests never reach
            // it.
            System.setProperty(ApiSigner.HOST_PROPERTY, "http://127.0.0.1:" + server.getLocalPort());

            AdWorker worker = request("served");
            worker.load();
            awaitEvent();
            assertEquals(Arrays.asList("loaded"), events);
            assertEquals("served", worker.getLoader().getPositionId());
            assertEquals("kept for the next request", "served", AdCache.get("served").getAdConfig().get(0).getAdId());

            // a reply with another code than the expected one: no config, the request fails
            events.clear();
            reply[0] = "{\"\":7}";
            request("refused").load();
            awaitEvent();
            assertEquals(Arrays.asList("failed"), events);

            // a reply that tells to keep the previous strategy: the position's cached config is used
            events.clear();
            config("kept", 0, Arrays.asList(item("cached", 1, 2, false)), null);
            // The reply names another item, "fresh"; the test expects the config already in
            // AdCache to be delivered instead.
            reply[0] = "{\"\":{\"usePreStg\":true,\"adConfig\":[{\"adPlatform\":\"Test\",\"adId\":\"fresh\",\"priorityS\":1}]}}";
            List<PositionConfigBean> delivered = new ArrayList<>();
            // Calls PositionConfigManager directly with the product id "p" given to AdCoreManager,
            // so the callback receives the config without any loader being made.
            PositionConfigManager.getInstance(app).requestPositionConfig(new PositionRequest("kept", "p", new AdCallback() {
                @Override public void loadAds(PositionConfigBean configBean) { delivered.add(configBean); events.add("config"); }
                @Override public void onAdError(int errorCode, String errorMessage) { events.add("failed"); }
            }));
            awaitEvent();
            assertEquals(Arrays.asList("config"), events);
            assertEquals("cached", delivered.get(0).getAdConfig().get(0).getAdId());
        } finally {
            System.clearProperty(ApiSigner.HOST_PROPERTY);
        }
    }

    /**
     * Waits up to 10 s for a first event, pumping the main looper every 10 ms so posted callbacks
     * run; on timeout it returns quietly and the caller's assertion reports the failure.
     */
    private void awaitEvent() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
