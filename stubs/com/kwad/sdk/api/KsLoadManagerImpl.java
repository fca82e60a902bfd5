/*
 * Stand-in for the Kuaishou SDK's load manager (com.kwad.sdk.api; GUIDE decision 9): each ad load answers, on the
 * main thread, with one plain ad (PlainKsAd); nothing is fetched and no bidding token is made. Tube pages serve the
 * content catalogue (TubePageImpl).
 */
package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeParam;

import java.util.Collections;

/**
 * The scene is ignored, so posId and adNum change nothing. Each load posts one task that hands the
 * listener a single new ad and never calls onError, unlike the SDK, which reports failed requests
 * there. Callbacks therefore always arrive after the load call has returned.
 */
final class KsLoadManagerImpl implements KsLoadManager {

    @Override
    public String getBidRequestToken(KsScene scene) {
        return "";
    }

    @Override
    public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
        return new TubePageImpl(param != null ? param : KSTubeParam.obtain());
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        PlainKsAd.MAIN.post(() -> listener.onFeedAdLoad(Collections.singletonList(new PlainKsAd())));
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        PlainKsAd.MAIN.post(() -> listener.onDrawAdLoad(Collections.singletonList(new PlainKsAd())));
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        PlainKsAd.MAIN.post(() -> {
            PlainKsAd ad = new PlainKsAd();
            listener.onFullScreenVideoResult(Collections.singletonList(ad));
            listener.onFullScreenVideoAdLoad(Collections.singletonList(ad));
        });
    }

    @Override
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        PlainKsAd.MAIN.post(() -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new PlainKsAd()));
        });
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        PlainKsAd.MAIN.post(() -> listener.onNativeAdLoad(Collections.singletonList(new PlainKsAd())));
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        PlainKsAd.MAIN.post(() -> {
            PlainKsAd ad = new PlainKsAd();
            listener.onRewardVideoResult(Collections.singletonList(ad));
            listener.onRewardVideoAdLoad(Collections.singletonList(ad));
        });
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        PlainKsAd.MAIN.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new PlainKsAd());
        });
    }
}
