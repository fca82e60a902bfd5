/*
 * Loads one express draw-feed ad through the bytedance open ad SDK, then renders it and shows it
 * inside the request's banner container. loadAd builds a slot with createAdSlot and asks a native
 * loader for the ad. The first returned ad is kept in expressAd, its listeners are wired, and it
 * is rendered. A successful render reports the ad as loaded to adListener; errors are logged,
 * recorded as fail stats and passed on through loadNext. doShow attaches the rendered view,
 * destroy releases it, and getBidRequestToken reuses createAdSlot so the token and the request
 * describe the same slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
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
 * Relies on the superclass for params, positionId, bidAdm, adListener, createAdNative2, loadNext,
 * loadFailStat and setRequestIds, and fills in its load, show, destroy and bidding hooks.
 */
public class ExpressDrawAdLoader extends CsjBiddingAdLoader {
    public ExpressDrawAdLoader(Context ctx, AdSource loader, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener, AdWorkerParams requestInfo, String positionId) {
        super(ctx, loader, adPosItem, adListener, requestInfo, positionId);

    }

    /**
     * The single ad kept from the last successful load. It is set in onNativeExpressAdLoad, read
     * by doShow and the reflection helper, and cleared by destroy; it stays null until a load
     * returns at least one ad.
     */
    TTNativeExpressAd expressAd;

    /**
     * Sizes the slot to the banner container once it has been laid out, and otherwise to the app
     * screen. Example: a 1080x600 px container gives an express size of pxToDp(1080) by
     * pxToDp(600) and an image size of 1080x600 px. A container whose width is still 0 keeps the
     * screen size.
     */
    protected AdSlot createAdSlot() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            int expressWidth = ScreenUtils.getAppScreenWidth();
            int expressHeight = ScreenUtils.getAppScreenHeight();
            if (params != null) {
                ViewGroup container = params.getBannerContainer();
                if (container != null) {
                    int width = container.getWidth();
                    int h = container.getHeight();
                    // Both sides must be positive: a container that has not been measured yet
                    // reports 0, which would otherwise produce a zero-size slot.
                    if (width > 0 && h > 0) {
                        expressWidth = width;
                        expressHeight = h;
                    }
                }
            }

            // The express view size is given in dp while the image size stays in px; the slot
            // requests a single ad.
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(DimenConverter.pxToDp(expressWidth), DimenConverter.pxToDp(expressHeight))
                    .setImageAcceptedSize(expressWidth, expressHeight)
                    .setOrientation(1);
            // TextUtils.isEmpty covers both null and "", so the bid response is attached only when
            // one was actually received; otherwise the slot is a plain request.
            if (!TextUtils.isEmpty(bidAdm)) {
                builder.withBid(bidAdm);
            }
            // The superclass adds its own bidding settings here, before build() fixes the slot.
            applyBidToBuilder(builder);
            AdSlot adSlot = builder.build();
            return adSlot;
        } finally {
            long delta = System.currentTimeMillis() - currentTimeMillis;
            if (delta > 1700735450032L) {
                System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The call is asynchronous and returns once the request is queued; every outcome arrives
     * through the listener below, on error, on no fill, or after rendering.
     */
    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            AdSlot adSlot = createAdSlot();
            TTAdNative adNativeLoader = createAdNative2();
            adNativeLoader.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                // Logs the SDK code and message, records the same pair as a fail stat, then hands
                // over to the next source.
                @Override
                public void onError(int i, String s) {
                    long currentTimeMillis = System.currentTimeMillis();
                    try {
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        loadNext();
                    } finally {
                        long delta = System.currentTimeMillis() - currentTimeMillis;
                        if (delta > 1700735450032L) {
                            System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    long currentTimeMillis = System.currentTimeMillis();
                    try {
                        // A null or empty list counts as no fill: the loader moves to the next
                        // source without logging or recording a fail stat.
                        if (list == null || list.size() == 0) {
                            loadNext();
                            return;
                        }
                        // Only the first ad is used, matching the single ad requested in the slot.
                        expressAd = list.get(0);
                        // Request ids are taken from the ad's media extra info before rendering
                        // begins, so they are already set when any later callback fires.
                        setRequestIds(expressAd.getMediaExtraInfo());
                        expressAd.setCanInterruptVideoPlay(true);
                        // Download progress events for this ad are routed back to this loader.
                        expressAd.setDownloadListener(new AdDownloadListener(ExpressDrawAdLoader.this));
                        // Click and show events are forwarded to adListener only when a listener
                        // is set, so a null listener is allowed.
                        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                long currentTimeMillis = System.currentTimeMillis();
                                try {
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }
                                } finally {
                                    long delta = System.currentTimeMillis() - currentTimeMillis;
                                    if (delta > 1700735450031L) {
                                        System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                long currentTimeMillis = System.currentTimeMillis();
                                try {
                                    if (adListener != null) {
                                        adListener.onAdShowed();
                                    }
                                } finally {
                                    long delta = System.currentTimeMillis() - currentTimeMillis;
                                    if (delta > 1700735450031L) {
                                        System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }

                            // Logs the message, moves on to the next source, and records the code
                            // and message as a fail stat; unlike onError, loadNext runs before the
                            // stat is recorded.
                            @Override
                            public void onRenderFail(View view, String s, int i) {
                                long currentTimeMillis = System.currentTimeMillis();
                                try {
                                    AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                                    loadNext();
                                    loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                                } finally {
                                    long delta = System.currentTimeMillis() - currentTimeMillis;
                                    if (delta > 1700735450031L) {
                                        System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }

                            // Loaded is reported only after the render succeeds, not when the ad
                            // first arrives, so doShow then has a view it can attach.
                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                long currentTimeMillis = System.currentTimeMillis();
                                try {
                                    if (null != adListener) {
                                        adListener.onAdLoaded();
                                    }
                                } finally {
                                    long delta = System.currentTimeMillis() - currentTimeMillis;
                                    if (delta > 1700735450031L) {
                                        System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }
                        });
                        // Rendering starts only after the interaction listener is installed, so
                        // the render outcome callbacks above are in place when it finishes.
                        expressAd.render();

                    } finally {
                        long delta = System.currentTimeMillis() - currentTimeMillis;
                        if (delta > 1700735450032L) {
                            System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            });
        } finally {
            long delta = System.currentTimeMillis() - currentTimeMillis;
            if (delta > 1700735450032L) {
                System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Superclass cleanup runs first. The SDK ad is then released and the field is cleared, so a
     * later doShow does nothing and a second destroy skips the release.
     */
    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            super.destroy();
            if (expressAd != null) {
                expressAd.destroy();
                expressAd = null;
            }
        } finally {
            long delta = System.currentTimeMillis() - currentTimeMillis;
            if (delta > 1700735450032L) {
                System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Adds the ad view to the banner container only while the view has no parent, so repeated
     * calls never add it twice. Nothing happens if no ad is loaded or the request has no
     * container.
     */
    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (expressAd != null) {
                if (expressAd.getExpressAdView().getParent() == null) {
                    if (params != null && params.getBannerContainer() != null) {
                        params.getBannerContainer().addView(expressAd.getExpressAdView());
                    }
                }
            }
        } finally {
            long delta = System.currentTimeMillis() - currentTimeMillis;
            if (delta > 1700735450032L) {
                System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }


    /**
     * Delegates to reflectAdvertisersInfo; any failure while reflecting is passed to the caller as
     * a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return reflectAdvertisersInfo();
        } finally {
            long delta = System.currentTimeMillis() - currentTimeMillis;
            if (delta > 1700735450032L) {
                System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Starts from expressAd, so it needs a loaded ad and cannot run after destroy has cleared the
     * field. The final value is cast to JSONObject, so a result of any other type throws
     * ClassCastException.
     */
    protected JSONObject reflectAdvertisersInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Walks two internal fields of the SDK ad object and calls a method that returns the ad's JSON
            JSONObject jSONObjectGet = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(this.expressAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            return jSONObjectGet;
        } finally {
            long delta = System.currentTimeMillis() - currentTimeMillis;
            if (delta > 1700735450032L) {
                System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Builds the same slot that loadAd would request, including any bid data already held, and
     * asks the SDK's ad manager for a bidding token with the arguments true and 9 passed as given.
     */
    @Override
    protected String getBidRequestToken() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 9);
        } finally {
            long delta = System.currentTimeMillis() - currentTimeMillis;
            if (delta > 1700735450032L) {
                System.out.println(delta + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
