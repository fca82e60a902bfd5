/*
 * Loads and shows one express banner ad from the ByteDance open ad SDK for a single position
 * layer. loadAd builds an AdSlot sized to the banner container from params, requests a banner
 * express ad, keeps the first ad returned, attaches listeners and renders it. A render success
 * reports loaded to adListener, while load errors, empty results and render failures move on
 * through loadNext. doShow later adds the rendered view to the container and wires a dislike
 * callback that removes it and reports a close. The same slot building also feeds
 * getBidRequestToken, and onDestroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

public class BannerAdWorker extends CsjBiddingAdLoader {
    /**
     * The ad kept from the latest successful load; null before any load and after onDestroy, and
     * read by doShow and getAdvertisersJson.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Height passed as the accepted express view height; it stays 0 unless something else in the
     * class hierarchy assigns it.
     */
    protected int expressHeight = 0;
    /**
     * Built in loadAd and kept so doShow can attach the same callbacks again before showing.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    /** Whether the shown banner was clicked, and whether its show event went out; both reset at each show. */
    private boolean mIsClick;
    private boolean mIsNotifyShowEvent;

    public BannerAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem layer,
                          IAdListener adListener, AdWorkerParams params, String requestId) {
        super(ctx, source, layer, adListener, params, requestId);
    }

    /**
     * Shared by loadAd and getBidRequestToken, so the bidding token and the load request describe
     * the same slot size and code id.
     */
    private AdSlot buildAdSlot() {
        int expressHeight = this.expressHeight;

        // the container's inner width in dp, or 320 when it is unknown
        int expressWidth = 320;
        if (this.params != null && this.params.getBannerContainer() != null) {
            ViewGroup adContainer = this.params.getBannerContainer();
            int w = adContainer.getWidth() - adContainer.getPaddingStart() - adContainer.getPaddingEnd();
            // For example, a 1080 px wide container with 24 px padding on each side gives 1032 px,
            // which is converted to dp; an unmeasured container has width 0, so w is not positive
            // and 320 is kept.
            if (w > 0) {
                expressWidth = DensityUtils.pxToDp(w);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320);
        // The bid markup is attached only when bidAdm is non-empty; otherwise the slot is an
        // ordinary request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        applyBidToBuilder(builder);
        return builder.build();
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildAdSlot();
        TTAdNative adNativeLoader = createAdNative2();
        adNativeLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure text joins the SDK error code and message around a separator before
                // it is recorded.
                String errorInfo = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                loadFailStat(errorInfo);
                // fail,then load next
                loadNext();

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result is handled like onError: the failure is recorded and the
                // next source is tried.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    return;
                }
                // Only the first ad is used, which matches the single ad requested with
                // setAdCount(1).
                expressAd = list.get(0);

                setRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(BannerAdWorker.this));
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // error, then load next
                        loadNext();

                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loaded is reported only after rendering succeeds, not when the ad data
                        // arrives, so listeners hear of it only once there is a view to show.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                };
                expressAd.setExpressInteractionListener(expressInteractionListener);
                // Rendering finishes through onRenderSuccess or onRenderFail on the listener set
                // just above.
                expressAd.render();
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The parent check keeps the view from being added a second time, since Android's addView
        // throws for a view that already has a parent.
        if (expressAd != null
                && expressAd.getExpressAdView().getParent() == null && params != null && params.getBannerContainer() != null) {
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(expressInteractionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (expressAd != null) {
                        ViewUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {
                }
            });
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getAdvertisersJson();
    }

    protected JSONObject getAdvertisersJson() throws Throwable {
        JSONObject result = null;
        // reads the SDK's internal ad data through two nested fields and a method
        ReflectUtils reflectTools = ReflectUtils.reflect(expressAd);
        // Each step throws if the named field or method is absent, and getAdvertisersInformation
        // passes the Throwable on.
        Object adView = reflectTools.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        reflectTools = ReflectUtils.reflect(adView);
        adView = reflectTools.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        reflectTools = ReflectUtils.reflect(adView);
        result = reflectTools.method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return result;
    }

    @Override
    protected String getBidRequestToken() {
        // A fresh slot is built here, so the token reflects the container's current width.
        AdSlot adSlot = buildAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 1);
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed and cleared after the parent cleanup, so a later doShow finds
        // expressAd null and adds nothing.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
