/*
 * Stand-in for the Baidu content (CPU news) API of com.baidu.mobads.sdk.api (GUIDE decision 9, a working replacement
 * over the content catalogue, com.bytedance.sdk.dp.ContentCatalogue): the news list loader. loadAd answers, on the
 * main thread, with one page of the channel's items, or with an error when the channel has none there.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.ContentCatalogue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {
    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int code);

        void onDisLikeAdClick(int position, String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpCustomEventCallBack(HashMap<String, Object> event, DataPostBackListener listener);

        void onExitLp();
    }

    public interface DataPostBackListener {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final CPUAdListener listener;
    private int pageSize = 10;
    private int requestTimeoutMillis;
    private CPUAdRequest request;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    public void setRequestTimeoutMillis(int millis) {
        requestTimeoutMillis = millis;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    /** Page numbers start at 1. */
    public void loadAd(int page, int channelId, boolean refresh) {
        // The page comes from the local content catalogue with no request, and refresh, the
        // timeout and the request parameter play no part. The Baidu SDK, by contrast, fetches the
        // channel's news from its server. An unknown channel or a page past the end gives
        // onAdError with code 0.
        ContentCatalogue.Channel channel = ContentCatalogue.get().channel(String.valueOf(channelId));
        List<IBasicCPUData> items = new ArrayList<>();
        if (channel != null) {
            for (ContentCatalogue.News n : ContentCatalogue.slice(channel.items, page, pageSize)) items.add(new NewsData(n));
        }
        MAIN.post(() -> {
            if (items.isEmpty()) {
                listener.onAdError("no content in channel " + channelId + " page " + page, 0);
            } else {
                listener.onAdLoaded(items);
            }
        });
    }

    private static final class NewsData implements IBasicCPUData {
        private final ContentCatalogue.News news;

        NewsData(ContentCatalogue.News news) {
            this.news = news;
        }

        @Override
        public String getType() {
            return news.type;
        }

        @Override
        public String getTitle() {
            return news.title;
        }

        @Override
        public String getAuthor() {
            return news.author;
        }

        @Override
        public String getImage() {
            // Image and app fields come back empty because the catalogue's news has none, whereas
            // Baidu data carries each item's own values.
            return "";
        }

        @Override
        public List<String> getImageUrls() {
            return new ArrayList<>();
        }

        @Override
        public List<String> getSmallImageUrls() {
            return new ArrayList<>();
        }

        @Override
        public String getThumbUrl() {
            return "";
        }

        @Override
        public String getUpdateTime() {
            return news.time;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public int getPlayCounts() {
            return news.plays;
        }

        @Override
        public int getCommentCounts() {
            return news.comments;
        }

        @Override
        public String getHotWord() {
            return "";
        }

        @Override
        public String getLabel() {
            return news.summary;
        }

        @Override
        public double getScore() {
            return 0;
        }

        @Override
        public String getBrandName() {
            return news.author;
        }

        @Override
        public String getAppPackageName() {
            return "";
        }

        @Override
        public String getAppPublisher() {
            return "";
        }

        @Override
        public String getAppVersion() {
            return "";
        }

        @Override
        public String getAppPrivacyUrl() {
            return "";
        }

        @Override
        public String getAppPermissionUrl() {
            return "";
        }

        @Override
        public boolean isNeedDownloadApp() {
            return false;
        }
    }
}
