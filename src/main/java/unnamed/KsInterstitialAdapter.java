/*
 * Loads one interstitial ad through the ad SDK's load manager, keeps it, and shows it later on a
 * given activity, passing the SDK's events to the shared ad listener. loadAd waits for the SDK to
 * be ready, and loadInterstitialAd then sends the request; the result arrives only through
 * callbacks. A failed or empty load hands control to the next source with loadNext and records a
 * failure. A successful load stores the first ad and a new interaction listener in the two fields,
 * then reports onAdLoaded. doShow and getAdvertisersInformation both read the stored ad, so they
 * expect a successful load to have happened first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Interstitial adapter over an inherited bidding loader, from which it takes runWhenSdkReady,
 * createSceneBuilder, loadNext, loadFailStat, applyPlacementRequestId, mutedConfig and adListener.
 */
public class KsInterstitialAdapter extends KsBiddingLoader {

    /**
     * Built anew on each successful load and kept so that doShow can attach it again just before
     * showing. It is null until a load succeeds.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;
    /**
     * First ad from the most recent successful load. It is null before that, in which case doShow
     * does nothing.
     */
    private KsInterstitialAd interstitialAd;

    /**
     * Only passes the arguments to the parent; no request is made until loadAd runs.
     */
    public KsInterstitialAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkParseAppId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, sdkParseAppId);
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        // The request is deferred until the SDK is ready, so loadAd returns before any ad exists
        // and the outcome comes only through the listener callbacks.
        runWhenSdkReady(() -> loadInterstitialAd());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735450144L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void loadInterstitialAd() {
        long start = System.currentTimeMillis();
        // The request is built from the inherited scene builder, and the anonymous listener below
        // turns the SDK's results into loader and listener calls.
        KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                long start = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // Hands off to the next source first and then records the failure, with the error
                // code and message joined into a single string.
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1700735450144L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRequestResult(int i) {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1700735450144L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + list);
                // A null list and an empty list are handled like an error: the next source is
                // tried, a failure is recorded, and onAdLoaded is never called.
                if (list == null || list.size() == 0) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1700735450144L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only index 0 is used. If three ads come back, the other two are dropped.
                interstitialAd = list.get(0);
                // The ad's media extra info is passed to applyPlacementRequestId before onAdLoaded
                // fires, so the request id is in place by the time the listener hears of the load.
                applyPlacementRequestId(interstitialAd.getMediaExtraInfo());
                // Maps SDK events onto the listener: show becomes onAdShowed, click becomes
                // onAdClicked, page dismiss becomes onAdClosed, and skip becomes onSkippedVideo.
                // The video events and the SDK's own close event are only logged.
                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1700735450144L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1700735450144L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1700735450144L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1700735450144L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1700735450144L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1700735450144L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1700735450144L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        long start = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1700735450144L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // Attached here right after the load, and attached again in doShow before each
                // show.
                interstitialAd.setAdInteractionListener(interactionListener);
                // Every call on adListener is null-checked, so a load with no listener still
                // stores the ad and simply reports nothing.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1700735450144L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735450144L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // With no stored ad or no activity, the method returns without showing anything and
        // without any callback.
        if (interstitialAd == null || activity == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735450144L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        // Attaches the listener again so that events during this show go to the listener built by
        // the latest load.
        interstitialAd.setAdInteractionListener(interactionListener);
        // 0 keeps the SDK default; 1 turns the sound off
        if (mutedConfig != 0) {
            // For any other nonzero value the sound is turned on. For example, mutedConfig 2 gives
            // setVideoSoundEnable(!false), which is true.
            config.setVideoSoundEnable(!(mutedConfig == 1));
        }
        // Shows the ad on the given activity using the config built above, whose sound setting is
        // left at the SDK default when mutedConfig is 0.
        interstitialAd.showInterstitialAd(activity, config);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735450144L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        // Reports this adapter as the INTERACTION source type on every call.
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735450144L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        // the ad template is a private field of the SDK's ad object, read by reflection
        Field mAdTemplateFiled = interstitialAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mAdTemplateFiled.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) mAdTemplateFiled.get(interstitialAd);
        AdInfo result = null;
        // Returns the template's first AdInfo, or null when the template is null or its list is
        // empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            result = adTemplate.adInfoList.get(0);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735450144L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735450144L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }
}
