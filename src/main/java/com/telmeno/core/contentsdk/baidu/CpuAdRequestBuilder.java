/*
 * Turns an InfoConfig, a ContentConfig and a channel id string into request objects for the Baidu
 * content ad SDK. createAdRequest and createWebAdRequestParam read the shared InfoConfig again on
 * every call. Each one sets the user id from UniqueIdHelper, and each adds a sub-channel only when
 * the title is non-empty. The list request branches on the numeric channel from getChannel, while
 * the web parameters always carry the city and a regular font. The remaining getters pass single
 * values from the two configs to callers without changing them.
 */
package com.telmeno.core.contentsdk.baidu;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.info.InfoStyle;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

final class CpuAdRequestBuilder {

    /**
     * Held by reference and read on every call, so each request reflects the values it has at the
     * moment it is built.
     */
    private final InfoConfig info;
    private final ContentConfig config;
    /**
     * Kept as text and parsed by getChannel on each call, not once here.
     */
    private final String channelId;

    CpuAdRequestBuilder(@NonNull InfoConfig info, @NonNull ContentConfig config, @NonNull String channelId) {
        this.info = info;
        this.config = config;
        this.channelId = channelId;
    }

    /**
     * Reports the same info visibility flag that both request builders pass as the landing-page
     * dark mode.
     */
    boolean isDarkMode() {
        long startTime = System.currentTimeMillis();
        boolean result;
        result = info.isVisible();
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455739L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * The font size comes from getFontSize and the dark mode from the info visibility flag.
     */
    CPUAdRequest createAdRequest() {
        long startTime = System.currentTimeMillis();
        CPUAdRequest.Builder adRequestBuilder = new CPUAdRequest.Builder();
        adRequestBuilder.setCustomUserId(UniqueIdHelper.getUniqueId());
        adRequestBuilder.setLpFontSize(getFontSize());
        adRequestBuilder.setLpDarkMode(info.isVisible());
        // Only two channel values add extra settings. 1080 sets the city from the info
        // description, and 1090 sets list scene 19; 1090 is also what an unparseable id becomes.
        // Any other number, such as 1022, adds neither.
        int channel = getChannel();
        if (channel == 1080) {
            adRequestBuilder.setCityIfLocalChannel(info.getDescription());
        } else if (channel == 1090) {
            adRequestBuilder.setListScene(19);
        }

        // A null or empty title leaves the sub-channel unset instead of sending a blank one.
        if (!TextUtils.isEmpty(info.getTitle())) {
            adRequestBuilder.setSubChannelId(info.getTitle());
        }

        CPUAdRequest result;
        result = adRequestBuilder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455739L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

    ContentConfig getConfig() {
        long startTime = System.currentTimeMillis();
        ContentConfig result;
        result = config;
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455739L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Unlike createAdRequest, this sets the city whatever the channel is, and it fixes the font
     * size at REGULAR instead of taking it from getFontSize.
     */
    CPUWebAdRequestParam createWebAdRequestParam() {
        long startTime = System.currentTimeMillis();
        String userId = UniqueIdHelper.getUniqueId();
        boolean isVisible = info.isVisible();
        String description = info.getDescription();
        CPUWebAdRequestParam.Builder paramBuilder = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(userId)
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(isVisible)
                .setCityIfLocalChannel(description);
        if (!TextUtils.isEmpty(info.getTitle())) {
            paramBuilder.setSubChannelId(info.getTitle());
        }

        CPUWebAdRequestParam result;
        result = paramBuilder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455739L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * The count is taken from the info's max-lines value, while getMaxAdCount below uses its
     * max-items value.
     */
    int getAdCount() {
        long startTime = System.currentTimeMillis();
        int result;
        result = info.getMaxLines();
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455739L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Only SMALL and LARGE have their own SDK size; every other text size maps to REGULAR.
     */
    CpuLpFontSize getFontSize() {
        long startTime = System.currentTimeMillis();
        CpuLpFontSize lpFontSize;
        switch (info.getTextSize()) {
            case SMALL:
                lpFontSize = CpuLpFontSize.SMALL;
                break;
            case LARGE:
                lpFontSize = CpuLpFontSize.LARGE;
                break;
            default:
                lpFontSize = CpuLpFontSize.REGULAR;
                break;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455739L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return lpFontSize;
    }

    InfoStyle getStyle() {
        long startTime = System.currentTimeMillis();
        InfoStyle result;
        result = info.getStyle();
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455739L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

    String getSourceId() {
        long startTime = System.currentTimeMillis();
        String sourceId;
        sourceId = config.sourceId;
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455739L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return sourceId;
    }

    /**
     * Integer.parseInt throws for a null id and for padded text such as " 1080", as well as for
     * letters. The catch takes any exception, so those cases also end up on the 1090 branch in
     * createAdRequest.
     */
    int getChannel() {
        int result;
        long elapsed, startTime = System.currentTimeMillis();
        try {

            result = Integer.parseInt(channelId);
            elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455739L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        } catch (Exception e) {
            // a non-numeric channel id falls back to 1090
            elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455739L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 1090;
        }
    }

    int getMaxAdCount() {
        long startTime = System.currentTimeMillis();
        int maxItems;
        maxItems = info.getMaxItems();
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455739L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return maxItems;
    }

}
