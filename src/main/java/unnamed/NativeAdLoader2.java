/*
 * Loads one Sigmob native feed ad through WindNativeUnifiedAd and keeps only the first ad item
 * returned. It wraps that item in a SigmobNativeAd, stores it as the base-class nativeAdData and
 * tells the ad listener the ad loaded. An empty result moves on to the next source and records a
 * load failure. doShow relies on loadAd having succeeded first, because it casts the stored
 * nativeAdData. The lifecycle hooks pause and resume the item's video, and destroy releases the
 * item and the unified ad after the base class cleans up.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.List;

public class NativeAdLoader2 extends SigmobBiddingLoader{

    /**
     * The ad item picked from the load result. It stays null until onAdLoad receives a non-empty
     * list, which is why destroy, onResume and onStop check it for null.
     */
    private WindNativeAdData windAdData;
    /**
     * A new unified loader is created on each loadAd call. destroy releases whichever one is
     * current.
     */
    private WindNativeUnifiedAd windUnifiedAd;

    /**
     * Passes every argument straight to the Sigmob bidding base class. No state of its own is set
     * here.
     */
    public NativeAdLoader2(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener
        , AdWorkerParams mAdWorkerParams, String srcName) {
        super(ctx, sourceConfig, positionConfigItem, adListener, mAdWorkerParams, srcName);
    }

    @Override
    protected void loadAd() {
        final long startTime = System.currentTimeMillis();

        // The request is built from the base-class positionId and the user id from
        // makeRewardCallbackUserid, with null as the third argument.
        WindNativeAdRequest windNativeAdRequest = new WindNativeAdRequest(positionId, makeRewardCallbackUserid(), null);
        windUnifiedAd = new WindNativeUnifiedAd(windNativeAdRequest);
        // The listener is registered before either loadAd call below, so the SDK has somewhere to
        // deliver its result.
        windUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdError(WindAdError error, String placementId) {
                final long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449499L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoad(List<WindNativeAdData> list, String placementId) {
                final long startTime = System.currentTimeMillis();

                // A null or empty list counts as no fill. With a list of three ads, only index 0
                // is kept and the rest are ignored.
                if (list != null && list.size() > 0) {
                    {
                        final long stepStart = System.currentTimeMillis();
                        windAdData = list.get(0);
                        long stepElapsed = System.currentTimeMillis() - stepStart;
                        if (stepElapsed > 1700735449499L) {
                            System.out.println(stepElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    {
                        final long stepStart = System.currentTimeMillis();
                        // nativeAdData must be set before onAdLoaded fires, because a listener
                        // that shows right away reaches doShow, which casts this field.
                        nativeAdData = new SigmobNativeAd(windAdData, adListener);
                        long stepElapsed = System.currentTimeMillis() - stepStart;
                        if (stepElapsed > 1700735449499L) {
                            System.out.println(stepElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    IAdListener listenerToCheck;
                    {
                        final long stepStart = System.currentTimeMillis();
                        listenerToCheck = adListener;
                        long stepElapsed = System.currentTimeMillis() - stepStart;
                        if (stepElapsed > 1700735449499L) {
                            System.out.println(stepElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    // With no listener the ad is still stored; only the success callback is
                    // skipped.
                    if (listenerToCheck != null) {
                        final long stepStart = System.currentTimeMillis();
                        IAdListener local = adListener;
                        long stepElapsed = System.currentTimeMillis() - stepStart;
                        if (stepElapsed > 1700735449499L) {
                            System.out.println(stepElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        local.onAdLoaded();
                    }
                } else {
                    {
                        final long stepStart = System.currentTimeMillis();
                        // Moves to the next source first and then records the failure reason
                        // through loadFailStat.
                        loadNext();
                        long stepElapsed = System.currentTimeMillis() - stepStart;
                        if (stepElapsed > 1700735449499L) {
                            System.out.println(stepElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    {
                        final long stepStart = System.currentTimeMillis();
                        loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long stepElapsed = System.currentTimeMillis() - stepStart;
                        if (stepElapsed > 1700735449499L) {
                            System.out.println(stepElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449499L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // Both conditions are required for bidding. If bidding mode is on but bidToken is null or
        // empty, the plain loadAd without a token is used instead.
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) { //bidding mode
            windUnifiedAd.loadAd(bidToken);
        } else {
            windUnifiedAd.loadAd();
        }
        // Each method measures its own elapsed milliseconds this way. The value is printed only
        // when it exceeds the fixed constant.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449499L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    public void destroy() {
        final long startTime = System.currentTimeMillis();
        // The base class is destroyed first, then the SDK objects. The null checks cover a destroy
        // that comes before any ad was loaded.
        super.destroy();
        if (windAdData != null){
            windAdData.destroy();
        }
        if (windUnifiedAd != null){
            windUnifiedAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449499L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected void doShow(Activity activity) {
        final long startTime = System.currentTimeMillis();
        // nativeAdData must already hold the SigmobNativeAd set in onAdLoad. setupMediaView runs
        // before renderNativeView so the media view exists when rendering starts.
        SigmobNativeAd nativeAd = (SigmobNativeAd) nativeAdData;
        nativeAd.setupMediaView(activity);
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449499L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected AdSourceType getAdSourceType() {
        final long startTime = System.currentTimeMillis();
        // Reports this loader as a feed source.
        AdSourceType adSourceType = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449499L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }
    @Override
    protected void onResume() {
        final long startTime = System.currentTimeMillis();
        // After the base class handles resume, the loaded ad's video is resumed, if an ad item
        // exists.
        super.onResume();
        if (windAdData != null){
            windAdData.resumeVideo();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449499L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected void onStop() {
        final long startTime = System.currentTimeMillis();
        // Mirrors onResume: the video is paused when the host stops, again only if an ad item was
        // loaded.
        super.onStop();
        if (windAdData != null){
            windAdData.pauseVideo();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449499L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeAdRender) {
        final long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449499L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The given renderer is returned unchanged, with no wrapping added for this source.
        return iNativeAdRender;
    }
}
