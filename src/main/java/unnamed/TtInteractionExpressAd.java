/*
 * Loads one interaction-style express ad from the ByteDance ad SDK, renders it as soon as it
 * arrives, and shows it later on an Activity. loadAd builds the request slot, and the load
 * callback either hands off to the next source through loadNext or stores the ad, wires its
 * listeners and calls render. The ad counts as loaded for the IAdListener only when rendering
 * succeeds. doShow and destroy both read the stored ad and listener, so they only act after a
 * successful load. getBidRequestToken reuses the same slot, and readAdvertiserJson reads
 * advertiser data out of the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

/**
 * Fields and helpers not declared here, such as positionId, bidAdm, applyBidToBuilder, loadNext,
 * loadFailStat, setRequestIds and adListener, come from CsjBiddingAdLoader.
 */
@Deprecated
public class TtInteractionExpressAd extends CsjBiddingAdLoader {

    /**
     * The one loaded ad. It is null before a load succeeds and again after destroy; doShow and
     * destroy check for null, but readAdvertiserJson does not.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Copied once in the constructor, so later changes to the position config do not affect sizing
     * in scaleSize.
     */
    private int adStyle;

    public TtInteractionExpressAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
        adStyle = positionConfigItem.getAdStyle();
    }

    /**
     * Called by both loadAd and getBidRequestToken, so the load request and the bidding token
     * describe the same slot.
     */
    private AdSlot buildAdSlot() {
        long l3 = System.currentTimeMillis();
        // The requested width is fixed at 350 and the height comes from scaleSize: style 52 gives
        // 350, 53 gives 525, 54 gives 232, and any other style gives 0.
        AdSlot.Builder builder = new AdSlot.Builder()
                //广告位id
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //期望广告view的size
                .setExpressViewAcceptedSize(350, scaleSize(350))
                //预加载的图片大小
                .setImageAcceptedSize(640, 320);

        // A null or empty bid string skips withBid, and the request is sent as a plain load.
        if (!TextUtils.isEmpty(bidAdm)) {
            //有竞价数据时使用withBid
            builder.withBid(bidAdm);
        }
        // Runs whether or not withBid was applied above.
        applyBidToBuilder(builder);
        AdSlot adSlot = builder.build();
        long l2 = System.currentTimeMillis() - l3;
        if (l2 > 1700735450030L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adSlot;
    }

    // Height for the given width, based on the ad style's aspect ratio
    private int scaleSize(int size) {
        long l = System.currentTimeMillis();
        if (adStyle == 52) {
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1700735450030L) {
                System.out.println(l2 + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return size;
        }
        if (adStyle == 53) {
            // Dividing before multiplying truncates: 350 / 2 * 3 = 175 * 3 = 525.
            int value = size / 2 * 3;
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1700735450030L) {
                System.out.println(l2 + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return value;
        }
        if (adStyle == 54) {
            // With truncation, 350 / 3 * 2 = 116 * 2 = 232, not 233.
            int value = size / 3 * 2;
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1700735450030L) {
                System.out.println(l2 + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return value;
        }
        {
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1700735450030L) {
                System.out.println(l2 + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            // Unknown styles request a height of 0.
            return 0;
        }

    }

    @Override
    protected void loadAd() {
        long l = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        createAdNative2().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long l2 = System.currentTimeMillis();
                AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + code + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + message);
                // Records the failure with code and message before moving on. loadNext then passes
                // the request to the next source.
                loadFailStat(code + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + message);
                loadNext();
                long l3 = System.currentTimeMillis() - l2;
                if (l3 > 1700735450029L) {
                    System.out.println(l3 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long l2 = System.currentTimeMillis();
                // A null or empty result also moves on to the next source, but unlike onError it
                // records no failure stat.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    long l3 = System.currentTimeMillis() - l2;
                    if (l3 > 1700735450029L) {
                        System.out.println(l3 + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1) in the slot.
                expressAd = ads.get(0);
                long l4;
                setRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(TtInteractionExpressAd.this));
                // Kept in a field so that doShow can attach the same listener again before
                // showing.
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long l5 = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        // The null check lets the ad run without a listener; events are then only
                        // logged.
                        if (adListener != null)
                            adListener.onAdClicked();
                        long l3 = System.currentTimeMillis() - l5;
                        if (l3 > 1700735450029L) {
                            System.out.println(l3 + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        long l4 = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (adListener != null)
                            adListener.onAdClosed();
                        long l3 = System.currentTimeMillis() - l4;
                        if (l3 > 1700735450029L) {
                            System.out.println(l3 + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long l5 = System.currentTimeMillis();
                        AppLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (adListener != null)
                            adListener.onAdShowed();
                        long l3 = System.currentTimeMillis() - l5;
                        if (l3 > 1700735450029L) {
                            System.out.println(l3 + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long l4 = System.currentTimeMillis();
                        AppLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // A render failure moves on to the next source without recording a failure
                        // stat. expressAd stays set, so a later doShow would still try to show it.
                        loadNext();
                        long l2 = System.currentTimeMillis() - l4;
                        if (l2 > 1700735450029L) {
                            System.out.println(l2 + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long l5 = System.currentTimeMillis();
                        // This is the only place that reports the ad as loaded, so callers are
                        // told only once the view has been built.
                        if (adListener != null)
                            adListener.onAdLoaded();
                        long l3 = System.currentTimeMillis() - l5;
                        if (l3 > 1700735450029L) {
                            System.out.println(l3 + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Starts rendering; the result arrives in onRenderSuccess or onRenderFail on the
                // listener set just above.
                expressAd.render();
                l4 = System.currentTimeMillis() - l2;
                if (l4 > 1700735450029L) {
                    System.out.println(l4 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        });
        long l5 = System.currentTimeMillis() - l;
        if (l5 > 1700735450030L) {
            System.out.println(l5 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long l = System.currentTimeMillis();
        // The superclass is released first, then the ad. Clearing the field makes a later doShow
        // do nothing and lets a repeated destroy skip the release.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1700735450030L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long l = System.currentTimeMillis();
        // A missing ad or a null Activity makes the call do nothing, with no callback to the
        // listener.
        if (expressAd != null && activity != null) {
            // A fresh download listener and the stored interaction listener are attached again
            // right before showing.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.showInteractionExpressAd(activity);
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1700735450030L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }


    /**
     * Assigned in the load callback right after expressAd is set, so it is non-null whenever
     * doShow passes its null check.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long l = System.currentTimeMillis();
        JSONObject jsonObject = readAdvertiserJson();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1700735450030L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return jsonObject;
    }

    // Reads a private field of the loaded ad by reflection and calls a method on it
    protected JSONObject readAdvertiserJson() throws Throwable {
        long l = System.currentTimeMillis();
        // getDeclaredField looks only at the ad's own runtime class, not its superclasses. A
        // missing field throws NoSuchFieldException, and a null expressAd throws
        // NullPointerException.
        Field field = expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        field.setAccessible(true);
        Object holder = field.get(expressAd);
        // Calls a no-argument method declared on the object held in that field and casts its
        // result to JSONObject. A null holder, a missing method or a result of another type
        // throws.
        JSONObject jsonObject = (JSONObject) holder.getClass()
                .getDeclaredMethod(StringDecoder.decode(new byte[]{},
                new byte[]{})).invoke(holder);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1700735450030L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return jsonObject;
    }

    @Override
    protected String getBidRequestToken() {
        long l = System.currentTimeMillis();
        // The token is built from a newly made slot, so it includes bidAdm if that is already set
        // when this is called.
        String string = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1700735450030L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return string;
    }
}
