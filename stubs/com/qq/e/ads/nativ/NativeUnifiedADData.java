// Stand-in for the GDT ad SDK (com.qq.e): one native (self-rendered) ad. The stand-in ad is no app download, so it has
// no app facts; its texts and images are empty.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.PlainBidding;

import java.util.List;

public interface NativeUnifiedADData extends PlainBidding {
    default NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    default void resume() {
    }

    default void destroy() {
    }

    default String getTitle() {
        return "";
    }

    default String getDesc() {
        return "";
    }

    default String getIconUrl() {
        return "";
    }

    default String getImgUrl() {
        return "";
    }

    default String getButtonText() {
        return "";
    }

    void setNativeAdEventListener(NativeADEventListener listener);

    /** Binds the ad to the views that show it: the ad counts as exposed, and a click on a view reports a click. */
    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews);
}
