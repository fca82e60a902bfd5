// Stand-in for the GDT ad SDK (com.qq.e): the plain native ad that a load answers with; binding it to views reports it
// exposed, and a click on one of the views reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

class PlainNativeUnifiedADData implements NativeUnifiedADData {
    private NativeADEventListener listener;

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        if (listener != null) {
            listener.onADExposed();
        }
    }
}
