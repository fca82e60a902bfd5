/*
 * Connects a Sigmob rewarded-video ad to the ad-loader framework inherited from
 * SigmobBiddingLoader. loadAfterInit builds a listener that turns each Sigmob callback into calls
 * on the shared adListener and on the parent's stat and fallback helpers. It then builds a request
 * from the position id, the reward callback user id and the extra data, and starts loading, using
 * the bid token in bidding mode. doShow plays the ad only when it is ready, and destroy releases
 * it. The two fields link these steps, so a load must come before a show, and after destroy a show
 * reports failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class SigmobRewardVideoLoader extends SigmobBiddingLoader {

    /**
     * Created by loadAfterInit, read by doShow, and released and set to null by destroy; it is
     * null before the first load and after destroy.
     */
    private WindRewardVideoAd rewardVideoAd;
    /**
     * Kept as a field so that doShow can attach the same callback object again just before
     * playing.
     */
    private WindRewardVideoAdListener rewardVideoAdListener;

    /**
     * Hands every argument to the parent unchanged; this class sets no state of its own here.
     */
    public SigmobRewardVideoLoader(Context ctx, AdSource loadBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                   AdWorkerParams adWorkerParams, String originSdkName) {
        super(ctx, loadBean ,positionConfigItem, adListener,adWorkerParams,originSdkName);
    }

    /**
     * Each call builds a new listener and a new ad object, replacing the references held in both
     * fields.
     */
    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        rewardVideoAdListener = new WindRewardVideoAdListener() {
            // Passes the click straight on; the click id argument is ignored.
            @Override
            public void onRewardAdClicked(String s) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1700735449498L) {
                    System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Calls onRewardFinish before onAdClosed on every close, whether or not a reward was
            // granted, so a listener sees the finish signal first.
            @Override
            public void onRewardAdClosed(String s) {
                long startTime = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1700735449498L) {
                    System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // The error text starts with a default and is replaced by the error code joined to the
            // error's string form when the error is non-null. loadNext then moves on to the next
            // source before the failure stat is recorded. adListener is not told directly.
            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String s) {
                long startTime = System.currentTimeMillis();
                String error = StringDecoder.decode(new byte[]{},new byte[]{});
                if (windAdError != null) {
                    error = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) + windAdError.toString();
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + error);
                loadNext();
                loadFailStat(error);
                
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1700735449498L) {
                    System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Only reports that loading finished; whether the ad can actually play is checked
            // again in doShow through isReady.
            @Override
            public void onRewardAdLoadSuccess(String s) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1700735449498L) {
                    System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Reports the end of playback, which is a separate event from the close that comes
            // later in onRewardAdClosed.
            @Override
            public void onRewardAdPlayEnd(String s) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1700735449498L) {
                    System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Builds the error text the same way as the load-error callback, records a
            // show-failure stat, and then reports the failed show to adListener.
            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String s) {
                long startTime = System.currentTimeMillis();
                String error = StringDecoder.decode(new byte[]{},new byte[]{});
                if (windAdError != null) {
                    error = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) + windAdError.toString();
                }
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + error);
                showFailStat(error);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
                
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1700735449498L) {
                    System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // The start of playback is what counts as the ad being shown for adListener.
            @Override
            public void onRewardAdPlayStart(String s) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1700735449498L) {
                    System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Preload results are only logged; adListener gets no call for them.
            @Override
            public void onRewardAdPreLoadFail(String s) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1700735449498L) {
                    System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Only logged, like the preload failure, so any load result reaches adListener only
            // through onRewardAdLoadSuccess or onRewardAdLoadError.
            @Override
            public void onRewardAdPreLoadSuccess(String s) {
                long startTime = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1700735449498L) {
                    System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // rewardSuccess is true only when the info is non-null and reports a reward. For
            // example, a null info gives false, which is logged, and onStimulateSuccess is not
            // called.
            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
                long startTime = System.currentTimeMillis();
                boolean rewardSuccess = windRewardInfo != null && windRewardInfo.isReward();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + rewardSuccess);
                if (adListener != null && rewardSuccess) {
                    adListener.onStimulateSuccess();
                }
                
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1700735449498L) {
                    System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        };

        // Parses the JSON text from makeRewardCallbackExtraData into a string-keyed map, which is
        // passed as the request's extra data.
        Map extras = JSON.parseObject(makeRewardCallbackExtraData(), new TypeReference<HashMap<String, Object>>() {
        });
        // The request ties together the position id, the user id used for reward callbacks, and
        // the extras parsed above.
        WindRewardAdRequest request = new WindRewardAdRequest(positionId, makeRewardCallbackUserid(), extras);

        rewardVideoAd = new WindRewardVideoAd(request);
        // The listener is attached before loadAd so that load callbacks reach it.
        rewardVideoAd.setWindRewardVideoAdListener(rewardVideoAdListener);
        // In bidding mode the ad is loaded with the bid token when one is present
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            rewardVideoAd.loadAd(bidToken);
        } else {
            // This path is also taken in bidding mode when the bid token is null or empty.
            rewardVideoAd.loadAd();
        }
        
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449498L) {
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Only delegates to the parent; the Sigmob ad is left untouched when the bid is lost.
     */
    @Override
    protected void biddingECPMLoss(AdLoader realWorker) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(realWorker);
        
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449498L) {
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Only delegates to the parent; the ad already loaded in loadAfterInit stays as it is for a
     * later show.
     */
    @Override
    protected void biddingECPMWin(AdLoader realWorker) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMWin(realWorker);
        
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449498L) {
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * The parent is cleaned up first, then the Sigmob ad. Setting the field to null makes any
     * later doShow take the failure branch.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = null;
        
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449498L) {
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Plays only when an ad exists and reports ready, attaching the listener again and passing an
     * empty option map. When the ad is not ready, only onAdShowFailed is called and no stat is
     * recorded. When an exception is thrown, only the stat is recorded and adListener is not told.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                rewardVideoAd.setWindRewardVideoAdListener(rewardVideoAdListener);
                HashMap<String, String> options = new HashMap<>();
                rewardVideoAd.show(options);
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
        } catch (Exception e) {
            showFailStat(e.getMessage());
        }
        
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449498L) {
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Always true, marking this source as video.
     */
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449498L) {
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    /**
     * Always reports the rewarded-video source type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449498L) {
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return AdSourceType.REWARD_VIDEO;
    }
}
