/*
 * The getters give what an item's view draws: texts, image URLs, counts, its ContentType and its
 * InfoType. The app getters go with isNeedDownloadApp, and onImpression and onClick each take the
 * view that was shown or tapped.
 */
package com.telmeno.core.contentsdk.base.info;

import android.view.View;

import com.telmeno.core.contentsdk.base.ContentType;

import java.util.List;

/** One item of a news page: an article, picture set, video or ad. */
public interface ContentInfo {
    String getTitle();

    String getAuthor();

    String getLabel();

    String getUpdateTime();

    String getImage();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getThumbUrl();

    String getHotWord();

    int getCommentCount();

    int getPlayCounts();

    int getVideoDuration();

    long getScore();

    ContentType getType();

    InfoType getInfoType();

    String getBrandName();

    boolean isNeedDownloadApp();

    String getAppPackageName();

    String getAppPublisher();

    String getAppVersion();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    void onImpression(View view);

    void onClick(View view);
}
