// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): a draw (full-screen video feed) ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTDrawFeedAd extends TTFeedAd {
    void setActivityForDownloadApp(Activity activity);

    void setCanInterruptVideoPlay(boolean canInterrupt);
}
