package com.telmeno.core.base.wx;

// The outcome of a WeChat sign-in: the user's WeChat profile, or why it failed.
public interface WxLoginListener {
    void onUserInfo(WxUserInfo userInfo);

    void onFailure(String errorMsg);
}
