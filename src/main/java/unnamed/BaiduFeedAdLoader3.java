/*
 * Loads one Baidu feed ad through BaiduNativeManager, wraps the first returned NativeResponse in
 * BaiduNativeAd2 for display, and reports bidding wins and losses back to that response.
 * loadAfterInit starts the request. Its success callback stores nativeResponse and nativeAdData
 * and notifies adListener. Its failure callbacks record the reason and fall through to loadNext.
 * doShow and biddingECPMLoss read the stored response, so they do their SDK reporting only after a
 * successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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
import java.util.List;

public class BaiduFeedAdLoader3 extends BaseAdLoader {

    /**
     * Built once in the constructor and reused by every loadAfterInit call.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Stays null until onNativeLoad receives a non-empty list, and the null checks below skip
     * bidding reports until then.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader3(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String extraParam) {
        super(ctx, adSource, positionConfigItem, listener, adWorkerParams, extraParam);
        // uses the inherited positionId field, not the constructor argument
        baiduNativeManager = new BaiduNativeManager(ctx, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader advanceAdLoader) {
        
        // Superclass handling runs first. The loss is then reported to the SDK only if a response
        // was actually loaded.
        super.biddingECPMLoss(advanceAdLoader);
        if (nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            // The map describes the winning loader and is passed to biddingFail together with the
            // ecpm status string.
            HashMap bidFailReason = buildSourceTypeMap(advanceAdLoader);
            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + ecpmStatus + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + bidFailReason.toString());
            nativeResponse.biddingFail(ecpmStatus, bidFailReason);
        }

    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The wrapper is built with the loader's context, so the showing Activity replaces it
            // here. Other ad data types are left unchanged.
            if (nativeAdData instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2) nativeAdData).setContext(activity);
            }
            // The group wraps the existing adListener, so calling super first still delivers the
            // show event to it before the win is reported.
            nativeAdData.setAdListener(new AdListenerGroup(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBidding()) {
                        if (nativeResponse != null) {
                            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + nativeResponse.getECPMLevel());
                            // The win price is the response's own ECPM level, the same value that
                            // set this source's price during load.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                }
            });
        }
        // Called even when nativeAdData is null.
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a field of the SDK response by reflection. Any reflection failure propagates to
        // the caller as a Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{},
                new byte[]{})).get();
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters build = createRequestParameters().build();
        // The app SID comes from the AdCoreManager singleton and is set before each request.
        baiduNativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason, String message) {
                // The error code and the message are joined into one string that is used for both
                // the log and loadFailStat.
                String reasonStr = reason + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + reasonStr);
                loadFailStat(reasonStr);
                // Hands off to the next source so the load chain continues after this failure.
                loadNext();
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // A null or empty list counts as a failure and takes the same stat-then-loadNext
                // path as the error callbacks.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    loadNext();
                    return;
                }
                // Only the first response is used; any others in the list are dropped.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // In bidding mode the SDK's ECPM level string is parsed and stored as this
                    // source's current price, which other loaders compare against.
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                // adListener may be null, so the loaded event is delivered only when a listener
                // exists.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                String reasonStr = reason + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + message;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + reasonStr);
                loadFailStat(reasonStr);
                loadNext();

            }

            @Override
            public void onVideoDownloadFailed() {
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        });
    }

}
