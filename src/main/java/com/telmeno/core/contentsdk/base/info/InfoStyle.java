package com.telmeno.core.contentsdk.base.info;

/** Told what happens on a news page: load errors, clicks and impressions of ads and content. */
public interface InfoStyle {
    void loadDataError(String error);

    void onAdClick();

    void onAdImpression(String count);

    void onContentClick();

    void onContentImpression(String count);
}
