package com.syvetor.basis.componentprovider.account.other;

// What a caller of LoginPayManager.loginWithCallback hears: the sign-in started (and how), or it failed.
public interface LoginCallback {
    enum LOGIN_STYLE {
        WEIXIN
    }

    void onLoginStart(LOGIN_STYLE style);

    void onError();
}
