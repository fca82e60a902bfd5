/*
 * Loads a splash ad through the CSJ splash API, shows it in the banner container from the worker
 * params, and forwards its lifecycle to the framework's IAdListener. loadAd builds an AdSlot and
 * requests the splash with a 5000 ms timeout. On render success it stores the ad in splashAd,
 * which doShow, getReflectionTarget and readMediationInfo then read, so those only have an ad to
 * work with after a successful load. In icon mode (useIcon), doShow also binds a ClickEyeHelper
 * and the shared AdCoordinator singleton so the splash can shrink into a small click-eye window,
 * and the close paths release that coordinator. Load or render failures hand over to loadNext, and
 * getBidRequestToken builds the same slot to obtain a bidding token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.utils.AdCoordinator;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 开屏广告
 */
public class TtSplashAd extends CsjBiddingAdLoader {
    /**
     * Assigned only in onSplashRenderSuccess. It stays null until then, so doShow does nothing and
     * getReflectionTarget returns null.
     */
    private CSJSplashAd splashAd;
    /**
     * 配置是否为IconSdk模式
     */
    private final boolean useIcon;
    /**
     * Recreated by bindClickEye on each icon-mode show. The field keeps the listener that was
     * registered with the SDK referenced.
     */
    private ClickEyeHelper clickEyeHelper;
    /**
     * Non-null only after bindClickEye ran with a non-null ad and view. logAdStatus checks it
     * before reading readiness.
     */
    private AdCoordinator adCoordinator;

    public TtSplashAd(Context context,
                      AdSource adSourceConfig,
                      PositionConfigBean.PositionConfigItem positionConfig,
                      IAdListener adListener,
                      AdWorkerParams params,
                      String adSourceId) {
        super(context, adSourceConfig, positionConfig, adListener, params, adSourceId);
        // Read once from the position config, so the mode is fixed for this loader's life and
        // decides both how the slot is built and how the ad is shown.
        useIcon = positionConfig.isUseIcon();
    }


    /**
     * In icon mode the slot is built here from positionId, the bid markup and an image size;
     * otherwise the parent's createAdSlot is used. loadAd and getBidRequestToken both call this,
     * so the token request and the load request share the same slot settings.
     */
    private AdSlot buildAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot;
        if(useIcon){
            // The 1080x1920 size is only a default. It is kept when params has no banner container
            // and is replaced whenever a container exists.
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            //按容器宽高设置图片尺寸，容器尚无宽高时使用屏幕尺寸
            ViewGroup bannerContainer = params.getBannerContainer();
            if(bannerContainer != null){
                int containerWidth = bannerContainer.getWidth();
                int containerHeight = bannerContainer.getHeight();
                // Before layout a container reports 0x0, so an unmeasured container falls back to
                // the app screen size rather than asking for a zero-sized image.
                if(containerWidth > 0 && containerHeight > 0){
                    builder.setImageAcceptedSize(containerWidth, containerHeight);
                }else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // Bid markup is attached only when it is non-empty; null or "" leaves a plain request.
            // The parent's applyBidToBuilder still runs in either case.
            if (!TextUtils.isEmpty(bidAdm)) builder.withBid(bidAdm);
            applyBidToBuilder(builder);
            adSlot = builder.build();
        }
        else {
            adSlot = createAdSlot();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450042L)
        {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return adSlot;
    }

    /**
     * Called only from doShow in icon mode, after the splash view is in the container. It
     * registers the helper as the SDK's click-eye listener and attaches the ad, the splash view
     * and the window's decor view to the coordinator. A null ad or view leaves both fields
     * unchanged.
     */
    private void bindClickEye(Activity activity, CSJSplashAd ad, View splashView){
        long startTime = System.currentTimeMillis();
        if(ad != null && splashView != null){
            clickEyeHelper = new ClickEyeHelper(activity, ad, params.getBannerContainer(), splashView, params.isShouldShowTTSplashAnim());
            ad.setSplashClickEyeListener(clickEyeHelper);

            adCoordinator = AdCoordinator.getInstance();
            // activity must be non-null here because its window is read.
            adCoordinator.attach(ad,splashView, activity.getWindow().getDecorView());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450042L)
        {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Runs on every splash close. In icon mode with a bound coordinator it logs readiness and, in
     * debug mode, also shows a toast when the coordinator is not ready. Outside icon mode it logs
     * one debug line. In icon mode without a bound coordinator it logs nothing.
     */
    private void logAdStatus(){
        long startTime = System.currentTimeMillis();
        if(useIcon && adCoordinator != null){
            boolean ready = adCoordinator.isReady();
            String msg = StringDecoder.decode(new byte[] {}, new byte[] {}) + ready;
            AppLog.warn(null, msg);
            if(AdCoreManager.isDebugMode() && !ready){
                Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
            }
        }
        else if(!useIcon){
            AppLog.debugChunked(null, StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450042L)
        {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // A fresh slot is built for every request, so changes to the container size or the bid
        // markup since the last call take effect.
        AdSlot adSlot = buildAdSlot();
        //开屏广告超时时间设置，单位ms
        int splashTimeoutMs = 5000;

        // The listener below receives the result, and the timeout is passed after it as the last
        // argument.
        createAdNative2().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                long startTime = System.currentTimeMillis();
                // The next source is started before the failure is recorded. The recorded text
                // joins the SDK error code and message.
                loadNext();
                loadFailStat(csjAdError.getCode() + StringDecoder.decode(new byte[] {}, new byte[] {}) + csjAdError.getMsg());
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450041L)
                {
                    System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            // Loading without rendering changes nothing here; the ad is only stored and reported
            // once rendering succeeds.
            @Override
            public void onSplashLoadSuccess() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450041L)
                {
                    System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                long startTime = System.currentTimeMillis();
                // A render failure is handled exactly like a load failure: the loader moves on to
                // the next source and records the code and message.
                loadNext();
                loadFailStat(csjAdError.getCode() + StringDecoder.decode(new byte[] {}, new byte[] {}) + csjAdError.getMsg());
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450041L)
                {
                    System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // On render success the ad is stored, request ids are taken from its media extra
                // info, and the caller is told the ad is loaded. Then the show, click and close
                // listener is registered.
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                splashAd = ad;
                setRequestIds(ad.getMediaExtraInfo());
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                // A download listener tied to this loader is attached only for interaction type 4.
                if(ad.getInteractionType() == 4){
                    ad.setDownloadListener(new AdDownloadListener(TtSplashAd.this));
                }
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450041L)
                        {
                            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                        if(adListener != null){
                            adListener.onAdShowed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450041L)
                        {
                            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int clickType) {
                        long startTime = System.currentTimeMillis();
                        // logAdStatus runs before the branches below, so it sees the coordinator's
                        // state before any release on this path. Every branch ends with
                        // onAdClosed.
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + clickType);
                        logAdStatus();
                        /*
                         * 开屏广告点击跳过后回调
                         */
                        if (clickType == 1) {
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                            if(adListener != null){
                                adListener.onAdClosed();
                            }
                        }
                        /*
                         * 开屏广告自然倒计时结束后回调
                         */
                        else if (clickType == 2 || clickType == 4) {
                            // Types 2 and 4 report the finished countdown first, so listeners get
                            // onVideoFinish and then onAdClosed, in that order.
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                            if(adListener != null){
                                adListener.onVideoFinish();
                                adListener.onAdClosed();
                            }
                        }
                        /*
                         * 开屏广告点击跳转到第三方应用后，当用户返回到开 发者的应用时回调
                         */
                        else if (clickType == 3) {
                            AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                            if(adListener != null){
                                adListener.onAdClosed();
                            }
                        }else {
                            // Any other close type, for example 0 or 5, still reports the ad as
                            // closed.
                            if(adListener != null){
                                adListener.onAdClosed();
                            }
                        }
                        // Reads the singleton directly, so it also works when bindClickEye never
                        // ran. In icon mode, if the click-eye never became ready, the coordinator
                        // is released here. Once it is ready, release is left to the animation end
                        // or the click-eye close.
                        boolean ready = AdCoordinator.getInstance().isReady();
                        if(useIcon && !ready){
                            AdCoordinator.getInstance().release();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450041L)
                        {
                            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                        }
                    }
                });
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450041L)
                {
                    System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }
        }, splashTimeoutMs);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450042L)
        {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Needs splashAd, params and a banner container; if any is missing, nothing is shown and
        // no error is raised. The splash view goes into the container first, and only then is the
        // click-eye bound to the view the SDK returns.
        long startTime = System.currentTimeMillis();
        if(splashAd != null && params != null && params.getBannerContainer() != null){
            splashAd.showSplashView(params.getBannerContainer());
            if(useIcon){
                AppLog.warn(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                bindClickEye(activity, splashAd, splashAd.getSplashView());
            }else {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450042L)
        {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // This loader always reports the splash source type.
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450042L)
        {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return adSourceType;
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        // Delegates to readMediationInfo. Any reflection failure propagates to the caller through
        // the declared Throwable.
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = readMediationInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450042L)
        {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return jsonObject;
    }


    /**
     * Reads one field of splashAd, then a field of that object, and finally calls a method on the
     * inner object, returning its result as a JSONObject. The names are decoded at runtime. A null
     * splashAd, an unknown name, or a result that is not a JSONObject ends in an exception rather
     * than a null return.
     */
    protected JSONObject readMediationInfo() throws Throwable{
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd)
                .field(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .get())
                .field(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .get())
                .method(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450042L)
        {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return jsonObject;
    }

    @Override
    protected Object getReflectionTarget() {
        long startTime = System.currentTimeMillis();
        // Returns the ad as it is now, which is null before render success.
        CSJSplashAd ttSplashAd = splashAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450042L)
        {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return ttSplashAd;
    }

    @Override
    protected String getBidRequestToken(){
        long startTime = System.currentTimeMillis();
        // The token is computed from the same slot a load would use, with the fixed arguments true
        // and 3 passed to getBiddingToken.
        AdSlot adSlot = buildAdSlot();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 3);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450042L)
        {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return biddingToken;
    }

    /**
     * Receives the SDK's click-eye events for one shown splash. On ready it marks the coordinator
     * ready and, if animation is enabled, animates the splash view into the container and then
     * shows the small click-eye view there. On close it releases the coordinator.
     */
    public static class ClickEyeHelper implements CSJSplashAd.SplashClickEyeListener{
        /**
         * A SoftReference, so the helper does not keep the activity alive; each use reads get()
         * and checks for null.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View view;

        /**
         * Taken from params.isShouldShowTTSplashAnim at construction. When false, showClickEye
         * returns before any animation.
         */
        private boolean shouldShowAnim = false;

        private static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});
        public ClickEyeHelper(Activity activity, CSJSplashAd splashAd, ViewGroup container, View view, boolean shouldShowAnim){
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = view;
            this.shouldShowAnim = shouldShowAnim;
        }
        /**
         * Finishes the activity only if it is still reachable; when the reference has been cleared
         * it just returns.
         */
        private void closeActivity(){
            long startTime = System.currentTimeMillis();
            if(activityRef.get() == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450041L)
                {
                    System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                return;
            }
            activityRef.get().finish();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450041L)
            {
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
        /**
         * Returns early when the activity is gone, the stored ad or the container is missing, or
         * animation is off. In those cases no click-eye view is shown and the coordinator is not
         * released here.
         */
        private void showClickEye(CSJSplashAd splashAd){
            long startTime = System.currentTimeMillis();
            if(activityRef.get() == null || this.splashAd == null || container == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450041L)
                {
                    System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                return;
            }
            if(!shouldShowAnim) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450041L)
                {
                    System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                return;
            }

            AdCoordinator adCoordinator = AdCoordinator.getInstance();
            // The small window is shown only in onAnimationEnd, after the coordinator has moved
            // the splash view into the container.
            adCoordinator.showWithCallback(view, container, new AdCoordinator.AdCoordinatorCallback() {
                @Override
                public void onAnimationEnd() {
                    long startTime = System.currentTimeMillis();
                    // Uses the ad passed in by the SDK callback, then releases the coordinator,
                    // because its job ends once the small window is up.
                    splashAd.showSplashClickEyeView(container);

                    //小窗展示后释放AdCoordinator
                    AdCoordinator.getInstance().release();

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735450041L)
                    {
                        System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
                }

                @Override
                public void onAnimationStop(int i) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735450041L)
                    {
                        System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
                }
            });
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450041L)
            {
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            long startTime = System.currentTimeMillis();
            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Ready is set before showClickEye starts the animation. Because of that order, a
            // splash close during the animation sees ready as true and skips its own release.
            AdCoordinator.getInstance().setReady(true);
            showClickEye(splashAd);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450041L)
            {
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }

        @Override
        public void onSplashClickEyeClose() {
            long startTime = System.currentTimeMillis();
            AppLog.debugChunked(TAG, StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}));

            // The coordinator is released whether or not it was ready; the isReady result is not
            // used.
            AdCoordinator adCoordinator = AdCoordinator.getInstance();
            adCoordinator.isReady();
            adCoordinator.release();

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450041L)
            {
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }

        @Override
        public void onSplashClickEyeClick() {
            long startTime = System.currentTimeMillis();
            // A click on the small window is only logged here; no listener callback is made.
            AppLog.debugChunked(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735450041L)
            {
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        }
    }

}
