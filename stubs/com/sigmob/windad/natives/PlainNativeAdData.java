// Stand-in for the Sigmob ad SDK (com.sigmob.windad): the plain native ad that a load answers with. Binding reports
// the exposure; it has a single picture (pattern 3) and no texts. Nothing is fetched.
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

class PlainNativeAdData implements WindNativeAdData {
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public int getAdPatternType() {
        return 3;
    }

    @Override
    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
    }

    @Override
    public void bindViewForInteraction(View view, List<View> clickableViews, List<View> creativeViews,
                                       View disLikeView, NativeADEventListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdExposed);
    }

    @Override
    public void bindMediaView(ViewGroup mediaLayout, NativeADMediaListener listener) {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void destroy() {
    }
}
