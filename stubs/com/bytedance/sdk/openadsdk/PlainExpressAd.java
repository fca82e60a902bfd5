// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): the plain express ad that a load answers with. Its
// view is an empty FrameLayout; render reports success, the view's attaching to a window reports the show, and an
// interaction (popup) ad reports shown then dismissed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

class PlainExpressAd implements TTNativeExpressAd {
    private final FrameLayout view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;

    PlainExpressAd(Context context, AdSlot adSlot) {
        this.view = new FrameLayout(context);
        this.width = adSlot.expressWidth;
        this.height = adSlot.expressHeight;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void render() {
        // Render always succeeds here with the slot's size, while the real SDK renders a creative
        // first and can report onRenderFail.
        PlainAdNative.MAIN.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        PlainAdNative.MAIN.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
            // The popup closes at once in this stub, while the real SDK reports onAdDismiss only
            // when the user closes it.
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }
}
