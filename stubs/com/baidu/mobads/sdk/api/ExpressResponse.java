// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): one express (SDK-rendered) ad.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

public interface ExpressResponse extends PlainBidding {
    View getExpressAdView();

    void bindInteractionActivity(Activity activity);

    int getStyleType();

    boolean isAdAvailable();

    void render();

    void setInteractionListener(ExpressInteractionListener listener);

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
