/*
 * Takes the user's open id, access and refresh tokens and nickname from WxUserInfo and sends them
 * through a WxBindRequest built on AdCoreManager's application; whichever listener the request
 * calls turns its answer into a WxBindResult for the callback.
 */
package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.AdCoreManager;

// Binds a signed-in WeChat user to the account: the user's id, tokens and name go to the server, its answer to the caller.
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
        // On success the result is success true, code 0, no message, and the response's text
        // parsed by fastjson as data; on failure it is success false, code -1, the error's message
        // and no data.
        new WxBindRequest(AdCoreManager.getApplication()).submitCredentials(userInfo.openId, userInfo.accessToken,
                userInfo.refreshToken, userInfo.nickname,
                response -> callback.onResult(result(true, 0, null, JSON.parseObject(response.toString()))),
                error -> callback.onResult(result(false, -1, error.getMessage(), null)));
    }

    private static WxBindResult result(boolean success, int code, String msg, Object data) {
        WxBindResult result = new WxBindResult();
        result.setSuccess(success);
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        return result;
    }
}
