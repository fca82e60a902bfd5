/*
 * Wraps the Baidu SDK's RewardVideoAd in the shared BaseAdLoader lifecycle. loadAfterInit builds
 * the SDK ad, configures it and starts the load. Its listener turns SDK events into IAdListener
 * calls: it reports failures and moves on with loadNext, and it records the bid price when
 * bidding. doShow and getAdvertisersInformation then use the ad object that load created, and
 * biddingECPMLoss reports a lost auction back to the SDK. The rewardVideoAd field is the only
 * state these methods share, so loadAfterInit must run before any of the others is useful.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * Loader for one Baidu reward video slot. The base class supplies context, positionId, adListener,
 * the bidding helpers and the failure and fallback hooks that this class calls.
 */
public class RewardVideoAdWorker2 extends BaseAdLoader {
    /**
     * Null until loadAfterInit runs, then replaced on each load; the listener callbacks, doShow,
     * biddingECPMLoss and getAdvertisersInformation all read this one instance.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdWorker2(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionBean, IAdListener adListener, AdWorkerParams adWorkerParams, String s) {
        super(ctx, adSource, adPositionBean, adListener, adWorkerParams, s);
    }

    /**
     * Runs the base class's loss handling first, then tells the SDK it lost. The status comes from
     * getEcpmStatus and the map from buildSourceTypeMap for the given loader. If no ad was ever
     * created, only the base class handling runs and the SDK is told nothing.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            String ecpmStatus = this.getEcpmStatus();
            HashMap m = buildSourceTypeMap(adLoader);
            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmStatus + StringDecoder.decode(new byte[]{}, new byte[]{}) + m.toString());
            rewardVideoAd.biddingFail(ecpmStatus, m);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449941L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shows the ad through the SDK object alone, with no null check, so calling this before
     * loadAfterInit has created the ad throws a NullPointerException.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        rewardVideoAd.show();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449941L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports a fixed FULL_VIDEO source type whatever the slot's configuration holds.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.FULL_VIDEO;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449941L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Keeps the base class decision on ECPM calculation unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean result = super.isSupportCalculateECPM();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449941L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Reaches a nested SDK object that the public API does not expose. The value of the first
     * reflected field becomes the target of the second. Any reflection failure, or a call made
     * before the ad exists, leaves this method through its throws clause.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a nested SDK object through two reflected fields
        Object result = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449941L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            // On display, the ad's own ECPM level is sent back to the SDK as the winning price.
            // This happens after the host listener is told the ad showed.
            @Override
            public void onAdShow() {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1700735449941L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Forwards the close to the host listener; the float the SDK passes is not used.
            @Override
            public void onAdClose(float v) {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1700735449941L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A load failure records the SDK's message as a failure stat, then calls loadNext so
            // the base class can try the next source instead of waiting.
            @Override
            public void onAdFailed(String s) {
                long start = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                loadFailStat(s);
                loadNext();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1700735449941L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Tells the host that the video played to the end.
            @Override
            public void playCompletion() {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1700735449941L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Only logs. The host is told of a successful load later, in onVideoDownloadSuccess,
            // once the video file has arrived.
            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long cost = System.currentTimeMillis() - start;
                if (cost > 1700735449941L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A failed video download counts as a load failure and falls through to the next
            // source in the same way as onAdFailed.
            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1700735449941L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                long start = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1700735449941L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Load success is signalled here. When this slot takes part in bidding, the SDK's ECPM
            // level string is parsed to a number and stored as this source's price before the host
            // hears onAdLoaded, so the price is already set when the host reacts.
            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isBidding()) {
                    double priceD = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(priceD);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1700735449941L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A skip is forwarded as onSkippedVideo; the float the SDK passes is not used.
            @Override
            public void onAdSkip(float v) {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1700735449941L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Forwards clicks to the host listener when one is set.
            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1700735449941L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);

        // The app id comes from the AdCoreManager singleton, so it must be configured there before
        // any load starts.
        rewardVideoAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);

        // The user id and extra data travel with the request, so the reward callback can name the
        // user and the request. The true flag is passed on to the base class builder as is.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        rewardVideoAd.setRequestParameters(createRequestParameters().build());
        // Starts the request. Every result after this point arrives only through the listener
        // above, not as a return value.
        rewardVideoAd.load();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1700735449941L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
