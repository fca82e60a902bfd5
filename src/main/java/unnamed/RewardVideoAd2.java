/*
 * Wraps a full-screen interstitial ad from the Tencent ads SDK (`com.qq.e`) so that the bidding
 * loader can treat it as a reward video. `loadAd` builds one SDK listener and creates the shared
 * `interstitialAD`, with or without a bid token. It then applies the mute setting and starts the
 * load. When the SDK reports a received ad, the listener records price and request data, marks the
 * load as succeeded, notifies `adListener` and attaches a media listener for video events.
 * `doShow`, the bidding win and loss reports and `destroy` all act on that same `interstitialAD`
 * field and do nothing while it is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * Rewarded-video source backed by `UnifiedInterstitialAD`; every SDK callback is turned into
 * `IAdListener` calls or into the parent loader's success and failure paths.
 */
public class RewardVideoAd2 extends RewardVideoBiddingLoader {
    /**
     * Set only in `loadAd`, before the load starts; stays null if `loadAd` returned early because
     * there was no Activity.
     */
    private UnifiedInterstitialAD interstitialAD;

    public RewardVideoAd2(Context context, AdSource adPlatformConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String traceId) {
        super(context, adPlatformConfig, positionConfigItem, adListener, adWorkerParams, traceId);
    }

    /**
     * Must run after `interstitialAD` is built and before `loadFullScreenAD`, which is the order
     * `loadAd` uses; with `mutedConfig` 1 both autoplay and the detail page start muted, while
     * with 2 both are set to play with sound.
     */
    private void applyVideoOption() {
        long startTime = System.currentTimeMillis();
        if (interstitialAD != null) {
            // 0 leaves the SDK default, 1 mutes, anything else plays with sound
            if (mutedConfig != 0) {
                // One flag drives both video settings, so autoplay and the detail page always
                // share the same mute state.
                boolean muted = mutedConfig == 1;
                VideoOption option = new VideoOption.Builder()
                        .setAutoPlayMuted(muted)
                        .setDetailPageMuted(muted)
                        .build();
                interstitialAD.setVideoOption(option);
            }
        }
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The SDK constructor needs an Activity, so without one the load is abandoned at once.
        if (getActivity() == null) {
            String error = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.info(AD_LOG_TAG, error);
            // `loadNext()` passes control to the next source before the failure is recorded, and
            // the early return leaves `interstitialAD` untouched.
            loadNext();
            loadFailStat(error);
            // The visible toast with `sceneAdId` and the error appears only when the ad core runs
            // in debug mode.
            if (com.telmeno.core.adcore.core.AdCoreManager.getInstance().isDebugMode()) {
                Toast.makeText(context,com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + error, Toast.LENGTH_SHORT).show();
            }
            long endTime = System.currentTimeMillis();
            long usedTime = endTime - startTime;
            if(usedTime > 1700735449984L) {
                System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Built before the ad object because both `UnifiedInterstitialAD` constructors take it as
        // an argument.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Reads price and level from `interstitialAD`, which was assigned before
                // `loadFullScreenAD` started the request that leads to this callback.
                updateEcpmPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                // The SDK's extra-info map is handed to the parent so that it can keep the request
                // id for this load.
                applyRequestId(interstitialAD.getExtraInfo());
                // The flag is set before `onAdLoaded` is called, so anything that reacts to the
                // loaded event already sees a successful load.
                loadSucceed = true;

                if (RewardVideoAd2.this.adListener != null) {
                    RewardVideoAd2.this.adListener.onAdLoaded();
                }
                // The media listener is attached only once an ad has arrived; of its callbacks,
                // only `onVideoComplete` reaches `adListener`, and the rest just log.
                interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long usedTime = endTime - startTime;
                        if(usedTime > 1700735449983L) {
                            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onVideoLoading() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long usedTime = endTime - startTime;
                        if(usedTime > 1700735449983L) {
                            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onVideoReady(long l) {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
                        long endTime = System.currentTimeMillis();
                        long usedTime = endTime - startTime;
                        if(usedTime > 1700735449983L) {
                            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onVideoStart() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long usedTime = endTime - startTime;
                        if(usedTime > 1700735449983L) {
                            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onVideoPause() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long usedTime = endTime - startTime;
                        if(usedTime > 1700735449983L) {
                            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The outer `RewardVideoAd2.this` is named explicitly because this code
                        // runs inside a nested anonymous class.
                        if (RewardVideoAd2.this.adListener != null) {
                            RewardVideoAd2.this.adListener.onVideoFinish();
                        }
                        long endTime = System.currentTimeMillis();
                        long usedTime = endTime - startTime;
                        if(usedTime > 1700735449983L) {
                            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onVideoError(AdError adError) {
                        long startTime = System.currentTimeMillis();
                        // The message and code are appended only when `adError` is non-null;
                        // otherwise an empty string is added.
                        AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : ""));
                        long endTime = System.currentTimeMillis();
                        long usedTime = endTime - startTime;
                        if(usedTime > 1700735449983L) {
                            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onVideoPageOpen() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long usedTime = endTime - startTime;
                        if(usedTime > 1700735449983L) {
                            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onVideoPageClose() {
                        long startTime = System.currentTimeMillis();
                        AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long usedTime = endTime - startTime;
                        if(usedTime > 1700735449983L) {
                            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    });
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;
                if(usedTime > 1700735449984L) {
                    System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;
                if(usedTime > 1700735449984L) {
                    System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                // A no-fill is reported to bidding with an empty level, price 0 and code 3 before
                // the failover happens.
                reportBiddingNotice("", 0, 3);
                AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                // As in the no-Activity path, failover comes first and the failure statistic
                // second, here built from the error code followed by the message.
                loadNext();
                // `adError` is dereferenced here and on the log line above without a null check,
                // so this path relies on the SDK always passing an error object.
                loadFailStat(adError.getErrorCode() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;
                if(usedTime > 1700735449984L) {
                    System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADOpened() {
                long startTime = System.currentTimeMillis();
                AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;
                if(usedTime > 1700735449984L) {
                    System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;
                if(usedTime > 1700735449984L) {
                    System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;
                if(usedTime > 1700735449984L) {
                    System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                AppLog.info(null, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Closing sends `onRewardFinish` and then `onAdClosed`, so the reward is tied to
                // the close event rather than to `onVideoComplete`, and the reward always comes
                // before the close.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;
                if(usedTime > 1700735449984L) {
                    System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Render results are not forwarded; success and failure of the load come from
            // `onADReceive` and `onNoAD` only.
            @Override
            public void onRenderSuccess() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;
                if(usedTime > 1700735449984L) {
                    System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;
                if(usedTime > 1700735449984L) {
                    System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long usedTime = endTime - startTime;
                if(usedTime > 1700735449984L) {
                    System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // Fetched again here, after the null check above.
        Activity activity = getActivity();
        // An empty or null `bidToken` picks the plain constructor; otherwise the bidding
        // constructor is used, with null as its fourth argument and the token last.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, interstitialListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, interstitialListener, null,
                    bidToken);
        }
        applyVideoOption();
        // Starts the asynchronous request; the outcome arrives later through `onADReceive` or
        // `onNoAD`.
        interstitialAD.loadFullScreenAD();
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingLoss(String ecpmLevel, int lossEcpm) {
        long startTime = System.currentTimeMillis();
        if (interstitialAD != null) {
            // The log line joins the source type, `positionId`, the level and the losing price, in
            // that order.
            AppLog.debugChunked(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmLevel + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + lossEcpm);
            interstitialAD.sendLossNotification(lossEcpm, 1, ecpmLevel);
        }
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The parent is torn down first and the SDK ad second; the field is not cleared, so later
        // null checks still see the destroyed object.
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (interstitialAD != null) {
            interstitialAD.showFullScreenAD(activity);
        }
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Reported as a reward video even though the SDK object is an interstitial; this is the
        // type the parent loader sees.
        AdSourceType result = AdSourceType.REWARD_VIDEO;
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long startTime = System.currentTimeMillis();
        Object result = fetchAdvertisersJson();
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    // Walks the SDK's internal object chain by reflection to reach the ad's JSON data
    protected JSONObject fetchAdvertisersJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Starts two superclass levels above the ad's runtime class, because the first field is
        // declared there; each later step reads a named field from the object the previous step
        // returned.
        Object adDelegate = ReflectUtil.getFieldValue(interstitialAD, interstitialAD.getClass().getSuperclass().getSuperclass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The next three steps use each object's own runtime class, so they need no null value
        // along the way; a null at any step throws when `getClass()` is called on it.
        Object delegateInner = ReflectUtil.getFieldValue(adDelegate, adDelegate.getClass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adModel = ReflectUtil.getFieldValue(delegateInner, delegateInner.getClass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adInfoHolder = ReflectUtil.getFieldValue(adModel, adModel.getClass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is read from the holder's superclass and cast to `JSONObject`, so a value
        // of another type fails with a `ClassCastException`.
        JSONObject result = (JSONObject) ReflectUtil.getFieldValue(adInfoHolder, adInfoHolder.getClass().getSuperclass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean result = true;
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        boolean result = true;
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void reportBiddingWin() {
        long startTime = System.currentTimeMillis();
        if (interstitialAD != null) {
            interstitialAD.sendWinNotification(winPrice);
        }
        long endTime = System.currentTimeMillis();
        long usedTime = endTime - startTime;
        if(usedTime > 1700735449984L) {
            System.out.println(usedTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
