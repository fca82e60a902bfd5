package com.telmeno.core.base.wx;

// A WeChat user as the sign-in gives it: the ids and tokens that the account server binds, and the nickname.
public class WxUserInfo {
    public String unionId;
    public String accessToken;
    public String refreshToken;
    public String nickName;
}
