package com.telmeno.core.base.wx;

// The answer of a WeChat sign-in: the user's profile and tokens, or why it failed.
public interface WxLoginListener {
    void onUserInfo(WxUserInfo userInfo);

    void onFailure(String errorMsg);
}
