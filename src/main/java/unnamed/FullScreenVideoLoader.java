/*
 * Loads and shows a Baidu full-screen video ad for one ad position, connecting the SDK's callbacks
 * to the shared IAdListener and to the bidding hooks inherited from BaseAdLoader. loadAfterInit
 * builds the FullScreenVideoAd with a callback listener, stores it in a field, sets request
 * parameters and the app SID, and then starts the load; doShow later plays it. When a load or
 * video download fails, the code records a failure stat and moves to the next source through
 * loadNext. Success reaches the listener only once the video download finishes. In bidding mode,
 * the eCPM price is recorded just before that signal. The stored ad object is shared by the
 * bidding-loss report, show, the reflective advertiser lookup and the show callback, so all of
 * them depend on loadAfterInit having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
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

public class FullScreenVideoLoader extends BaseAdLoader {
    /**
     * Null until loadAfterInit assigns it. doShow and getAdvertisersInformation use it without a
     * null check, so they need a prior load; biddingECPMLoss and onAdShow check for null first.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * Passes every argument unchanged to BaseAdLoader, which holds the context, position, listener
     * and seat id used later by the load and the callbacks.
     */
    public FullScreenVideoLoader(Context context, AdSource baseAdSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String seatId) {
        super(context, baseAdSource, positionConfigItem, adWorkerListener, adWorkerParams, seatId);
    }

    /**
     * Runs the base loss handling first, then, only if an ad was created, tells the SDK this
     * source lost. It passes the status text from getEcpmStatus and a map built by
     * buildSourceTypeMap from the competing loader. If no ad exists yet, only the base step
     * happens.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        if (fullScreenVideoAd != null) {
            String failStatus = getEcpmStatus();
            HashMap build = buildSourceTypeMap(adLoader);
            // Logs the source type, position id, loss status and map before the SDK call, so the
            // logged values match what biddingFail receives.
            AppLog.debugChunked(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + failStatus + StringDecoder.decode(new byte[]{}, new byte[]{}) + build.toString());
            this.fullScreenVideoAd.biddingFail(failStatus, build);
        }

        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449944L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Plays the ad created in loadAfterInit. The activity argument is not forwarded, so the SDK
     * shows the ad with the context it was given at construction. Calling this before
     * loadAfterInit throws a NullPointerException, because the field is still null.
     */
    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        this.fullScreenVideoAd.show();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449944L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Tells the base loader that this source serves the FULL_VIDEO ad type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449944L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    /**
     * Returns the base class answer unchanged; the loader adds no eCPM calculation rule of its
     * own.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isSupportCalculateECPM = super.isSupportCalculateECPM();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449944L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isSupportCalculateECPM;
    }

    /**
     * Returns the value of an inner field held by an outer field of the SDK ad object. If either
     * field is missing or the ad is null, the failure is thrown as a Throwable to the caller, so
     * callers must handle the exception instead of receiving null.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads a nested field of the SDK ad object through reflection
        Object obj = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.fullScreenVideoAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449944L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    /**
     * Builds the SDK ad with its callbacks, stores it, configures it and then starts the load. The
     * result arrives through the callbacks below, not through a return value.
     */
    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        FullScreenVideoAd fullScreenVideoAd2 = new FullScreenVideoAd(this.context, this.positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(FullScreenVideoLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The listener is optional, so each forwarding callback checks it for null and
                // otherwise just logs.
                if (FullScreenVideoLoader.this.adListener != null) {
                    FullScreenVideoLoader.this.adListener.onAdClicked();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449944L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClose(float f) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(FullScreenVideoLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FullScreenVideoLoader.this.adListener != null) {
                    FullScreenVideoLoader.this.adListener.onAdClosed();
                }

                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449944L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String str) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.error(FullScreenVideoLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
                FullScreenVideoLoader.this.loadFailStat(str);
                FullScreenVideoLoader.this.loadNext();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449944L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(FullScreenVideoLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449944L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdShow() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(FullScreenVideoLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FullScreenVideoLoader.this.adListener != null) {
                    FullScreenVideoLoader.this.adListener.onAdShowed();
                }
                if (FullScreenVideoLoader.this.fullScreenVideoAd != null) {
                    AppLog.debugChunked(FullScreenVideoLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + FullScreenVideoLoader.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + FullScreenVideoLoader.this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + FullScreenVideoLoader.this.fullScreenVideoAd.getECPMLevel());
                    FullScreenVideoLoader.this.fullScreenVideoAd.biddingSuccess(FullScreenVideoLoader.this.fullScreenVideoAd.getECPMLevel());
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449944L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdSkip(float f) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(FullScreenVideoLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FullScreenVideoLoader.this.adListener != null) {
                    FullScreenVideoLoader.this.adListener.onSkippedVideo();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449944L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.error(FullScreenVideoLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                FullScreenVideoLoader.this.loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                FullScreenVideoLoader.this.loadNext();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449944L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(FullScreenVideoLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FullScreenVideoLoader.this.isBidding()) {
                    FullScreenVideoLoader.this.setCurADSourceEcpmPrice(FullScreenVideoLoader.this.parseEcpm(FullScreenVideoLoader.this.fullScreenVideoAd.getECPMLevel()));
                }
                if (FullScreenVideoLoader.this.adListener != null) {
                    FullScreenVideoLoader.this.adListener.onAdLoaded();
                }

                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449944L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void playCompletion() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(FullScreenVideoLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FullScreenVideoLoader.this.adListener != null) {
                    FullScreenVideoLoader.this.adListener.onVideoFinish();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449944L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);
        // Assigned before load is called, so callbacks that read the field, such as onAdShow and
        // onVideoDownloadSuccess, find it set.
        this.fullScreenVideoAd = fullScreenVideoAd2;
        // Request parameters come from the base class builder and must be applied before load.
        fullScreenVideoAd2.setRequestParameters(createRequestParameters().build());
        // The app SID is read from the AdCoreManager singleton on every load; it is set before
        // load so the request carries it.
        this.fullScreenVideoAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        this.fullScreenVideoAd.load();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449944L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
