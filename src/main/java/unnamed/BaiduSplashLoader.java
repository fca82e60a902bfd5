/*
 * Loads and shows a Baidu SDK splash ad as one ad source on top of BaseAdLoader. loadAfterInit
 * builds request parameters sized to the screen, creates the SplashAd with a callback listener,
 * sets the app sid and starts loading. The listener turns SDK events into IAdListener calls. Cache
 * success becomes loaded, a click becomes clicked, a dismissal becomes closed and presentation
 * becomes showed. A failure records a stat and moves on to the next source. doShow,
 * biddingECPMLoss and getAdvertisersInformation all work on the SplashAd created during loading,
 * so they depend on loadAfterInit having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度开屏广告
 */
public class BaiduSplashLoader extends BaseAdLoader {
    /**
     * Holds the SDK ad object, which is null until loadAfterInit assigns it. doShow,
     * getAdvertisersInformation and onAdCacheSuccess use it without a null check.
     */
    private SplashAd splashAd;
    /**
     * Passes every argument to BaseAdLoader and adds no setup of its own; the SDK ad is created
     * later, in loadAfterInit.
     */
    public BaiduSplashLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positonConfigItem,
                             IAdListener adListener, AdWorkerParams params, String adId) {
        super(context, source, positonConfigItem, adListener, params,adId);

    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Base cleanup runs first, then the SDK ad is released. The null check lets destroy run
        // even when loading never created an ad.
        super.destroy();
        if(splashAd != null) {
            splashAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449940L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The splash ad is drawn into the banner container from the worker params. If there is
        // none, the method logs an error, shows a debug toast and returns without showing
        // anything.
        if (params.getBannerContainer() == null) {
            String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.error(AD_LOG_TAG, errorMsg);
            debugToast(errorMsg);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449940L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Hands the container to the SDK, which renders the already loaded splash into it.
        splashAd.show(params.getBannerContainer());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449940L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // This loader always reports the SPLASH source type.
        AdSourceType type = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449940L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // Keeps the base class answer unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449940L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    @Override
    protected void biddingECPMLoss(AdLoader win) {
        long startTime = System.currentTimeMillis();
        // The base class handles its part of the loss first. The SDK is told about the loss only
        // if an ad object exists.
        super.biddingECPMLoss(win);
        if (splashAd != null) {

            // The eCPM status comes from the base class and the map is built from the winning
            // loader. Both are logged and then passed to biddingFail.
            String eCPMLevel = getEcpmStatus();
            HashMap sourceTypeMap = buildSourceTypeMap(win);
            AppLog.debugChunked(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId + StringDecoder.decode(new byte[]{}, new byte[]{})+eCPMLevel
            +StringDecoder.decode(new byte[]{}, new byte[]{})+sourceTypeMap.toString());
            splashAd.biddingFail(eCPMLevel,sourceTypeMap);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449940L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long startTime = System.currentTimeMillis();
        // Reads a non-public field of the SplashAd by reflection, then reads a field of that
        // result to reach the object that is returned. A missing field or a null intermediate
        // object surfaces as the declared Throwable.
        Object bidObject = ReflectUtils.reflect(splashAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object adProd = ReflectUtils.reflect(bidObject).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449940L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adProd;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // Height and width come from the current screen configuration in dp, so the request
        // matches the full screen. For example, a 360×780 dp screen sets width 360 and height 780.
        // Three extra key/value pairs are added before building.
        RequestParameters.Builder requestBuilder = createRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        RequestParameters requestParameters = requestBuilder.build();

        // Uses the application context, so the SDK ad does not hold on to a particular Activity.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParameters, new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                // Does nothing for the listener; the loaded signal is sent from onAdCacheSuccess
                // instead.
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449940L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            // A cache failure is not forwarded. It records no fail stat and does not call
            // loadNext.
            @Override
            public void onAdCacheFailed() {
                // 缓存失败
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449940L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onAdCacheSuccess() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // In bidding mode, the SDK's eCPM level string is converted by parseEcpm and
                // stored as the current price before onAdLoaded fires. This means the price is
                // already set when the listener learns the ad is ready.
                if(isBidding()) {
                    double eCPMLevel = parseEcpm(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(eCPMLevel);
                }
                // Every listener callback in this class is guarded, because the loader can be
                // built without an IAdListener.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449940L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449940L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            // The SDK dismissal is reported to the listener as a close.
            @Override
            public void onAdDismissed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449940L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onAdFailed(String s) {
                long startTime = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // Records the failure reason, then loadNext passes control to the next source. The
                // listener gets no failure call from here.
                loadFailStat(s);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449940L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onAdPresent() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The listener hears about the show first; the winning price is reported
                // afterwards.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                //竞价成功上报竞胜价
                if(splashAd != null) {
                    AppLog.debugChunked(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId + StringDecoder.decode(new byte[]{}, new byte[]{})+splashAd.getECPMLevel());
                    // Reports the win to the SDK with the same eCPM level it returned for this ad,
                    // so the reported winning price equals the ad's own level.
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449940L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            // Closing the landing page is only logged and is not forwarded to the listener.
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449940L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        });
        // The app sid from AdCoreManager is set after the ad is constructed and before load starts
        // the request.
        splashAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        // Loading runs asynchronously, and its outcome arrives only through the listener callbacks
        // above.
        splashAd.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449940L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
