/*
 * A process-wide singleton holding one pay callback at a time; setting a new one replaces the
 * previous, which stays until replaced or set to null.
 */
package com.syvetor.basis.pay.wxpay;

/**
 * 保存当前这次微信支付的回调，直到微信的支付结果回到 WXPayEntryActivity
 */
public class PayManager {

    private static final PayManager INSTANCE = new PayManager();

    private PayCallback callback;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }
}
