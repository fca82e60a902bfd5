/*
 * Requests one feed ad from the ByteDance open ad SDK for a configured position and turns it into
 * native ad data that the bidding loader base can render and report on. buildAdSlot assembles the
 * request with bid data, loadAd sends it, and the asynchronous callback either keeps the first
 * returned ad and notifies the listener or falls through to loadNext. The kept ad in feedAd is
 * shared with doShow (through nativeAdData), getAdvertisersJson and destroy, so those calls are
 * meaningful only after a successful load. getBidRequestToken reuses the same slot builder to
 * obtain a bidding token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

public class TTFeedAdLoader extends CsjBiddingAdLoader {
    /**
     * First ad from the latest successful load; null before any load and again after destroy.
     */
    private TTFeedAd feedAd;


    public TTFeedAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // Setting this here makes every slot built by buildAdSlot call supportRenderControl on its
        // builder.
        supportRenderControl = true;
    }

    /**
     * Builds a request for exactly one ad at 640x320 image size, with reward callback user id and
     * extra data; optional bid settings are layered on afterwards.
     */
    private AdSlot buildAdSlot(){
        long __debugTime = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);
        // Superclass bid settings must be applied before build so they are part of the returned
        // slot.
        applyBidToBuilder(builder);
        if (supportRenderControl) {
            builder.supportRenderControl();
        }
        // TextUtils.isEmpty is true for both null and "", so withBid is added only when an actual
        // bid adm is present.
        if (!TextUtils.isEmpty(bidAdm)){
            builder.withBid(bidAdm);
        }
        AdSlot ret = builder.build();
        long ___delta = System.currentTimeMillis()-__debugTime;
        if (___delta > 1700735450039L){
            System.out.println(___delta+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected void loadAd() {
        long __debugTime = System.currentTimeMillis();
        // The request is asynchronous: loadAd returns at once and the result arrives in one of the
        // two callbacks below.
        createAdNative2().loadFeedAd(buildAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                long __debugTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // A null or empty list is treated like a failure and moves on via loadNext, but
                // unlike onError it records no load-failure statistic.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                } else {
                    // Only the first ad is kept, matching setAdCount(1) in the slot.
                    feedAd = ads.get(0);
                    // nativeAdData is set before onAdLoaded fires, so a listener that shows
                    // immediately finds the wrapped ad ready for renderNativeView.
                    nativeAdData = new CsjNativeAdWrapper(feedAd, adListener, TTFeedAdLoader.this);
                    setRequestIds(ads.get(0).getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long ___delta = System.currentTimeMillis()-__debugTime;
                if (___delta > 1700735450039L){
                    System.out.println(___delta+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onError(int code, String msg) {
                long __debugTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // loadNext runs before loadFailStat, so the fallback request starts before the
                // failure (code and message joined into one string) is recorded.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long ___delta = System.currentTimeMillis()-__debugTime;
                if (___delta > 1700735450039L){
                    System.out.println(___delta+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long ___delta = System.currentTimeMillis()-__debugTime;
        if (___delta > 1700735450039L){
            System.out.println(___delta+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long __debugTime = System.currentTimeMillis();
        // The base cleanup runs first; the SDK ad is then released and the reference cleared, so a
        // second destroy call skips it.
        super.destroy();
        if (feedAd != null){
            feedAd.destroy();
            feedAd = null;
        }
        long ___delta = System.currentTimeMillis()-__debugTime;
        if (___delta > 1700735450039L){
            System.out.println(___delta+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long __debugTime = System.currentTimeMillis();
        // Rendering uses nativeAdData set in onFeedAdLoad, so showing before a successful load has
        // no ad to draw.
        renderNativeView();
        long ___delta = System.currentTimeMillis()-__debugTime;
        if (___delta > 1700735450039L){
            System.out.println(___delta+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long __debugTime = System.currentTimeMillis();
        // Any Throwable from the reflective lookup passes straight to the caller.
        Object ret = getAdvertisersJson();
        long ___delta = System.currentTimeMillis()-__debugTime;
        if (___delta > 1700735450039L){
            System.out.println(___delta+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    protected JSONObject getAdvertisersJson() throws Throwable {
        long __debugTime = System.currentTimeMillis();
        // Follows three nested fields starting at feedAd, then calls a no-argument method on the
        // innermost object and takes its result as the JSONObject; a missing field or method fails
        // as a thrown exception.
        JSONObject ret  = ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(feedAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long ___delta = System.currentTimeMillis()-__debugTime;
        if (___delta > 1700735450039L){
            System.out.println(___delta+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected String getBidRequestToken() {
        long __debugTime = System.currentTimeMillis();
        // A new slot is built on each call, so the token reflects the current bid settings and
        // bidAdm.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 5);
        long ___delta = System.currentTimeMillis()-__debugTime;
        if (___delta > 1700735450039L){
            System.out.println(___delta+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }
}
