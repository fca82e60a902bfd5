/*
 * The account contract: the cached WeChat user and their bindings, sign-in by the device, fetching
 * user info, and adding or subtracting coins with a reason code and a description.
 */
package com.telmeno.core.base.services;

import com.android.volley.Response;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

// The account service: the signed-in user, sign-in by the device, the user's coins.
public interface IUserService {
    WxUserLoginResult getWxUserInfo();

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();

    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    void checkDelayLogin();

    void getUserInfoFromNet(Response.Listener<JSONObject> listener);

    void addCoin(int value, int reason, String desc, Response.Listener<JSONObject> listener);

    /**
     * Unlike addCoin, this takes no listener, so its caller hears no result.
     */
    void subtractCoin(int value, int reason, String desc);

    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    long getUserAttributionTime();
}
