/*
 * Loads Baidu CPU content items for one channel, hands them to a ContentLoadListener, and
 * re-requests once if no answer arrives in time. The constructor reads the channel, source id,
 * page size and timeout from the builder and creates the NativeCPUManager with an anonymous
 * callback. startLoading then requests a page and schedules requestAd on the main thread. A load
 * result or an error cancels that scheduled retry; loaded items are wrapped in BaiduContentInfo
 * with the builder's config, and the first non-empty result sends one tracking event per loader.
 */
package com.telmeno.core.contentsdk.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.info.ContentInfo;
import com.telmeno.core.contentsdk.base.info.ContentLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.EventTracker;

final class CpuContentLoader {
    private NativeCPUManager cpuManager;
    /**
     * Taken from builder.getMaxAdCount(), the same value that is passed as the request timeout;
     * the retry fires this many milliseconds plus one second after startLoading.
     */
    private int refreshIntervalMillis;
    private Handler mainHandler;
    /**
     * Page number passed to loadAd: startLoading increments it before each request and onAdError
     * decrements it, so a failed page is requested again on the next load.
     */
    private int pendingCount = 0;
    /**
     * Stays true until the first non-empty load, so the load event is sent only once per loader.
     */
    private boolean reportPending;
    private int slotId;

    CpuContentLoader(Context context, CpuAdRequestBuilder builder, ContentLoadListener listener) {
        // With no builder, every field stays unset and cpuManager stays null, so startLoading only
        // logs; slotId here is still 0.
        if (builder == null) {
            ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId);
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        slotId = builder.getChannel();
        String adsId = builder.getSourceId();
        refreshIntervalMillis = builder.getMaxAdCount();

        // An empty source id reports an error and returns before cpuManager is built; mainHandler
        // already exists, but nothing is ever posted to it.
        if (TextUtils.isEmpty(adsId)) {
            if (null != listener) {
                listener.onLoadedContentError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            ContentLogger.logErrorTagged(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            return;
        }

        this.reportPending = true;
        // 创建CPU资讯广告需要的listener
        BaiduCpuAdListener basicCPUListener= new BaiduCpuAdListener() {

            @Override
            public void onAdError(String message, int code) {
                long startTime = System.currentTimeMillis();
                // Cancels the retry that startLoading scheduled, so a failure is not followed by a
                // second request.
                mainHandler.removeCallbacksAndMessages(null);
                ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId);
                ContentLogger.logErrorTagged(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                if (listener != null) {
                    // A message containing a particular substring is replaced by the localized
                    // network-error string from resources; any other message, including a null or
                    // empty one, is passed through unchanged.
                    if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        listener.onLoadedContentError(UniqueIdHelper.getContext().getString(R.string.content_sdk_error_message_network_error));
                    } else {
                        listener.onLoadedContentError(message);
                    }
                }
                // Rolls back the increment from startLoading so the same page number is requested
                // next time; example: page 1 fails, pendingCount returns to 0, and the next
                // startLoading loads page 1 again.
                pendingCount = pendingCount -1;
                long duration = System.currentTimeMillis() - startTime;
                if (duration > -1700735455739L + 3400470911477L){
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> ads) {
                long startTime = System.currentTimeMillis();
                mainHandler.removeCallbacksAndMessages(null);
                ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId);
                // A null or empty list is reported through the listener as an error rather than as
                // an empty success, and in that case pendingCount is left unchanged.
                if (ads != null && !ads.isEmpty()) {
                    List<ContentInfo> infoList = new ArrayList<>();
                    for (IBasicCPUData info : ads) {
                        BaiduContentInfo contentInfo = new BaiduContentInfo(info);
                        // Each item gets the builder's config, so later events from that item
                        // carry the same content settings.
                        contentInfo.setContentConfig(builder.getConfig());
                        infoList.add(contentInfo);
                    }
                    if (reportPending) {
                        EventTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).withContent(builder.getConfig()).send();
                        reportPending = false;
                    }
                    if (null != listener) {
                        // The channel number is passed as the string key for the loaded items.
                        listener.onLoadedContent(String.valueOf(slotId), infoList);
                    }
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > -1700735455739L + 3400470911477L){
                        System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                if (null != listener) {
                    listener.onLoadedContentError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > -1700735455739L + 3400470911477L){
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpCustomEventCallBack(HashMap<String, Object> customEventMap, NativeCPUManager.DataPostBackListener listener) {
                // Landing-page callbacks are not handled here; they only run the timing check.
                long startTime = System.currentTimeMillis();
                long duration = System.currentTimeMillis() - startTime;
                if (duration > -1700735455739L + 3400470911477L){
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onExitLp() {
                long startTime = System.currentTimeMillis();
                long duration = System.currentTimeMillis() - startTime;
                if (duration > -1700735455739L + 3400470911477L){
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        // 第一个参数是Android Context对象，第二个参数是百度移动联盟给您分配的adId，第三个参数是自定义的listener
        cpuManager = new NativeCPUManager(context, adsId, basicCPUListener);

        // The page size comes from getAdCount, while the timeout reuses getMaxAdCount, the same
        // value used as the retry delay.
        cpuManager.setPageSize(builder.getAdCount());
        cpuManager.setRequestTimeoutMillis(builder.getMaxAdCount());
        cpuManager.setRequestParameter(builder.createAdRequest());

    }

    private void requestAd() {
        long startTime = System.currentTimeMillis();
        ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId);
        // The decrement here and the increment inside the call cancel out, so requestAd asks for
        // the same page number startLoading used; example: after startLoading pendingCount is 1,
        // here it drops to 0 and returns to 1, and page 1 is loaded again.
        pendingCount = pendingCount - 1;
        cpuManager.loadAd(pendingCount = pendingCount + 1,slotId, true);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > -1700735455739L + 3400470911477L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void startLoading() {
        long startTime = System.currentTimeMillis();
        // cpuManager is null when the constructor returned early, because there was no builder or
        // the source id was empty, so nothing is requested.
        if (null == cpuManager) {
            ContentLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > -1700735455739L + 3400470911477L){
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        pendingCount = pendingCount + 1;
        cpuManager.loadAd(pendingCount, slotId, true);
        // Example: a getMaxAdCount of 5000 posts requestAd after 6000 ms, and onAdLoaded or
        // onAdError removes it first if a result comes back sooner; requestAd itself schedules no
        // further retry.
        mainHandler.postDelayed(() -> requestAd(), refreshIntervalMillis + 1000);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > -1700735455739L + 3400470911477L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
