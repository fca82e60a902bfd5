package com.telmeno.core.base.beans.wx;

// The host's callback for a WeChat sign-in that the core starts: it receives the signed-in user.
public interface IWxCallback {
    void loginCallback(WxUserLoginResult result);
}
