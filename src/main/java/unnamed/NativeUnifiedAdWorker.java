/*
 * Loads one native feed ad through the com.qq.e ad SDK's NativeUnifiedAD, keeps the first returned
 * item, and fits it into the worker lifecycle inherited from RewardVideoBiddingLoader. loadAd
 * registers a listener. On success that listener records the eCPM and request id, wraps the item
 * in a NativeUnifiedAdItem and signals onAdLoaded; on failure it hands off to loadNext. The stored
 * nativeUnifiedAd is the state the other methods share: bidding win and loss reports, resume,
 * destroy, app-info filling and reflective advertiser extraction all read it. doShow and
 * wrapperRender later display the wrapped item.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.NativeAdStyle29;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

import org.json.JSONObject;

/**
 * 原生信息流加载类
 */
public class NativeUnifiedAdWorker extends RewardVideoBiddingLoader {
    /**
     * Holds the first ad from the latest successful load and stays null until onADLoaded gets a
     * non-empty list. Every method below checks it for null except extractAdvertiserInfo.
     */
    private NativeUnifiedADData nativeUnifiedAd;

    /**
     * Only delegates to the superclass; loadAd reads application, positionId and bidToken as
     * inherited fields.
     */
    public NativeUnifiedAdWorker(Context context, AdSource sourceNode, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceNode, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * The listener is built first because the NativeUnifiedAD constructor takes it. Exactly one ad
     * is then requested with loadData(1), and results arrive later through onADLoaded or onNoAD
     * rather than as a return value.
     */
    @Override
    protected void loadAd() {
        long currentTime = System.currentTimeMillis();
        NativeADUnifiedListener nativeListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long currentTime = System.currentTimeMillis();
                // A null or empty list is handled like a failure: loadNext passes the request on,
                // nothing is stored, loadSucceed is not set and nativeUnifiedAd keeps whatever it
                // held before.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    long endTime = System.currentTimeMillis();
                    long elapsed = endTime - currentTime;
                    if (elapsed > 1700735449986L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only index 0 is used, which matches the count of 1 passed to loadData; any extra
                // items would be ignored.
                nativeUnifiedAd = list.get(0);
                // Price and request id are recorded before onAdLoaded below, so a listener
                // reacting to the load already finds them set.
                updateEcpmPrice(nativeUnifiedAd.getECPM(), nativeUnifiedAd.getECPMLevel());
                applyRequestId(nativeUnifiedAd.getExtraInfo());
                // 使用包装的原生广告对象
                nativeAdData = new NativeUnifiedAdItem(nativeUnifiedAd, sceneAdId, getSource().getSourceType(), positionId, adListener);
                // loadSucceed is set only on this path. adListener may be null, so it is checked
                // before notifying.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - currentTime;
                if (elapsed > 1700735449986L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long currentTime = System.currentTimeMillis();
                // Sends a bidding notice with an empty reason, price 0 and code 3, passed as is.
                // It then moves on to the next source via loadNext and records the SDK error code
                // and message as a load failure.
                reportBiddingNotice("", 0, 3);
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - currentTime;
                if (elapsed > 1700735449986L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        };

        NativeUnifiedAD nativeUnifiedAD;
        // 有bid token时显式传入
        if (TextUtils.isEmpty(bidToken)) {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, nativeListener);
        } else {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, nativeListener, bidToken);
        }
        // The count of 1 pairs with the single list.get(0) in onADLoaded.
        nativeUnifiedAD.loadData(1);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Forwards a lost auction to the SDK with the given price and reason, passing the middle
     * argument 1 as is. Nothing is sent or logged when no ad has loaded.
     */
    @Override
    protected void reportBiddingLoss(String lossReason, int price) {
        long currentTime = System.currentTimeMillis();
        if (nativeUnifiedAd != null) {
            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossReason + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            nativeUnifiedAd.sendLossNotification(price, 1, lossReason);
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449986L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Replaces the wrapped item's listener with an AdListenerGroup around adListener whose
     * onAdShowed only defers to the group's own handling. renderNativeView is then called even
     * when nativeAdData is null.
     */
    @Override
    protected void doShow(Activity activity) {
        long currentTime = System.currentTimeMillis();
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerGroup(adListener, null) {
                @Override
                public void onAdShowed() {
                    long currentTime = System.currentTimeMillis();
                    super.onAdShowed();
                    long endTime = System.currentTimeMillis();
                    long elapsed = endTime - currentTime;
                    if (elapsed > 1700735449986L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        renderNativeView();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Delegates to extractAdvertiserInfo, so any reflection failure there propagates as a
     * Throwable to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTime = System.currentTimeMillis();
        JSONObject info = extractAdvertiserInfo();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    /**
     * Walks three levels of SDK-internal fields by reflection: a field of the loaded ad, a field
     * of that object, then a field declared on the superclass of the second object, cast to
     * JSONObject. It needs a loaded ad; a null ad or a null intermediate object throws
     * NullPointerException at its getClass call.
     */
    protected JSONObject extractAdvertiserInfo() throws Throwable {
        long currentTime = System.currentTimeMillis();
        // 通过反射逐层读取SDK内部对象
        Object adData = ReflectUtil.getFieldValue(nativeUnifiedAd, nativeUnifiedAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adInfo = ReflectUtil.getFieldValue(adData, adData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object json = ReflectUtil.getFieldValue(adInfo, adInfo.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return (JSONObject) json;
    }


    /**
     * Copies version name, author name, privacy agreement and permissions url from getAppMiitInfo
     * onto a style-29 render. The render is left untouched when no ad has loaded or the ad has no
     * such info.
     */
    public void fillAppMiitInfo(NativeAdStyle29 nativeAdItem) {
        long currentTime = System.currentTimeMillis();
        if (nativeUnifiedAd != null && nativeUnifiedAd.getAppMiitInfo() != null) {
            nativeAdItem.setAdAppVersionName(nativeUnifiedAd.getAppMiitInfo().getVersionName());
            nativeAdItem.setAdAppAuthorName(nativeUnifiedAd.getAppMiitInfo().getAuthorName());
            nativeAdItem.setAdAppPrivacyAgreement(nativeUnifiedAd.getAppMiitInfo().getPrivacyAgreement());
            nativeAdItem.setAdAppPermissions(nativeUnifiedAd.getAppMiitInfo().getPermissionsUrl());
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean isSupportCache() {
        long currentTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Always returns true; the eCPM it relies on comes from getECPM in onADLoaded.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Reports the win with the inherited winPrice; it does nothing until an ad has loaded.
     */
    @Override
    protected void reportBiddingWin() {
        long currentTime = System.currentTimeMillis();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.sendWinNotification(winPrice);
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Runs the superclass teardown first, then destroys the SDK ad. The field is not cleared, so
     * later calls still see the destroyed object.
     */
    @Override
    protected void onDestroy() {
        long currentTime = System.currentTimeMillis();
        super.onDestroy();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Lets the superclass resume first, then resumes the SDK ad if one has loaded.
     */
    @Override
    protected void onResume() {
        long currentTime = System.currentTimeMillis();
        super.onResume();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fills a style-29 render with the app info before super.wrapperRender receives it. Other
     * render types pass straight to the superclass unchanged.
     */
    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        long currentTime = System.currentTimeMillis();
        if(render instanceof NativeAdStyle29){
            fillAppMiitInfo((NativeAdStyle29)render);
        }
        INativeAdRender container = super.wrapperRender(render);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - currentTime;
        if (elapsed > 1700735449987L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return container;
    }
}
