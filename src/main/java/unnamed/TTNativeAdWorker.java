/*
 * Loads one self-rendered native ad through the com.bytedance openadsdk API, as a bidding-capable
 * loader. loadAd builds an AdSlot and requests a native ad; on success it keeps the first ad in
 * nativeAd, wraps it as nativeAdData and notifies the listener. On an error or an empty result it
 * moves on with loadNext and records a failure stat. doShow renders the stored data, and destroy
 * releases the SDK ad before the base cleanup. getBidRequestToken asks the SDK for a bidding token
 * using the same slot settings, and getAdvertiserInfo reads advertiser data out of the loaded ad
 * by reflection.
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

/**
 * 穿山甲自渲染工作者
 */
public class TTNativeAdWorker extends CsjBiddingAdLoader {

    /**
     * Set only in onNativeAdLoad and null until a load succeeds; destroy checks for null before
     * releasing it.
     */
    private TTNativeAd nativeAd;

    public TTNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String moduleName) {
        super(context, adSource, positionConfig, adListener, params, moduleName);
    }

    /**
     * 构建广告请求对象
     * 
     * @return 广告请求对象
     */
    private AdSlot buildAdSlot() {
        long currentTimeMillis = System.currentTimeMillis();
        // The slot asks for a single native ad for positionId, with deep links allowed and an
        // accepted image size of 600 by 257 pixels.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        // A non-empty bidAdm attaches the won bid's markup, so the load serves that bid;
        // TextUtils.isEmpty treats null as empty, so a null bidAdm skips it. applyBidToBuilder
        // runs on every slot either way.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        applyBidToBuilder(builder);
        AdSlot build = builder.build();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735450035L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return build;
    }

    /**
     * 加载广告的方法
     */
    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        createAdNative2().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                long currentTimeMillis = System.currentTimeMillis();
                // The fallback with loadNext starts before the failure is recorded; loadFailStat
                // gets the error code, a string from StringDecoder and the SDK message, joined in
                // that order.
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735450035L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                // A null list and an empty list both count as failures and take the same loadNext
                // path as onError; when several ads come back, only the first is used.
                if (list != null && !list.isEmpty()) {
                    nativeAd = list.get(0);
                    // Request IDs are taken from the ad's media extra info before the wrapper is
                    // built around it.
                    setRequestIds(nativeAd.getMediaExtraInfo());
                    nativeAdData = new CsjNativeAdWrapper(nativeAd, adListener, TTNativeAdWorker.this);
                    AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // With no listener the ad is still stored, so a later doShow can render it.
                    if (adListener != null)
                        adListener.onAdLoaded();
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1700735450035L) {
                        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                loadNext();
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1700735450035L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735450035L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 销毁广告的方法
     */
    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The SDK ad is released only when one was loaded; super.destroy runs in either case.
        if (nativeAd != null)
            nativeAd.destroy();
        super.destroy();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735450035L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 显示广告的方法
     * 
     * @param activity 需要显示广告的 Activity 对象
     */
    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Rendering uses the nativeAdData prepared in onNativeAdLoad; the activity argument is not
        // passed on.
        renderNativeView();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735450035L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取广告的信息
     * 
     * @return 广告信息的对象
     * @throws Throwable 获取广告信息可能出现的异常
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Delegates to the protected getAdvertiserInfo, so a subclass that overrides it changes
        // what this returns.
        JSONObject advertiserInfo = getAdvertiserInfo();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735450035L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserInfo;
    }

    /**
     * 获取广告主信息
     * 
     * @return 广告主信息的JSONObject对象
     * @throws Throwable 异常
     */
    protected JSONObject getAdvertiserInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Walks two fields inward from nativeAd by reflection, then calls a no-argument method on
        // the inner object and casts its result to JSONObject; all three member names come from
        // StringDecoder. Any reflection failure propagates to the caller through the declared
        // Throwable.
        JSONObject jSONObject = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(this.nativeAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735450035L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jSONObject;
    }

    /**
     * 获取竞价请求令牌
     * 
     * @return 竞价请求令牌的字符串表示
     */
    @Override
    protected String getBidRequestToken() {
        long currentTimeMillis = System.currentTimeMillis();
        // A fresh slot is built here with the same settings as loadAd, including bidAdm when it is
        // already set.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 1);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735450035L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }
}
