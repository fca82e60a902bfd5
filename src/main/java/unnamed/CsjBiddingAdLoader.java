/*
 * Loads ads through the TTAdSdk ad SDK, with optional server-to-server bidding, and sends the
 * bid's win and loss notices. In bidding mode loadAfterInit gets a token from the subclass and
 * asks BiddingLoader for a bid. On a valid response it stores the ad markup in bidAdm, rewrites
 * its price macro and passes the price and both notice URL lists, as JSON array strings, to
 * onBiddingSuccess. reportEcpm, sendBidRequests and biddingS2sHadLoadGetNoAD parse winNoticeUrl or
 * lossNoticeUrl back with JSON.parseArray and fire one request per URL. Every bid failure goes
 * through runLoadFailAsync onto the main thread, and createAdSlot puts any non-empty bidAdm into
 * the slot through withBid.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.RequestChain;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses supply the bid request token through getBidRequestToken. They may override
 * getReflectionTarget so that advertiser-info failures record a class name.
 */
public abstract class CsjBiddingAdLoader extends com.telmeno.core.adcore.ad.loader.AdLoader {
    /**
     * Ad markup from the last bid response, set in processResponse even when the bid is rejected.
     * createAdSlot passes it to withBid only when it is non-empty, and adjustBidPrice rewrites it
     * in place.
     */
    protected String bidAdm;
    /**
     * Only read here, in createAdSlot, and false unless assigned. When true, the slot builder gets
     * supportRenderControl.
     */
    protected boolean supportRenderControl;

    protected CsjBiddingAdLoader(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem item,
                                 IAdListener adListener,
                                 AdWorkerParams adWorkerParams,
                                 String sdkNameForLog) {
        super(context, adSource, item, adListener, adWorkerParams, sdkNameForLog);
    }

    /**
     * Adds the prime rit and load sequence to the slot only when the config flag is on. Otherwise
     * it just logs the position id and leaves the builder unchanged.
     */
    protected void applyBidToBuilder(AdSlot.Builder builder) {
        if (AdConfigManager.getInstance().isCsjPrimeRitEnabled()) {
            AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + this.positionId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + this.targetCSJPrimeId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + this.randomCsjSeqId);
            builder.setPrimeRit(this.targetCSJPrimeId);
            builder.setAdloadSeq(this.randomCsjSeqId);
        } else {
            AppLog.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + this.positionId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }

    }


    /**
     * Copies two request ids from the SDK's extra info into the statistics bean. A null map does
     * nothing, and a value that is missing or not a String is logged but not stored.
     */
    protected void setRequestIds(Map<String, Object> extraInfo) {
        if (extraInfo != null) {
            var requestId = extraInfo.get(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
            var csjRequestId = extraInfo.get(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + requestId);
            AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + csjRequestId);
            if (requestId instanceof String) {
                this.mStatisticsAdBean.setPlacementRequestId((String)requestId);
            }

            if (csjRequestId instanceof String) {
                this.mStatisticsAdBean.setCsjRequestId((String)csjRequestId);
            }
        }

    }

    /** A won S2S bid whose ad the SDK then did not load: the loss notices go out before the next loader. */
    @Override
    protected void loadNext() {
        if (!TextUtils.isEmpty(this.bidToken)) {
            biddingS2sHadLoadGetNoAD();
        }
        super.loadNext();
    }

    /**
     * Sends one request per loss notice URL after a single placeholder replacement. Unlike
     * sendBidRequests, no winner price or winner source is filled in. If parsing yields null,
     * nothing is sent. Requests are fire-and-forget, and both callbacks only log.
     */
    protected void biddingS2sHadLoadGetNoAD() {
        List<String> urls = JSON.parseArray(this.lossNoticeUrl, String.class);
        if (urls != null) {
            Iterator iterator = urls.iterator();

            while(iterator.hasNext()) {
                String bean = (String)iterator.next();
                String _url = bean.replace(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + _url);
                ((RequestChain) RequestChain.newBuilder(AdCoreManager.getContext())
                        .url(_url)
                        .success((response) -> this.logS2sBidResponse(response))
                        .fail((error) -> this.logBidRequestError(error))
                        .build()).request();
            }
        }

    }

    /**
     * This and the other small log helpers below only write a debug line. Their response or error
     * argument is ignored.
     */
    private void logS2sBidResponse(String response) {
        AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    private void logBidRequestError(VolleyError error) {
        AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    @Override
    protected void sendBidRequests() {
        // Loss notices go out only in bidding mode and only when a loss URL list was stored.
        if (this.lossNoticeUrl != null && this.isBiddingMode()) {
            String _from = "";
            if (this.winnerAdLoader != null) {
                // Map the winning loader's source type to the value put into each URL
                String sourceType = this.winnerAdLoader.getSource().getSourceType();
                // Stays -1 when there is no matching source type, so _from keeps its initial value
                // and every URL gets that value for the winner field.
                byte sourceIndex = -1;
                // Two-step lookup: the hash picks a candidate and the equals check confirms it. A
                // type whose hash collides with a case but is not equal still leaves the index at
                // -1.
                switch(sourceType.hashCode()) {
                    case -1818601297:
                        if (sourceType.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}))) {
                            sourceIndex = 5;
                        }
                        break;
                    case -660666483:
                        if (sourceType.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}))) {
                            sourceIndex = 4;
                        }
                        break;
                    case 70423:
                        if (sourceType.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}))) {
                            sourceIndex = 0;
                        }
                        break;
                    case 72581929:
                        if (sourceType.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}))) {
                            sourceIndex = 1;
                        }
                        break;
                    case 93498907:
                        if (sourceType.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}))) {
                            sourceIndex = 2;
                        }
                        break;
                    case 1202078029:
                        if (sourceType.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}))) {
                            sourceIndex = 3;
                        }
                }

                // Turns the index from the lookup above into the text that is put into each loss
                // URL. With -1, no case matches.
                switch(sourceIndex) {
                    case 0:
                        _from = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
                        break;
                    case 1:
                        _from = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
                        break;
                    case 2:
                        _from = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
                        break;
                    case 3:
                        _from = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
                        break;
                    case 4:
                        _from = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
                        break;
                    case 5:
                        _from = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
                }
            }

            // The winner's price, as text, goes into each URL in place of the second placeholder.
            String _token = String.valueOf(this.winnerPrice);
            List<String> urls = JSON.parseArray(this.lossNoticeUrl, String.class);
            if (urls != null) {
                Iterator iterator = urls.iterator();

                while(iterator.hasNext()) {
                    String bean = (String)iterator.next();
                    // Three literal replacements run left to right on the whole URL: a fixed pair
                    // first, then the price, then the winner source. Each one replaces every
                    // occurrence, not just the first.
                    String _url = bean.replace(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{})).replace(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), _token).replace(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), _from);
                    AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + _token + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + _from);
                    ((RequestChain) RequestChain.newBuilder(AdCoreManager.getContext())
                            .url(_url)
                            .success((response) -> this.logBidResponse(response))
                            .fail((error) -> this.logBidRequestFailure(error))
                            .build()).request();
                }
            }
        }

    }

    private void logBidResponse(String response) {
        AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    private void logBidRequestFailure(VolleyError error) {
        AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * Builds a request for one ad, sized to the app screen: pixels for the image size and dp for
     * the express view. Splash ads may then be resized to their container.
     */
    protected AdSlot createAdSlot() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = (new AdSlot.Builder()).setCodeId(this.positionId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(screenWidth, screenHeight).setExpressViewAcceptedSize((float) SizeUtils.px2dp((float) screenWidth), (float)SizeUtils.px2dp((float) screenHeight)).setUserID(this.makeRewardCallbackUserid()).setMediaExtra(this.makeRewardCallbackExtraData()).setOrientation(1);
        // Must run on the builder before build(), because the prime rit and sequence id are only
        // read from the builder.
        this.applyBidToBuilder(builder);
        if (this.supportRenderControl) {
            builder.supportRenderControl();
        }

        // A bid slot needs the markup from the won bid. Without it, the SDK request is a plain one
        // for the code id.
        if (!TextUtils.isEmpty(this.bidAdm)) {
            builder.withBid(this.bidAdm);
        }

        // For splash ads with a container, the container's size replaces the screen size. A null
        // container keeps the screen size set above.
        if (this.getAdSourceType() == AdSourceType.SPLASH && this.params != null) {
            ViewGroup bannerLayout = this.params.getBannerContainer();
            if (bannerLayout != null) {
                int w = bannerLayout.getWidth();
                int h = bannerLayout.getHeight();
                // A container that is not laid out yet reports 0 width or height. In that case the
                // screen size is applied again rather than a zero size.
                if (w > 0 && h > 0) {
                    builder.setImageAcceptedSize(w, h);
                    builder.setExpressViewAcceptedSize((float)SizeUtils.px2dp((float) w), (float)SizeUtils.px2dp((float) h));
                } else {
                    builder.setImageAcceptedSize(screenWidth, screenHeight);
                    builder.setExpressViewAcceptedSize((float)SizeUtils.px2dp((float)screenWidth), (float)SizeUtils.px2dp((float)screenHeight));
                }
            }
        }

        AdSlot slot = builder.build();
        return slot;
    }

    /**
     * Both flags are fixed to true for every subclass of this loader.
     */
    @Override
    protected boolean isSupportC2s() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    private void logBidSuccess(String response) {
        AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    private void logBidError(VolleyError error) {
        AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * Sends the win notice URLs exactly as stored, with no placeholder replacement, and only in
     * bidding mode with a stored list. Callbacks only log.
     */
    @Override
    protected void reportEcpm() {
        if (this.winNoticeUrl != null && this.isBiddingMode()) {
            Iterable urls = JSON.parseArray(this.winNoticeUrl, String.class);
            if (urls != null) {
                Iterator iterator = urls.iterator();

                while(iterator.hasNext()) {
                    String url = (String)iterator.next();
                    ((RequestChain) RequestChain.newBuilder(AdCoreManager.getContext())
                            .url(url)
                            .success((response) -> this.logBidSuccess(response))
                            .fail((error) -> this.logBidError(error))
                            .build()).request();
                }
            }
        }

    }

    /**
     * Converts the eCPM to the value written into the markup's price macro. For example, an eCPM
     * of 150000 gives 150000/1000 = 150, then 150/100 = 1.5, so "1.5" replaces the macro.
     */
    protected void adjustBidPrice() {
        double bid  = getEcpm();
        bid = bid/1000/100f;
        if (!AdConfigManager.getInstance().isBidPriceMacroDisabled()) {
            // Requires bidAdm to be non-null. processResponse calls this only after checking that
            // bidAdm is non-empty. When the config disables the macro, the markup is left
            // unchanged and the price is only logged.
            this.bidAdm = this.bidAdm.replace(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(bid));
            AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + this.getSceneAdId() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + this.getPositionId() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + bid + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        } else {
            AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + this.getSceneAdId() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + this.getPositionId() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

    /**
     * Creates a new TTAdNative from this loader's context on every call. No instance is cached.
     */
    protected TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(this.context);
    }

    /**
     * Returns null here, so the catch in setAdvertisersEvent records no class name unless a
     * subclass returns an object.
     */
    protected Object getReflectionTarget() {
        return null;
    }

    /**
     * An empty token ends the bid attempt at once with code 504, before any request is sent.
     */
    protected abstract String getBidRequestToken();

    /**
     * Posts the failure to the main thread so that loadNext and the loss notices run there,
     * whichever thread reported the failure.
     */
    private void runLoadFailAsync(String code, String message) {
        HandlerUtil.runOnMainThread(() -> this.onBidLoadFailed(code, message));
    }

    private void onBidLoadFailed(String code, String message) {
        // After a timeout, a late failure is dropped, so the next loader is not started twice.
        if (!this.isTimeOut) {
            // Order matters: the next loader starts first, then the failure statistic is recorded,
            // then the loss notices are sent.
            this.loadNext();
            loadFailStat(code + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + message);
            this.sendBidRequests();
        }

    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode, the ad is loaded directly with no token or bid request.
        if (this.isBiddingMode()) {
            String token = this.getBidRequestToken();
            if (TextUtils.isEmpty(token)) {
                runLoadFailAsync(String.valueOf(504), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                return;
            }

            // The token is fetched again here, not reused from the check above.
            BiddingLoader.getInstance().loadBid(this.getBidRequestToken(), this.sceneAdId, this.positionId, this.ip, new ResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    this.handleResponse((CSJS2SBiddingBean.Resp) o);
                }

                @Override
                public void onFail(String msg) {
                    // An empty network error message is replaced with a fixed decoded message. The
                    // failure code is 510.
                    String _errMsg = TextUtils.isEmpty(msg) ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) : msg;
                    runLoadFailAsync(String.valueOf(510), _errMsg);
                }

                // The bid callback may arrive off the main thread. Response handling is posted to
                // the main thread, like the failure path.
                public void handleResponse(CSJS2SBiddingBean.Resp resp) {
                    HandlerUtil.runOnMainThread(() -> this.processResponse(resp));
                }

                private void processResponse(CSJS2SBiddingBean.Resp resp) {
                    // Converting the status code to text lets it be compared with the decoded
                    // success code below.
                    String _code = String.valueOf(resp.getStatusCode());
                    if (TextUtils.isEmpty(_code)) {
                        _code = String.valueOf(512);
                    }

                    // Stored before the success check, so a rejected response still leaves its
                    // markup, possibly empty, in bidAdm.
                    bidAdm = resp.getAdm();
                    // Success needs both the expected status code and non-empty markup. Anything
                    // else falls through to the failure call at the end.
                    if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}).equals(_code) && !TextUtils.isEmpty(bidAdm)) {
                        try {
                            // The price must be set as the source eCPM before adjustBidPrice runs,
                            // because adjustBidPrice reads it back through getEcpm.
                            Double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                            ProtocolStringList aplUrls = resp.getWinNoticeUrlList();
                            ProtocolStringList lplUrls = resp.getLossNoticeUrlList();
                            setCurADSourceEcpmPrice(price);
                            adjustBidPrice();
                            // The win and loss lists are turned into JSON array strings here. The
                            // notice methods parse them back later.
                            onBiddingSuccess(bidAdm, price, JSON.toJSONString(aplUrls), JSON.toJSONString(lplUrls));
                            return;
                        } catch (Exception e) {
                            // Any exception in the success path turns the response into a failure
                            // with code 512, and the method reports it below instead of returning.
                            _code = String.valueOf(512);
                        }
                    }

                    String errMsg = resp.getDesc();
                    // An empty description from the response is replaced with a fixed decoded
                    // message.
                    runLoadFailAsync(_code, TextUtils.isEmpty(errMsg) ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) : errMsg);
                }
            });
        } else {
            this.loadAd();
        }

    }

    @Override
    protected void setAdvertisersEvent() {
        // Set only when the nested JSON parses, so the finally block fills the statistics bean
        // only in that case.
        JSONObject o = null;

        try {
            JSONObject advertisersInformation = (JSONObject)this.getAdvertisersInformation();
            // The advertiser information holds a nested JSON string under one key. It is parsed
            // into o, and two more fields are then copied from the outer object into o.
            if (advertisersInformation != null && advertisersInformation.has(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}))) {
                o = new JSONObject(advertisersInformation.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{})));
                o.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), advertisersInformation.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), (String)null));
                o.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), advertisersInformation.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), (String)null));
            } else {
                o = null;
            }
        } catch (Throwable e) {
            AppLog.error((String)null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
            if (this.getReflectionTarget() != null) {
                this.mStatisticsAdBean.setAdReflectionAbnormalClassName(this.getReflectionTarget().getClass().getName());
            }
        } finally {
            // Copies five fields into the statistics bean. optString with a null default stores
            // null for any key that is absent.
            if (o != null) {
                this.mStatisticsAdBean.setAdAppName(o.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), (String)null));
                this.mStatisticsAdBean.setAdAppDeveloperName(o.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), (String)null));
                this.mStatisticsAdBean.setAdAppPackageName(o.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), (String)null));
                this.mStatisticsAdBean.setAdDesc(o.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), (String)null));
                this.mStatisticsAdBean.setAdTitle(o.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}), (String)null));
            }
        }

    }
}
