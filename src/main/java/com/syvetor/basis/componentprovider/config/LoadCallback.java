package com.syvetor.basis.componentprovider.config;

import com.syvetor.basis.componentprovider.toggle.bean.LoadError;

/** Listener of an ad request: every event has an empty default, callers override the ones they need. */
public abstract class LoadCallback {
    public void onStart() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailed() {
    }

    /** Hands on to the form without the message, which some listeners override. */
    public void onAdFailed(String message) {
        onAdFailed();
    }

    public void onNoData(String message) {
    }

    public void onAdError(String code) {
    }

    /** Hands on to the form with the error's code, which some listeners override. */
    public void onError(LoadError error) {
        onAdError(error == null ? null : String.valueOf(error.code));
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
