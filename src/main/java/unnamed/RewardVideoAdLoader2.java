/*
 * Wraps the Baidu SDK's RewardVideoAd as one ad source for the shared loader framework in
 * BaseAdLoader. loadAfterInit creates and configures the SDK object and starts the load. The SDK
 * then calls back into the anonymous listener, which forwards each event to adListener or, on
 * failure, records the failure and hands off to the next source through loadNext. The
 * rewardVideoAd field is the state shared between the loader methods and the callbacks, so it must
 * be set before doShow, getAdvertisersInformation or a bidding report can use it. Each overridden
 * method and callback times its own body and prints the elapsed time only when it passes a fixed
 * threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度激励视频加载类
 */
public class RewardVideoAdLoader2 extends BaseAdLoader {
    /**
     * Stays null until loadAfterInit runs; biddingECPMLoss and onAdShow check for null, but doShow
     * and getAdvertisersInformation dereference it directly.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdLoader2(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, str);
    }

    /**
     * Reports a lost bid back to the SDK. The base class handling runs first, so its status is in
     * place before getEcpmStatus reads it for the SDK call.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        // Without a created ad there is nothing to notify, so only the base class handling takes
        // place.
        if (this.rewardVideoAd != null) {
            String ecpmStatus = getEcpmStatus();
            // Describes the winning loader's source type, passed with the status so the SDK learns
            // who won.
            HashMap buildSourceTypeMap = buildSourceTypeMap(adLoader);
            AppLog.debugChunked(this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmStatus + StringDecoder.decode(new byte[]{}, new byte[]{}) + buildSourceTypeMap.toString());
            this.rewardVideoAd.biddingFail(ecpmStatus, buildSourceTypeMap);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Precondition: loadAfterInit must have set rewardVideoAd, since show is called without a null
     * check; the activity argument is not used.
     */
    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        this.rewardVideoAd.show();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Classifies this source as a reward video for the framework.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    /**
     * Adds no rule of its own and returns the base class answer.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isSupportCalculateECPM = super.isSupportCalculateECPM();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isSupportCalculateECPM;
    }

    /**
     * Always true, marking this source as video content.
     */
    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Reads a field of rewardVideoAd by reflection, then a field of that object, and returns the
     * inner value; a missing field or a null intermediate surfaces as a Throwable to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Object obj = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    /**
     * Called by the base class once initialisation is done; builds the SDK ad, wires the callbacks
     * and starts the request.
     */
    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        // Callbacks reach the loader's state through RewardVideoAdLoader2.this, so they read
        // rewardVideoAd from the field, not from this local.
        RewardVideoAd rewardVideoAd = new RewardVideoAd(this.context, this.positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdClick() {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdLoader2.this.adListener != null) {
                    RewardVideoAdLoader2.this.adListener.onAdClicked();
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1700735449948L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The float argument is ignored. Reward completion is reported before the close, so a
            // listener that acts on close already knows the reward flow has ended.
            @Override
            public void onAdClose(float f) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdLoader2.this.adListener != null) {
                    RewardVideoAdLoader2.this.adListener.onRewardFinish();
                    RewardVideoAdLoader2.this.adListener.onAdClosed();
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1700735449948L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Does not notify adListener directly: the failure is recorded for statistics, then
            // loadNext passes the request on to the next ad source.
            @Override
            public void onAdFailed(String str) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.error(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
                // The statistic is written before loadNext, so it is recorded even if the next
                // source answers at once.
                RewardVideoAdLoader2.this.loadFailStat(str);
                RewardVideoAdLoader2.this.loadNext();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1700735449948L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Fires after rewardVideoAd is assigned, because load is only called after the field
            // is set.
            @Override
            public void onAdLoaded() {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // In bidding mode the SDK's eCPM level is parsed into a price and stored before
                // the listener is told the ad loaded, so code reacting to onAdLoaded sees the
                // current price.
                if (RewardVideoAdLoader2.this.isBidding()) {
                    RewardVideoAdLoader2 rewardVideoAdLoader2 = RewardVideoAdLoader2.this;
                    double parseEcpm = rewardVideoAdLoader2.parseEcpm(rewardVideoAdLoader2.rewardVideoAd.getECPMLevel());
                    RewardVideoAdLoader2.this.setCurADSourceEcpmPrice(parseEcpm);
                }
                if (RewardVideoAdLoader2.this.adListener != null) {
                    RewardVideoAdLoader2.this.adListener.onAdLoaded();
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1700735449948L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Showing the ad counts as winning the bid: after adListener learns of the show, the
            // SDK is told of the success with its own eCPM level.
            @Override
            public void onAdShow() {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdLoader2.this.adListener != null) {
                    RewardVideoAdLoader2.this.adListener.onAdShowed();
                }
                if (RewardVideoAdLoader2.this.rewardVideoAd != null) {
                    AppLog.debugChunked(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdLoader2.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdLoader2.this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdLoader2.this.rewardVideoAd.getECPMLevel());
                    RewardVideoAdLoader2.this.rewardVideoAd.biddingSuccess(RewardVideoAdLoader2.this.rewardVideoAd.getECPMLevel());
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1700735449948L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The float argument is ignored; only the skip itself is forwarded.
            @Override
            public void onAdSkip(float f) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdLoader2.this.adListener != null) {
                    RewardVideoAdLoader2.this.adListener.onSkippedVideo();
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1700735449949L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A verified reward becomes onStimulateSuccess. A failed one becomes onStimulateFail
            // with code -500, which requires adListener to implement IAdListener2, as the cast
            // assumes.
            @Override
            public void onRewardVerify(boolean z) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + z);
                if (RewardVideoAdLoader2.this.adListener != null) {
                    if (z) {
                        AppLog.info(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        RewardVideoAdLoader2.this.adListener.onStimulateSuccess();
                    } else {
                        ((IAdListener2) RewardVideoAdLoader2.this.adListener).onStimulateFail(new ErrorInfo(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1700735449949L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Handled like onAdFailed, with a fixed reason string in place of the SDK's message.
            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.error(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                RewardVideoAdLoader2.this.loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                RewardVideoAdLoader2.this.loadNext();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1700735449948L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Only logs; the listener's loaded notification comes from onAdLoaded instead.
            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1700735449948L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Forwards the end of playback, which is separate from the reward result in
            // onRewardVerify and the close in onAdClose.
            @Override
            public void playCompletion() {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLog.info(RewardVideoAdLoader2.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdLoader2.this.adListener != null) {
                    RewardVideoAdLoader2.this.adListener.onVideoFinish();
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1700735449948L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);
        // Assigned before any configuration or loading so that callbacks triggered by load find
        // the field set.
        this.rewardVideoAd = rewardVideoAd;
        // The Baidu app id comes from the shared AdCoreManager singleton, not from this position's
        // configuration.
        rewardVideoAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        this.rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // User id and extra data are attached so that a reward callback can be matched to this
        // user and request; the true argument is passed through to makeRewardCallbackExtraData as
        // it stands.
        this.rewardVideoAd.setUserId(makeRewardCallbackUserid());
        this.rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        this.rewardVideoAd.setRequestParameters(createRequestParameters().build());
        // Must be the last step: all settings above have to be in place before the SDK request
        // starts.
        this.rewardVideoAd.load();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449949L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
