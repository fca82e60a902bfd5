package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import unnamed.AppLog;
import unnamed.CompletionCallback;

public class WxBindListener implements WxLoginListener {
    private final CompletionCallback callback;
    public WxBindListener(CompletionCallback callbackContext) {
        callback = callbackContext;
    }

    private void sendResult(WxBindResult result) {
        long startTime = System.currentTimeMillis();
        if (callback != null) {
            callback.complete(JSON.toJSONString(result));
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735450259L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
    }
    @Override
    public void onUserInfo(WxUserInfo userInfo) {
        long startTime = System.currentTimeMillis();
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        if( service.getWxLoginCallback() != null && userInfo != null) {
            WxBindManager.getInstance().bindWxUser(userInfo, res->sendResult(res));
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735450259L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        long startTime = System.currentTimeMillis();
        AppLog.error(null, StringDecoder.decode(new byte[] {}, new byte[]{}) + errorMsg);
        if (callback != null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(errorMsg);
            result.setData(null);
            callback.complete(JSON.toJSONString(result));
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1700735450259L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[]{}));
        }
    }
}
