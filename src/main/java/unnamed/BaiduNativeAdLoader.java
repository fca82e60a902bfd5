/*
 * Loads one Baidu feed ad through BaiduNativeManager, wraps the first response in a BaiduNativeAd
 * and later renders it into the banner container from the worker params. loadAfterInit starts the
 * request. Its listener either stores the response, records the bid price when bidding and tells
 * adListener the ad loaded, or records a failure and hands over to the next source through
 * loadNext. doShow expects a finished load: it rebinds the ad to the showing activity, wraps the
 * listener so that a shown bidding ad reports its win, and then renders. biddingECPMLoss reports a
 * lost auction on the same stored response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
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

public class BaiduNativeAdLoader extends BaseAdLoader {
    /**
     * Set to the first response of the latest successful load and null before that. Bidding
     * reports and the reflective read in getAdvertisersInformation all depend on a load having
     * succeeded first.
     */
    private NativeResponse nativeResponse;
    private final BaiduNativeManager nativeManager;

    public BaiduNativeAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String thirdPartId) {
        super(ctx, adSource, positionConfigItem, adListener, params, thirdPartId);
        // positionId is read here, so the super constructor must already have set it; the manager
        // is built once and reused for every load of this loader.
        nativeManager = new BaiduNativeManager(ctx, positionId, true);
    }

    @Override
    protected void biddingECPMLoss(AdLoader lossAdLoader) {
        long startTime = System.currentTimeMillis();
        // The base handling runs first. The SDK is told of the loss only when a response exists,
        // since a loader that never got an ad has nothing to report on.
        super.biddingECPMLoss(lossAdLoader);
        if (nativeResponse != null) {
            String biddingFailReason = getEcpmStatus();
            // The extra info map is built from the loader passed in, and the same reason and map
            // that are logged are then sent to the SDK.
            HashMap hashMap = buildSourceTypeMap(lossAdLoader);
            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + biddingFailReason + StringDecoder.decode(new byte[]{}, new byte[]{}) + hashMap.toString());
            nativeResponse.biddingFail(biddingFailReason, hashMap);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449948L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no params or no container there is nowhere to render, so the show is recorded as a
        // load failure and the chain moves to the next source instead of rendering.
        if (params == null || params.getBannerContainer() == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.error(AD_LOG_TAG, msg);
            loadFailStat(msg);
            loadNext();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449948L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        if (nativeAdData != null) {
            // Only a BaiduNativeAd takes a context here. It was built with the loader's context at
            // load time, and this switches it to the activity doing the showing.
            if (nativeAdData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAdData).setContext(activity);
            }
            // Passes adListener as the first argument of AdListenerGroup and null as the second,
            // and overrides only onAdShowed.
            nativeAdData.setAdListener(new AdListenerGroup(adListener, null) {

                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShowed();
                    // The bidding win is sent when the ad is shown, not when it loads, using the
                    // response's own ECPM level as the price. Non-bidding loads skip this step.
                    if (isBidding() && nativeResponse != null) {
                        AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735449948L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });

        }

        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449948L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Tells the framework that this source delivers feed-type ads.
        AdSourceType r = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449948L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // Keeps the base class answer unchanged.
        boolean r = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449948L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449948L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Reports video for every load, whatever the creative turns out to be.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field of the SDK response by reflection, with the field name coming from the
        // decoder. It therefore needs a loaded nativeResponse, and any reflection failure leaves
        // through the declared throws clause.
        Object r = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449948L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        int width = ScreenUtils.getAppScreenWidth();
        // The height follows a 16:9 ratio of the app screen width, width / (16 / 9f), cast to int.
        // For example, width 1080 gives 1080 / 1.777… = 607.5, which becomes 607.
        RequestParameters requestParameters = createRequestParameters().setWidth(width).setHeight((int) (width / (16 / 9f))).build();
        // The app sid is fetched from AdCoreManager before every request, so each load uses
        // whatever value is configured at that moment.
        nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String reason) {
                long startTime = System.currentTimeMillis();
                // The error code and reason are joined into one string, which is both logged and
                // passed to loadFailStat before control moves on with loadNext.
                String errorInfo = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449948L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A callback carrying no responses is treated as a failure, exactly like onNoAd or
                // onNativeFail.
                if (list == null || list.size() == 0) {
                    String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    loadFailStat(msg);
                    loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735449947L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is kept, and any further entries in the list are
                // ignored.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // The price is parsed and set before adListener hears of the load, so the bid
                    // price is already in place when onAdLoaded fires.
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                // The wrapper gets the loader's context for now; doShow later swaps in the showing
                // activity.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                // The cast requires the SDK to return an XAdNativeResponse; any other type would
                // throw ClassCastException before onAdLoaded is reached.
                XAdNativeResponse adNativeResponse = (XAdNativeResponse) nativeResponse;
                // The video preload is only started here. Success is reported to adListener at
                // once, without waiting for the download callbacks.
                adNativeResponse.preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449947L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449948L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449948L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449948L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int i, String reason) {
                long startTime = System.currentTimeMillis();
                String errorInfo = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449948L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449948L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
