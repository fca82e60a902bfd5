package com.syvetor.basis.componentprovider.config;

import com.syvetor.basis.componentprovider.toggle.bean.LoadError;

/** Listener of an ad request: every event has an empty default, callers override the ones they need. */
public abstract class LoadCallback {
    public void onStart() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }

    public void onNoData(String message) {
    }

    public void onError(LoadError error) {
    }

    public void onAdShowed() {
    }

    public void onShow() {
    }

    public void onExposure() {
    }

    public void onImpression() {
    }

    public void onAdClicked() {
    }

    public void onClick() {
    }

    public void onReward() {
    }

    public void onSkip() {
    }

    public void onAdFinished() {
    }

    public void onFinish() {
    }

    public void onAdClosed() {
    }

    public void onClose() {
    }

    public void onDismiss() {
    }

    public void onSuccess() {
    }

    public void onFailure(String message) {
    }

    public void onVipLoginOnceError(String message) {
    }
}
