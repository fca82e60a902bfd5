// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): hands out the ad loader; the bid token is empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new PlainAdNative(context);
    }

    public String getBiddingToken(AdSlot adSlot, boolean express, int adType) {
        return "";
    }
}
