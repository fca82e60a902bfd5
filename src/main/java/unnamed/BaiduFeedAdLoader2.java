/*
 * Loads one native feed ad through the Baidu native SDK, wraps it for display, and reports bidding
 * results back to the SDK. The constructor builds a BaiduNativeManager for the inherited
 * positionId. loadAfterInit sends the request, and its callback keeps the first response in
 * nativeResponse and a BaiduNativeAd in nativeAdData, both read by later calls. doShow attaches a
 * listener and renders the ad; a shown ad in bidding mode reports a win, while biddingECPMLoss
 * reports a loss. Failure callbacks record the failure and hand over to loadNext, and
 * getAdvertisersInformation needs a completed load because it reads the stored response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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

public class BaiduFeedAdLoader2 extends BaseAdLoader {

    /**
     * Built once in the constructor and reused for every load request this loader sends.
     */
    private BaiduNativeManager nativeManager;
    /**
     * First response of the latest successful load; null until onNativeLoad sets it, which is why
     * both bidding reports check it first.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader2(Context ctx, AdSource sdkAdSourceMap, PositionConfigBean.PositionConfigItem sdkPosition, IAdListener mAdListener, AdWorkerParams mWorkerParams, String uuid) {
        super(ctx, sdkAdSourceMap, sdkPosition, mAdListener, mWorkerParams, uuid);
        // positionId is read only after super(...) returns, so it holds whatever the base
        // constructor assigned.
        nativeManager = new BaiduNativeManager(ctx, positionId);
    }

    /**
     * Runs the base loss handling first, then, only if a response was loaded, tells the SDK it
     * lost, with getEcpmStatus() as the price string and a reason map built from the competing
     * loader. Without a loaded response nothing is sent to the SDK.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);

        if (nativeResponse != null) {
            String ecpm = getEcpmStatus();
            HashMap<String, Object> reasonMap = buildSourceTypeMap(adLoader);
            AppLog.debugChunked(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) +  positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + reasonMap.toString() );
            nativeResponse.biddingFail(ecpm,reasonMap);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Points the wrapped ad at the showing activity, then swaps its listener for a group around
     * adListener so the win report runs on display. If nativeAdData is null the listener step is
     * skipped but renderNativeView is still called.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (nativeAdData != null) {
            if (nativeAdData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAdData).setContext(activity);
            }
            nativeAdData.setAdListener(new AdListenerGroup(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShowed();

                    // The win is reported at show time, not at load time, and only in bidding
                    // mode; the price sent is the response's own ECPM level string, passed through
                    // unchanged.
                    if (isBidding() && nativeResponse != null) {
                        AppLog.debugChunked(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) +  positionId + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735449950L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }


            });
        }

        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always FEED for this loader, whatever the response style.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }


    /**
     * Defers entirely to the base class; kept as an override point.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean b = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return b;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();

        // Reads a named field of the stored response by reflection, so this only makes sense after
        // onNativeLoad has set nativeResponse; errors from the lookup are not caught here and
        // reach the caller through the declared Throwable.
        Object object = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        RequestParameters.Builder builder = createRequestParameters();

        // Width stays 0 when there are no params or no banner container, and 0 is never passed to
        // the builder, so the request keeps its default width. A container laid out at 1080 px
        // gives setWidth(1080); one not yet measured reports 0 and no width is set.
        int adWidth = 0;
        ViewGroup container = null;
        if (params != null && (container = params.getBannerContainer()) != null) {
            adWidth = container.getWidth();
        }
        if (adWidth > 0) {
            builder.setWidth(adWidth);
        }
        // The app SID comes from AdCoreManager and is set again before each load.
        nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int code, String errMsg) {
                long startTime = System.currentTimeMillis();
                String errorMsg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449949L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is handled like a failure and returns before nativeResponse
                // is touched, so a response from an earlier load stays in place.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735449949L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // Only the first response is used; any others in the list are dropped.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // The ECPM level string is parsed to a number and stored as this source's
                    // price so the bidding logic can compare it with other sources.
                    double cpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(cpm);
                }
                // Style 37 carries video material, which is preloaded
                if (nativeResponse.getStyleType() == 37) {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse)nativeResponse).preloadVideoMaterial();
                }else{
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Same wrapper as the video branch, just without the preload; the cast to
                    // XAdNativeResponse is only needed for that preload.
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                }

                // Fires only after nativeAdData is set, so a listener that shows the ad straight
                // away finds it ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449949L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onNoAd(int code, String errMsg) {
                long startTime = System.currentTimeMillis();
                String errorMsg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449949L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            // Landing-page close and the video download callbacks below only log; they change no
            // state, so the load counts as done without waiting for the video preload.
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449950L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Only logged; a finished preload is not signalled to adListener.
            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449949L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Only logged; a failed preload leaves the loaded ad and its listener unchanged.
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();

                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449950L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449950L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
