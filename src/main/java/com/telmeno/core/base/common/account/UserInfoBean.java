package com.telmeno.core.base.common.account;

// The user's coins as the account service reports them.
public class UserInfoBean {
    private int userCoin;
    private int awardCoin;

    public int getUserCoin() {
        return userCoin;
    }

    public int getAwardCoin() {
        return awardCoin;
    }
}
