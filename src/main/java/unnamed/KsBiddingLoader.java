/*
 * Loads ads from an SDK source in two modes. In bidding mode, loadAfterInit gets a bid token from
 * KsAdSDK's load manager and sends it through KuaiShouBiddingClient. A usable first bid is
 * re-serialized into bidResponse, which createSceneBuilder then attaches to the scene; outside
 * bidding mode loadAd is called directly. Every bidding failure goes through postLoadFailure,
 * which moves to the main thread and, unless the loader has timed out, starts the next source,
 * records stats and sends the loss notice. reportEcpm and reportSourceStatus fill placeholders in
 * the base class's win and loss notice URLs and send them as requests whose results are only
 * logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.RequestChain;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KsBiddingLoader extends AdLoader {
    /**
     * Report type values written into the loss notice: 1 when the winner's source type equals the
     * first compared string, 2 for every other type.
     */
    private static final int SOURCE_TYPE_FIRST = 1;
    private static final int SOURCE_TYPE_SECOND = 2;

    /**
     * JSON of the processed bid, set by the bidding callback before onBiddingSuccess; when
     * non-empty, createSceneBuilder hands it to the scene so the SDK loads the ad that won. It
     * stays null outside bidding mode or until a bid succeeds.
     */
    protected  String bidResponse;
    /** The winner's place and the bid's type in the loss and win notices; the first commit sets neither. */
    protected int sourceIndex;
    protected int bidType;

    public KsBiddingLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String adCacheType) {
        super(ctx, adSource, positionConfigItem, listener, adWorkerParams, adCacheType);
    }

    /**
     * Returns null when the load manager is absent, which the caller treats the same as an empty
     * token. Otherwise it asks for a token for the scene from createSceneBuilder, which carries a
     * bid response only if one was stored earlier.
     */
    private String fetchBidToken() {
        long startTime = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() == null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1700735450137L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        String bidRequestToken = KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bidRequestToken;
    }

    /**
     * Once the loader has timed out, nothing is done, so a failure that arrives late neither
     * starts the next source nor records stats. Otherwise the order is: loadNext, then
     * loadFailStat with code and message joined by a separator, then reportSourceStatus, which
     * sends the loss notice only if a URL is held.
     */
    private void handleLoadFailure(String errCode, String errMsg) {
        long startTime = System.currentTimeMillis();
        if (isTimeOut) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1700735450137L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        loadNext();
        loadFailStat(errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
        reportSourceStatus();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Callbacks for the win notice request only log, so a failed notice is not retried and does
     * not change the load.
     */
    private void onEcpmReportError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void onEcpmReportSuccess(String responseString) {
        long startTime = System.currentTimeMillis();
        AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Loss notice request callbacks; like the win notice ones they only log.
     */
    private void onRequestError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Failure handling is always posted to the main thread, whatever thread calls this, so
     * loadNext and the stats calls run there.
     */
    private void postLoadFailure(String errCode, String errMsg) {
        long startTime = System.currentTimeMillis();
        HandlerUtil.runOnMainThread(() -> handleLoadFailure(errCode, errMsg));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void onRequestSuccess(String responseString) {
        long startTime = System.currentTimeMillis();
        AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Guards subclass load code. Without a load manager the action is skipped, the next source is
     * loaded and a failure is recorded. Unlike handleLoadFailure, this runs on the caller's
     * thread, ignores the timeout flag and sends no loss notice.
     */
    protected void runWhenSdkReady(Runnable action) {
        long startTime = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            action.run();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies a request id from an SDK extras map into the statistics bean as a string; a null map
     * or a missing key leaves the bean unchanged.
     */
    protected void applyPlacementRequestId(Map<String, Object> extrasMap) {
        long startTime = System.currentTimeMillis();
        if (extrasMap != null) {
            Object requestId = extrasMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (requestId != null) {
                mStatisticsAdBean.setPlacementRequestId(requestId.toString());
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportSourceStatus() {
        long startTime = System.currentTimeMillis();
        // Runs only when a loss notice URL is held, and then needs winnerAdLoader to be set, since
        // its source type picks the report type. The first type gives 1 and keeps the default
        // status; any other type gives 2 plus a status from the chain below.
        if (lossNoticeUrl != null) {
            String sourceType = winnerAdLoader.getSource().getSourceType();
            int reportSourceType = sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? SOURCE_TYPE_FIRST : SOURCE_TYPE_SECOND;
            String sourceStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (reportSourceType == SOURCE_TYPE_SECOND) {
                // Map the source type to the status value of the report URL
                if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sourceStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sourceStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sourceStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    sourceStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            // Three placeholders are replaced in turn with sourceIndex, the report type and the
            // status. String.replace swaps every occurrence and leaves the URL unchanged when a
            // placeholder is absent. For example, with sourceIndex 3 and a second-kind winner, the
            // first token becomes 3 and the second becomes 2.
            String replacedUrl = lossNoticeUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(sourceIndex))
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(reportSourceType))
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceStatus);
            AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrl);
            AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + replacedUrl);
            // The request is sent without waiting; its outcome reaches only the logging callbacks.
            RequestChain ReportUrlRequest = (RequestChain) RequestChain.newBuilder(AdCoreManager.getContext())
                    .url(replacedUrl)
                    .success(this::onRequestSuccess)
                    .fail(this::onRequestError)
                    .build();
            ReportUrlRequest.request();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected KsScene.Builder createSceneBuilder() {
        long startTime = System.currentTimeMillis();
        // positionId must be a decimal number: Long.parseLong throws NumberFormatException for
        // anything else, null included.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> rewardCallback = new HashMap<>();
        // The reward map carries the values from makeRewardCallbackUserid and
        // makeRewardCallbackExtraData under two keys.
        rewardCallback.put(StringDecoder.decode(new byte[]{}, new byte[]{}), makeRewardCallbackUserid());
        rewardCallback.put(StringDecoder.decode(new byte[]{}, new byte[]{}), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(rewardCallback);
        // The bid response is attached only when non-empty, so loads outside bidding mode get a
        // plain scene.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder;
    }

    @Override
    protected boolean isSupportC2s() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns true whatever the mode.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // eCPM is calculated only in bidding mode, where the price comes from the bid.
        boolean result = isBiddingMode();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void reportEcpm() {
        long startTime = System.currentTimeMillis();
        // Skipped when no win notice URL is held. Otherwise the eCPM from getEcpmByProperty and
        // bidType are put into their placeholders and the URL is sent.
        if (winNoticeUrl != null) {
            AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmByProperty());
            String finalUrl = winNoticeUrl
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(getEcpmByProperty()))
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(bidType));
            AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + finalUrl);
            RequestChain ReportEcpmUrlRequest = (RequestChain) RequestChain.newBuilder(AdCoreManager.getContext())
                    .url(finalUrl)
                    .success(this::onEcpmReportSuccess)
                    .fail(this::onEcpmReportError)
                    .build();
            ReportEcpmUrlRequest.request();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        if (isBiddingMode()) {
            String bidToken = fetchBidToken();
            // An empty or null token, including the case where there is no load manager, fails
            // with code 504 without contacting the bidding server.
            if (TextUtils.isEmpty(bidToken)) {
                postLoadFailure(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1700735450137L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // The bid request carries the token, positionId and ip. onSuccess casts its data to
            // Resp and passes it to handleResponse, so any other type throws ClassCastException
            // there.
            KuaiShouBiddingClient.getInstance().requestBidding(bidToken, positionId, ip, new ResponseCallback() {
                public void handleResponse(KuaiShouS2SBiddingBean.Resp data) {
                    long handleTime = System.currentTimeMillis();
                    String errCode = null;
                    String errMsg = null;
                    KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = data.getKsOriginResponse();
                    errCode = String.valueOf(ksOriginResponse.getResult());
                    errMsg = ksOriginResponse.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> bids = ksOriginResponse.getAdBidsList();
                    // A bid counts as usable only when the result is 1 and at least one bid is
                    // present.
                    if (ksOriginResponse.getResult() != 1L || bids.isEmpty() || TextUtils.isEmpty(String.valueOf(bids.get(0).getBidEcpm()))) {
                        // Code 512 and a default message stand in when the response gives none.
                        errCode = TextUtils.isEmpty(errCode) ? String.valueOf(512) : errCode;
                        errMsg = TextUtils.isEmpty(errMsg) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : errMsg;
                        postLoadFailure(errCode, errMsg);
                        long duration = System.currentTimeMillis() - handleTime;
                        if (duration > 1700735450136L) {
                            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    // Only the first bid is used. Its ecpm is written into the win notice
                    // placeholder and also into bidEcpm of the copy built below.
                    KuaiShouS2SBiddingBean.AdBids firstBid = bids.get(0);
                    String winNoticeUrl = firstBid.getWinNoticeUrl();
                    long bidEcpm = firstBid.getEcpm();
                    if (!TextUtils.isEmpty(winNoticeUrl)) {
                        winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(bidEcpm));
                    }
                    try {
                        // Protobuf messages are immutable, so a copy is built with the first bid's
                        // bidEcpm and the filled win notice URL. That copy is what gets printed to
                        // JSON and later handed to the SDK.
                        KuaiShouS2SBiddingBean.KsOriginResponse processedResponse = ksOriginResponse
                                .toBuilder()
                                .setAdBids(0, ksOriginResponse.getAdBids(0)
                                        .toBuilder()
                                        .setBidEcpm(bidEcpm)
                                        .setWinNoticeUrl(winNoticeUrl)
                                        .build())
                                .build();
                        bidResponse = JsonFormat.printToString(processedResponse);
                        // ecpm is divided by 100 for the price passed on; for example, 1250
                        // becomes 12.5.
                        Double bidEcpmDouble = firstBid.getEcpm() / 100.0;
                        onBiddingSuccess(bidResponse, bidEcpmDouble, winNoticeUrl, firstBid.getLossNoticeUrl());
                    } catch (Exception e) {
                        String parseErrCode = String.valueOf(512);
                        String parseErrMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        postLoadFailure(parseErrCode, TextUtils.isEmpty(parseErrMsg)
                                ? StringDecoder.decode(new byte[]{}, new byte[]{}) : parseErrMsg);
                    }
                    long duration = System.currentTimeMillis() - handleTime;
                    if (duration > 1700735450136L) {
                        System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    long failTime = System.currentTimeMillis();
                    // Transport failures use code 510 together with the message the client gives.
                    String errCode = String.valueOf(510);
                    postLoadFailure(errCode, errMsg);
                    long duration = System.currentTimeMillis() - failTime;
                    if (duration > 1700735450136L) {
                        System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    long successTime = System.currentTimeMillis();
                    handleResponse((KuaiShouS2SBiddingBean.Resp) data);
                    long duration = System.currentTimeMillis() - successTime;
                    if (duration > 1700735450136L) {
                        System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });

        } else {
            // Without bidding, the ad is loaded at once and bidResponse stays as it was.
            loadAd();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1700735450137L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        long startTime = System.currentTimeMillis();
        try {
            AdInfo adInfo;
            try {
                adInfo = (AdInfo) getAdvertisersInformation();
                if (adInfo == null){
                    return;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (adInfo.adBaseInfo != null) {
                // With an app name, the developer and package are recorded too. Otherwise the
                // product name stands in as the app name, and developer and package stay unset.
                if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                    mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                    mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                    mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
                } else {
                    mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
                }
                // The ad description is recorded whenever base info exists, whichever naming
                // branch was taken.
                mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
            }
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1700735450137L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
