/*
 * Loads one template-rendered banner ad through the openadsdk TTAdNative API, renders it, and
 * later places the rendered view into the banner container from the worker params. loadAd builds
 * an AdSlot sized from the container width, requests one express ad, keeps the first result and
 * renders it. Only onRenderSuccess stores the view and its pixel size and reports onAdLoaded,
 * while a load error, an empty result and a render failure each call loadNext. doShow depends on
 * that stored state, so before a successful render it attaches nothing; buildAdSlot serves both
 * loading and the bidding token, and destroy releases the ad object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

/**
 * 穿山甲模板渲染 banner 广告
 */
public class TypeSixteenAdLoader extends CsjBiddingAdLoader {

    /**
     * First ad of the loaded list; set in onNativeExpressAdLoad, cleared by destroy, and read by
     * doShow, the dislike callback and reflectAdInfo.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Rendered view, stored only when rendering succeeds; while it is null doShow has nothing to
     * attach.
     */
    private View bannerView;

    /**
     * Pixel sizes converted from the dp values given to onRenderSuccess; they stay 0 until then,
     * and doShow only uses them when both are positive.
     */
    private int expressWidth;

    private int expressHeight;

    /**
     * Kept in a field rather than only set on the ad, so doShow can bind the same callbacks again
     * before showing.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;

    public TypeSixteenAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                               AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);

    }

    @Override
    protected void loadAd() {
        long times = System.currentTimeMillis();
        // The slot is built at load time, so its requested width follows the container as it is
        // measured now; a container not yet laid out gives width 0 and the 320 dp default is used.
        AdSlot adSlot = buildAdSlot();
        TTAdNative adNative = createAdNative2();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long times = System.currentTimeMillis();
                // Records the failure with its code and message before handing over to the next
                // source with loadNext.
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadNext();
                long delay = System.currentTimeMillis() - times;
                if (delay > 1700735450030L) {
                    System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long times = System.currentTimeMillis();
                // A null or empty list counts as no fill: it moves on with loadNext but, unlike
                // onError, records no failure stat.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    long delay = System.currentTimeMillis() - times;
                    if (delay > 1700735450030L) {
                        System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used, matching setAdCount(1) in buildAdSlot.
                expressAd = list.get(0);
                setRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(TypeSixteenAdLoader.this));
                // Built per loaded ad; it forwards clicks and impressions to adListener only when
                // one is set.
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long times = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long delay = System.currentTimeMillis() - times;
                        if (delay > 1700735450030L) {
                            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long times = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long delay = System.currentTimeMillis() - times;
                        if (delay > 1700735450030L) {
                            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String errMsg, int errCode) {
                        long times = System.currentTimeMillis();
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                        loadFailStat(errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                        // A render failure is handled like a load failure, with a stat and
                        // loadNext, so onAdLoaded never fires for this ad.
                        loadNext();
                        long delay = System.currentTimeMillis() - times;
                        if (delay > 1700735450030L) {
                            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long times = System.currentTimeMillis();
                        bannerView = view;
                        // The SDK reports render size in dp as floats; converting here lets doShow
                        // pass them straight to FrameLayout.LayoutParams.
                        expressWidth = DimenConverter.dpToPx(width);
                        expressHeight = DimenConverter.dpToPx(height);
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // onAdLoaded is signalled only here, after rendering, so the listener
                            // is told of a load only once a view exists to show.
                            adListener.onAdLoaded();
                        }
                        long delay = System.currentTimeMillis() - times;
                        if (delay > 1700735450030L) {
                            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The interaction listener is set before render so the render result callback
                // reaches it.
                expressAd.setExpressInteractionListener(expressInteractionListener);
                expressAd.render();
                long delay = System.currentTimeMillis() - times;
                if (delay > 1700735450030L) {
                    System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long delay = System.currentTimeMillis() - times;
        if (delay > 1700735450031L) {
            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long times = System.currentTimeMillis();
        // After the base cleanup the ad is destroyed and the field cleared, so later reflectAdInfo
        // calls return null and doShow skips re-binding listeners.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long delay = System.currentTimeMillis() - times;
        if (delay > 1700735450031L) {
            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long times = System.currentTimeMillis();
        // Without an activity nothing is shown, because both the dislike callback and the wrapper
        // FrameLayout need one.
        if (activity == null) {
            AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long delay = System.currentTimeMillis() - times;
            if (delay > 1700735450031L) {
                System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (expressAd != null) {
            // Download and interaction listeners are bound again to this loader right before
            // showing.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(expressInteractionListener);
            // Choosing a dislike reason removes the ad's express view from its parent and reports
            // onAdClosed; cancelling or showing the dislike dialog does nothing further.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    long times = System.currentTimeMillis();
                    if (expressAd != null) {
                        ViewUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    long delay = System.currentTimeMillis() - times;
                    if (delay > 1700735450031L) {
                        System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onCancel() {
                    long times = System.currentTimeMillis();
                    long delay = System.currentTimeMillis() - times;
                    if (delay > 1700735450031L) {
                        System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onShow() {
                    long times = System.currentTimeMillis();
                    long delay = System.currentTimeMillis() - times;
                    if (delay > 1700735450031L) {
                        System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Adding a view that already has a parent makes ViewGroup.addView throw
        // IllegalStateException, so a second doShow after the view is attached adds nothing.
        if (bannerView != null && bannerView.getParent() == null) {
            // With no banner container configured the ad is silently not shown and no error is
            // reported.
            if (params != null && params.getBannerContainer() != null) {
                ViewGroup parent = params.getBannerContainer();
                // Each accepted call wraps the ad in a new full-width, wrap-content FrameLayout
                // centred inside the container.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout child = new FrameLayout(activity);
                layoutParams.gravity = Gravity.CENTER;
                parent.addView(child, layoutParams);
                // The rendered pixel size is used only when both sides are positive; otherwise
                // addView gives the view FrameLayout's default params, which fill the wrapper.
                if (expressWidth > 0 && expressHeight > 0) {
                    FrameLayout.LayoutParams bannerLayoutParam = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                    bannerLayoutParam.gravity = Gravity.CENTER;
                    child.addView(bannerView, bannerLayoutParam);
                } else {
                    child.addView(bannerView);
                }
            }
        }
        long delay = System.currentTimeMillis() - times;
        if (delay > 1700735450031L) {
            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long times = System.currentTimeMillis();
        // Returns whatever reflectAdInfo yields, which is null when no ad is loaded.
        JSONObject jsonObject = reflectAdInfo();
        long delay = System.currentTimeMillis() - times;
        if (delay > 1700735450031L) {
            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    /**
     * Reads a field of the ad, then a field of that value, then calls a method on the result and
     * casts it to JSONObject; the names come from StringDecoder at run time, and any failure along
     * the chain propagates to the caller.
     */
    protected JSONObject reflectAdInfo() throws Throwable {
        long times = System.currentTimeMillis();
        if (expressAd == null) {
            long delay = System.currentTimeMillis() - times;
            if (delay > 1700735450031L) {
                System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        JSONObject result = (JSONObject) ReflectUtils.reflect((Object)
                ReflectUtils.reflect((Object)
                    ReflectUtils.reflect(expressAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
            .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long delay = System.currentTimeMillis() - times;
        if (delay > 1700735450031L) {
            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected String getBidRequestToken() {
        long times = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        // Asks the SDK for a bidding token using the same slot that loading would use, so size and
        // code id match the later request.
        String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 5);
        long delay = System.currentTimeMillis() - times;
        if (delay > 1700735450031L) {
            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

    private AdSlot buildAdSlot() {
        long times = System.currentTimeMillis();
        // Width is in dp; 320 is used when there is no container or it has no measured inner
        // width.
        int expectWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            // 按容器去掉内边距后的宽度请求广告尺寸
            ViewGroup container = params.getBannerContainer();
            // For example, a 1080 px wide container with 24 px padding on each side gives 1032 px,
            // which pxToDp converts to the requested dp width.
            int containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (containerWidth > 0) {
                expectWidth = DimenConverter.pxToDp(containerWidth);
            }
        }

        // Height 0 in setExpressViewAcceptedSize leaves the height to the template, which
        // onRenderSuccess then reports.
        AdSlot.Builder builder = new AdSlot.Builder()
            .setCodeId(positionId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(expectWidth, 0)
            .setImageAcceptedSize(640,320);

        // The bid payload is attached only when non-empty, so a plain request goes without it;
        // applyBidToBuilder then gets the builder before it is built.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        applyBidToBuilder(builder);
        AdSlot adSlot = builder.build();
        long delay = System.currentTimeMillis() - times;
        if (delay > 1700735450031L) {
            System.out.println(delay + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

}
