// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): the plain express ad that a load answers with. Its view is
// an empty FrameLayout; render reports success and the view's attaching to a window reports the exposure.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

class PlainExpressResponse implements ExpressResponse {
    private final FrameLayout view;
    private ExpressInteractionListener listener;

    PlainExpressResponse(Context context) {
        view = new FrameLayout(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void bindInteractionActivity(Activity activity) {
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public boolean isAdAvailable() {
        return true;
    }

    @Override
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
            }
        });
    }

    @Override
    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }
}
