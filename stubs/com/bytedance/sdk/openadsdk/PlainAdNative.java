// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): every load answers on the main thread, as the SDK
// would asynchronously, with plain ads (as many as the slot asks for). Nothing is fetched.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class PlainAdNative implements TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    PlainAdNative(Context context) {
        this.context = context;
    }

    private List<TTNativeExpressAd> expressAds(AdSlot adSlot) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < adSlot.adCount; i++) {
            ads.add(new PlainExpressAd(context, adSlot));
        }
        return ads;
    }

    private <T> List<T> feedAds(AdSlot adSlot) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < adSlot.adCount; i++) {
            @SuppressWarnings("unchecked")
            T ad = (T) new PlainFeedAd(context);
            ads.add(ad);
        }
        return ads;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        MAIN.post(() -> listener.onNativeExpressAdLoad(expressAds(adSlot)));
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        MAIN.post(() -> listener.onNativeExpressAdLoad(expressAds(adSlot)));
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        MAIN.post(() -> listener.onNativeExpressAdLoad(expressAds(adSlot)));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        MAIN.post(() -> listener.onNativeExpressAdLoad(expressAds(adSlot)));
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        MAIN.post(() -> listener.onDrawFeedAdLoad(feedAds(adSlot)));
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        MAIN.post(() -> listener.onFeedAdLoad(feedAds(adSlot)));
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        MAIN.post(() -> listener.onNativeAdLoad(feedAds(adSlot)));
    }

    /**
     * Load and cached are reported together in one post. The SDK reports cached only once the
     * video is downloaded, and can report a failure instead.
     */
    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        TTFullScreenVideoAd ad = new PlainFullScreenVideoAd();
        MAIN.post(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = new PlainRewardVideoAd();
        MAIN.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    /**
     * timeoutMs is ignored and the splash always loads and renders, whereas the SDK can report a
     * load failure, a render failure or a timeout.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMs) {
        CSJSplashAd ad = new PlainSplashAd(context);
        MAIN.post(() -> {
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(ad);
        });
    }
}
