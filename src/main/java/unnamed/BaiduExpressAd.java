package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduExpressAd extends BaseAdLoader {
    /**
     * Loads one Baidu express ad for a position, reports its price when bidding, and on show adds
     * the rendered ad view to the banner container from the worker params.
     */
    private final BaiduNativeManager nativeManager;
    // style type that is shown at three quarters of the screen width
    private static final int EXPRESS_STYLE_TYPE = 41;
    /**
     * Holds the first response of the latest successful load. It stays null until onNativeLoad
     * gets a non-empty list, and doShow, biddingECPMLoss and getAdvertisersInformation all read
     * it.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, requestId);
        // positionId is a base-class field read here after the super constructor has run, so each
        // loader instance gets its own manager bound to that position.
        nativeManager = new BaiduNativeManager(context,positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Tells the base loader that this source is of the feed type.
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    // reads an internal field of the loaded response by reflection
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return ReflectUtils.reflect(expressResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    protected void loadAfterInit() {
        // The request parameters come from the base-class builder unchanged.
        RequestParameters.Builder builder = createRequestParameters();
        RequestParameters build = builder.build();
        // The app sid is read from the core manager and set again before every load request, not
        // once in the constructor.
        nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        nativeManager.loadExpressAd(build, new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNoAd(int i, String s) {
                String s1 = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s1);
                loadFailStat(s1);
                loadNext();
            }

            @Override
            public void onNativeFail(int i, String s) {
                String s1 = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s1);
                loadFailStat(s1);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure. Otherwise only the first response is
                // used and any others are ignored.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    return;
                }
                expressResponse = list.get(0);
                // In bidding mode the ECPM level string from the response is parsed into a price
                // and stored as this source's price before rendering starts.
                if (isBidding()){
                    double price_ecpm = parseEcpm( expressResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price_ecpm);
                }
                // The listener is set before render so that the render callbacks below reach this
                // loader.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // On exposure the response reports a bidding win using its own ECPM level
                        // as the price.
                        if (expressResponse != null) {
                            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + expressResponse.getECPMLevel());
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAdRenderFail(View view, String s, int i) {
                        String s1 = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s1);
                        loadFailStat(s1);
                        loadNext();
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // The result of rendering arrives through onAdRenderSuccess or onAdRenderFail
                // above.
                expressResponse.render();
            }

            @Override
            public void onLpClosed() {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {

        super.biddingECPMLoss(winner);
        if( expressResponse != null){
            String ecmp = getEcpmStatus();
            HashMap<String, Object> stat = buildSourceTypeMap(winner);
            AppLog.debugChunked(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) +getSource().getSourceType()+StringDecoder.decode(new byte[]{}, new byte[]{}) +positionId +StringDecoder.decode(new byte[]{}, new byte[]{}) +ecmp+StringDecoder.decode(new byte[]{}, new byte[]{}) +stat.toString());
            expressResponse.biddingFail(ecmp,stat);
        }

    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded response that the SDK still reports as available. Otherwise show
        // failure code -100 is sent.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            ViewGroup viewGroup = params.getBannerContainer();
            if ( viewGroup != null && expressAdView != null){
                // For style 41 the width is three quarters of the screen, for example 1080 * 3 / 4
                // = 810 px; any other style fills the parent's width. The height always wraps the
                // content.
                ViewGroup.LayoutParams layoutParams = expressResponse.getStyleType() == EXPRESS_STYLE_TYPE ?
                        new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth()*3/4, ViewGroup.LayoutParams.WRAP_CONTENT) :
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // The activity is bound for ad interactions before the view is attached.
                expressResponse.bindInteractionActivity(activity);
                viewGroup.addView(expressAdView, layoutParams);
            } else {
                // A missing banner container or a missing ad view is reported with the same -100
                // code.
                notifyShowFailed(-100,StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            notifyShowFailed(-100,StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
