package com.telmeno.core.adcore.core;

import com.telmeno.core.base.common.account.UserInfoBean;

// What a UserCoinManager's owner hears of the user's coins.
public interface CoinCallback {
    void onUserInfoUpdate(UserInfoBean userInfo);

    void onCoinAwarded(int awardCoin);

    void onUserCoinChanged(int userCoin);

    void onAwardFailed(String message);

    void onNoMoreAward();

    void onCoinRollback();
}
