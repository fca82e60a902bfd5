/*
 * Loads and shows a Kuaishou native ad for one ad position, building on the bidding loader base
 * class. The load request is made only once the SDK is ready, and the result arrives through an
 * asynchronous callback. A successful load keeps the first returned ad, wraps it for display and
 * notifies the listener. An error or empty result moves on to the next source and records a
 * failure. After a load, the ad's internal info object can be read for advertiser reporting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdWorker extends KsBiddingLoader {

    /**
     * Holds the first ad from the latest successful load and stays null until then;
     * getAdvertisersInformation reads it.
     */
    private KsNativeAd nativeAd;

    public KsNativeAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String serverBidding) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, serverBidding);
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        // The request is passed to runWhenSdkReady, so loadAd may return before any request is
        // sent or any ad arrives.
        runWhenSdkReady(() -> requestNativeAd());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1700735450141L) System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // Rendering ignores the supplied activity.
        renderNativeView();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1700735450141L) System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void requestNativeAd() {
        long start = System.currentTimeMillis();
        // Results come back through this listener later, not during this call.
        KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(), new KsLoadManager.NativeAdListener(){
            @Override
            public void onError(int i, String msg) {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The waterfall moves to the next source before the failure, recorded as the error
                // code and message joined by a separator, is reported.
                loadNext();
                loadFailStat(i + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1700735450141L) System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                long start = System.currentTimeMillis();
                // Only the first ad is used. A null list, an empty list or a null first entry is
                // handled like an error, but the failure is recorded without an error code.
                if (list!=null&&!list.isEmpty()&&list.get(0) != null){
                    nativeAd = list.get(0);
                    // The request id taken from the ad's extra info and the display wrapper are
                    // both set before the listener hears onAdLoaded.
                    applyPlacementRequestId(nativeAd.getMediaExtraInfo());
                    nativeAdData = new KuaishouNativeAd(nativeAd, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }else{
                    loadNext();
                    loadFailStat(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1700735450141L) System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1700735450141L) System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        // Reads a non-public field by reflection. This throws if no ad has loaded yet (nativeAd is
        // null) or if the field is absent, and the throws clause passes both cases to the caller.
        Field adInfoField = nativeAd.getClass().getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(nativeAd);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1700735450141L) System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1700735450141L) System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }
}
