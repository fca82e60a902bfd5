/*
 * Loads one native express ad sized to the banner container's width, records its bid price and
 * request data, and attaches it to that container when shown. loadAd builds a listener whose
 * callbacks set adView and pass load, exposure, click and close events to adListener, or move on
 * with loadNext when nothing arrives. doShow renders adView and wraps it in a centered FrameLayout
 * inside the container, tying its destruction to that wrapper. Bidding win and loss notices reach
 * the SDK only once adView is set, and fetchAdInfo reads the ad's material data out of adView
 * through four reflected fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.BannerContainerController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdWorker extends RewardVideoBiddingLoader {

    /**
     * The first ad from the last successful load; null until onADLoaded gets a non-empty list, so
     * showing, bidding notices and info reads all depend on it.
     */
    private NativeExpressADView adView;

    /**
     *
     * @param adSource         广告源数据
     * @param positionConfig   代码位配置
     * @param adListener       广告监听
     */
    public NativeExpressAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                                 IAdListener adListener, AdWorkerParams params, String requestId){
        super(ctx,adSource, positionConfig, adListener, params, requestId);
    }

    /**
     * Frees the native view; runs from the destroy callback bound in doShow.
     */
    private void destroyAd(){
        if (this.adView != null) {
            this.adView.destroy();
        }
    }


    @Override
    protected void loadAd() {
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is handled like no fill: the next source is tried and
                // loadSucceed stays unchanged.
                if (adList == null || adList.isEmpty()) {
                    loadNext();
                } else {
                    // Only the first view is kept; loadAD(1) asks for a single ad anyway.
                    adView = adList.get(0);
                    AdData adData = adView.getBoundData();
                    if (null != adData) {
                        // The price is stored before onAdLoaded fires, so code reacting to the
                        // load already sees it.
                        updateEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                    }
                    applyRequestId(adView.getExtraInfo());
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();

                    }

                }

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }


            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAD(AdError adError) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Sends a bidding notice with an empty ad id, price 0 and code 3, then falls
                // through to the next source before recording the failure.
                reportBiddingNotice("", 0, 3);
                loadNext();
                // The failure stat is the SDK error code joined to its message.
                loadFailStat("" + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());

            }

        };
        // Prefers the current activity and falls back to the application, which is cast to
        // ContextWrapper.
        ContextWrapper cw = getActivity();
        if (cw == null) {
            cw = (ContextWrapper) application;
        }
        // Width is in dp, 320 by default, replaced by the container's inner width once it is laid
        // out. For example, a 1080px container with 24px padding on each side gives 1032px, which
        // px2dp turns into 344dp at density 3; an unmeasured container has width 0, so 320 stays.
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup binderContainer = params.getBannerContainer();
            int widthPixels = binderContainer.getWidth() - binderContainer.getPaddingLeft() - binderContainer.getPaddingRight();
            if (widthPixels > 0) {
                width = SizeUtils.px2dp(widthPixels);
            }
        }
        NativeExpressAD nativeExpressAD = null;
        // With a bid token the SDK is built for bidding; without one the plain constructor is
        // used.
        if(TextUtils.isEmpty(bidToken)){
            nativeExpressAD = new NativeExpressAD(cw, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, nativeExpressADListener);
        }else{
            nativeExpressAD = new NativeExpressAD(cw, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, nativeExpressADListener,bidToken);
        }

        // Video creatives use autoplay policy 0 and start muted.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();

        nativeExpressAD.setVideoOption(option);
        nativeExpressAD.loadAD(1);
    }

    /**
     * 用反射手段获取广告素材的详细信息
     */
    protected JSONObject fetchAdInfo() throws Throwable{
        // Walks four nested fields; the last two are declared on the superclass of the object in
        // hand, so getSuperclass() is needed. A null adView or a null at any step throws, and the
        // final value is cast to JSONObject.
        Object adInfo = ReflectUtil.getFieldValue(adView,adView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo = ReflectUtil.getFieldValue(adInfo,adInfo.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo = ReflectUtil.getFieldValue(adInfo,adInfo.getClass().getSuperclass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo = ReflectUtil.getFieldValue(adInfo,adInfo.getClass().getSuperclass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) adInfo;
    }

    @Override
    protected void reportBiddingLoss(String adId, int adPrice) {
        // A loss is sent only when an ad was loaded, passing the winning price and ad id with
        // reason code 1.
        if (adView != null){
            AppLog.debugChunked(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})+adId+StringDecoder.decode(new byte[]{}, new byte[]{})+adPrice);
            adView.sendLossNotification(adPrice,1,adId);
        }
    }

    @Override
    protected void doShow(Activity act) {
        if (adView != null) {
            // Render and attach happen only while the view has no parent, so showing the same view
            // again neither re-renders nor re-adds it.
            if (adView.getParent() == null && params != null && params.getBannerContainer() != null) {
               adView.render();
            }
        }

        if (adView != null) {
            if (adView.getParent() == null && params != null && params.getBannerContainer() != null) {
                ViewGroup bannerContainer = params.getBannerContainer();
                // The wrapper spans the container's width and wraps its height, with the ad
                // centered inside it.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                FrameLayout parentlayout = new FrameLayout(act);
                lp.gravity = Gravity.CENTER;
                bannerContainer.addView(parentlayout, lp);
                FrameLayout.LayoutParams adLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                adLp.gravity = Gravity.CENTER;
                parentlayout.addView(adView, adLp);
                // When the controller destroys the wrapper, the ad view is destroyed with it.
                BannerContainerController.bindDestroyCallback(parentlayout, adView, () -> {
                    destroyAd();
                });
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Advertiser info is the reflected JSON from fetchAdInfo, so its failures propagate here.
        return fetchAdInfo();
    }

    /**
     * 是否支持计算广点通的ECPM
     */
    @Override
    public boolean isSupportCalculateECPM(){
        return true;
    }

    @Override
    protected void reportBiddingWin() {
        if(adView != null){
            // Sends the winPrice held by the base class; skipped when no ad was loaded.
            adView.sendWinNotification(winPrice);
        }
    }
}
