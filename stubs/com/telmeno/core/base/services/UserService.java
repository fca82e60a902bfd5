package com.telmeno.core.base.services;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

/**
 * Stand-in for the account (sign-in) service of the backend: it answers "not signed in". No user, nothing bound,
 * every sign-in and account request fails, and the user's coins are not touched.
 */
public class UserService implements IUserService {
    private static final String NOT_SIGNED_IN = "not signed in";

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return null;
    }

    @Override
    public boolean hasBindWxInfo() {
        return false;
    }

    @Override
    public boolean hasBindAliInfo() {
        return false;
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        if (errorListener != null) errorListener.onErrorResponse(new VolleyError(NOT_SIGNED_IN));
    }

    @Override
    public void checkDelayLogin() {
    }

    @Override
    public void getUserInfoFromNet(Response.Listener<JSONObject> listener) {
    }

    @Override
    public void addCoin(int value, int reason, String desc, Response.Listener<JSONObject> listener) {
    }

    @Override
    public void subtractCoin(int value, int reason, String desc) {
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (errorListener != null) errorListener.onErrorResponse(new VolleyError(NOT_SIGNED_IN));
    }

    @Override
    public long getUserAttributionTime() {
        return 0;
    }
}
