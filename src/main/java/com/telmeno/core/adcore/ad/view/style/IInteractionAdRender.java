package com.telmeno.core.adcore.ad.view.style;

import android.widget.TextView;

/**
 * A render style of an interstitial (interaction) ad: a native render with a countdown.
 */
public interface IInteractionAdRender extends INativeAdRender {
    TextView getCountdownTV();

    void renderCountdownTime(int countdownTime);
}
