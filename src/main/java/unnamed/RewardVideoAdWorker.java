/*
 * Loads a rewarded-video ad through the SDK's native loader, keeps the loaded ad and one
 * interaction listener, and shows the ad on an Activity while turning SDK callbacks into events on
 * the caller's IAdListener. loadAd only submits the request; a failure goes to loadNext and
 * loadFailStat, and a success stores the ad, its request ids and a download listener, builds the
 * interaction listener and reports onAdLoaded. doShow depends on that success: it re-attaches the
 * listener, starts a show monitor under monitorKey and shows the ad, and onAdShow or onVideoError
 * later stop that monitor. A reward success reaches the listener at most once per worker, guarded
 * by an atomic flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.syvetor.vipgift.IStringAction;
import com.telmeno.core.adcore.ad.controller.LegacyAdManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.utils.RewardArrivedInfo;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardVideoAdWorker extends CsjBiddingAdLoader {
    /**
     * Null until onRewardVideoAdLoad runs; doShow checks it, while readMediaExtraJson and
     * onVideoError read it as they find it.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built once per successful load, set on the ad at load time and set again in doShow just
     * before showing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    /**
     * Key under which AdActionControl tracks this worker's show, started in doShow and stopped in
     * onAdShow or onVideoError.
     */
    private String monitorKey;
    /**
     * Tags handed to startMonitor together with monitorKey; the constructor adds a single entry.
     */
    private ArrayList<String> monitorTags;
    /**
     * Keeps onStimulateSuccess to one call for this worker even if onRewardArrived fires more than
     * once; it is never reset, so a second load on the same instance reports no further success.
     */
    private final AtomicBoolean stimulateSentFlag = new AtomicBoolean(false);

    public RewardVideoAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, source, positionConfigItem, adListener, params, sceneAdId);
        // The key is a prefix, then the position type, then this object's hashCode, so two workers
        // of the same position type usually get different keys; for example, type 3 and hash 12345
        // append "312345" to the prefix.
        this.monitorKey = IStringAction.decode(new byte[]{}, new byte[]{}) + positionConfigItem.getAdPositionType() + hashCode();
        this.monitorTags = new ArrayList<>();
        this.monitorTags.add(IStringAction.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports a show failure: an IAdListener2 receives the code and message wrapped in an
     * ErrorInfo, a plain IAdListener gets the no-argument onAdShowFailed, and nothing happens when
     * no listener is set.
     */
    private void notifyShowFailed(int code, String message) {
        long startTime = System.currentTimeMillis();
        if (this.adListener != null) {
            if (this.adListener instanceof IAdListener2) {
                ((IAdListener2) this.adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                this.adListener.onAdShowFailed();
            }
        }
        // Prints the elapsed time to standard output only when it exceeds the fixed threshold; the
        // same pattern closes the other methods and callbacks.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450033L) {
            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        createAdNative2().loadRewardVideoAd(createAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                long startTime = System.currentTimeMillis();
                AppLog.error(RewardVideoAdWorker.this.AD_LOG_TAG, RewardVideoAdWorker.this.getClass().getSimpleName() + IStringAction.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.sceneAdId + IStringAction.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.positionId + IStringAction.decode(new byte[]{}, new byte[]{}) + code + IStringAction.decode(new byte[]{}, new byte[]{}) + msg);
                // After the error is logged, loadNext passes loading on to the next source before
                // the failure stat is recorded with the code and message joined into one string.
                RewardVideoAdWorker.this.loadNext();
                RewardVideoAdWorker.this.loadFailStat(code + IStringAction.decode(new byte[]{}, new byte[]{}) + msg);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450033L) {
                    System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                long startTime = System.currentTimeMillis();
                AppLog.info(RewardVideoAdWorker.this.AD_LOG_TAG, RewardVideoAdWorker.this.getClass().getSimpleName() + IStringAction.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.sceneAdId + IStringAction.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.positionId);
                // The ad must be stored first, since the next three steps and every later callback
                // reach it through this field.
                RewardVideoAdWorker.this.rewardVideoAd = ad;
                // Request ids come from the ad's media extra info; onAdShow later reads the
                // request id back from the statistics bean.
                RewardVideoAdWorker.this.setRequestIds(RewardVideoAdWorker.this.rewardVideoAd.getMediaExtraInfo());
                RewardVideoAdWorker.this.rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdWorker.this));
                // One listener instance per load maps each SDK playback event to a listener call,
                // stat update or manager action.
                RewardVideoAdWorker.this.rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(RewardVideoAdWorker.this.AD_LOG_TAG, IStringAction.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.sceneAdId + IStringAction.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.positionId);
                        // Ends the monitor that doShow started; the boolean it returns is recorded
                        // as the bean's show-with-view flag.
                        boolean isVisable1s = AdActionControl.getInstance().stopMonitor(RewardVideoAdWorker.this.monitorKey);
                        RewardVideoAdWorker.this.mStatisticsAdBean.setIsShowWithView(isVisable1s);
                        // The result of saving the request id is stored as the same-resource flag,
                        // so the statistics bean carries it for this show.
                        RewardVideoAdWorker.this.mStatisticsAdBean.setIsSameResource(AdActionControl.getInstance().saveResuourceId(IStringAction.decode(new byte[]{}, new byte[]{}), RewardVideoAdWorker.this.mStatisticsAdBean.getCsjRequestId()));
                        if (RewardVideoAdWorker.this.adListener != null) {
                            RewardVideoAdWorker.this.adListener.onAdShowed();
                        }
                        // Once the ad is on screen the legacy manager is asked to preload, passing
                        // the params' video tips or an empty string when params is null.
                        LegacyAdManager.getInstance(RewardVideoAdWorker.this.application).preload(RewardVideoAdWorker.this.params != null ? RewardVideoAdWorker.this.params.getVideoTips() : "");
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450032L) {
                            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(RewardVideoAdWorker.this.AD_LOG_TAG, IStringAction.decode(new byte[]{}, new byte[]{}));
                        if (RewardVideoAdWorker.this.adListener != null) {
                            // The click-same flag is recorded only when a listener is set, just
                            // before the click is forwarded.
                            RewardVideoAdWorker.this.mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            RewardVideoAdWorker.this.adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450032L) {
                            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(RewardVideoAdWorker.this.AD_LOG_TAG, RewardVideoAdWorker.this.getClass().getSimpleName() + IStringAction.decode(new byte[]{}, new byte[]{}));
                        if (RewardVideoAdWorker.this.adListener != null) {
                            // On close, onRewardFinish is sent before the click-same flag is
                            // recorded and before onAdClosed, so listeners see the reward finish
                            // first.
                            RewardVideoAdWorker.this.adListener.onRewardFinish();
                            RewardVideoAdWorker.this.mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            RewardVideoAdWorker.this.adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450032L) {
                            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(RewardVideoAdWorker.this.AD_LOG_TAG, RewardVideoAdWorker.this.getClass().getSimpleName() + IStringAction.decode(new byte[]{}, new byte[]{}));
                        if (RewardVideoAdWorker.this.adListener != null) {
                            RewardVideoAdWorker.this.adListener.onVideoFinish();
                        }
                        // A completed video triggers a refresh of the legacy manager whether or
                        // not a listener is set.
                        LegacyAdManager.getInstance(RewardVideoAdWorker.this.application).refresh();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450032L) {
                            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoError() {
                        long startTime = System.currentTimeMillis();
                        // The monitor is stopped on error too, so a failed show does not leave it
                        // running under this key.
                        AdActionControl.getInstance().stopMonitor(RewardVideoAdWorker.this.monitorKey);
                        AppLog.info(RewardVideoAdWorker.this.AD_LOG_TAG, RewardVideoAdWorker.this.getClass().getSimpleName() + IStringAction.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.sceneAdId + IStringAction.decode(new byte[]{}, new byte[]{}) + RewardVideoAdWorker.this.positionId);
                        boolean expired = false;
                        LegacyAdManager.getInstance(RewardVideoAdWorker.this.application).refresh();
                        // Counts as expired only when the ad exists and the current time is past
                        // its expiration timestamp; for example, expiration 1000 and now 1500 mark
                        // it expired and add the extra suffix to the failure stat.
                        if (RewardVideoAdWorker.this.rewardVideoAd != null && System.currentTimeMillis() > RewardVideoAdWorker.this.rewardVideoAd.getExpirationTimestamp()) {
                            expired = true;
                        }
                        RewardVideoAdWorker.this.showFailStat(new StringBuilder()
                                .append(IStringAction.decode(new byte[]{}, new byte[]{}))
                                .append(expired ? IStringAction.decode(new byte[]{}, new byte[]{}) : "")
                                .toString());
                        // Playback errors reach the listener as a show failure with code -500.
                        RewardVideoAdWorker.this.notifyShowFailed(-500, IStringAction.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450032L) {
                            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        long startTime = System.currentTimeMillis();
                        // This deprecated callback only logs the verify flag; rewards are handled
                        // in onRewardArrived.
                        AppLog.debugChunked(RewardVideoAdWorker.this.AD_LOG_TAG, IStringAction.decode(new byte[]{}, new byte[]{}) + rewardVerify);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450032L) {
                            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        if (RewardVideoAdWorker.this.adListener != null) {
                            RewardVideoAdWorker.this.adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450032L) {
                            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        long startTime = System.currentTimeMillis();
                        // Reward name, amount, purpose and error details are read from the extras
                        // bundle through RewardArrivedInfo.
                        RewardArrivedInfo info = new RewardArrivedInfo(extraInfo);
                        AppLog.info(RewardVideoAdWorker.this.AD_LOG_TAG, IStringAction.decode(new byte[]{}, new byte[]{}) + isRewardValid + IStringAction.decode(new byte[]{}, new byte[]{}) + rewardType + IStringAction.decode(new byte[]{}, new byte[]{}) + info.getRewardName() + IStringAction.decode(new byte[]{}, new byte[]{}) + info.getRewardAmount() + IStringAction.decode(new byte[]{}, new byte[]{}) + info.getRewardPropose());
                        // An invalid reward is logged as a warning and sent to the listener as
                        // onStimulateFail with the bundle's error code and message; it does not
                        // touch the success flag.
                        if (!isRewardValid) {
                            AppLog.warn(RewardVideoAdWorker.this.AD_LOG_TAG, IStringAction.decode(new byte[]{}, new byte[]{}) + info.getErrorCode() + IStringAction.decode(new byte[]{}, new byte[]{}) + info.getErrorMsg());
                            if (RewardVideoAdWorker.this.adListener != null) {
                                ((IAdListener2) RewardVideoAdWorker.this.adListener).onStimulateFail(new ErrorInfo(info.getErrorCode(), info.getErrorMsg()));
                            }
                        } else if (rewardType == 0) {
                            AppLog.debugChunked(RewardVideoAdWorker.this.AD_LOG_TAG, IStringAction.decode(new byte[]{}, new byte[]{}) + info.getRewardName() + IStringAction.decode(new byte[]{}, new byte[]{}) + info.getRewardAmount());
                            if (RewardVideoAdWorker.this.adListener != null && RewardVideoAdWorker.this.stimulateSentFlag.compareAndSet(false, true)) {
                                RewardVideoAdWorker.this.adListener.onStimulateSuccess();
                            }
                        } else {
                            if (RewardVideoAdWorker.this.adListener != null && RewardVideoAdWorker.this.stimulateSentFlag.compareAndSet(false, true)) {
                                RewardVideoAdWorker.this.adListener.onStimulateSuccess();
                            }
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1700735450032L) {
                            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The listener is attached before onAdLoaded, so a show started from inside
                // onAdLoaded already has its callbacks in place.
                RewardVideoAdWorker.this.rewardVideoAd.setRewardAdInteractionListener(RewardVideoAdWorker.this.rewardListener);
                if (RewardVideoAdWorker.this.adListener != null) {
                    RewardVideoAdWorker.this.adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450033L) {
                    System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoCached() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450033L) {
                    System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450033L) {
                    System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450033L) {
            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the ad's info JSON through two levels of the SDK's internal fields via reflection
    protected JSONObject readMediaExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        TTRewardVideoAd ad = this.rewardVideoAd;
        Object innerAd = ReflectUtils.reflect((Object) ad).field(IStringAction.decode(new byte[]{}, new byte[]{})).get();
        // Reads a field of the inner object, calls a no-argument method on that value and casts
        // the result; a failed lookup or a non-JSONObject result throws to the caller.
        JSONObject object = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect(innerAd).field(IStringAction.decode(new byte[]{}, new byte[]{})).get()).method(IStringAction.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450033L) {
            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
        }
        // The JSON is returned as read, with no copy or validation.
        return object;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (this.rewardVideoAd != null && activity != null) {
            // Re-attaching the listener here ensures the ad shown carries this worker's callbacks.
            this.rewardVideoAd.setRewardAdInteractionListener(this.rewardListener);
            // The monitor must start before the show so that onAdShow has a running monitor to
            // stop and read.
            AdActionControl.getInstance().startMonitor(this.monitorKey, this.monitorTags);
            this.rewardVideoAd.showRewardVideoAd(activity);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450033L) {
            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject object = readMediaExtraJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450033L) {
            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450033L) {
            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected String getBidRequestToken() {
        long startTime = System.currentTimeMillis();
        // The token is built from a fresh createAdSlot() rather than from the stored ad, so it can
        // be requested before any load has completed.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 7);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450033L) {
            System.out.println(elapsed + IStringAction.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }
}
