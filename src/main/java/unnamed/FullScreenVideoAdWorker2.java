/*
 * Loads and shows a full-screen video ad through the Pangle (bytedance openadsdk) SDK and relays
 * its lifecycle to the host's ad listener. The superclass drives the sequence: it asks for a
 * bidding token, then calls loadAd, and later calls doShow. createAdSlot builds the request for
 * both the token and the load. The load callback stores the returned ad and its interaction
 * listener in two fields, and doShow reuses them. Advertiser details are read from inside the
 * loaded ad object by reflection.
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
 * Full-screen video worker built on the shared bidding loader, which supplies positionId, bidAdm,
 * sceneAdId, adListener, params and application.
 */
public class FullScreenVideoAdWorker2 extends CsjBiddingAdLoader {
    /**
     * Set only in the load-success callback and stays null until an ad arrives, so doShow and the
     * reflection lookup depend on a completed load.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Created in the same callback, right after the ad is stored, so it is non-null whenever the
     * ad is.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener;

    public FullScreenVideoAdWorker2(Context appContext, AdSource adSource,
                                    PositionConfigBean.PositionConfigItem positionConfigItem,
                                    IAdListener adListener,
                                    AdWorkerParams params, String appId) {
        super(appContext, adSource, positionConfigItem, adListener, params, appId);
    }

    /**
     * Builds the slot for positionId with a 500x500 express size, deep links on and vertical
     * orientation. getBidRequestToken calls it before bidding and loadAd calls it again for the
     * real request.
     */
    protected AdSlot createAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
            .setCodeId(positionId)
            .setExpressViewAcceptedSize(500, 500)
            .setSupportDeepLink(true)
            .setOrientation(TTAdConstant.VERTICAL);
        // A bidding response is attached only when the superclass holds a non-empty one. The
        // first, pre-bid call therefore builds a plain slot.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // The superclass applies any further bid settings after the bid string, so it works on the
        // fully configured builder.
        applyBidToBuilder(builder);
        AdSlot mAdSlot = builder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450038L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
		return mAdSlot;
    }

    @Override
    protected void loadAd() {
        // Each result arrives asynchronously through the SDK listener below; this method itself
        // only starts the request.
        long startTime = System.currentTimeMillis();
        final AdSlot mAdSlot = createAdSlot();
        // 请求广告
        createAdNative2().loadFullScreenVideoAd(mAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},new byte[]{}) + code + StringDecoder.decode(new byte[]{},new byte[]{}) + message);
                // On failure the chain advances to the next source before the failure is recorded
                // with a "code + separator + message" reason.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{},new byte[]{}) + message);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450038L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
                mttFullVideoAd = ad;
                setRequestIds(mttFullVideoAd.getMediaExtraInfo());
                mttFullVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker2.this));
                // Kept in a field so doShow can attach it again before showing.
                fullScreenListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
                        // Every callback below checks adListener for null, because the worker may
                        // have been created without one.
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Showing an ad triggers a preload in the legacy manager using the
                        // caller's video tips, or an empty string when no params were given.
                        LegacyAdManager.getInstance(application).preload(params != null ?params.getVideoTips():"");
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450038L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450038L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        // On close the listener hears onRewardFinish before onAdClosed, whether or
                        // not the video played to the end or was skipped.
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450038L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        // When playback ends the caller is told first, and then the legacy manager
                        // is refreshed.
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        LegacyAdManager.getInstance(application).refresh();
						long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450038L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
						long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
						long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450038L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }
                };

                // The listener is attached before onAdLoaded fires, so a show started from
                // onAdLoaded already has its callbacks wired.
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450038L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
			    // Both caching callbacks only log or do nothing; readiness is reported through
			    // onFullScreenVideoAdLoad alone.
			    long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{},new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450038L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450038L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });
		long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450038L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // 在获取到广告后展示
        if (mttFullVideoAd != null && activity != null) {
            // A new download listener and the stored interaction listener are attached again just
            // before showing.
            mttFullVideoAd.setDownloadListener(new AdDownloadListener(this));
            mttFullVideoAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
            // The ad is shown under the GAME_GIFT_BONUS scene with no extra scene string.
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450038L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450038L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
		return type;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long startTime = System.currentTimeMillis();
        JSONObject object = getAdvertisersJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450038L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
		return object;
    }

    /**
     * Follows a chain inside the loaded ad: it reads a field, reads a field of that value, calls a
     * method on the result and casts the outcome to JSONObject. The field and method names come
     * from StringDecoder. If a member is missing or the result is not a JSONObject, the failure is
     * thrown to the caller as a Throwable.
     */
    protected JSONObject getAdvertisersJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Works from a snapshot of the field, so the whole chain uses the same ad even if a new
        // load replaces it.
        TTFullScreenVideoAd fullScreenVideoAd = mttFullVideoAd;
        JSONObject object = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd)
            .field(StringDecoder.decode(new byte[]{},new byte[]{}))
             .get())
             .field(StringDecoder.decode(new byte[]{},new byte[]{}))
             .get())
             .method(StringDecoder.decode(new byte[]{},new byte[]{}))
             .get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450038L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
		return object;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
		long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450038L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    @Override
    protected String getBidRequestToken() {
        long startTime = System.currentTimeMillis();
        // The token is requested for a slot built the same way as the load slot. Before bidding
        // there is no bidAdm yet, so this slot carries no bid.
        AdSlot mAdSlot = createAdSlot();
        // The SDK's ad manager returns the bidding token. The true flag and the value 8 are passed
        // through unchanged.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(mAdSlot, true, 8);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450038L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
		return biddingToken;
    }
}
