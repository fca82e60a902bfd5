/*
 * Adapts the SDK's UnifiedInterstitialAD to the bidding loader it extends. loadAd builds a fresh
 * ad object, with or without a bid token, and starts its load. The SDK then answers through an
 * anonymous listener: success records price and request data and notifies adListener, while
 * failure hands the slot to the next source through loadNext. The other methods act on the object
 * loadAd stored: doShow, win and loss reports, destroy, and a reflection walk for advertiser data.
 * Because that object is only created in loadAd, loadAd must run before any of them can do
 * anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialWorker extends RewardVideoBiddingLoader {
    /**
     * Replaced on every loadAd call and null before the first one; every method here checks it for
     * null except getAdvertiserJson.
     */
    private UnifiedInterstitialAD interstitialAD;

    public  GdtInterstitialWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                           IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adId);
    }

    /**
     * A mutedConfig of 0 leaves the SDK's own video setting untouched, 1 mutes both autoplay and
     * the detail page, and any other nonzero value sets both to unmuted; nothing happens while
     * interstitialAD is null.
     */
    private void applyVideoOption() {
        long startMs = System.currentTimeMillis();
        if (interstitialAD != null) {
            if (mutedConfig != 0) {
                VideoOption videoOption = new VideoOption.Builder()
                        .setAutoPlayMuted(mutedConfig == 1)
                        .setDetailPageMuted(mutedConfig == 1)
                        .build();
                interstitialAD.setVideoOption(videoOption);
            }
        }
        long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
        if (timeUsed > 1700735449988l) {
            System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long startMs = System.currentTimeMillis();
        // Without an activity the SDK object cannot be built, so the load ends here. It logs,
        // moves on with loadNext, records the failure, shows a toast with sceneAdId and the error
        // only in debug mode, and returns with interstitialAD still untouched.
        if (getActivity() == null) {
            String error = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.info(AD_LOG_TAG, error);
            loadNext();
            loadFailStat(error);
            if (AdCoreManager.getInstance().isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + error, Toast.LENGTH_SHORT).show();
            }
            long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
            if (timeUsed > 1700735449988l) {
                System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // The callbacks read the field interstitialAD rather than a captured copy; that field is
        // assigned below before loadAD is called, so by the time the SDK reports back it holds the
        // object that fired.
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long startMs = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // ECPM, its level and the request id from the extra info are stored before
                // loadSucceed is set and adListener is told, so they are already in place when
                // onAdLoaded runs.
                updateEcpmPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                applyRequestId(interstitialAD.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
                if (timeUsed > 1700735449988l) {
                    System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The cached, opened, left-application and render callbacks take no action here.
            @Override
            public void onVideoCached() {
                long startMs = System.currentTimeMillis();
                long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
                if (timeUsed > 1700735449988l) {
                    System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long startMs = System.currentTimeMillis();
                String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg();
                AppLog.info(AD_LOG_TAG, errorMsg);
                // The bidding report gets an empty source and a zero price, and it is sent before
                // loadNext hands the slot on. The failure stat is then built from the SDK error
                // code followed by its message.
                reportBiddingNotice("", 0, 3);
                loadNext();

                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
                if (timeUsed > 1700735449988l) {
                    System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long startMs = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
                if (timeUsed > 1700735449988l) {
                    System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADOpened() {
                long startMs = System.currentTimeMillis();
                long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
                if (timeUsed > 1700735449988l) {
                    System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long startMs = System.currentTimeMillis();
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
                if (timeUsed > 1700735449988l) {
                    System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long startMs = System.currentTimeMillis();
                AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
                if (timeUsed > 1700735449988l) {
                    System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                long startMs = System.currentTimeMillis();
                long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
                if (timeUsed > 1700735449988l) {
                    System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess() {
                long startMs = System.currentTimeMillis();
                long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
                if (timeUsed > 1700735449988l) {
                    System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail() {
                long startMs = System.currentTimeMillis();
                long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
                if (timeUsed > 1700735449988l) {
                    System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        Activity activity = getActivity();
        // TextUtils.isEmpty treats null and "" alike, so either gives the plain constructor. Any
        // other token uses the bidding constructor, with null passed in its fourth place.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, interstitialADListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, interstitialADListener, null, bidToken);
        }

        // The video option has to be set on this new object before loadAD, since the option
        // applied to an earlier object does not carry over.
        applyVideoOption();
        interstitialAD.loadAD();
        long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
        if (timeUsed > 1700735449988l) {
            System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected void reportBiddingLoss(final String winSource, final int winEcpm) {
        long startMs = System.currentTimeMillis();
        if (interstitialAD != null) {
            AppLog.debugChunked(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + winEcpm);
            interstitialAD.sendLossNotification(winEcpm, 1, winSource);
        }
        long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
        if (timeUsed > 1700735449988l) {
            System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startMs = System.currentTimeMillis();
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
        if (timeUsed > 1700735449988l) {
            System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void doShow(Activity activity) {
        long startMs = System.currentTimeMillis();
        if (interstitialAD != null) {
            applyVideoOption();
            interstitialAD.show(activity);
        }
        long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
        if (timeUsed > 1700735449988l) {
            System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startMs = System.currentTimeMillis();
        JSONObject json = getAdvertiserJson();
        long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
        if (timeUsed > 1700735449988l) {
            System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }

    // Walks the SDK's internal objects by reflection down to the advertiser JSON
    protected JSONObject getAdvertiserJson() throws Throwable {
        long startMs = System.currentTimeMillis();
        // The walk starts at the class two levels above the runtime class of interstitialAD and
        // reads one named private field per step. Most steps look in the previous object's own
        // class, and the last two look in its superclass. The walk needs loadAd to have run first.
        // A missing field or a null step throws and ends it.
        Object mLiteAD = ReflectUtil.getFieldValue(interstitialAD, interstitialAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object rConstructorReflector = ReflectUtil.getFieldValue(mLiteAD, mLiteAD.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object mPositionManager = ReflectUtil.getFieldValue(rConstructorReflector, rConstructorReflector.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object RConstructorReflectBean = ReflectUtil.getFieldValue(mPositionManager, mPositionManager.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object mDRObj = ReflectUtil.getFieldValue(RConstructorReflectBean, RConstructorReflectBean.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object RDHobj = ReflectUtil.getFieldValue(mDRObj, mDRObj.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object RPoiObj = ReflectUtil.getFieldValue(RDHobj, RDHobj.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field read is cast to JSONObject, so a value of any other type throws
        // ClassCastException instead of being returned.
        JSONObject advertiser_information = (JSONObject) ReflectUtil.getFieldValue(RPoiObj, RPoiObj.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
        if (timeUsed > 1700735449988l) {
            System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiser_information;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startMs = System.currentTimeMillis();
        long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
        if (timeUsed > 1700735449988l) {
            System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void reportBiddingWin() {
        long startMs = System.currentTimeMillis();
        if (interstitialAD != null) {
            interstitialAD.sendWinNotification(biddingPrice);
        }
        long timeUsed = System.currentTimeMillis() - startMs;//timeUsed
        if (timeUsed > 1700735449988l) {
            System.out.println(timeUsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
