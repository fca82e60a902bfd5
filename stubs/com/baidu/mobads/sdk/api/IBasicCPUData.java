/*
 * Stand-in for the Baidu content (CPU news) API of com.baidu.mobads.sdk.api (GUIDE decision 9, a working replacement
 * over the content catalogue, com.bytedance.sdk.dp.ContentCatalogue): one news item of a list.
 */
package com.baidu.mobads.sdk.api;

import java.util.List;

public interface IBasicCPUData {
    String getType();

    String getTitle();

    String getAuthor();

    String getImage();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getThumbUrl();

    String getUpdateTime();

    int getDuration();

    int getPlayCounts();

    int getCommentCounts();

    String getHotWord();

    String getLabel();

    double getScore();

    String getBrandName();

    String getAppPackageName();

    String getAppPublisher();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    boolean isNeedDownloadApp();
}
