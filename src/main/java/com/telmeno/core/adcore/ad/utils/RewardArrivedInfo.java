package com.telmeno.core.adcore.ad.utils;

import android.os.Bundle;

/**
 * What a reward video's "reward arrived" callback carries in its extra bundle: the reward's name, amount and purpose,
 * or the error of a reward that was not granted.
 */
public class RewardArrivedInfo {
    public static final String KEY_REWARD_NAME = "reward_name";
    public static final String KEY_REWARD_AMOUNT = "reward_amount";
    public static final String KEY_REWARD_PROPOSE = "reward_propose";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MSG = "error_msg";

    private final Bundle extra;

    public RewardArrivedInfo(Bundle extra) {
        this.extra = extra == null ? new Bundle() : extra;
    }

    public String getRewardName() {
        return extra.getString(KEY_REWARD_NAME, "");
    }

    public int getRewardAmount() {
        return extra.getInt(KEY_REWARD_AMOUNT);
    }

    public float getRewardPropose() {
        return extra.getFloat(KEY_REWARD_PROPOSE);
    }

    public int getErrorCode() {
        return extra.getInt(KEY_ERROR_CODE);
    }

    public String getErrorMsg() {
        return extra.getString(KEY_ERROR_MSG, "");
    }
}
