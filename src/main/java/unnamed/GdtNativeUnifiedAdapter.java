/*
 * Loads one native unified ad through NativeUnifiedAD and, on success, keeps the first returned
 * ad, records its eCPM and extra info, and wraps it in a NativeUnifiedAdItem that showing and
 * rendering use later. An empty result or a no-ad callback hands control to loadNext so the next
 * source is tried. The stored unifiedAd is shared state: win and loss notices, resume, destroy and
 * the reflective advertiser JSON lookup all act on it, so they only take effect after a successful
 * load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

/**
 * Native-format loader built on RewardVideoBiddingLoader, using its inherited fields such as
 * positionId, bidToken, mutedConfig, adListener, winPrice and nativeAdData.
 */
public class  GdtNativeUnifiedAdapter extends RewardVideoBiddingLoader {
    
    /**
     * Stays null until onADLoaded receives a non-empty list; the bidding and lifecycle methods
     * check it before use.
     */
    private NativeUnifiedADData unifiedAd;
    
    
    /**
     * Passes every argument unchanged to the superclass, which holds the configuration used in
     * loadAd.
     */
    public GdtNativeUnifiedAdapter(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem sceneConfig
            , IAdListener sceneAdListener
            , AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceConfig, sceneConfig, sceneAdListener, adWorkerParams, sceneAdId);
    }
    
    
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // Results of loadData come back only through this listener, which decides whether this
        // source filled or the chain moves on.
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long startTime = System.currentTimeMillis();
                // A null or empty list is treated like no fill: nothing is stored, loadSucceed is
                // not set, and the next source is tried.
                if(list == null || list.isEmpty()){
                    loadNext();
                    long l1 = System.currentTimeMillis() - startTime;
                    if (l1 > 1700735449981L) {
                        System.out.println(l1 + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return;
                }
                // Only the first entry is used, matching the request for a single ad in
                // loadData(1).
                unifiedAd = list.get(0);
                // Price and request id are recorded before onAdLoaded fires, so anything reacting
                // to the load already sees them.
                updateEcpmPrice(unifiedAd.getECPM(),unifiedAd.getECPMLevel());
                applyRequestId(unifiedAd.getExtraInfo());
                VideoOption videoOption = null;
                // A mutedConfig of 0 leaves videoOption null and the SDK defaults apply; 1 mutes
                // both autoplay and the detail page; any other value, for example 2, gives isMuted
                // false and unmutes both.
                if(mutedConfig != 0){
                    boolean isMuted = mutedConfig == 1 ;
                    videoOption = new VideoOption.Builder().setAutoPlayMuted(isMuted).setDetailPageMuted(isMuted).build();
                }
                // The item is built with the current adListener; doShow later swaps in a wrapping
                // listener before rendering.
                nativeAdData = new NativeUnifiedAdItem(unifiedAd, videoOption, sceneAdId, getSource().getSourceType(), positionId, adListener);
                loadSucceed = true;
                // adListener may be null, so the load callback is skipped in that case.
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long l = System.currentTimeMillis() - startTime;
                if (l > 1700735449981L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
            
            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                // A failed load still sends a bidding notice, with an empty name and zero price,
                // before the next source is tried.
                reportBiddingNotice("", 0, 3);
                AppLog.error(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                        new byte[]{}) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                // The failure statistic stores the error code and message joined into one string.
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long l = System.currentTimeMillis() - startTime;
                if (l > 1700735449981L) {
                    System.out.println(l + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        };
        NativeUnifiedAD nativeUnifiedAD;
        // A non-empty bid token selects the bidding constructor; otherwise the plain constructor
        // requests the position normally.
        if (!TextUtils.isEmpty(bidToken)) {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, listener,bidToken);
        }else {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, listener);
        }
        // Requests exactly one ad.
        nativeUnifiedAD.loadData(1);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735449982L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingLoss(String adnName, int lossType) {
        long startTime = System.currentTimeMillis();
        // A loss notice is only sent if an ad was actually loaded; the competitor name and loss
        // type go straight to the SDK.
        if(unifiedAd != null){
            AppLog.debugChunked(AD_LOG_TAG,StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adnName + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + lossType);
            unifiedAd.sendLossNotification(lossType, 1, adnName);
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735449982L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // When no item exists the listener swap is skipped but rendering is still attempted.
        if(nativeAdData != null){
            // Wraps adListener in an AdListenerGroup so show events pass through the group before
            // reaching the original listener.
            nativeAdData.setAdListener(new AdListenerGroup(adListener,null){
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShowed();
                    long l = System.currentTimeMillis() - startTime;
                    if (l > 1700735449981L) {
                        System.out.println(l + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }
            });
        }
        // Rendering runs whether or not nativeAdData was set.
        renderNativeInteraction(activity);
        long l2 = System.currentTimeMillis() - startTime;
        if (l2 > 1700735449982L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable  {
        long startTime = System.currentTimeMillis();
        JSONObject adJSONObject = getAdJson();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735449982L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adJSONObject;
    }

    // Reads the raw ad JSON out of the SDK's internal objects via reflection.
    protected JSONObject getAdJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Walks a chain of three private fields: the first read from unifiedAd's own class, the
        // second from that value's class, and the third from the superclass of the second value's
        // class, where that field is declared. Unlike the other methods this one does not check
        // unifiedAd, so it relies on a prior successful load.
        Object nativeUnifiedADDataObject = ReflectUtil.getFieldValue(unifiedAd,unifiedAd.getClass(),StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Object aDItemObject = ReflectUtil.getFieldValue(nativeUnifiedADDataObject,nativeUnifiedADDataObject.getClass(),StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Class superClass = aDItemObject.getClass().getSuperclass();
        // A field holding anything other than a JSONObject makes this cast throw
        // ClassCastException.
        JSONObject adJsonObject = (JSONObject) ReflectUtil.getFieldValue(aDItemObject,superClass,StringDecoder.decode(new byte[]{}, new byte[]{}));
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735449982L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adJsonObject;
    }
    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735449982L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735449982L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return true;
    }

    @Override
    protected void reportBiddingWin() {
        long startTime = System.currentTimeMillis();
        if(unifiedAd != null){
            // Sends the inherited winPrice to the SDK only when an ad was loaded.
            unifiedAd.sendWinNotification(winPrice);
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735449982L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected void onDestroy() {
        long startTime = System.currentTimeMillis();
        // The superclass teardown runs first, then the SDK ad data is released.
        super.onDestroy();
        if(unifiedAd != null ){
            unifiedAd.destroy();
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735449982L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected void onResume() {
        long startTime = System.currentTimeMillis();
        // The superclass resume runs first, then the loaded ad, if any, is resumed.
        super.onResume();
        if(unifiedAd != null ){
            unifiedAd.resume();
        }
        long l = System.currentTimeMillis() - startTime;
        if (l > 1700735449982L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
