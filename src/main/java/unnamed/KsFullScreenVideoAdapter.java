/*
 * Loads one full-screen video ad from the ad SDK and shows it, turning SDK callbacks into calls on
 * the shared adListener. loadAd hands requestAd to runWhenSdkReady, and a successful load stores
 * the first ad and reports its price before signalling onAdLoaded. doShow then needs that stored
 * ad: it attaches an interaction listener, builds a portrait play config and starts playback. A
 * failed or empty load calls loadNext and records the failure instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends KsBiddingLoader {
    /**
     * Set by each successful load and read by doShow and getAdvertisersInformation, so both need a
     * prior load.
     */
    private KsFullScreenVideoAd ksFullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String tag) {
        super(context, adSource, positionConfigItem, listener, params, tag);
    }

    private void requestAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // Moves on to the next source first, then records the failure with the SDK code
                // and message appended.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list and a null first entry are all handled as a failed
                // load.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first ad is kept; any further entries in the list are ignored.
                ksFullScreenVideoAd = adList.get(0);

                applyPlacementRequestId(ksFullScreenVideoAd.getMediaExtraInfo());
                // A price of zero or less leaves the current source price untouched; otherwise it
                // is divided by 100, so 1250 becomes 12.5.
                if (ksFullScreenVideoAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(ksFullScreenVideoAd.getECPM() / 100.0);
                }

                // onAdLoaded fires only after the ad and its price are stored, so a listener may
                // call show right away.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
            }
        });
    }

    @Override
    protected void loadAd() {
        // The request goes through the inherited runWhenSdkReady rather than running directly.
        runWhenSdkReady(() -> {
            requestAd();
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Any of these cases returns without playing and without calling any listener method.
        if (ksFullScreenVideoAd == null || !ksFullScreenVideoAd.isAdEnable() || activity == null) {
            return;
        }

        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Every dismissal reports onRewardFinish before onAdClosed, whether or not the
                    // video was skipped.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                // Playback errors are only logged; adListener is not told about them.
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + what + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
            }

            @Override
            public void onVideoPlayStart() {
                AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // The start of playback, not the show call, is what reports onAdShowed.
                    adListener.onAdShowed();
                }
            }
        });
        // Built with landscape off each time doShow runs.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // 0 leaves the SDK default; 1 means muted
        if (mutedConfig != 0) {
            // Any non-zero value other than 1, such as 2, turns sound on.
            config.setVideoSoundEnable(!(mutedConfig == 1));
        }
        ksFullScreenVideoAd.showFullScreenVideoAd(activity, config);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // This adapter reports itself to the base class as REWARD_VIDEO.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The SDK keeps its AdInfo in a private field, so it is read by reflection
        Field field = ksFullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(ksFullScreenVideoAd);
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, matching the price set from getECPM during load.
        return true;
    }
}
