/*
 * Adapts the SDK's rewarded-video ad to the bidding loader base class. loadAd builds a listener
 * and starts the SDK request, and that listener's callbacks pass load, show, click, reward, close
 * and error events on to adListener while recording price, request id and statistics. hasLoaded
 * decides whether an error counts as a load failure, which sends a bidding notice and calls
 * loadNext, or as a show failure. doShow uses isShowing to block repeat display and starts a
 * monitor under monitorKey, which onADShow or a post-load error later stops. reportBiddingWin and
 * reportBiddingLoss send bid results back to the SDK, and getAdvertisersJson reads advertiser data
 * out of the SDK object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoWrapper extends RewardVideoBiddingLoader {

    /**
     * Created by loadAd and null before that; reportBiddingLoss, doShow, isHasShown and
     * reportBiddingWin check it for null before using it.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set by the first onADLoad, so later load callbacks return early and the price is recorded
     * only once; onError reads it to tell a show failure from a load failure.
     */
    private boolean hasLoaded = false;
    /**
     * Set just before showAD in doShow and not cleared in this class, so after one show attempt
     * doShow returns early and isHasShown reports true.
     */
    private boolean isShowing = false;
    /**
     * Built from a decoded prefix, the position type and this object's hash code, so wrappers with
     * a different type or hash code register separate monitors.
     */
    private String monitorKey;
    /**
     * Filled once here with four entries and passed together with monitorKey to startMonitor in
     * doShow.
     */
    private ArrayList<String> monitorList;

    public RewardVideoWrapper(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem pj, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, pj, adListener, adWorkerParams, sceneAdId);
        //监测激励视频
        monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + pj.getAdPositionType() + this.hashCode();
        monitorList = new ArrayList<>();
        monitorList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The callbacks close over this wrapper's fields, so they read rewardVideoAd and the flags
        // as they stand when the SDK calls back, not as they stood when loadAd ran.
        RewardVideoADListener adRewardListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                long startTime = System.currentTimeMillis();
                AppLog.debugChunked(AD_LOG_TAG, RewardVideoWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // A repeated load callback is only logged, so adListener gets one onAdLoaded for
                // each wrapper.
                if (hasLoaded) {
                    long end = System.currentTimeMillis() - startTime;
                    if (end > 1700735449985L) {
                        System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                hasLoaded = true;
                // Price and level come from the object assigned to rewardVideoAd below, after this
                // listener is built.
                updateEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                applyRequestId(rewardVideoAd.getExtraInfo());
                // loadSucceed is set before onAdLoaded fires, so the loader state is already
                // updated when the listener runs.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long end = System.currentTimeMillis() - startTime;
                if (end > 1700735449985L) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                AppLog.debugChunked(AD_LOG_TAG, RewardVideoWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long end = System.currentTimeMillis() - startTime;
                if (end > 1700735449985L) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoComplete() {
                long startTime = System.currentTimeMillis();
                AppLog.debugChunked(AD_LOG_TAG, RewardVideoWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long end = System.currentTimeMillis() - startTime;
                if (end > 1700735449985L) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADShow() {
                long startTime = System.currentTimeMillis();
                AppLog.debugChunked(AD_LOG_TAG, RewardVideoWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                //通知监测
                boolean showEvent = AdActionControl.getInstance().stopMonitor(monitorKey);
                mStatisticsAdBean.setIsShowWithView(showEvent);
                //比较资源ID，去重
                boolean isSame = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
                mStatisticsAdBean.setIsSameResource(isSame);

                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long end = System.currentTimeMillis() - startTime;
                if (end > 1700735449985L) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClick() {
                long startTime = System.currentTimeMillis();
                AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // The click-same flag is recorded only when there is a listener to tell about
                    // the click.
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClicked();
                }
                long end = System.currentTimeMillis() - startTime;
                if (end > 1700735449985L) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onError(AdError adError) {
                long startTime = System.currentTimeMillis();
                // These defaults of 500 and an empty message stay in place when adError is null;
                // in that case only the log below runs and neither branch fires, so a null error
                // reports nothing.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                AppLog.debugChunked(AD_LOG_TAG, RewardVideoWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? adError.getErrorMsg() : ""));
                if (adError != null) {
                    // After a successful load the error is a show failure: the monitor is stopped,
                    // the failure is recorded, and notifyShowFailed gets the code and message.
                    if (hasLoaded) {
                        AdActionControl.getInstance().stopMonitor(monitorKey);  //如果激励视频已加载成功，停止广告监测
                        showFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                        notifyShowFailed(errorCode, errorMsg);
                    } else {
                        // Before a load completes, the error sends a bidding notice with an empty
                        // winner, price 0 and code 3, records a load failure, and calls loadNext
                        // to move on to the next source.
                        reportBiddingNotice("", 0, 3);
                        loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                        loadNext();
                    }
                }
                long end = System.currentTimeMillis() - startTime;
                if (end > 1700735449985L) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExpose() {
                long startTime = System.currentTimeMillis();
                AppLog.debugChunked(AD_LOG_TAG, RewardVideoWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                long end = System.currentTimeMillis() - startTime;
                if (end > 1700735449985L) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClose() {

                long startTime = System.currentTimeMillis();
                AppLog.debugChunked(AD_LOG_TAG, RewardVideoWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // onRewardFinish is fired before onAdClosed, and the click-same flag is
                    // recorded between the two calls.
                    adListener.onRewardFinish();
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClosed();
                }
                long end = System.currentTimeMillis() - startTime;
                if (end > 1700735449985L) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {  //观看视频达到奖励条件后回调的方法，需要发放奖励在此回调中进行发放
                long startTime = System.currentTimeMillis();
                AppLog.debugChunked(AD_LOG_TAG, RewardVideoWrapper.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The reward info is read from the map under a decoded key and only logged; the
                // map must not be null, or this line throws.
                Object rewardInfo = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.debugChunked(AD_LOG_TAG, RewardVideoWrapper.this.toString() + rewardInfo);
                if (adListener != null) {
                    // Reward success goes to the listener whatever rewardInfo holds.
                    adListener.onStimulateSuccess();    //广告位奖励成功
                }
                long end = System.currentTimeMillis() - startTime;
                if (end > 1700735449985L) {
                    System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        // loadAD only starts the request; the result arrives later through onADLoad or onError on
        // the listener above.
        rewardVideoAd = createRewardVideoAd(application, positionId, adRewardListener, bidToken);
        rewardVideoAd.loadAD();

        long end = System.currentTimeMillis() - startTime;
        if (end > 1700735449986L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingLoss(String winer, int winnerSecPrice) {
        long startTime = System.currentTimeMillis();
        // Without a loaded ad there is nothing to notify; otherwise the winner's second price,
        // reason code 1 and the winner name go to the SDK.
        if(rewardVideoAd != null) {
            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winer + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerSecPrice);
            rewardVideoAd.sendLossNotification(winnerSecPrice, 1, winer);

        }
        long end = System.currentTimeMillis() - startTime;
        if (end > 1700735449986L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // A second call while a show is in progress logs a warning and returns without touching
        // the monitor or the SDK.
        if(isShowing){
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long end = System.currentTimeMillis() - startTime;
            if (end > 1700735449986L) {
                System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if(rewardVideoAd != null) {
            // hasShown on the SDK object stops the same ad from being shown twice. isShowing and
            // the monitor are set before showAD, so they are already in place when the show
            // callbacks arrive.
            if(!rewardVideoAd.hasShown()){
                isShowing = true;
                AdActionControl.getInstance().startMonitor(monitorKey, monitorList); //开始广告监测
                rewardVideoAd.showAD();
            } else {
                AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        long end = System.currentTimeMillis() - startTime;
        if (end > 1700735449986L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Any Throwable from the reflective walk passes unchanged to the caller through the throws
        // clause.
        JSONObject jsonObject = getAdvertisersJson();
        long end = System.currentTimeMillis() - startTime;
        if (end > 1700735449986L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

     protected JSONObject getAdvertisersJson() throws Throwable{
        long startTime = System.currentTimeMillis();
         RewardVideoAD TTFullScreenVideoAd1 = rewardVideoAd;
        // Four private fields are read in a chain: the first through the ad object's grandparent
        // class, the next two through each value's runtime class, and the last through the third
        // value's superclass. That last value is cast to JSONObject, and a null at any step fails
        // at its getClass() call.
        Object unifyADData = ReflectUtil.getFieldValue(rewardVideoAd, TTFullScreenVideoAd1.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        unifyADData =ReflectUtil.getFieldValue(unifyADData, unifyADData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        unifyADData =ReflectUtil.getFieldValue(unifyADData, unifyADData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = (JSONObject)ReflectUtil.getFieldValue(unifyADData, unifyADData.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long end = System.currentTimeMillis() - startTime;
        if (end > 1700735449986L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }
    @Override
    public boolean isHasShown() {
        long startTime = System.currentTimeMillis();
        boolean success = false;
        // Once a show has been attempted this reports true without asking the SDK; otherwise it
        // uses the SDK's hasShown, and returns false when no ad was created.
        if(isShowing){
            success = true;
        } else {
            if(rewardVideoAd != null){
                success = rewardVideoAd.hasShown();
            }
        }
        long end = System.currentTimeMillis() - startTime;
        if (end > 1700735449986L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return success;
    }

    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long end = System.currentTimeMillis() - startTime;
        if (end > 1700735449986L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Reports that a loaded ad can be kept and shown later.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long end = System.currentTimeMillis() - startTime;
        if (end > 1700735449986L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // True because onADLoad takes the ECPM directly from the SDK object.
        return true;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long end = System.currentTimeMillis() - startTime;
        if (end > 1700735449986L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Marks this loader as video content for the base class.
        return true;
    }

    @Override
    protected void reportBiddingWin() {
        long startTime = System.currentTimeMillis();
        if(rewardVideoAd != null) {
            // Sends the inherited winPrice as the win notification; nothing is sent when no ad was
            // created.
            rewardVideoAd.sendWinNotification(winPrice);
        }
        long end = System.currentTimeMillis() - startTime;
        if (end > 1700735449986L) {
            System.out.println(end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
