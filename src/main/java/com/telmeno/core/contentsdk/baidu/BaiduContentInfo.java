/*
 * Adapts one content item from Baidu's native CPU SDK (an IBasicCPUData) to the app's ContentInfo
 * interface, so the rest of the content SDK can read it without touching Baidu types. Most getters
 * pass one field straight through from the wrapped item. A few do more: getScore rescales,
 * getBrandName may substitute a resource string, and getInfoType turns the SDK's type string into
 * an InfoType that getBrandName also relies on. The ContentConfig given through setContentConfig
 * is the only mutable state. onImpression and onClick attach it to the events they send, so it
 * should be set before the item is shown or clicked.
 */
package com.telmeno.core.contentsdk.baidu;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.telmeno.core.contentsdk.base.ContentType;
import com.telmeno.core.contentsdk.base.info.ContentInfo;
import com.telmeno.core.contentsdk.base.info.InfoType;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.module.LoaderFactory;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.EventTracker;

/**
 * Each instance wraps exactly one SDK item for its whole life; only setContentConfig changes state
 * after construction.
 */
public final class BaiduContentInfo implements ContentInfo {
    /**
     * The wrapped SDK item is final and non-null by contract, and every data getter reads from it
     * on each call rather than caching values.
     */
    private final IBasicCPUData cpuData;
    /**
     * Stays null until setContentConfig runs; onImpression and onClick pass whatever it holds at
     * that moment to their events, and onClick also hands it to ActivityLifecycleTracker.
     */
    private ContentConfig contentConfig;

    /**
     * Package-private, so instances come only from code in this package, which is also the only
     * place that can call setContentConfig afterwards.
     */
    BaiduContentInfo(@NonNull IBasicCPUData cpuData){
        this.cpuData = cpuData;
    }

    /**
     * Returns the list object the SDK returned as is, without filtering, so callers see exactly
     * what the SDK gave.
     */
    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        List<String> res = cpuData.getImageUrls();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    @Override
    public String getAppPackageName() {
        long startTime = System.currentTimeMillis();
        String res = cpuData.getAppPackageName();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    @Override
    public String getAppPermissionUrl() {
        long startTime = System.currentTimeMillis();
        String res = cpuData.getAppPermissionUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    @Override
    public String getAppPrivacyUrl() {
        long startTime = System.currentTimeMillis();
        String res = cpuData.getAppPrivacyUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    @Override
    public String getAppPublisher() {
        long startTime = System.currentTimeMillis();
        String res = cpuData.getAppPublisher();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    @Override
    public String getAppVersion() {
        long startTime = System.currentTimeMillis();
        String res = cpuData.getAppVersion();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    @Override
    public String getAuthor() {
        long startTime = System.currentTimeMillis();
        String res = cpuData.getAuthor();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    /**
     * Maps to the SDK's getCommentCounts; the value is returned without adjustment.
     */
    @Override
    public int getCommentCount() {
        long startTime = System.currentTimeMillis();
        int res = cpuData.getCommentCounts();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    @Override
    public String getLabel() {
        long startTime = System.currentTimeMillis();
        String res = cpuData.getLabel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String res = cpuData.getTitle();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    /**
     * Fixed value: every item wrapped here reports INFO_BAIDU, whatever the SDK item's own type
     * string says; getInfoType is where that string is actually read.
     */
    @Override
    public ContentType getType() {
        long startTime = System.currentTimeMillis();
        ContentType res = ContentType.INFO_BAIDU;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    @Override
    public String getUpdateTime() {
        long startTime = System.currentTimeMillis();
        String res = cpuData.getUpdateTime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    /**
     * Passes through the SDK's getDuration value unchanged, in whatever unit the SDK reports it.
     */
    @Override
    public int getVideoDuration() {
        long startTime = System.currentTimeMillis();
        int res = cpuData.getDuration();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    /**
     * Not part of ContentInfo; gives code holding a BaiduContentInfo direct access to the wrapped
     * SDK item for calls the interface does not cover.
     */
    public IBasicCPUData getCpuData() {
        long startTime = System.currentTimeMillis();
        IBasicCPUData res = cpuData;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    @Override
    public boolean isNeedDownloadApp() {
        long startTime = System.currentTimeMillis();
        boolean res = cpuData.isNeedDownloadApp();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    /**
     * Reads the SDK brand name first and calls getInfoType only when that name is null or empty,
     * because the && short-circuits. For example, an Ad item with an empty brand gets the default
     * name resource, while an INFO item with an empty brand returns that empty value unchanged.
     */
    @Override
    public String getBrandName() {
        long startTime = System.currentTimeMillis();
        String brandName = cpuData.getBrandName();
        // ads without a brand name fall back to the default brand name resource
        if(TextUtils.isEmpty(brandName) && getInfoType() == InfoType.Ad) {
            // The application context comes from the LoaderFactory module in ModuleRegistry, so
            // that module must be registered before an ad with no brand name asks for its brand.
            LoaderFactory loaderFactory = ModuleRegistry.getModule(LoaderFactory.class);
            String defaultBrandName = loaderFactory.getApplicationContent().getString(R.string.content_sdk_baidu_default_brand_name);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return defaultBrandName;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return brandName;
    }

    @Override
    public int getPlayCounts() {
        long startTime = System.currentTimeMillis();
        int res =  cpuData.getPlayCounts();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    /**
     * Rounds to the nearest whole millionth, so an SDK score of 4.25 becomes 4250000 and 0.1234567
     * becomes 123457; dividing by one million recovers the score to six decimal places.
     */
    @Override
    public long getScore() {
        long startTime = System.currentTimeMillis();
        // score scaled to millionths
        long res =  Math.round(cpuData.getScore() * 1E06);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res;
    }

    /**
     * Package-private setter for the config attached to tracking events; calling it again replaces
     * the earlier value for all later impressions and clicks.
     */
    void setContentConfig(ContentConfig config) {
        long startTime = System.currentTimeMillis();
        contentConfig = config;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Like getImageUrls, returns the SDK's list object itself.
     */
    @Override
    public List<String> getSmallImageUrls() {
        long startTime = System.currentTimeMillis();
        List<String> urls = cpuData.getSmallImageUrls();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return urls;
    }

    @Override
    public String getThumbUrl() {
        long startTime = System.currentTimeMillis();
        String url = cpuData.getThumbUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return url;
    }

    @Override
    public String getImage() {
        long startTime = System.currentTimeMillis();
        // Unlike the other getters, this one does not return the SDK value untouched: it puts a
        // fixed string in front of the SDK image value.
        String url = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + cpuData.getImage();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return url;
    }

    @Override
    public String getHotWord() {
        long startTime = System.currentTimeMillis();
        String hotWord = cpuData.getHotWord();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return hotWord;
    }

    /**
     * Checks the SDK type string against four fixed strings in turn, ignoring case, and returns
     * the InfoType of the first match, in the order Ad, INFO, IMAGE, VIDEO. Because
     * String.equalsIgnoreCase returns false for a null argument, a null type falls through every
     * check.
     */
    @Override
    public InfoType getInfoType() {
        long startTime = System.currentTimeMillis();
        String type = cpuData.getType();
        if(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
            InfoType res = InfoType.Ad;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return res;
        } else if(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
            InfoType res = InfoType.INFO;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return res;
        } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)){
            InfoType res = InfoType.IMAGE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return res;
        } else if(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
            InfoType res = InfoType.VIDEO;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return res;
        } else {
            // Reached for a null type or any string matching none of the four, so getBrandName
            // treats such items as non-ads and never substitutes the default brand for them.
            InfoType res = InfoType.UNKNOWN;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return res;
        }
    }

    /**
     * Each call sends one tracking event with the current contentConfig, so two calls for the same
     * item send two events; the view argument is not used.
     */
    @Override
    public void onImpression(View view) {
        long startTime = System.currentTimeMillis();
        EventTracker.createEvent(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withContent(contentConfig)
                .send();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the click event first, then stores contentConfig in ActivityLifecycleTracker, then
     * reports the clicked view to Sensors Data auto-tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view){
        long startTime = System.currentTimeMillis();
        EventTracker.createEvent(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withContent(contentConfig)
                .send();
        // Called through the class name, so the config goes to static state shared beyond this
        // item rather than to this instance; it runs after the click event has been sent.
        ActivityLifecycleTracker.setContentConfig(contentConfig);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455736L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
