// Stand-in for the Sigmob ad SDK (com.sigmob.windad): a reward video ad. A load answers on the main thread; showing
// reports play start, play end, the reward and closed. Nothing is fetched.
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class WindRewardVideoAd {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onRewardAdLoadSuccess(placementId);
            }
        });
    }

    public void loadAd(String bidToken) {
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        ready = false;
        main.post(() -> {
            if (listener != null) {
                listener.onRewardAdPlayStart(placementId);
                listener.onRewardAdPlayEnd(placementId);
                listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
                listener.onRewardAdClosed(placementId);
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
