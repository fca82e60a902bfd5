/*
 * Loads one draw-style feed video ad through the com.bytedance openadsdk SDK and fits it into the
 * superclass's load, show, bidding and destroy flow. loadAd asks the SDK for ads. On success it
 * keeps the first ad in drawFeedAd and wraps it into nativeAdData before telling the listener. An
 * empty result or an error instead hands over to loadNext and records a failure. doShow, destroy
 * and fetchNativeAdJson all work on the stored ad, so they expect a successful load first;
 * getBidRequestToken and loadAd build their request from the same createAdSlot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.ad.view.style.VideoDrawStyle;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲信息流自渲染广告
 */
public class DrawFeedAdWorker extends CsjBiddingAdLoader {

    /**
     * The first ad from the latest successful load; it stays null until onDrawFeedAdLoad receives
     * a non-empty list.
     */
    private TTDrawFeedAd drawFeedAd;
    public DrawFeedAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adType) {
        super(ctx, source, positionConfigItem, adListener, params, adType);
    }


    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        TTAdNative  adNative = createAdNative2();

        // The SDK reports back through exactly one of the two callbacks below, so the result
        // reaches the caller asynchronously and not from this method.
        adNative.loadDrawFeedAd(createAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                long startTime = System.currentTimeMillis();
                // A null or empty list counts as a failure, just like onError: the next source is
                // tried and a failure stat is recorded.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1700735450042L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // Only the first ad is used, even when the SDK returns several.
                drawFeedAd = list.get(0);
                setRequestIds(drawFeedAd.getMediaExtraInfo());
                //视频广告播放中是否可以被打断
                drawFeedAd.setCanInterruptVideoPlay(true);
                // nativeAdData is assigned before onAdLoaded fires, so a listener that reacts at
                // once already finds the wrapped ad in place.
                nativeAdData = new CsjNativeAdWrapper(drawFeedAd,adListener, DrawFeedAdWorker.this);
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1700735450042L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onError(int i, String s) {
                long startTime = System.currentTimeMillis();
                //加载失败，尝试加载下一个
                loadNext();
                // The stat text joins the numeric error code and the SDK message around a decoded
                // separator.
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                AppLog.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1700735450042L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // A failed or never-run load leaves drawFeedAd null, so the SDK destroy is skipped and
        // only the superclass cleanup runs.
        if(drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The activity is bound to the ad for download actions only when one is given; drawFeedAd
        // is dereferenced here, so a non-null activity needs a prior successful load.
        if(activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Any reflection failure inside fetchNativeAdJson propagates to the caller as a Throwable.
        JSONObject jsonObject = fetchNativeAdJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    protected JSONObject fetchNativeAdJson() throws Throwable{
        long startTime = System.currentTimeMillis();
        // Reads a field of drawFeedAd, then a field of that object, then calls a no-argument
        // method on the result and casts it to JSONObject. A missing member or a different return
        // type throws rather than returning null.
        JSONObject jsonObject = (JSONObject) ReflectUtils.reflect((Object)
                ReflectUtils.reflect((Object)
                        ReflectUtils.reflect(drawFeedAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                        .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    @Override
    protected String getBidRequestToken() {
        long startTime = System.currentTimeMillis();
        // Uses the same slot definition as loadAd, so the bid token matches the ad that would
        // later be loaded.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(),false,9);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        long startTime = System.currentTimeMillis();
        render = super.wrapperRender(render);
        // A render that is already a VideoDrawStyle is returned unchanged, so it is never wrapped
        // twice.
        if(render instanceof VideoDrawStyle) {
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1700735450043L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return render;
        }

        // Without params or a banner container, the superclass render is kept; with a container,
        // that render is replaced by a new VideoDrawStyle.
        ViewGroup view = params == null ? null : params.getBannerContainer();
        if(view != null) {
            VideoDrawStyle drawStyle =  new VideoDrawStyle(application,view);
            if(params.getDrawVideoBtnColors() != null) {
                drawStyle.setBtnBackgroundColors(params.getDrawVideoBtnColors());
            }
            // A text colour of 0 is treated as unset and leaves the style's default in place.
            if(params.getDrawVideoBtnTextColor() != 0) {
                drawStyle.setBtnTextColor(params.getDrawVideoBtnTextColor());
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1700735450043L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return drawStyle;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450043L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return render;
    }
}
