package com.telmeno.core.adcore.ad.view.media;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a native ad's media (its picture, or the SDK's video) is put into.
 */
public class MediaViewLayout extends FrameLayout {
    private final FrameLayout mediaContainer;

    public MediaViewLayout(Context context) {
        super(context);
        mediaContainer = new FrameLayout(context);
        addView(mediaContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public FrameLayout getMediaContainer() {
        return mediaContainer;
    }
}
