/*
 * Loads one Baidu feed ad through BaiduNativeManager and exposes it as the loader's native ad
 * data, reporting bidding results back to the same response. loadAfterInit sends the request, and
 * its callbacks either record a failure and call loadNext to try another source, or store the
 * first NativeResponse, set the bidding price, wrap it in BaiduNativeAd2 and call onAdLoaded.
 * doShow later attaches a listener that reports a bidding win once the ad is shown, and
 * biddingECPMLoss reports a loss. Both read the nativeResponse field, so they only reach the SDK
 * after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 百度信息流
 **/
public class BaiduNativeAdLoader2 extends BaseAdLoader {

    /**
     * Created once in the constructor for this loader's position id and reused by every
     * loadAfterInit call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first response of the latest successful load and stays null until then; the null
     * checks in biddingECPMLoss and onAdShowed depend on this.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeAdLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
        // positionId is read after super(...) returns, so it holds whatever value the base
        // constructor assigned.
        this.nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    /**
     * Runs the base loss handling first, then sends the status from getEcpmStatus and the map
     * built from the other loader to biddingFail on the stored response; if no ad was loaded, only
     * the base handling runs.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long c = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        if (this.nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            HashMap buildSourceTypeMap = buildSourceTypeMap(adLoader);
            AppLog.debugChunked(this.AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + getSource().getSourceType() + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + this.positionId + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + ecpmStatus + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + buildSourceTypeMap.toString());
            this.nativeResponse.biddingFail(ecpmStatus, buildSourceTypeMap);
        }
        long dc = System.currentTimeMillis() - c;
        if (dc > 1700735449945L) {
            System.out.println(dc + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long l = System.currentTimeMillis();

        // nativeAdData is null when no ad loaded; the listener setup is then skipped, but
        // renderNativeInteraction is still called.
        if (this.nativeAdData != null) {
            BaseNativeAd baseNativeAd = this.nativeAdData;
            // Only BaiduNativeAd2 accepts a context; the showing activity replaces the loader
            // context that onNativeLoad passed when it built the ad.
            if (baseNativeAd instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2) baseNativeAd).setContext(activity);
            }
            // Wraps the outer adListener; onAdShowed calls super first, so the outer listener
            // learns of the show before the bidding win is reported.
            this.nativeAdData.setAdListener(new AdListenerGroup(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    long l = System.currentTimeMillis();
                    super.onAdShowed();
                    // A win is reported only for a bidding load with a stored response, and the
                    // price sent back is that response's own ECPM level.
                    if (BaiduNativeAdLoader2.this.isBidding() && BaiduNativeAdLoader2.this.nativeResponse != null) {
                        AppLog.debugChunked(BaiduNativeAdLoader2.this.AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + BaiduNativeAdLoader2.this.getSource().getSourceType() + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + BaiduNativeAdLoader2.this.positionId + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + BaiduNativeAdLoader2.this.nativeResponse.getECPMLevel());
                        BaiduNativeAdLoader2.this.nativeResponse.biddingSuccess(BaiduNativeAdLoader2.this.nativeResponse.getECPMLevel());
                    }
                    long dl = System.currentTimeMillis() - l;
                    if (dl > 1700735449945L) {
                        System.out.println(dl + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Called with or without loaded ad data; it pairs with the INTERACTION type that
        // getAdSourceType returns.
        renderNativeInteraction(activity);
        long dl = System.currentTimeMillis() - l;
        if (dl > 1700735449945L) {
            System.out.println(dl + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long l = System.currentTimeMillis();
        // Classifies this loader's ads as AdSourceType.INTERACTION for the base class.
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1700735449945L) {
            System.out.println(l1 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long l = System.currentTimeMillis();
        // Adds no rule of its own and returns the base class answer unchanged.
        boolean b = super.isSupportCalculateECPM();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1700735449945L) {
            System.out.println(l1 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
        return b;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long l = System.currentTimeMillis();
        // Reads a named field of the stored response by reflection; any failure to read it leaves
        // this method as a Throwable, which the signature passes on to the caller.
        Object object = ReflectUtils.reflect(this.nativeResponse).field(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{})).get();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1700735449945L) {
            System.out.println(l1 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    @Override
    protected void loadAfterInit() {
        long l = System.currentTimeMillis();
        // Request parameters come from the base builder.
        RequestParameters requestParameters = createRequestParameters().build();
        // The app SID is set from the AdCoreManager singleton before every request, so a changed
        // SID applies to the next load.
        this.nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        this.nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long l2 = System.currentTimeMillis();
                long l1 = System.currentTimeMillis() - l2;
                if (l1 > 1700735449945L) {
                    System.out.println(l1 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int code, String str) {
                long l = System.currentTimeMillis();
                String str1 = code + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + str;
                AppLog.error(BaiduNativeAdLoader2.this.AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + str1);
                BaiduNativeAdLoader2.this.loadFailStat(str1);
                BaiduNativeAdLoader2.this.loadNext();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1700735449945L) {
                    System.out.println(l1 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long l = System.currentTimeMillis();
                AppLog.info(BaiduNativeAdLoader2.this.AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failed load and takes the same loadFailStat and
                // loadNext path as the other failure callbacks.
                if (list == null || list.size() == 0) {
                    BaiduNativeAdLoader2.this.loadFailStat(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                    BaiduNativeAdLoader2.this.loadNext();
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1700735449945L) {
                        System.out.println(l1 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                        return;
                    }
                    return;
                }
                // Only the first response is kept; any further responses in the list are dropped.
                BaiduNativeAdLoader2.this.nativeResponse = list.get(0);
                // The price is set only for bidding loads, parsed by parseEcpm from the response's
                // ECPM level string.
                if (BaiduNativeAdLoader2.this.isBidding()) {
                    double parseEcpm = BaiduNativeAdLoader2.this.parseEcpm(BaiduNativeAdLoader2.this.nativeResponse.getECPMLevel());
                    BaiduNativeAdLoader2.this.setCurADSourceEcpmPrice(parseEcpm);
                }
                // Built with the loader's construction context; doShow later swaps in the showing
                // activity.
                BaiduNativeAdLoader2.this.nativeAdData = new BaiduNativeAd2(BaiduNativeAdLoader2.this.context, BaiduNativeAdLoader2.this.nativeResponse, BaiduNativeAdLoader2.this.adListener);
                // The listener may be null, so the load notice is sent only when one is present.
                if (BaiduNativeAdLoader2.this.adListener != null) {
                    BaiduNativeAdLoader2.this.adListener.onAdLoaded();
                }
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1700735449945L) {
                    System.out.println(l2 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int code, String str) {
                long l = System.currentTimeMillis();
                String str1 = code + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + str;
                AppLog.error(BaiduNativeAdLoader2.this.AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + str1);
                BaiduNativeAdLoader2.this.loadFailStat(str1);
                BaiduNativeAdLoader2.this.loadNext();
                long l1 = System.currentTimeMillis() - l;
                if (l1 > 1700735449945L) {
                    System.out.println(l1 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long c = System.currentTimeMillis();
                AppLog.error(BaiduNativeAdLoader2.this.AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                long dc = System.currentTimeMillis() - c;
                if (dc > 1700735449945L) {
                    System.out.println(dc + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long c = System.currentTimeMillis();
                AppLog.info(BaiduNativeAdLoader2.this.AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                long dc = System.currentTimeMillis() - c;
                if (dc > 1700735449945L) {
                    System.out.println(dc + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                }
            }
        });
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1700735449945L) {
            System.out.println(l1 + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }
}
