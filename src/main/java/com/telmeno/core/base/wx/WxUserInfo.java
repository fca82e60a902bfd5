package com.telmeno.core.base.wx;

import unnamed.LoadResult;

// The WeChat user that a sign-in hands to its WxLoginListener: the authorisation's tokens and the user's profile.
public class WxUserInfo extends LoadResult {
}
