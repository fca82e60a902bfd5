/*
 * Loads one draw-style ad through the Ks SDK and, on success, shows its view inside the banner
 * container supplied in the worker params. loadAd defers the request until the SDK is ready. The
 * load callback keeps the first ad in the list, routes its clicks and impressions to the shared
 * IAdListener, and on any failure moves to the next source via loadNext before recording the
 * failure. getAdvertisersInformation reads the first AdInfo out of the loaded ad by reflection,
 * and this loader reports ECPM calculation as supported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdLoader extends KsBiddingLoader {
    /**
     * Built once per successful load and attached again in doShow, so the same callbacks stay on
     * the ad when its view is shown.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;
    /**
     * Stays null until onDrawAdLoad receives a non-null first element; doShow and
     * getAdvertisersInformation both read it, so they are only meaningful after a successful load.
     */
    private KsDrawAd drawAd;

    public DrawAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem keyConfig,
                        IAdListener adListener, AdWorkerParams params, String adLogTag) {
        super(context, sourceConfig, keyConfig,adListener,params,adLogTag);
    }

    /**
     * 正式开始加载广告
     */
    @Override
    protected void loadAd() {
        
 // The request is queued behind SDK readiness rather than sent at once, so a call made before the
 // SDK is ready still leads to a load.
 runWhenSdkReady(()->loadDrawAd2());
    }

    private void loadDrawAd2() {
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLog.error(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + code +com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + msg);
                // loadNext runs before the failure statistic is recorded, so the fallback source
                // starts first.
                loadNext();
                loadFailStat(code +com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + msg);
            }
                
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                AppLog.error(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                // Only the first ad is used; a null list, an empty list or a null first element
                // all take the failure branch below.
                if (adList != null && adList.size() > 0 && adList.get(0) != null){
                    drawAd = adList.get(0);
                    // Takes the request id from the ad's media extra info for this placement.
                    applyPlacementRequestId(drawAd.getMediaExtraInfo());
                    adInteractionListener = new KsDrawAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                                if (adListener != null){
                                    adListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                                if (adListener != null){
                                    adListener.onAdShowed();
                                }
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                            @Override
                            public void onVideoPlayError() {
                                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                            @Override
                            public void onVideoPlayPause() {
                                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                            @Override
                            public void onVideoPlayResume() {
                                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                            @Override
                            public void onVideoPlayStart() {
                                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                            }

                    };
                    // The listener is attached before onAdLoaded fires, so callers told of the
                    // load already have click and show events routed to them.
                    drawAd.setAdInteractionListener(adInteractionListener);
                    if (adListener != null){
                        adListener.onAdLoaded();
                    }
                }else{
                    loadNext();
                    loadFailStat(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                }


            }

        });
    }

    
    @Override
    protected void doShow(Activity activity) {
        // The parent check keeps a view that is already in a container from being added a second
        // time; if drawAd or activity is null, nothing is shown.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null ) {
            // Without params or a banner container there is nowhere to put the view, so the show
            // is skipped with no callback.
            if(params == null || params.getBannerContainer() == null){
                return;
            }
            drawAd.setAdInteractionListener(adInteractionListener);
            View adView = drawAd.getDrawView(activity);
            params.getBannerContainer().addView(adView);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a field of the concrete ad class by name; this throws if drawAd is null or the
        // field is absent, and the throws clause passes that to the caller.
        Field declaredField = drawAd.getClass().getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        declaredField.setAccessible(true);
        KsDrawAd draw = drawAd;
        AdTemplate o = (AdTemplate) declaredField.get(draw);
        // Returns the first AdInfo of the template, or null when the template is null or its list
        // is empty.
        if (o != null && o.adInfoList.size() > 0) {
            AdInfo my = o.adInfoList.get(0);
            return my;
        }
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true for this loader, whatever has been loaded.
        return true;
    }
}
