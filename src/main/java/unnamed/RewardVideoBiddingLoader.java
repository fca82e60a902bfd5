/*
 * Loads GDT rewarded video ads on top of AdLoader and adds bidding to them. loadAfterInit picks
 * the path from property and biddingMode. Non-bidding and client-side (C2S) placements go straight
 * to loadAd. Server-side (S2S) placements first get a buyer ID and send a bid request, then on the
 * main thread either pass the first bid to onBiddingSuccess or record a failure and move on with
 * loadNext. Win and loss callbacks set winPrice and report to the subclass in C2S mode only, while
 * S2S price and result notices fill placeholders in bidUrl and lossNoticeUrl and fire a
 * RequestChain request. bidEcpm, biddingPrice and those URLs are shared state, written on the bid
 * path and read by updateEcpmPrice and the notices.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.IInteractionAdRender;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.RequestChain;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

/**
 * 激励视频广告封装
 */
public abstract class RewardVideoBiddingLoader extends com.telmeno.core.adcore.ad.loader.AdLoader {

    /**
     * Cache used by getActivity. It is rebuilt whenever it is missing or the Activity has been
     * collected, so the loader does not keep the Activity alive.
     */
    protected WeakReference<Activity> activityRef;
    /** The price of the won S2S bid (yuan per thousand), none without one. */
    protected Double bidEcpm;
    /** This loader's price (cents) that the win notice of a won C2S bidding tells the SDK. */
    protected int winPrice;

    public RewardVideoBiddingLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String reportUrl2) {
        super(context, source, positionConfigItem, listener, adWorkerParams, reportUrl2);

        // Resolves the Activity from the constructor's context right away, so isSupportCache and
        // the ad creation path can find it later.
        getActivity();
    }

    /**
     * Subclass hook, called only from biddingECPMLoss when bidding is not S2S. It receives the
     * label picked there and this loader's biddingPrice.
     */
    protected abstract void reportBiddingLoss(String winSource, int ecpm);

    /**
     * Subclass hook, called only from biddingECPMWin in non-S2S bidding, after winPrice has been
     * set.
     */
    protected abstract void reportBiddingWin();


    /**
     * Values compared with property and biddingMode. Callers of reportBiddingNotice pass the
     * reason as a literal: 1 for the S2S result, and 4 (the same value as STATUS_ERROR) for a bid
     * failure.
     */
    public interface BiddingConstants {

        /**
         * A property of 5 marks a bidding placement; any other value takes the fixed-price
         * branches of updateEcpmPrice and loadAfterInit.
         */
        int PROPERTY_BIDDING = 5;

        /**
         * A biddingMode of 1 selects S2S; every other value is treated as client-side bidding by
         * the branches below.
         */
        int BIDDING_MODE_S2S = 1;

        int STATUS_UNKNOWN = -1;

        int STATUS_FAILED = 2;

        int STATUS_PENDING = 3;

        int STATUS_ERROR = 4;
    }

    /**
     * Tokens swapped out of bidUrl and lossNoticeUrl. String.replace swaps every occurrence, and a
     * URL that lacks a token is left unchanged for that token.
     */
    private static final String PRICE_PLACEHOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String SOURCE_PLACEHOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ERROR_CODE_PLACEHOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 竞价模式
     */
    protected final int biddingMode = AdConfigManager.getInstance().getBiddingMode();

    /**
     * Failure callback of the price request in reportS2sBidPrice. It only logs; there is no retry
     * and no change of state.
     */
    private void logBidRequestError(VolleyError volleyError) {
        long lES = System.currentTimeMillis();

        AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback of the notice request sent by reportBiddingNotice; logging only.
     */
    private void logBidRequestSuccess(String s) {
        long lES = System.currentTimeMillis();

        AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback of the price request in reportS2sBidPrice; the response body is not parsed.
     */
    private void logBidResponse(String s) {
        long lES = System.currentTimeMillis();

        AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Failure callback of the notice request sent by reportBiddingNotice; logging only.
     */
    private void logBidResponseError(VolleyError volleyError) {
        long lES = System.currentTimeMillis();

        AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 通知广告源展示失败
     */
    protected void notifyShowFailed(int reason, String message) {
        long lES = System.currentTimeMillis();

        // With no listener the failure is dropped silently.
        if (adListener != null) {
            // Only IAdListener2 receives the reason and message, wrapped in an ErrorInfo; a plain
            // IAdListener gets the no-argument callback, so the details are lost.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(reason, message));
            } else {
                adListener.onAdShowFailed();
            }
        }


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告竞价失败
     */
    @Override
    protected void biddingECPMLoss(AdLoader failLoader) {
        long lES = System.currentTimeMillis();

        // The base class handles the loss first; the report below adds to that and does not
        // replace it.
        super.biddingECPMLoss(failLoader);
        // S2S losses are not reported here, because that mode sends its result through the notice
        // URLs instead.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // The label depends only on whether failLoader's source type equals one fixed type, so
            // every other source gets the same second label.
            String lossSource = failLoader.getSource().getSourceType().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
            // Passes this loader's own biddingPrice, not a price taken from failLoader.
            reportBiddingLoss(lossSource, biddingPrice);
        }


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告竞价成功
     */
    @Override
    protected void biddingECPMWin(AdLoader successLoader) {
        long lES = System.currentTimeMillis();

        super.biddingECPMWin(successLoader);
        // Converts the eCPM to cents and rounds half up; for example 12.345 gives 1234.5, which
        // rounds to 1235. This runs in every mode, so winPrice is set even when no win is
        // reported.
        winPrice = (int) Math.round(getEcpm() * 100);
        // Only client-side bidding reports the win to the subclass.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            reportBiddingWin();
        }


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 从广告源获取广告类型。
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long lES = System.currentTimeMillis();

        // Delegates unchanged to the base class.
        AdSourceType ret = super.getAdSourceType();


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected void notifyS2sBiddingResult() {
        long lES = System.currentTimeMillis();

        // Sends the S2S result notice with the winner's source type passed through HexDigests.md5,
        // this loader's biddingPrice and reason 1. winnerAdLoader must be set before this runs.
        reportBiddingNotice(HexDigests.md5(winnerAdLoader.getSource().getSourceType()), biddingPrice, 1);


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 更新广告源竞价的最终生效价格。
     */
    protected void updateEcpmPrice(int priceInCent, String price) {
        long lES = System.currentTimeMillis();

        // Three pricing cases. S2S uses bidEcpm from the bid response and ignores both arguments.
        // Client-side bidding uses priceInCent, for example 1234 giving 12.34. Non-bidding parses
        // the price string.
        if (property == BiddingConstants.PROPERTY_BIDDING) {
            if (biddingMode == BiddingConstants.BIDDING_MODE_S2S) {
                // No bid price was stored (for example after the non-bidding or C2S path cleared
                // it), so the current price stays as it is.
                if (bidEcpm != null) {
                    setCurADSourceEcpmPrice(bidEcpm);
                }
            } else {
                // A value of -1 means the SDK gave no price, so the current price stays.
                if (priceInCent != -1) {
                    final double aDouble = priceInCent / 100.0D;
                    setCurADSourceEcpmPrice(aDouble);
                }
            }
        } else {
            try {
                // For example "8.5" becomes 8.5. A null or unparsable string throws, and the catch
                // below leaves the price unchanged.
                Double aDouble = Double.valueOf(price);
                setCurADSourceEcpmPrice(aDouble);
            } catch (Exception e) {
                /*价格无法解析时不更新*/
            }
        }


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报竞价结果
     */
    protected void reportBiddingNotice(String winResource, int priceInCent, int winReason) {

        long lES = System.currentTimeMillis();

        // Does nothing without a notice URL, and outside S2S bidding.
        if (lossNoticeUrl != null && property == BiddingConstants.PROPERTY_BIDDING) {
            if (biddingMode == BiddingConstants.BIDDING_MODE_S2S) {
                // The filled URL is written back into the field, so the placeholders are gone
                // after the first call and later calls resend the same URL. A price of 0 becomes
                // an empty value; for example (hash, 1500, 1) fills in "1500" and "1".
                lossNoticeUrl = lossNoticeUrl.replace(PRICE_PLACEHOLDER, priceInCent == 0 ? "" : String.valueOf(priceInCent))
                        .replace(SOURCE_PLACEHOLDER, winResource)
                        .replace(ERROR_CODE_PLACEHOLDER, String.valueOf(winReason));
                AppLog.debugChunked(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrl);
                final RequestChain build = (RequestChain) RequestChain.newBuilder(AdCoreManager.getApplication())
                        .url(lossNoticeUrl)
                        .success(response -> logBidRequestSuccess(response))
                        .fail(error -> logBidResponseError(error))
                        .build();
                // Fire-and-forget: the result is only logged and nothing waits on it.
                build.request();
            }
        }


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 是否为S2S竞价模式
     */
    @Override
    protected boolean isBiddingModeS2s() {
        long lES = System.currentTimeMillis();

        // Any mode other than 1 counts as not S2S.
        boolean ret = biddingMode == BiddingConstants.BIDDING_MODE_S2S;


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * 是否支持C2S竞价
     */
    @Override
    protected boolean isSupportC2s() {
        long lES = System.currentTimeMillis();

        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Client-side bidding is reported as supported for every instance.
        return true;
    }

    /**
     * 支持缓存与否
     */
    @Override
    public boolean isSupportCache() {
        long lES = System.currentTimeMillis();

        // Caching is allowed only while an Activity can be resolved, either cached or found again.
        boolean bRet = getActivity() != null;

        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bRet;
    }

    /**
     * 上报竞价价格
     */
    @Override
    protected void reportS2sBidPrice() {
        long lES = System.currentTimeMillis();

        // Runs only for S2S bidding placements that have a bid URL.
        if (bidUrl != null && property == BiddingConstants.PROPERTY_BIDDING) {
            if (biddingMode == BiddingConstants.BIDDING_MODE_S2S) {
                // As with the notice URL, the field is overwritten, so only the first call fills
                // the price. A biddingPrice of 0 gives an empty price.
                this.bidUrl = bidUrl.replace(PRICE_PLACEHOLDER, biddingPrice == 0 ? "" : String.valueOf(biddingPrice));
                final RequestChain build = (RequestChain) RequestChain.newBuilder(AdCoreManager.getApplication())
                        .url(bidUrl)
                        .success(response -> logBidResponse(response))
                        .fail(error -> logBidRequestError(error))
                        .build();
                build.request();
            }
        }


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void applyRequestId(Map<String, Object> map) {
        long lES = System.currentTimeMillis();

        // A null map is ignored.
        if (map != null) {
            Object rid = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The value is used only when it is a String; any other type or a missing key leaves
            // the request ID unchanged.
            if (rid instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) rid);
            }
        }


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取展示的activity。
     * 根据context解析出activity。
     * 若解析不出，取topActivity.
     */
    protected Activity getActivity() {
        long lES = System.currentTimeMillis();

        // Resolves again when nothing is cached or the cached Activity was collected.
        if (activityRef == null || activityRef.get() == null) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                // Falls back to the top Activity when the context does not lead to one.
                activity = ActivityUtils.getTopActivity();
            }
            // A null result is cached as well; because get() then returns null, the next call
            // tries again.
            activityRef = new WeakReference<>(activity);


            long lEE = System.currentTimeMillis() - lES;
            if (lEE > 1700735449980L) {
                System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return activityRef.get();
        } else {
            Activity activity = activityRef.get();

            long lEE = System.currentTimeMillis() - lES;
            if (lEE > 1700735449980L) {
                System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return activity;
        }
    }

    protected RewardVideoAD createRewardVideoAd(Context context, String appId, RewardVideoADListener listener, String adm) {
        long lES = System.currentTimeMillis();

        // 0 不设置静音，1 不静音，其他值静音
        Boolean muted = null;
        // The resulting value is null, false or true; for example a mutedConfig of 2 gives true.
        if (mutedConfig != 0) {
            muted = mutedConfig != 1;
        }
        RewardVideoAD ad;
        // Without bid payload the normal constructors are used, and the mute argument is left out
        // when no setting was made.
        if (TextUtils.isEmpty(adm)) {
            if (muted == null) {
                ad = new RewardVideoAD(context, appId, listener);
            } else {
                ad = new RewardVideoAD(context, appId, listener, muted);
            }

        } else {
            if (muted != null) {
                ad = new RewardVideoAD(context, appId, listener, muted, adm);
            } else {
                // When a payload is present and no mute setting was made, true is passed, so such
                // ads start muted unless mutedConfig is 1.
                ad = new RewardVideoAD(context, appId, listener, true, adm);
            }

        }
        // 配置服务端回调参数
        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The returned ad already carries the server-side verification user ID and custom data.
        return ad;
    }

    public String getAppId2() {
        long lES = System.currentTimeMillis();

        // Assumes the source is a GDTSource; any other source type throws ClassCastException.
        String str = ((GDTSource) getSource()).getAppId();

        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    /**
     * 初始化后的加载处理。
     */
    @Override
    protected void loadAfterInit() {
        long lES = System.currentTimeMillis();

        if (property != BiddingConstants.PROPERTY_BIDDING) {
            /*非竞价*/
            bidToken = null;
            // Clears values from an earlier S2S bid, so updateEcpmPrice and later loads do not
            // reuse them.
            bidEcpm = null;
            loadAd();
        } else if (biddingMode == BiddingConstants.BIDDING_MODE_S2S) {
            /*竞价&&s2s*/
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
            // Without a buyer ID no bid request can be made, so the failure is recorded and the
            // next source is tried.
            if (TextUtils.isEmpty(buyerId)) {
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long lEE = System.currentTimeMillis() - lES;
                if (lEE > 1700735449980L) {
                    System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // The callback methods below may run off the main thread, so both the success and the
            // failure paths repost their work.
            BidRequestSender.getInstance().requestBid(getAppId2(), positionId,
                    buyerId, ip, new ResponseCallback<GDTS2SBiddingBean.Resp>() {
                        @Override
                        public void onSuccess(GDTS2SBiddingBean.Resp resp) {
                            long lES = System.currentTimeMillis();

                            // Forwards the response, which is then handled on the main thread.
                            onBidResponse(resp);


                            long lEE = System.currentTimeMillis() - lES;
                            if (lEE > 1700735449979L) {
                                System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        public void onBidResponse(GDTS2SBiddingBean.Resp resp) {
                            long lES = System.currentTimeMillis();

                            // The response is handled on the main thread so that loader state is
                            // changed there.
                            HandlerUtil.runOnMainThread(() -> handleBidResponse(resp));

                            long lEE = System.currentTimeMillis() - lES;
                            if (lEE > 1700735449979L) {
                                System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        private void handleBidResponse(GDTS2SBiddingBean.Resp resp) {
                            long lES = System.currentTimeMillis();

                            // Only the first seat bid and its first bid are read; any other bids
                            // are ignored.
                            String bidId = resp.getToken();
                            List<GDTS2SBiddingBean.SeatBid> seatbid = resp.getSeatbidList();
                            if (!seatbid.isEmpty()) {
                                List<GDTS2SBiddingBean.Bid> bids = seatbid.get(0).getBidList();
                                if (!bids.isEmpty()) {
                                    GDTS2SBiddingBean.Bid bid = bids.get(0);
                                    // Any exception while reading the bid falls through to the
                                    // failure path below.
                                    try {
                                        String price = String.valueOf(bid.getPrice());
                                        if (price != null) {
                                            // Divides the bid price by 100; for example 1500 gives
                                            // 15.0.
                                            Double d = bid.getPrice() / 100.0;
                                            // The bid's nurl is passed as the ad payload argument
                                            // and its lurl as the last argument of
                                            // onBiddingSuccess.
                                            String adm = bid.getNurl();
                                            String thirdId = bid.getLurl();
                                            // bidEcpm is assigned inside the call, so it is stored
                                            // before onBiddingSuccess runs and updateEcpmPrice can
                                            // read it.
                                            onBiddingSuccess(bidId, bidEcpm = d, adm, thirdId);

                                            long lEE = System.currentTimeMillis() - lES;
                                            if (lEE > 1700735449979L) {
                                                System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            }
                                            return;
                                        }
                                    } catch (Exception e) {
                                        /*bid失败*/
                                    }
                                }
                            }
                            // Code 512 is used when the response holds no usable bid.
                            String errorCode = String.valueOf(512);
                            String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
                            // When the response carries an nbr code, that code replaces 512, and
                            // each code on the list adds its own text to the reason; other codes
                            // keep the base reason.
                            if (!TextUtils.isEmpty(resp.getNbr())) {
                                errorCode = resp.getNbr();
                                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errorCode)) {
                                    reason += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errorCode)) {
                                    reason += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errorCode)) {
                                    reason += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errorCode)) {
                                    reason += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errorCode)) {
                                    reason += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errorCode)) {
                                    reason += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errorCode)) {
                                    reason += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errorCode)) {
                                    reason += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errorCode)) {
                                    reason += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errorCode)) {
                                    reason += StringDecoder.decode(new byte[]{}, new byte[]{});
                                }
                            }
                            postBidFailure(errorCode, reason);

                            long lEE = System.currentTimeMillis() - lES;
                            if (lEE > 1700735449979L) {
                                System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onFail(String err) {
                            long lES = System.currentTimeMillis();

                            // Transport failures use code 510 together with the error text.
                            postBidFailure(String.valueOf(510), err);


                            long lEE = System.currentTimeMillis() - lES;
                            if (lEE > 1700735449979L) {
                                System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        private void postBidFailure(String errorCode, String reason) {
                            long lES = System.currentTimeMillis();

                            // Failure handling is reposted to the main thread, just like success
                            // handling.
                            HandlerUtil.runOnMainThread(() -> handleBidFailure(errorCode, reason));


                            long lEE = System.currentTimeMillis() - lES;
                            if (lEE > 1700735449979L) {
                                System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        private void handleBidFailure(String errorCode, String reason) {
                            long lES = System.currentTimeMillis();

                            // Moves to the next source, records "code + separator + reason", then
                            // sends a notice with an empty source, price 0 (sent as an empty
                            // value) and reason 4.
                            loadNext();
                            loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                            reportBiddingNotice("", 0, 4);


                            long lEE = System.currentTimeMillis() - lES;
                            if (lEE > 1700735449979L) {
                                System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    }

            );
        } else {
            /*竞价&&不为s2s*/
            bidToken = null;
            // Client-side bidding loads directly, clearing earlier S2S bid data the same way as
            // the non-bidding branch.
            bidEcpm = null;
            loadAd();
        }


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 构建广点通的广告信息。
     */
    @Override
    protected void setAdvertisersEvent() {
        long lES = System.currentTimeMillis();

        JSONObject info = null;
        try {
            // A value that is not a JSONObject throws ClassCastException and is caught below.
            JSONObject src = (JSONObject) getAdvertisersInformation();
            if (src != null) {
                info = new JSONObject();
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), src.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), src.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), src.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                // Developer details are stored as nested JSON text. A fallback text is parsed when
                // the key is missing, and bad JSON throws into the catch.
                JSONObject developer = new JSONObject(src.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), developer.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), developer.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
            // The assembled info is logged only in debug builds.
            if (AdCoreManager.isDebug()) {
                AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (info != null ? info.toString() : StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            // Runs even after an exception. If parsing the developer details failed, info still
            // holds the first three fields and they are copied; absent keys become null.
            if (info != null) {
                mStatisticsAdBean.setAdAppName(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }


            long lEE = System.currentTimeMillis() - lES;
            if (lEE > 1700735449980L) {
                System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }


    @Override
    protected INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        long lES = System.currentTimeMillis();

        // Native renderers are wrapped before they are returned to the caller.
        NativeAdRenderWrapper ret = new NativeAdRenderWrapper(nativeAdRender);


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender interstitialAdRender) {
        long lES = System.currentTimeMillis();

        // Interaction renderers are wrapped in a CountdownAdRenderWrapper in the same way.
        CountdownAdRenderWrapper ret = new CountdownAdRenderWrapper(interstitialAdRender);


        long lEE = System.currentTimeMillis() - lES;
        if (lEE > 1700735449980L) {
            System.out.println(lEE + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

}
