package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * Connects a unified full-screen interstitial ad to the rewarded-video bidding loader it extends.
 * loadAd creates the ad and starts an asynchronous load, and an anonymous listener forwards the
 * SDK's events to adListener and to the loader's bookkeeping. The win, loss, show, destroy and
 * info overrides then all work on the same interstitialAd instance that the load produced.
 */
public class GdtInterstitialAdapter extends RewardVideoBiddingLoader {

    /**
     * Assigned only in loadAd once an activity is available, and replaced on each successful pass
     * through that method. reportBiddingLoss, destroy, doShow and reportBiddingWin each check it
     * for null and do nothing while it is absent.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Every argument, hotStart included, goes straight to the base loader, which owns the context,
     * source, position config, listener and worker params used below.
     */
    public GdtInterstitialAdapter(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String hotStart) {
        super(ctx, adsource, positionConfigItem, listener, adWorkerParams, hotStart);
    }

    /**
     * Loading needs an Activity because the ad is built with one. Without it the method fails at
     * once and synchronously. On the success path it only starts the request: loaded, failed and
     * shown states arrive later through interstitialListener, after this method has returned.
     */
    @Override
    protected void loadAd() {

        long duration =  System.currentTimeMillis();
        // The no-activity path hands control to the next source through loadNext before it records
        // the failure statistic. It then returns, so interstitialAd keeps whatever value it had
        // before.
        if(getActivity() == null) {
            String errorMsg = StringDecoder.decode(new byte[]{
        }
        ,new byte[]{
        }
        );
            AppLog.info(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);
            // The toast appears only in debug mode and shows sceneAdId together with the same
            // error text that was logged and recorded.
            if(AdCoreManager.getInstance().isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + sceneAdId + " " + errorMsg,  Toast.LENGTH_SHORT).show();
            }
                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449983L){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }
            return;
        }
        // The callbacks read interstitialAd through the enclosing instance instead of capturing a
        // local. onADReceive therefore sees the object assigned further down, which the SDK can
        // only report on after loadFullScreenAD has been called.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADClicked() {
                long duration =  System.currentTimeMillis();
                AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                // adListener is null-checked before every forward, so an adapter with no listener
                // still loads and shows the ad, but nobody is told about it.
                if (adListener !=  null){
                    adListener.onAdClicked();
                }
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

            }

            @Override
            public void onADClosed() {
                long duration =  System.currentTimeMillis();
                AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                // Closing is reported as two events in a fixed order: onRewardFinish first, then
                // onAdClosed. A listener therefore sees the reward as finished before it handles
                // the close, even though this ad type has no separate reward callback.
                if (adListener !=  null){
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

            }

            /**
             * 广告曝光的回调函数
             */
            @Override
            public void onADExposure() {
                long duration =  System.currentTimeMillis();
                AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                // Exposure, not onADOpened, is the event mapped to onAdShowed, so "shown" means
                // the SDK counted an impression.
                if (adListener !=  null){
                    adListener.onAdShowed();
                }
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

            }

            /**
             * 广告点击离开时的回调函数
             */
            @Override
            public void onADLeftApplication() {
                // Leaving the application is not forwarded; only clicks reach adListener.
                long duration =  System.currentTimeMillis();
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

            }

            /**
             * 广告打开时的回调函数
             */
            @Override
            public void onADOpened() {
                // Opening is only logged. The showed event comes from onADExposure.
                long duration =  System.currentTimeMillis();
                AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

            }

            /**
             * 广告数据准备好的回调函数
             */
            @Override
            public void onADReceive() {
                // This is the single success path of a load. Any later video callbacks only add
                // playback events on top of it.
                long duration =  System.currentTimeMillis();
                AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                // Price and request id are stored before loadSucceed is set and before onAdLoaded
                // runs, so both are in place by the time the listener is told the ad is ready. The
                // ECPM and its level come straight from the loaded ad.
                updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyRequestId(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after the ad data has arrived, so video
                // events can only be forwarded from this point on. Of its callbacks, only
                // onVideoComplete reaches adListener.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    /**
                     * 视频播放完成时回调
                     */
                    @Override
                    public void onVideoComplete() {
                        long duration =  System.currentTimeMillis();
                        AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                        // Video completion becomes onVideoFinish. It is separate from
                        // onRewardFinish, which is sent only when the ad is closed.
                        if (adListener !=  null){
                            adListener.onVideoFinish();
                        }
                                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

                    }

                    /**
                     * 视频出错时回调
                     */
                    @Override
                    public void onVideoError(AdError adError) {
                        long duration =  System.currentTimeMillis();
                        // Video errors are only logged. The message includes the error text and
                        // code when adError is not null and has no suffix when it is null. No
                        // failure reaches the loader or adListener, because the load has already
                        // succeeded by then.
                        AppLog.info(null,  StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + (adError !=   null ? (StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + adError.getErrorCode()) : ""));
                                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

                    }

                    /**
                     * 广告封面图片和视频素材初始化完成
                     */
                    @Override
                    public void onVideoInit() {
                        long duration =  System.currentTimeMillis();
                        // Initialisation of the cover image and video assets is logged only.
                        AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

                    }

                    /**
                     * 视频加载中回调
                     */
                    @Override
                    public void onVideoLoading() {
                        long duration =  System.currentTimeMillis();
                        // The loading state is logged only.
                        AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

                    }

                    /**
                     * 视频落地页关闭时回调
                     */
                    @Override
                    public void onVideoPageClose() {
                        long duration =  System.currentTimeMillis();
                        // Landing-page close and open are logged without being forwarded. The ad's
                        // own close is reported through onADClosed.
                        AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

                    }

                    /**
                     * 视频落地页打开时回调
                     */
                    @Override
                    public void onVideoPageOpen() {
                        long duration =  System.currentTimeMillis();
                        AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

                    }

                    /**
                     * 视频暂停播放时回调
                     */
                    @Override
                    public void onVideoPause() {
                        long duration =  System.currentTimeMillis();
                        // Pause is logged only. No resume callback is handled here.
                        AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

                    }

                    /**
                     * 视频广告加载完成
                     */
                    @Override
                    public void onVideoReady(long videoDuration) {
                        long duration =  System.currentTimeMillis();
                        // The logged line has the duration the SDK reports for the video appended
                        // to it.
                        AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + videoDuration);
                                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

                    }

                    /**
                     * 视频开始播放时回调
                     */
                    @Override
                    public void onVideoStart() {
                        long duration =  System.currentTimeMillis();
                        // Playback start is logged only. The show event has already come from
                        // onADExposure.
                        AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

                    }
                });
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

            }

            /**
             * 广告加载失败的回调函数
             */
            @Override
            public void onNoAD(AdError adError) {
                // A failed load first sends a bidding notice with an empty string, 0 and 3. It
                // then logs the message, passes control on with loadNext, and records the code
                // followed by the message as the failure reason. This mirrors the no-activity path
                // apart from the bidding notice.
                long duration =  System.currentTimeMillis();
                reportBiddingNotice("", 0, 3);
                AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + adError.getErrorMsg());
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

            }

            /**
             * 渲染失败回调
             */
            @Override
            public void onRenderFail() {
                // Render failure is not forwarded. A load that has already reached onADReceive
                // stays marked as succeeded.
                long duration =  System.currentTimeMillis();
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

            }

            /**
             * 渲染成功回调
             */
            @Override
            public void onRenderSuccess() {
                // Render success is likewise ignored, because readiness is signalled in
                // onADReceive.
                long duration =  System.currentTimeMillis();
                        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

            }

            /**
             * 视频素材加载完成，比如视频文件下载完成
             */
            @Override
            public void onVideoCached() {
                // Caching of the video material is logged only. The loader has already been told
                // the ad loaded, so a show can be attempted before caching finishes.
                long duration =  System.currentTimeMillis();
                AppLog.info(null, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449982L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

            }
        };
        // This is the same activity that was checked for null at the start of the method.
        Activity activity = getActivity();
        // TextUtils.isEmpty is true for both null and "". With no bid token the plain constructor
        // makes an ordinary request. With a token the five-argument constructor is used, passing
        // null for its fourth argument and the token last.
        if(TextUtils.isEmpty(bidToken)){
            interstitialAd = new UnifiedInterstitialAD(activity,positionId, interstitialListener);
        }else {
            interstitialAd = new UnifiedInterstitialAD(activity,positionId, interstitialListener,null,bidToken);
        }
        // This only starts the request, and the outcome arrives through onADReceive or onNoAD.
        // Calling loadAd again builds a new ad and overwrites the field without destroying the
        // previous instance.
        interstitialAd.loadFullScreenAD();
                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449983L){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

    }

    /**
     * Sends the loss result to the SDK with the given price, a fixed 1 and the reason string.
     * Nothing is logged or sent when no ad was ever created.
     */
    @Override
    protected void reportBiddingLoss(String reason, int price) {
        long duration =  System.currentTimeMillis();
        if (interstitialAd != null){
            // Logs the source type, position id, reason and price in chunks before the
            // notification is sent.
            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + getSource().getSourceType() + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + positionId + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + reason + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ) + price);
            interstitialAd.sendLossNotification(price, 1, reason);
        }
                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449983L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

    }

    /**
     * The base class is destroyed first, then the SDK ad. The field is not cleared afterwards, so
     * a later doShow would still reach the destroyed ad.
     */
    @Override
    public void destroy() {
        long duration =  System.currentTimeMillis();
        super.destroy();
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449983L){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

    }

    /**
     * Shows the ad on the activity supplied by the caller, not the one used for loading. If no ad
     * was created the call does nothing and reports no failure.
     */
    @Override
    protected void doShow(Activity activity) {
        long duration =  System.currentTimeMillis();
        if(interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449983L){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

    }

    /**
     * Returns the JSON read from inside the SDK ad. Any exception thrown by getAdInfoJson
     * propagates to the caller unchanged.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long duration =  System.currentTimeMillis();
         JSONObject object =  getAdInfoJson ();
                 duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449983L){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }
return  object;
    }

    // Walks the SDK's internal object chain by reflection to reach the ad's JSON data
    protected JSONObject getAdInfoJson ()throws  Throwable {
        // Each step reads one named field with ReflectUtil, passing the class that declares the
        // field. The first step reads from the grandparent class of the ad's runtime class rather
        // than from the ad's own class.
        long duration =  System.currentTimeMillis();
        Object delegate = ReflectUtil.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        // The next three steps look up the field on the runtime class of the object read just
        // before. A null at any step makes the following getClass() call throw
        // NullPointerException, which leaves the method through its Throwable clause.
        Object innerObject = ReflectUtil.getFieldValue(delegate, delegate.getClass(),StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        Object nestedObject = ReflectUtil.getFieldValue(innerObject, innerObject.getClass(),StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        Object dataHolder = ReflectUtil.getFieldValue(nestedObject, nestedObject.getClass(),StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        // The last field is read from the superclass of the holder's runtime class and cast to
        // JSONObject. A value of any other type throws ClassCastException instead of returning.
        JSONObject object = (JSONObject)ReflectUtil.getFieldValue(dataHolder, dataHolder.getClass().getSuperclass(), StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449983L){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

        return object;
    }

    /**
     * Always true, because the price is read from the loaded ad in onADReceive through
     * updateEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM(){
        long duration =  System.currentTimeMillis();
        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449983L){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

        return true;
    }

    /**
     * Always reports video content, whether or not the delivered interstitial actually contains a
     * video.
     */
    @Override
    protected boolean isVideo() {
        long duration =  System.currentTimeMillis();
        duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449983L){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

        return true;
    }

    /**
     * Sends winPrice, a field inherited from the base loader, as the win notification. Nothing is
     * sent when no ad was ever created.
     */
    @Override
    protected void reportBiddingWin() {
        long duration =  System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winPrice);
        }
                duration =  System.currentTimeMillis() - duration;
        if ( duration > 1700735449983L){
            System.out.println(duration + StringDecoder.decode(new byte[]{
            }
            ,new byte[]{
            }
            ));
        }

    }
}
