/*
 * Holds the options one AdWorker request passes to its loaders; AdWorker makes an empty instance
 * when given null, so any field may be unset.
 */
package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/** What the caller gives a request: where a banner/feed ad is placed, the scene, and draw-video looks. */
public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private String adScene;
    private String videoTips;
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    private boolean shouldShowTTSplashAnim;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /**
     * The view is kept by reference, so later changes to it are seen by the request.
     */
    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getAdScene() {
        return adScene;
    }

    /**
     * AdWorker.loadBy passes the scene to the statistics session when it binds the position
     * config.
     */
    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }
}
