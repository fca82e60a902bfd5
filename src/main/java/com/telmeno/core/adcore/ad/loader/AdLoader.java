package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.view.style.IInteractionAdRender;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.NativeAdLayFactory;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseNativeAd;

/**
 * The base of every SDK worker: one ad slot of one SDK for one request. {@link #load()} calls the SDK load hook
 * {@link #loadAd()}; the worker reports {@code adListener.onAdLoaded()} or calls {@link #loadNext()} and
 * {@link #loadFailStat(String)} on a failure, which hands the request to the next loader of the chain (or, at its end,
 * reports the failure). {@link #show(Activity)} shows the loaded ad through {@link #doShow(Activity)}.
 * The SDK bases (CSJ, Kuaishou, GDT, Sigmob, Baidu) override {@link #loadAfterInit()} for their bidding and call
 * {@link #loadAd()} for the plain load.
 */
public abstract class AdLoader {
    protected final String AD_LOG_TAG = "AdLoader";
    protected final Context context;
    /** The application's context, for SDK objects that outlive an activity. */
    protected final Context application;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected IAdListener adListener;
    protected final AdWorkerParams params;
    /** The SDK's id of the ad slot. */
    protected final String positionId;
    /** The app's ad position this request is for. */
    protected final String sceneAdId;
    protected final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    protected volatile boolean loadSucceed;
    protected volatile boolean loadFailed;
    protected volatile boolean isTimeOut;
    protected boolean hasShown;
    private boolean destroyed;
    /** Bidding state the SDK bases fill and read. */
    protected String ip;
    protected AdLoader winnerAdLoader;
    protected double winnerPrice;
    protected String bidUrl;
    protected String winNoticeUrlsJson;
    protected String lossNoticeUrlsJson;
    protected String targetCSJPrimeId;
    protected int randomCsjSeqId;
    /** The slot's bidding property from its config ({@code 5}: bidding). */
    protected int property;
    /** The kind of position (splash, reward video, feed ...) of the slot. */
    protected int positionType;
    /** The render style of a native ad (see NativeAdLayFactory). */
    protected int adStyle;
    /** The slot's sound setting: 0 the SDK's default, 1 muted, 2 with sound. */
    protected int mutedConfig;
    /** S2S bidding: the token of the won bid that the SDK loads the ad with, and the price notice addresses. */
    protected String bidToken;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    /** The winning price (cents) this loader lost to. */
    protected int biddingPrice;
    /** How long the request waits for this loader (ms). */
    protected long bestWaiting = com.telmeno.core.adcore.core.AdWorker.LOAD_TIMEOUT_MS;
    private AdLifecycleListener parentGroup;
    /** The native ad a native worker loaded; rendered by {@link #renderNativeView()}. */
    protected BaseNativeAd<?> nativeAdData;
    private AdLoader nextLoader;
    private double ecpm;
    private String loadFailMessage;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = context == null ? null : context.getApplicationContext();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.positionId = positionConfigItem == null ? null : positionConfigItem.getAdId();
        if (positionConfigItem != null) {
            ecpm = positionConfigItem.getAdEcpm();
            property = positionConfigItem.getProperty();
            positionType = positionConfigItem.getAdPositionType();
            adStyle = positionConfigItem.getAdStyle();
            mutedConfig = positionConfigItem.getMuted();
        }
        mStatisticsAdBean.setPositionId(sceneAdId);
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setSourceId(source == null ? null : source.getSourceType());
    }

    /** The SDK load hook: starts the SDK's request for this slot (workers that load in loadAfterInit leave it). */
    protected void loadAd() {
    }

    /** Shows the loaded ad. */
    protected abstract void doShow(Activity activity);

    public void load() {
        isTimeOut = false;
        loadSucceed = false;
        loadFailed = false;
        loadFailMessage = null;
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        if (source != null && !source.isReady()) {
            source.init(context, AdCoreManager.getAdConfig());
        }
        loadAfterInit();
    }

    /** Runs once the SDK is initialised; the SDK bases do their bidding here. */
    protected void loadAfterInit() {
        loadAd();
    }

    public void show(Activity activity) {
        hasShown = true;
        doShow(activity);
    }

    public void destroy() {
        destroyed = true;
        onDestroy();
        adListener = null;
    }

    protected void onDestroy() {
    }

    protected void onResume() {
    }

    protected void onStop() {
    }

    /** This loader won the bidding against {@code loser}. */
    protected void biddingECPMWin(AdLoader loser) {
    }

    /** This loader lost the bidding to {@code winner}. */
    protected void biddingECPMLoss(AdLoader winner) {
    }

    /** Tells the loaders of a request the bidding's result: this one won, {@code loser} lost. */
    public void notifyBiddingResult(AdLoader loser) {
        loser.winnerAdLoader = this;
        loser.winnerPrice = getEcpm();
        loser.biddingPrice = (int) Math.round(getEcpm() * 100);
        biddingECPMWin(loser);
        loser.biddingECPMLoss(this);
        loser.sendBidRequests();
        loser.requestBidding();
    }

    /** Tells the SDK of the shown request's winner its price (the win notice). */
    public void notifyWin() {
        reportEcpm();
    }

    /** A won S2S bid: its token and price; the SDK then loads the ad of that bid. */
    protected void onBiddingSuccess(String token, double price, String winNoticeUrl, String lossNoticeUrl) {
        this.bidToken = token;
        this.winNoticeUrl = winNoticeUrl;
        this.lossNoticeUrl = lossNoticeUrl;
        setCurADSourceEcpmPrice(price);
        loadAd();
    }

    /** The request this loader loads in. */
    protected AdLifecycleListener getParentAdLoaderStratifyGroup() {
        return parentGroup;
    }

    public void setParentAdLoaderStratifyGroup(AdLifecycleListener parentGroup) {
        this.parentGroup = parentGroup;
    }

    /** Wraps a native render in what the SDK needs around its views; the render itself by default. */
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    /** Puts the loaded native ad, in its render style, into the request's banner container. */
    protected void renderNativeView() {
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container == null || nativeAdData == null) {
            return;
        }
        INativeAdRender render = wrapperRender(NativeAdLayFactory.getNativeAdRender(adStyle, context, container, nativeAdData));
        container.removeAllViews();
        container.addView(render.<ViewGroup>getAdContainer());
        render.setNativeDate(nativeAdData);
    }

    /** Shows the loaded native ad as an interstitial in a dialog over the activity; its close button closes it. */
    protected void renderNativeInteraction(Activity activity) {
        if (activity == null || nativeAdData == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        IInteractionAdRender render = wrapperRender(NativeAdLayFactory.getInteractionRender(adStyle, activity, null, nativeAdData));
        dialog.setContentView(render.<ViewGroup>getAdContainer());
        render.setNativeDate(nativeAdData);
        View close = render.getCloseBtn();
        if (close != null) {
            close.setOnClickListener(v -> {
                dialog.dismiss();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            });
        }
        dialog.show();
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    protected boolean isSupportC2s() {
        return false;
    }

    protected boolean isBiddingModeS2s() {
        return false;
    }

    protected void requestBidding() {
    }

    protected void sendBidRequests() {
    }

    protected void notifyS2sBiddingResult() {
    }

    protected void reportS2sBidPrice() {
    }

    protected void reportEcpm() {
    }

    protected void reportSourceStatus() {
    }

    protected void setAdvertisersEvent() {
    }

    /** The SDK's own data of the loaded ad (read for the advertiser statistics). */
    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected AdSourceType getAdSourceType() {
        return null;
    }

    protected boolean isVideo() {
        return false;
    }

    protected String getCodeId() {
        return positionId;
    }

    /** The user id a reward video's server callback carries. */
    protected String makeRewardCallbackUserid() {
        return AdCoreManager.getInstance() == null ? null : AdCoreManager.getInstance().getUserId();
    }

    protected String makeRewardCallbackExtraData() {
        return makeRewardCallbackExtraData(false);
    }

    /** The extra data of a reward video's server callback: which position and slot rewarded. */
    protected String makeRewardCallbackExtraData(boolean withEcpm) {
        JSONObject json = new JSONObject();
        try {
            json.put("positionId", sceneAdId);
            json.put("adId", positionId);
            json.put("source", source == null ? null : source.getSourceType());
            if (withEcpm) {
                json.put("ecpm", ecpm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    protected void debugToast(String message) {
        if (AdCoreManager.isDebug() && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Hands the request on to the next loader of the chain, or reports the failure at its end. */
    protected void loadNext() {
        if (isTimeOut) {
            return;
        }
        loadFailed = true;
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        if (nextLoader != null) {
            nextLoader.load();
        } else if (adListener != null) {
            adListener.onAdFailed(loadFailMessage);
        }
    }

    /** Records why the SDK load failed. */
    protected void loadFailStat(String message) {
        loadFailMessage = message;
        mStatisticsAdBean.setLoadFailMessage(message);
    }

    protected void loadFailStat(int code, String message) {
        loadFailStat(code + ": " + message);
    }

    /** Records why showing failed. */
    protected void showFailStat(String message) {
        mStatisticsAdBean.setShowFailMessage(message);
    }

    /** The SDK's price of the loaded ad (yuan per thousand). */
    protected void setCurADSourceEcpmPrice(Double price) {
        if (price != null) {
            ecpm = price;
        }
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getEcpmByProperty() {
        return ecpm;
    }

    public boolean isBiddingMode() {
        return positionConfigItem != null && positionConfigItem.isBidding();
    }

    public boolean isMultilevelMode() {
        return false;
    }

    public boolean isSupportCache() {
        return true;
    }

    public boolean isBiddingStatusS2sGetPriceSuccess() {
        return false;
    }

    public boolean isLoadSucceed() {
        return loadSucceed;
    }

    /** Called by the request when the SDK reported the ad loaded. */
    public void markLoaded() {
        loadSucceed = true;
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        mStatisticsAdBean.setAdEcpm(ecpm);
    }

    /** The request stopped waiting for this loader; its SDK callbacks that come later are dropped. */
    public void markTimeOut() {
        isTimeOut = true;
        mStatisticsAdBean.setLoadFailMessage("timeout");
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isHasShown() {
        return hasShown;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public AdSource getSource() {
        return source;
    }

    public PositionConfigBean.PositionConfigItem getPositionConfigItem() {
        return positionConfigItem;
    }

    public String getPositionId() {
        return positionId;
    }

    /** The kind of position (splash, reward video, feed ...) of the slot's config. */
    public int getPositionType() {
        return positionConfigItem == null ? 0 : positionConfigItem.getAdPositionType();
    }

    /** The id of the request this loader belongs to. */
    public String getSessionId() {
        return mStatisticsAdBean.getSessionId();
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    /** The loader's place in its position's price order: its item's priority. */
    public int getEcpmIndex() {
        return positionConfigItem == null ? -1 : positionConfigItem.getPriorityS();
    }
}
