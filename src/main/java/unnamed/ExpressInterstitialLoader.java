/*
 * Wraps the SDK's ExpressInterstitialAd as a BaseAdLoader for one ad position. loadAfterInit
 * creates the ad, attaches an anonymous listener, sets request parameters and starts the load. The
 * listener then routes SDK events to adListener or to the base class's failure helpers
 * (loadFailStat, loadNext). The expressAd field is the shared state: it stays null until
 * loadAfterInit runs, so doShow, biddingECPMLoss and getAdvertisersInformation all depend on that
 * call having happened first. In this file, adListener.onAdLoaded is called only from
 * onVideoDownloadSuccess, which also records the bidding price.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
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

public class ExpressInterstitialLoader extends BaseAdLoader {


    /**
     * Assigned only in loadAfterInit; each call there replaces it with a new instance, and the
     * listener attached to that instance closes over this loader.
     */
    private ExpressInterstitialAd expressAd;
    /**
     * Does no setup of its own, so expressAd is still null after construction.
     */
    public ExpressInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sdkConfigAppId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, sdkConfigAppId);

    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(loader);
        if (expressAd != null){
            String ecpmLevel = getEcpmStatus();
            // The map is built from the loader passed in, not from this one, and it is sent to the
            // SDK together with this loader's ECPM status string.
            HashMap map = buildSourceTypeMap(loader);
            // Logs the source type, position id, ECPM status and map, in that order, before the
            // SDK call, so the logged values are exactly what biddingFail receives.
            AppLog.debugChunked(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+ecpmLevel+ StringDecoder.decode(new byte[]{}, new byte[]{})+map.toString());
            expressAd.biddingFail(ecpmLevel, map);
        }
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449941L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
    }


    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (expressAd != null && expressAd.isReady()){
            expressAd.show(activity);
        }else {
            notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449941L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449941L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449941L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };return supportCalculateECPM;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reaches the SDK's internal ad data through two reflected fields
        Object adInfo = ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449941L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };return adInfo;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        expressAd = new ExpressInterstitialAd(application, positionId);
        expressAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        ExpressInterstitialListener expressInterstitialListener = new ExpressInterstitialListener() {

            @Override
            public void onADLoaded() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadFailStat(errorCode, message);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadFailStat(errorCode, message);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            public void onAdCacheSuccess() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            public void onAdCacheFailed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            public void onADExposed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null){
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            public void onAdClose() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            public void onADExposureFailed() {
                long startTime = System.currentTimeMillis();
                notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                if (ExpressInterstitialLoader.this.isBidding()){
                    double ecpmDouble = parseEcpm(ExpressInterstitialLoader.this.expressAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmDouble);
                }
                if (adListener != null){
                    // The log sits inside the null check, so with no listener attached nothing is
                    // logged or forwarded.
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449940L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
            }
        };
        expressAd.setLoadListener(expressInterstitialListener);
        // Parameters come from the base class's builder and are applied before load() so they take
        // effect for this request.
        expressAd.setRequestParameters(createRequestParameters().build());
        expressAd.load();
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1700735449941L) {System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); };
    }
}
