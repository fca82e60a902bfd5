/*
 * Loads a single feed ad through the KsAdSDK load manager and, when shown, adds its view to the
 * banner container from the worker params. loadAd builds a scene asking for one ad, sized to the
 * container width when known, and defers the request until the SDK is ready. The load callback
 * stores the first ad and an interaction listener in fields that doShow later reuses. Errors or an
 * empty result call loadNext and record a failure stat, while click, show and dislike events go to
 * adListener as clicked, showed and closed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdWorker extends KsBiddingLoader {

    /**
     * First ad from the latest successful load; null before then, and getAdvertisersInformation
     * dereferences it without a check.
     */
    private KsFeedAd feedAd;
    /**
     * Kept in a field so doShow can register the same listener again before attaching the view.
     */
    private KsFeedAd.AdInteractionListener adInteractionListener;

    public KsFeedAdWorker(Context ctx, AdSource adNode, PositionConfigBean.PositionConfigItem loaderConfig, IAdListener listener, AdWorkerParams params, String filterKeyword) {
        super(ctx, adNode, loaderConfig, listener, params, filterKeyword);
    }

    private void loadFeedAd(KsScene.Builder builder) {

        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener(){

            @Override
            public void onError(int code, String msg) {
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // loadNext runs before the failure stat, so the next loader starts even if stat
                // recording is slow.
                loadNext();
                loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Null list, empty list and null first element all take the failure branch; only
                // index 0 is read because adNum(1) asks for one ad.
                if(list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    applyPlacementRequestId(feedAd.getMediaExtraInfo());
                    // The video starts muted.
                    feedAd.setVideoSoundEnable(false);

                    adInteractionListener = new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        // Download dialog events are deliberately not forwarded.
                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                    };
                    feedAd.setAdInteractionListener(adInteractionListener);
                    // onAdLoaded fires only after the ad and its listener are stored, so a show
                    // triggered from it finds feedAd set.
                    if(adListener != null) {
                        adListener.onAdLoaded();
                    }
                }else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    protected void loadAd() {

        KsScene.Builder builder = createSceneBuilder();
        builder.adNum(1); // 期望拉取的广告数量
        if(params != null && params.getBannerContainer() != null) {
            int width = params.getBannerContainer().getWidth();
            // A container not yet laid out reports width 0; the width is then left unset rather
            // than passed as 0.
            if(width != 0) {
                builder.width(width);
            }
        }

        // The builder is captured by the lambda and the request is issued only once the SDK
        // reports ready.
        runWhenSdkReady(()-> loadFeedAd(builder));
    }

    @Override
    protected void doShow(Activity activity) {

        if(feedAd != null && activity != null) {
            View view = feedAd.getFeedView(activity);
            // Adding a view that already has a parent makes Android's addView throw, so a repeated
            // show is ignored instead.
            if(view.getParent() == null) {
                if (params != null && params.getBannerContainer() != null) {
                    feedAd.setAdInteractionListener(adInteractionListener);
                    params.getBannerContainer().addView(feedAd.getFeedView(activity));
                }
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the ad's runtime class by reflection; a null feedAd or a
        // missing field throws, and the exception propagates to the caller.
        Field field = feedAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(feedAd);
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
