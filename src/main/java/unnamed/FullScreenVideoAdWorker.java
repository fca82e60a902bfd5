/*
 * Loads and shows one full-screen video ad through the ad SDK, as a loader in a chain of ad
 * sources that can also take part in bidding. loadAd builds an AdSlot, sends an asynchronous
 * request, and gets the outcome in a listener: on error it passes control on with loadNext and
 * records the failure, on success it keeps the ad and wires a listener that forwards each playback
 * event to adListener. doShow only has an effect after a successful load has filled fullScreenAd.
 * getBidRequestToken builds its slot with the same createAdSlot method, so bid tokens and real
 * loads share one slot setup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.LegacyAdManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Fields used here but not declared here, such as positionId, bidAdm, sceneAdId, adListener,
 * params and application, are inherited from CsjBiddingAdLoader, so their values are set outside
 * this class.
 */
public class FullScreenVideoAdWorker extends CsjBiddingAdLoader {
    /**
     * Stays null until onFullScreenVideoAdLoad runs, and each later successful load replaces it;
     * doShow and getAdvertisersInfoJson both read it.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per successful load and kept so doShow can attach the same event forwarding again
     * just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
            fullScreenListener;

    /**
     * Passes every argument unchanged to the superclass and adds no state of its own, so both ad
     * fields start as null.
     */
    public FullScreenVideoAdWorker(Context ctx, AdSource adsource,
            PositionConfigBean.PositionConfigItem posItem, IAdListener listener, AdWorkerParams params, String
            logTag) {
        super(ctx, adsource, posItem, listener, params, logTag);
    }

    /**
     * Builds a new slot on each call. It is called from both loadAd and getBidRequestToken, so a
     * change here affects normal loads and bid tokens alike.
     */
    protected AdSlot createAdSlot() {
        long time0_taq = System.currentTimeMillis();

        // 模板渲染宽高,传入的是希望的view大小,单位dp
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // TextUtils.isEmpty treats null and "" the same way, so the slot only carries the bid
        // payload when bidAdm has at least one character.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Runs last before build(), so anything it sets on the builder is added on top of, or
        // replaces, the values set above.
        applyBidToBuilder(builder);
        AdSlot adslot = builder.build();

        long time1_taq = System.currentTimeMillis();
        long cost_taq = time1_taq - time0_taq;
        if (cost_taq > 1700735450036L) {
            System.out.println(cost_taq + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adslot;
    }


    /**
     * Returns as soon as the request is sent; the result arrives later in one of the listener
     * callbacks below, so callers must not expect fullScreenAd to be set when this method returns.
     */
    @Override
    protected void loadAd() {
        long time0_taq = System.currentTimeMillis();

        AdSlot adslot = createAdSlot();
        createAdNative2().
                loadFullScreenVideoAd(adslot, new
                        TTAdNative.FullScreenVideoAdListener() {
                            // Logs the error code i and the message s with the scene and position
                            // ids. It calls loadNext before loadFailStat, so the next source is
                            // started before this failure is recorded.
                            @Override
                            public void onError(int i, String s) {
                                long time0_taq =
                                        System.currentTimeMillis();

                                AppLog.error(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{},
                                        new byte[]{})
                                        + sceneAdId + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                                        new byte[]{})
                                        + i + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + s
                                );
                                loadNext();
                                // The code and message are joined into one string, so a code 40001
                                // with message "x" is recorded as 40001, then the separator, then
                                // x.
                                loadFailStat(i + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + s);

                                long time1_taq =
                                        System.currentTimeMillis();
                                long cost_taq = time1_taq
                                        - time0_taq;
                                if (cost_taq > 1700735450036L) {
                                    System.out.println(cost_taq
                                            + StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                                }
                            }

                            // The order matters here: the ad is stored, request ids are read, and
                            // both listeners are attached before onAdLoaded is called, so a caller
                            // that shows the ad from inside onAdLoaded finds everything already
                            // wired.
                            @Override
                            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                                long time0_taq =
                                        System.currentTimeMillis();

                                AppLog.info(AD_LOG_TAG, toString()
                                        + StringDecoder.decode(new byte[]{},
                                        new byte[]{})
                                        + sceneAdId
                                        + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + positionId
                                );

                                fullScreenAd = ad;
                                // Reads request ids from the ad's media extra info right after
                                // load, before any show.
                                setRequestIds(fullScreenAd.getMediaExtraInfo());
                                // The download listener gets this worker as its owner, so download
                                // events go back to this loader instance.
                                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker.this));
                                // Each callback checks adListener for null on its own before
                                // forwarding, because the ad can fire events long after loading.
                                fullScreenListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                                    @Override
                                    public void onAdShow() {
                                        long time0_taq =
                                                System.currentTimeMillis();

                                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                                new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},
                                                new byte[]{}) + positionId
                                        );
                                        if (null
                                                != adListener) {
                                            adListener.onAdShowed();
                                        }
                                        // Runs after onAdShowed on every show. When params is null
                                        // it passes "" rather than the video tips.
                                        LegacyAdManager.getInstance(application).preload(params != null ?
                                                params.getVideoTips
                                                        () : "");

                                        long time1_taq =
                                                System.currentTimeMillis();
                                        long cost_taq = time1_taq -
                                                time0_taq;
                                        if (cost_taq > 1700735450036L) {
                                            System.out.println(cost_taq
                                                    + StringDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                        }
                                    }

                                    // A click on the video bar is the only click event reported to
                                    // adListener.onAdClicked.
                                    @Override
                                    public void onAdVideoBarClick() {
                                        long time0_taq =
                                                System.currentTimeMillis();

                                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                        if (null
                                                != adListener) {
                                            adListener.onAdClicked();
                                        }
                                        long time1_taq =
                                                System.currentTimeMillis();
                                        long cost_taq = time1_taq -
                                                time0_taq;
                                        if (cost_taq > 1700735450036L) {
                                            System.out.println(cost_taq
                                                    + StringDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                        }
                                    }

                                    // Closing always sends onRewardFinish and then onAdClosed,
                                    // whether or not the video played to the end or was skipped,
                                    // so listeners that grant a reward on onRewardFinish also
                                    // grant it after a skip.
                                    @Override
                                    public void onAdClose() {
                                        long time0_taq =
                                                System.currentTimeMillis();

                                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                        if (adListener != null) {
                                            adListener.onRewardFinish();
                                            adListener
                                                    .onAdClosed();
                                        }
                                        long time1_taq =
                                                System.currentTimeMillis();
                                        long cost_taq = time1_taq -
                                                time0_taq;
                                        if (cost_taq > 1700735450036L) {
                                            System.out.println(cost_taq
                                                    + StringDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                        }
                                    }

                                    // Sends onVideoFinish first and then refreshes
                                    // LegacyAdManager. The refresh happens even when adListener is
                                    // null.
                                    @Override
                                    public void onVideoComplete() {
                                        long time0_taq =
                                                System.currentTimeMillis();

                                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                        if (null
                                                != adListener) {
                                            adListener.onVideoFinish();
                                        }

                                        LegacyAdManager.getInstance(application).refresh();
                                        long time1_taq =
                                                System.currentTimeMillis();
                                        long cost_taq = time1_taq -
                                                time0_taq;
                                        if (cost_taq > 1700735450036L) {
                                            System.out.println(cost_taq
                                                    + StringDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                        }
                                    }

                                    // A skip only sends onSkippedVideo; the close that follows
                                    // still sends the reward-finish and close events.
                                    @Override
                                    public void onSkippedVideo() {
                                        long time0_taq =
                                                System.currentTimeMillis();

                                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                        if (null
                                                != adListener) {
                                            adListener.onSkippedVideo();
                                        }
                                        long time1_taq =
                                                System.currentTimeMillis();
                                        long cost_taq = time1_taq -
                                                time0_taq;
                                        if (cost_taq > 1700735450036L) {
                                            System.out.println(cost_taq
                                                    + StringDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                        }
                                    }
                                };
                                // Attached here at load time and attached again in doShow, so
                                // events are forwarded whichever path shows the ad.
                                fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenListener);

                                if (null
                                        != adListener) {
                                    // Called last, once the ad is fully wired; when adListener is
                                    // null the load still succeeds quietly and the ad stays ready
                                    // for doShow.
                                    adListener.onAdLoaded();
                                }
                                long time1_taq =
                                        System.currentTimeMillis();
                                long cost_taq = time1_taq
                                        - time0_taq;
                                if (cost_taq > 1700735450036L) {
                                    System.out.println(cost_taq
                                            + StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                                }
                            }

                            // The cache callback with no arguments only logs. Readiness is
                            // reported earlier through onAdLoaded, not when the cache finishes.
                            @Override
                            public void onFullScreenVideoCached() {
                                long time0_taq =
                                        System.currentTimeMillis();

                                AppLog.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                long time1_taq =
                                        System.currentTimeMillis();
                                long cost_taq = time1_taq
                                        - time0_taq;
                                if (cost_taq > 1700735450036L) {
                                    System.out.println(cost_taq
                                            + StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                                }
                            }

                            @Override
                            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                                long time0_taq =
                                        System.currentTimeMillis();

                                long time1_taq =
                                        System.currentTimeMillis();
                                long cost_taq = time1_taq
                                        - time0_taq;
                                if (cost_taq > 1700735450036L) {
                                    System.out.println(cost_taq
                                            + StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                                }
                            }
                        });

        long time1_taq = System.currentTimeMillis();
        long cost_taq = time1_taq - time0_taq;
        if (cost_taq > 1700735450036L) {
            System.out.println(cost_taq + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }


    /**
     * Does nothing when no ad has loaded yet or act is null, so calling it before a load is
     * harmless. The download listener and the kept interaction listener are attached again right
     * before showing, with GAME_GIFT_BONUS as the scene and no custom scene string.
     */
    @Override
    protected void doShow(Activity act) {
        long time0_taq = System.currentTimeMillis();
        if (fullScreenAd != null && act !=
                null) {
            fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker.this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
            fullScreenAd.showFullScreenVideoAd(act, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long time1_taq = System.currentTimeMillis();
        long cost_taq = time1_taq - time0_taq;
        if (cost_taq > 1700735450036L) {
            System.out.println(cost_taq + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Marks this loader as a full-screen video source for the shared ad code.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long time0_taq = System.currentTimeMillis();
        long time1_taq = System.currentTimeMillis();
        long cost_taq = time1_taq - time0_taq;
        if (cost_taq > 1700735450036L) {
            System.out.println(cost_taq + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * Returns the JSON from getAdvertisersInfoJson without changing it; any Throwable from the
     * reflection is passed on to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long time0_taq = System.currentTimeMillis();
        JSONObject adInfo = getAdvertisersInfoJson();
        long time1_taq = System.currentTimeMillis();
        long cost_taq = time1_taq - time0_taq;
        if (cost_taq > 1700735450036L) {
            System.out.println(cost_taq + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adInfo;
    }

    /**
     * Walks into the loaded ad by reflection: it reads one field of fullScreenAd, reads a field of
     * that value, then calls a no-argument method on the result and returns it as a JSONObject.
     * This needs a loaded ad whose internal layout has those members; a failed lookup or a result
     * of another type throws instead of returning.
     */
    protected JSONObject getAdvertisersInfoJson() throws Throwable {
        long time0_taq = System.currentTimeMillis();

        JSONObject jsonObject =
                ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenAd).field(StringDecoder.decode(new byte[]{},
                        new byte[]{})).get()).field(StringDecoder.decode(new byte[]{},
                        new byte[]{})).get()).method(StringDecoder.decode(new byte[]{},
                        new byte[]{})).get();
        long time1_taq = System.currentTimeMillis();
        long cost_taq = time1_taq - time0_taq;
        if (cost_taq > 1700735450036L) {
            System.out.println(cost_taq + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return jsonObject;
    }

    /**
     * Always true, so the shared code treats every ad from this loader as video.
     */
    @Override
    protected boolean isVideo() {
        long time0_taq = System.currentTimeMillis();
        long time1_taq = System.currentTimeMillis();
        long cost_taq = time1_taq - time0_taq;
        if (cost_taq > 1700735450036L) {
            System.out.println(cost_taq + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return true;
    }

    /**
     * Builds a new slot through createAdSlot, so the token request includes bidAdm only if it is
     * non-empty at the moment of the call. The SDK's token string is returned unchanged.
     */
    @Override
    protected String getBidRequestToken() {
        long time0_taq = System.currentTimeMillis();
        String token =
                TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        long time1_taq = System.currentTimeMillis();
        long cost_taq = time1_taq - time0_taq;
        if (cost_taq > 1700735450036L) {
            System.out.println(cost_taq + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return token;
    }
}
