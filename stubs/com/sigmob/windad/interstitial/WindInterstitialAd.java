// Stand-in for the Sigmob ad SDK (com.sigmob.windad): an interstitial ad. A load answers on the main thread; showing
// reports play start, play end and closed. Nothing is fetched.
package com.sigmob.windad.interstitial;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class WindInterstitialAd {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialAdLoadSuccess(placementId);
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
                listener.onInterstitialAdPlayStart(placementId);
                listener.onInterstitialAdPlayEnd(placementId);
                listener.onInterstitialAdClosed(placementId);
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
