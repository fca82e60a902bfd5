/*
 * Loads a full-screen video ad through the bidding loader base class, keeps it, and shows it later
 * on demand. loadAd requests the ad. On failure it logs, falls back with loadNext and records a
 * failure stat. On success it stores the ad, records request ids, attaches a download listener and
 * builds an interaction listener that forwards show, click, close, complete and skip events to
 * adListener, and only then reports onAdLoaded. doShow and readMediaExtraInfo both depend on that
 * stored ad, so neither does useful work before a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.LegacyAdManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import org.json.JSONObject;

public class FullScreenVideoAdWorker3 extends CsjBiddingAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad runs, and replaced on each later successful load; doShow
     * and readMediaExtraInfo read whichever ad was stored last.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept in a field so doShow can attach the same listener again right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String logTag) {
        super(context, adSource, positionConfigItem, adListener, params, logTag);
    }

    @Override
    protected void loadAd() {
        // getBidRequestToken builds its slot with the same createAdSlot, so the load request and
        // the bidding token use matching slot settings.
        createAdNative2().loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AppLog.error(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + i + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + s);
                // Fallback to the next source starts before the failure stat is recorded; the stat
                // text joins the error code and message.
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AppLog.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId);
                fullScreenVideoAd = ad;
                // Request ids come from the ad's media extra info and are set before any listener
                // is attached.
                setRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker3.this));
                // Each successful load builds a new listener that closes over this worker's
                // adListener, sceneAdId and positionId.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // After each show, LegacyAdManager preloads with the video tips from
                        // params, or with an empty string when params is null.
                        LegacyAdManager.getInstance(application).preload(params!=null?params.getVideoTips():"");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                        if (adListener != null) {
                            // Every close reports onRewardFinish before onAdClosed, with no check
                            // on whether the video was completed or skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The refresh runs even when adListener is null, since it sits outside the
                        // null check.
                        LegacyAdManager.getInstance(application).refresh();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after both listeners are attached, so a caller that shows
                // the ad at once still receives every callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLog.info(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    // Walks two private SDK fields by reflection and calls a method that returns the ad's JSON info
    protected JSONObject readMediaExtraInfo() throws Throwable {
        // Each step depends on the previous object, so any failure along the chain reaches the
        // caller as a Throwable.
        ReflectUtils reflectUtils = ReflectUtils.reflect(fullScreenVideoAd);
        reflectUtils = reflectUtils.field(StringDecoder.decode(new byte[]{},
            new byte[]{}));
        Object ttFullScreenVideoAdImpl = reflectUtils.get();
        reflectUtils = ReflectUtils.reflect(ttFullScreenVideoAdImpl);
        reflectUtils = reflectUtils.field(StringDecoder.decode(new byte[]{},
            new byte[]{}));
        Object ttFullScreenVideoManagerImpl = reflectUtils.get();
        reflectUtils = ReflectUtils.reflect(ttFullScreenVideoManagerImpl);
        reflectUtils = reflectUtils.method(StringDecoder.decode(new byte[]{},
            new byte[]{}));
        // The invoked method's return value is taken directly as a JSONObject.
        JSONObject mediaExtraJson = reflectUtils.get();
        return mediaExtraJson;
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or no activity this returns silently, and no callback tells the caller
        // that nothing was shown.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The advertiser information is the raw JSON from readMediaExtraInfo, and reflection
        // errors are passed up unchanged.
        JSONObject mediaExtraJson = readMediaExtraInfo();
        return mediaExtraJson;
    }

    @Override
    protected boolean isVideo() {
        // Always true, since this worker only handles full-screen video ads.
        return true;
    }

    @Override
    protected String getBidRequestToken() {
        // The token comes from the SDK's global ad manager with a freshly built slot and is
        // returned as-is.
        String token = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(),
                true, 8);
        return token;
    }
}
