/*
 * Adds Sigmob server-side bidding to an ad loader: in bidding mode it fetches a price through a
 * config request before loading, then reports the auction outcome through win and loss notice
 * URLs. loadAfterInit sends the SDK token with the app id and position id, and the anonymous
 * callback moves every result onto the main thread. There a parsed ecpm goes to onBiddingSuccess,
 * and anything else goes to loadNext, a failure stat and requestBidding. requestBidding and
 * reportEcpm each fill placeholders in the inherited loss or win URL, encrypting the value with
 * the source's Sigmob app key, then fire a RequestChain request whose outcome is only logged.
 * Outside bidding mode the loader goes straight to loadAd.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLifecycleListener;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.RequestChain;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.sigmob.windad.WindAds;

import java.math.BigDecimal;
import java.util.List;

/**
 * Sigmob竞价广告加载器基类
 */
public abstract class SigmobBiddingLoader extends AdLoader {

    /**
     * Placeholder tokens replaced inside notice URLs. This first one is replaced in both the win
     * URL (with the encrypted price) and the loss URL (with the encrypted biddingPrice value).
     */
    private static final String appKeyPlaceholder = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    /**
     * Replaced only in the loss URL, with the timeout value chosen in requestBidding.
     */
    private static final String delayPlaceholder = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    /**
     * Replaced only in the loss URL, with the result code derived from the winning loader's source
     * type.
     */
    private static final String codePlaceholder = com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});

    public SigmobBiddingLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adCallback, AdWorkerParams adWorkerParams, String style) {
        super(context, adSource, positionConfigItem, adCallback, adWorkerParams, style);
    }

    /**
     * Reads the token synchronously on the calling thread; loadAfterInit calls it while building
     * the config request, so the token is fetched before any network work starts.
     */
    private String getSdkToken(){
        long startTime = System.currentTimeMillis();
        String result = WindAds.sharedAds().getSDKToken();

        long endTime = System.currentTimeMillis();
        long cost = endTime-startTime;
        if (cost > 1700735449497L){
            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Failure callback for the win-notice request in reportEcpm; it only writes a debug log and
     * leaves the loader's state as it is.
     */
    private void handleEcpmError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        long cost = endTime-startTime;
        if (cost > 1700735449497L){
            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback for the win-notice request; it only logs, so the reply body has no effect
     * on the loader.
     */
    private void handleEcpmResponse(String s) {
        long startTime = System.currentTimeMillis();
        AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        long cost = endTime-startTime;
        if (cost > 1700735449497L){
            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Failure callback for the loss-notice request in requestBidding; logging only.
     */
    private void handleBidError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        long cost = endTime-startTime;
        if (cost > 1700735449497L){
            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback for the loss-notice request; logging only.
     */
    private void handleBidResponse(String s) {
        long startTime = System.currentTimeMillis();
        AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        long cost = endTime-startTime;
        if (cost > 1700735449497L){
            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 替换通知地址中的占位符并发起请求
     */
    @Override
    protected void requestBidding() {
        long startTime = System.currentTimeMillis();
        // Runs only when a loss URL exists and the loader is in bidding mode; otherwise the method
        // does nothing but its timing.
        if (lossNoticeUrl != null && isBiddingMode()) {
            AppLog.debugChunked(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + sceneAdId, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
            AdLifecycleListener lifecycleListener = getParentAdLoaderStratifyGroup();
            int timeoutInSeconds;
            // The timeout counts if either the parent stratify group or this loader has timed out:
            // then 2000 is used, otherwise 2.
            if ((lifecycleListener != null && lifecycleListener.isTimeOut()) || isTimeOut) {
                timeoutInSeconds=2000;
            } else {
                timeoutInSeconds=2;
            }

            // The result code is picked from the winner's source type. Six specific type strings
            // map to 2, 3, 5, 4, 6 and 1 in the order tested, and the first match wins.
            AdLoader winnerAdLoader = this.winnerAdLoader;
            int resultCode;
            // getSource().getSourceType() is dereferenced directly, so a winner whose source or
            // type is null would throw here.
            if (winnerAdLoader != null) {
                String sourceType = winnerAdLoader.getSource().getSourceType();
                if (sourceType.equals(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))) {
                    resultCode=2;
                } else if (sourceType.equals(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))) {
                    resultCode=3;
                } else if (sourceType.equals(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))) {
                    resultCode=5;
                } else if (sourceType.equals(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))) {
                    resultCode=4;
                } else if (sourceType.equals(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))) {
                    resultCode=6;
                } else if (sourceType.equals(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}))) {
                    resultCode=1;
                } else {
                    // A winner whose type matches none of the six strings gets the same code as
                    // having no winner at all.
                    resultCode=10001;
                }
            } else {
                resultCode=10001;
            }
            AppLog.debugChunked(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + sceneAdId,
                    com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + timeoutInSeconds +
                            com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + codePlaceholder +
                            com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + resultCode);
            // The value of biddingPrice is what gets encrypted into the loss URL; it is an int, so
            // any fractional part has already been lost before this point.
            int sdkId = biddingPrice;
            AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{})
                    + getSource().getSourceType() + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + sdkId
            );
            // The cast assumes the source is a SigmobSource; any other AdSource type would throw
            // ClassCastException here.
            String encryptedSdkId = AesCipherUtils.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), String.valueOf(sdkId));


            // The field itself is overwritten, so a second call to requestBidding works on the
            // already-substituted URL rather than on the template. For example, a timeout of 2 and
            // a code of 10001 are written as the strings "2" and "10001".
            lossNoticeUrl = lossNoticeUrl
                    .replace(appKeyPlaceholder, encryptedSdkId)
                    .replace(delayPlaceholder, String.valueOf(timeoutInSeconds))
                    .replace(codePlaceholder, String.valueOf(resultCode));

            // The request is built against the application context from AdCoreManager, not the
            // loader's own context, and its outcome goes only to the two log-only handlers.
            AppLog.debugChunked(AD_LOG_TAG + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + lossNoticeUrl);

            ((RequestChain) RequestChain.newBuilder(AdCoreManager.getApplication())
                    .url(lossNoticeUrl)
                    .success(this::handleBidResponse)
                    .fail(this::handleBidError)
                    .build()).request();

        }
        long endTime = System.currentTimeMillis();
        long cost = endTime-startTime;
        if (cost > 1700735449497L){
            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // ECPM calculation is reported as supported exactly when the loader runs in bidding mode.
        long startTime = System.currentTimeMillis();
        boolean result = isBiddingMode();
        long endTime = System.currentTimeMillis();
        long cost = endTime-startTime;
        if (cost > 1700735449497L){
            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void reportEcpm() {
        long startTime = System.currentTimeMillis();
        // Same guard pattern as requestBidding, but keyed on the win URL.
        if (winNoticeUrl != null && isBiddingMode()) {
            AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
            // The ecpm is scaled by 100 and printed through BigDecimal.valueOf, which keeps the
            // double's shortest decimal form: 1.5 becomes "150.0", while 0.07 becomes
            // "7.000000000000001" because the multiplication happens in double arithmetic first.
            String price = BigDecimal.valueOf(getEcpmByProperty() * 100d).toString();
            AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{})
                    + getSource().getSourceType() + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + price
            );
            // The price string is encrypted with the Sigmob app key, under the same SigmobSource
            // cast assumption as in requestBidding.
            String encryptedPrice = AesCipherUtils.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), price);

            // Only the first placeholder is replaced in the win URL; the field keeps the
            // substituted text for any later call.
            winNoticeUrl = winNoticeUrl.replace(appKeyPlaceholder, encryptedPrice);

            AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + winNoticeUrl);
            ((RequestChain) RequestChain.newBuilder(AdCoreManager.getApplication())
                    .url(winNoticeUrl)
                    .success(this::handleEcpmResponse)
                    .fail(this::handleEcpmError)
                    .build()).request();
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime-startTime;
        if (cost > 1700735449497L){
            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        if (isBiddingMode()) {
            // The callback below owns the whole bidding outcome; until it fires, no ad load starts
            // for this loader in bidding mode.
            ConfigRequest.getInstance().requestConfig(((SigmobSource) getSource()).getAppId(), positionId, getSdkToken(), new ResponseCallback() {
                // Runs on the main thread via dispatchFailure. If the loader has already timed out
                // it returns without touching the chain, so a late failure cannot advance loading
                // twice.
                private void handleBidFailure(String errorCode, String errorMessage) {
                    long startTime = System.currentTimeMillis();
                    if (isTimeOut) {
                        long endTime = System.currentTimeMillis();
                        long cost = endTime-startTime;
                        if (cost > 1700735449496L){
                            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    // Moves the chain to the next loader first, then records the failure as "code
                    // + separator + message", and finally sends the loss notice.
                    loadNext();
                    loadFailStat(errorCode + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}) + errorMessage);

                    // requestBidding sends nothing unless lossNoticeUrl was set earlier, so a
                    // config request that failed before any bid was recorded produces no loss
                    // notice.
                    requestBidding();
                    long endTime = System.currentTimeMillis();
                    long cost = endTime-startTime;
                    if (cost > 1700735449496L){
                        System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                    }
                }

                // Runs on the main thread via postConfigResponse and, like handleBidFailure,
                // ignores responses that arrive after a timeout.
                private void handleConfigResponse(ConfigResponse response) {
                    long startTime = System.currentTimeMillis();
                    if (isTimeOut) {
                        long endTime = System.currentTimeMillis();
                        long cost = endTime-startTime;
                        if (cost > 1700735449496L){
                            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    String requestId = response.requestId;

                    List<ConfigResponse.Scene> scenes = response.scenes;
                    // Only the first scene and its first ecpm entry are used; an empty or null
                    // list at either level falls through to the failure path.
                    if (scenes != null && !scenes.isEmpty()) {
                        List<ConfigResponse.Scene.EcpmInfo> eCPMInfos = scenes.get(0).ecpmInfos;
                        if (eCPMInfos != null && !eCPMInfos.isEmpty()) {
                            ConfigResponse.Scene.EcpmInfo eCPMInfo = eCPMInfos.get(0);
                            String eCPM = eCPMInfo.ecpm;
                            if (!TextUtils.isEmpty(eCPM)) {
                                try {
                                    // A non-numeric ecpm makes parseDouble throw. Because the
                                    // catch also covers onBiddingSuccess, an exception thrown
                                    // there also ends in dispatchFailure instead of propagating.
                                    double ecpmValue = Double.parseDouble(eCPM);
                                    onBiddingSuccess(requestId, ecpmValue, eCPMInfo.winNoticeUrl, eCPMInfo.lossNoticeUrl);
                                    long endTime = System.currentTimeMillis();
                                    long cost = endTime-startTime;
                                    if (cost > 1700735449496L){
                                        System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                                    }
                                    return;
                                } catch (Exception e) {
                                    // 解析或处理出错时按竞价失败处理
                                }
                            }
                        }
                    }
                    // The failure carries the server's errorCode from the response, which may
                    // itself be null if the server sent none.
                    dispatchFailure(response.errorCode, com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                    long endTime = System.currentTimeMillis();
                    long cost = endTime-startTime;
                    if (cost > 1700735449496L){
                        System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                    }
                }

                // Both failure sources, the server response and the transport error, pass through
                // here so that handleBidFailure always runs on the main thread.
                private void dispatchFailure(String errorCode, String errorMessage) {
                    long startTime = System.currentTimeMillis();
                    HandlerUtil.runOnMainThread(() -> handleBidFailure(errorCode, errorMessage));
                    long endTime = System.currentTimeMillis();
                    long cost = endTime-startTime;
                    if (cost > 1700735449496L){
                        System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                    }
                }

                // Only hops to the main thread; all parsing happens later in handleConfigResponse.
                public void postConfigResponse(ConfigResponse response) {
                    long startTime = System.currentTimeMillis();
                    HandlerUtil.runOnMainThread(() -> handleConfigResponse(response));
                    long endTime = System.currentTimeMillis();
                    long cost = endTime-startTime;
                    if (cost > 1700735449496L){
                        System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onFail(String error) {
                    long startTime = System.currentTimeMillis();
                    // Transport failures are reported with a fixed code of 504 and the callback's
                    // error text as the message.
                    dispatchFailure(String.valueOf(504), error);
                    long endTime = System.currentTimeMillis();
                    long cost = endTime-startTime;
                    if (cost > 1700735449496L){
                        System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    long startTime = System.currentTimeMillis();
                    // The cast assumes the request delivers a ConfigResponse; any other object
                    // would throw ClassCastException on the callback's thread.
                    postConfigResponse((ConfigResponse) o);
                    long endTime = System.currentTimeMillis();
                    long cost = endTime-startTime;
                    if (cost > 1700735449496L){
                        System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            // Without bidding mode no config request is made and the ad loads at once.
            loadAd();
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime-startTime;
        if (cost > 1700735449497L){
            System.out.println(cost + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
        }
    }
}
