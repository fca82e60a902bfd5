/*
 * Loads one feed-style native ad through the Baidu SDK's BaiduNativeManager and fits it into the
 * BaseAdLoader flow. loadAfterInit starts the request. On success, the first NativeResponse is
 * kept in nativeResponse, its eCPM is recorded in bidding mode, and it is wrapped as a
 * BaiduNativeAd in nativeAdData before adListener hears onAdLoaded. On a failure, no ad or an
 * empty list, the failure is recorded and loadNext hands over to the next source. doShow later
 * binds the activity and renders the view, and the bidding win and loss reports are sent only once
 * a load has set nativeResponse.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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

public class BaiduFeedAdWorker extends BaseAdLoader {

    /**
     * Created once in the constructor for positionId and reused by every loadAfterInit call.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * Set only in onNativeLoad, to the first ad of a non-empty result, and null until then; the
     * bidding reports and getAdvertisersInformation read this value.
     */
    private NativeResponse nativeResponse;
    public BaiduFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adCoreListener, AdWorkerParams adWorkerParams, String strategyId) {
        super(context, adSource, adPositionItem, adCoreListener, adWorkerParams, strategyId);
        // positionId is inherited, so the super constructor must set it before the manager is
        // bound to it here.
        this.baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader lowerPrioritySortedAd) {
        long startTimeNano = System.currentTimeMillis();
        super.biddingECPMLoss(lowerPrioritySortedAd);
        if (nativeResponse != null) {
            String loseCode = getEcpmStatus();
            HashMap recptMap = buildSourceTypeMap(lowerPrioritySortedAd);
            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId +  StringDecoder.decode(new byte[]{}, new byte[]{}) + loseCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + recptMap.toString());
            nativeResponse.biddingFail(loseCode, recptMap);
        }
        // The elapsed milliseconds are printed only when they exceed the fixed threshold; the same
        // timing wrapper surrounds each method and callback in this class.
        long currentTimeMillis = System.currentTimeMillis() - startTimeNano;
        if (currentTimeMillis > 1700735449942L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTimeMills = System.currentTimeMillis();
        if (nativeAdData != null) {
            // Only a BaiduNativeAd gets the activity as its context; any other nativeAdData keeps
            // the context it was built with.
            if (nativeAdData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAdData).setContext(activity);
            }

            // The group wraps adListener, and the super call in onAdShowed forwards the show to it
            // before the win report.
            nativeAdData.setAdListener(new AdListenerGroup(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTimeMills = System.currentTimeMillis();
                    super.onAdShowed();
                    // The win is reported at show time, not load time, and only in bidding mode
                    // with a loaded response. The price sent is the eCPM level the SDK returns,
                    // the same value parsed at load.
                    if (isBidding() && nativeResponse != null) {
                        //竞价胜出
                        AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }

                    long currentTimeMillis = System.currentTimeMillis() - startTimeMills;
                    if (currentTimeMillis > 1700735449942L) {
                        System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // adStyle is set and renderNativeView runs whether or not nativeAdData is null.
        adStyle = 2;

        renderNativeView();
        long currentTimeMillis = System.currentTimeMillis() - startTimeMills;
        if (currentTimeMillis > 1700735449942L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1700735449942L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1700735449942L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Object object = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1700735449942L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        RequestParameters requestParameters = createRequestParameters().build();
        baiduNativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1700735449942L) {
                    System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String s) {
                long currentTimeMillis = System.currentTimeMillis();
                String errInfo = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errInfo);
                loadFailStat(errInfo);
                loadNext();
                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1700735449942L) {
                    System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure. The early return leaves nativeResponse
                // and nativeAdData as they were, so adListener.onAdLoaded is never called for this
                // load.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis1 > 1700735449942L) {
                        System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // Only the first ad is used; any further ads in the list are ignored.
                nativeResponse = list.get(0);
                String strParam = "";
                // In bidding mode, parseEcpm turns the SDK's eCPM level string into the price
                // stored through setCurADSourceEcpmPrice; otherwise no price is set here.
                if (isBidding()) {
                    strParam = nativeResponse.getECPMLevel();
                    double ecpmPrice = parseEcpm(strParam);

                    setCurADSourceEcpmPrice(ecpmPrice);
                }


                // style type 37 is a video feed ad
                if (nativeResponse.getStyleType() == 37) {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    // The cast assumes the SDK returns an XAdNativeResponse for style 37; any
                    // other type would throw ClassCastException here. Preloading the video
                    // material is the only difference from the other branch.
                    XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) nativeResponse;
                    xAdNativeResponse.preloadVideoMaterial();
                } else {
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Both branches wrap the response in the same BaiduNativeAd with the shared
                    // adListener.
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                }

                // onAdLoaded fires only after nativeAdData is assigned, so a listener that shows
                // at once finds the ad ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1700735449942L) {
                    System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int errorCode, String s) {
                long currentTimeMillis = System.currentTimeMillis();
                String errInfo = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errInfo);
                loadFailStat(errInfo);
                loadNext();
                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1700735449942L) {
                    System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1700735449942L) {
                    System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis1 > 1700735449942L) {
                    System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1700735449942L) {
            System.out.println(currentTimeMillis1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
