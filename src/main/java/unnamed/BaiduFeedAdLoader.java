/*
 * Loads one feed-style native ad through the Baidu native SDK and feeds its callbacks into the
 * loader flow inherited from BaseAdLoader. loadAfterInit sends the request. Its listener either
 * records a failure and falls through to the next source with loadFailStat and loadNext, or keeps
 * the first response, prices it when bidding, wraps it in BaiduNativeAd2 and signals onAdLoaded.
 * doShow belongs after a successful load: it points the wrapper at the showing activity and
 * reports a bidding win when the ad is shown, while biddingECPMLoss reports a lost auction to the
 * SDK. The nativeResponse field is the state these paths share.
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

public class BaiduFeedAdLoader extends BaseAdLoader {
    /**
     * Created once per loader for this position and reused by each call to loadAfterInit.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad receives a non-empty list. getAdvertisersInformation, the show
     * listener and biddingECPMLoss all read it afterwards.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
        // Uses this.positionId, which the super constructor has already set, so the manager is
        // bound to the same position the base class reports.
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Marks this loader as a feed source, whatever shape the ad is rendered in later.
        AdSourceType re = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
return re;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // Adds nothing of its own and returns the base class answer unchanged.
        boolean re = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
return re;
    }

    /**
     * Any reflection failure is not caught here and leaves through the declared Throwable. It is
     * only meaningful after a load has stored nativeResponse.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // reads an internal field of the Baidu response by reflection
        Object re = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
return re;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // The request parameters come from the base class builder. The app sid is then set on the
        // manager, so both are in place before loadFeedAd sends the request.
        RequestParameters parameters = createRequestParameters().build();
        nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(parameters,new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String s) {
                long startTime = System.currentTimeMillis();
                // The numeric error code and the SDK message are joined into one string, and that
                // string is used for both the log line and the failure statistic.
                String msg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // The failure is recorded against this source before loadNext hands the request to
                // the next source, so statistics stay in step with the fallback order.
                loadFailStat(msg);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty result is handled exactly like an SDK failure: the failure is
                // recorded and the next source is tried.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                } else {
                    // Only the first response is kept. For example, a list of three responses
                    // stores element 0 and drops the other two.
                    nativeResponse = list.get(0);
                    if (isBidding()) {
                        // In bidding mode, the SDK's ECPM level is parsed into a number and stored
                        // as this source's current price, ready for comparison with competing
                        // loaders.
                        double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                    }
                    // nativeAdData is the object doShow later renders. It holds adListener from
                    // the start, so events before show still reach the caller.
                    nativeAdData = new BaiduNativeAd2(context, nativeResponse,adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Closing the landing page is reported to the caller as the ad being closed.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}

            @Override
            public void onNoAd(int i, String s) {
                long startTime = System.currentTimeMillis();
                String msg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}
        });
        long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // If no load succeeded, no listener is attached, but the style is still set and
        // renderNativeView still runs.
        if (nativeAdData != null) {
            // The wrapper was created with the loader's context, so it is switched to the activity
            // that is actually showing the ad.
            if (nativeAdData instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2) nativeAdData).setContext(activity);
            }
            // The group wraps the original adListener, so super.onAdShowed still forwards the show
            // event before the bidding report runs.
            nativeAdData.setAdListener(new AdListenerGroup(adListener,null){
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShowed();
                    // A win is reported only in bidding mode and only once a response exists. The
                    // response's own ECPM level is passed as the winning price.
                    if(isBidding() && nativeResponse != null){
                        AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}
            });
        }
        adStyle = 2;
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}

    @Override
    protected void biddingECPMLoss(AdLoader lossToAdLoader) {
        long startTime = System.currentTimeMillis();
        // The base class bookkeeping runs first. The SDK is notified only if an ad was actually
        // loaded.
        super.biddingECPMLoss(lossToAdLoader);
        if (nativeResponse != null) {
            // The loss report pairs this loader's ECPM status with a map built from the winning
            // loader, and both go to biddingFail.
            String ecpmLevel = getEcpmStatus();
            HashMap hashMap = buildSourceTypeMap(lossToAdLoader);
            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmLevel
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + hashMap.toString());
            nativeResponse.biddingFail(ecpmLevel, hashMap);
        }
        long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1700735449943L) {
System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
}
}
}
