package com.telmeno.core.base.wx;

import com.blankj.utilcode.util.Utils;

// Binds a signed-in WeChat user to the account through the bind request, and hands on the server's answer.
public final class WxBindManager {
    private static final WxBindManager INSTANCE = new WxBindManager();

    public interface BindCallback {
        void onResult(WxBindResult result);
    }

    private WxBindManager() {
    }

    public static WxBindManager getInstance() {
        return INSTANCE;
    }

    public void bindWxUser(WxUserInfo userInfo, BindCallback callback) {
        new WxBindRequest(Utils.getApp()).submitCredentials(userInfo.unionId, userInfo.accessToken, userInfo.refreshToken,
                userInfo.nickName, response -> {
                    WxBindResult result = new WxBindResult();
                    result.setSuccess(true);
                    result.setData(response);
                    callback.onResult(result);
                }, error -> {
                    WxBindResult result = new WxBindResult();
                    result.setCode(-1);
                    result.setMsg(error.getMessage());
                    callback.onResult(result);
                });
    }
}
