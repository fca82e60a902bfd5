// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): the plain native/feed/draw ad that a load answers
// with: empty texts and image urls, an empty FrameLayout as its view; registering views reports the show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PlainFeedAd implements TTDrawFeedAd {
    private final Context context;
    private View adView;

    PlainFeedAd(Context context) {
        this.context = context;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public TTImage getIcon() {
        return () -> "";
    }

    @Override
    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        images.add(() -> "");
        return images;
    }

    @Override
    public int getInteractionType() {
        return 3;
    }

    @Override
    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
        }
        return adView;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> creativeViews, List<View> clickViews,
                                           AdInteractionListener listener) {
        // This stub reports the show at once and wires no clicks, so onAdClicked and
        // onAdCreativeClick never come, while the real SDK reports them from the registered views.
        PlainAdNative.MAIN.post(() -> listener.onAdShow(this));
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void destroy() {
    }
}
