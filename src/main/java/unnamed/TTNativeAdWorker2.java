/*
 * Loads and shows one native ad through the TTAdSdk, as a bidding-capable loader built on
 * CsjBiddingAdLoader. loadAd builds an AdSlot and asks the SDK for native ads. The listener then
 * either wraps the first ad and notifies adListener, or calls loadNext and records the failure.
 * The same buildAdSlot feeds getBidRequestToken, so the token and the later load describe the same
 * slot. The kept nativeAd is shared with destroy and fetchAdvertiserInfo, so those see an ad only
 * after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public class TTNativeAdWorker2 extends CsjBiddingAdLoader {

    /**
     * The first ad from the most recent successful load. It stays null until onNativeAdLoad
     * receives a non-empty list.
     */
    private TTNativeAd nativeAd;
    public TTNativeAdWorker2(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adTag) {
        super(ctx, source, positionConfigItem, adListener, params,adTag);
    }

    @Override
    protected void loadAd() {
        long stack_Threading_currentTime = System.currentTimeMillis();
        TTAdNative adLoader = createAdNative2();
        adLoader.loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
            // On an SDK error this worker moves on to the next source first and then records the
            // failure, with the numeric code joined to the message.
            @Override
            public void onError(int code, String message) {
                long stack_Threading_currentTime = System.currentTimeMillis();
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long stack_Threading_duration = System.currentTimeMillis() - stack_Threading_currentTime;
                if (stack_Threading_duration > 1700735450040L) {
                    System.out.println(stack_Threading_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                long stack_Threading_currentTime = System.currentTimeMillis();
                // A null list and an empty list both fall through to the failure path below. When
                // several ads arrive, only index 0 is kept; the slot asks for one.
                if (ads != null && !ads.isEmpty()) {
                    nativeAd = ads.get(0);
                    setRequestIds(nativeAd.getMediaExtraInfo());
                    // nativeAdData is inherited state. The wrapper shares adListener and this
                    // worker, so later ad events reach the same listener.
                    nativeAdData = new CsjNativeAdWrapper(nativeAd, adListener, TTNativeAdWorker2.this);
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A null listener is tolerated; the ad is still stored and wrapped.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long stack_Threading_duration = System.currentTimeMillis() - stack_Threading_currentTime;
                    if (stack_Threading_duration > 1700735450040L) {
                        System.out.println(stack_Threading_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // A successful callback with no ads is handled like onError: try the next source,
                // then record the failure.
                loadNext();
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                long stack_Threading_duration = System.currentTimeMillis() - stack_Threading_currentTime;
                if (stack_Threading_duration > 1700735450040L) {
                    System.out.println(stack_Threading_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long stack_Threading_duration = System.currentTimeMillis() - stack_Threading_currentTime;
        if (stack_Threading_duration > 1700735450040L) {
            System.out.println(stack_Threading_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSlot buildAdSlot() {
        long stack_Threading_currentTime = System.currentTimeMillis();
        // A fixed 600 by 257 image size, native type 2 and a count of one ad, with deep links
        // allowed.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId).setSupportDeepLink(true).setImageAcceptedSize(600, 257).setNativeAdType(2).setAdCount(1);
        // TextUtils.isEmpty is true for null as well as "", so withBid is added only when an ad
        // markup string is present.
        if (!TextUtils.isEmpty(bidAdm)) {
            //设置竞价广告
            builder.withBid(bidAdm);
        }
        // The inherited applyBidToBuilder receives the same builder after withBid and before
        // build, so anything it sets ends up in the slot.
        applyBidToBuilder(builder);

        AdSlot slot =  builder.build();
        long stack_Threading_duration = System.currentTimeMillis() - stack_Threading_currentTime;
        if (stack_Threading_duration > 1700735450040L) {
            System.out.println(stack_Threading_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return slot;
    }


    @Override
    public void destroy() {
        long stack_Threading_currentTime = System.currentTimeMillis();
        // The guard covers a worker destroyed before any ad loaded. The ad is released before the
        // parent's own cleanup runs.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();

        long stack_Threading_duration = System.currentTimeMillis() - stack_Threading_currentTime;
        if (stack_Threading_duration > 1700735450040L) {
            System.out.println(stack_Threading_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long stack_Threading_currentTime = System.currentTimeMillis();
        // Showing is delegated to the inherited renderNativeInteraction with the caller's
        // activity.
        renderNativeInteraction(activity);
        long stack_Threading_duration = System.currentTimeMillis() - stack_Threading_currentTime;
        if (stack_Threading_duration > 1700735450040L) {
            System.out.println(stack_Threading_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long stack_Threading_currentTime = System.currentTimeMillis();
        // Delegates to fetchAdvertiserInfo, so any reflection failure propagates to the caller as
        // a Throwable.
        JSONObject rast = fetchAdvertiserInfo();
        long stack_Threading_duration = System.currentTimeMillis() - stack_Threading_currentTime;
        if (stack_Threading_duration > 1700735450040L) {
            System.out.println(stack_Threading_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rast;
    }

    /**
     * Reads the advertiser information out of the loaded native ad via reflection.
     */
    protected JSONObject fetchAdvertiserInfo() throws Throwable {
        long stack_Threading_currentTime = System.currentTimeMillis();
        // Walks two object fields inward from the loaded ad and then calls a method on the
        // innermost object. Each step depends on the SDK's internal layout. The final cast throws
        // ClassCastException if the method returns something other than a JSONObject.
        Object outerObject = ReflectUtils.reflect(nativeAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();

        Object innerObject = ReflectUtils.reflect(outerObject).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();

        JSONObject infoJson = (JSONObject)ReflectUtils.reflect(innerObject).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long stack_Threading_duration = System.currentTimeMillis() - stack_Threading_currentTime;
        if (stack_Threading_duration > 1700735450040L) {
            System.out.println(stack_Threading_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return infoJson;
    }

    @Override
    protected String getBidRequestToken() {
        long stack_Threading_currentTime = System.currentTimeMillis();
        // A new slot is built with the same settings as in loadAd, including bidAdm if it is
        // already set, so the token describes the request that would be made.
        String rast = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
        long stack_Threading_duration = System.currentTimeMillis() - stack_Threading_currentTime;
        if (stack_Threading_duration > 1700735450040L) {
            System.out.println(stack_Threading_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rast;
    }
}
