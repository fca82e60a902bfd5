// Stand-in for the Sigmob ad SDK (com.sigmob.windad): a splash ad. A load answers on the main thread; showing puts a
// plain view in the container and reports shown, then closed. Nothing is fetched.
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onSplashAdLoadSuccess(request.placementId);
        });
    }

    public void loadAd(String bidToken) {
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        ready = false;
        container.addView(new View(container.getContext()));
        main.post(() -> {
            listener.onSplashAdShow(request.placementId);
            listener.onSplashAdClose(request.placementId);
        });
    }

    public void destroy() {
        ready = false;
    }
}
