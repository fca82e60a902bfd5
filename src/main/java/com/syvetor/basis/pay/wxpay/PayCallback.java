package com.syvetor.basis.pay.wxpay;

import android.util.Pair;

/**
 * 微信支付结果回调：first 为结果码（0 成功，1 取消，2 失败，3 其他），second 为提示
 */
public interface PayCallback {
    void onResult(Pair<Integer, String> result);
}
