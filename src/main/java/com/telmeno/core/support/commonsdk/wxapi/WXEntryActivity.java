package com.telmeno.core.support.commonsdk.wxapi;

import android.util.Pair;

import com.syvetor.basis.pay.wxpay.PayCallback;
import com.syvetor.basis.pay.wxpay.PayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import unnamed.WxPayHelper;

/**
 * 微信支付结果的入口：把支付结果交给 PayManager 中等待的回调，并发出支付结果事件
 */
public class WXEntryActivity extends com.syvetor.basis.wx.WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Pair<Integer, String> result = WxPayHelper.parsePayResult(baseResp);
            PayCallback callback = PayManager.getInstance().getCallback();
            PayManager.getInstance().setCallback(null);
            if (callback != null) {
                callback.onResult(result);
            }
            WxPayHelper.postPayResult(result.first, result.second);
        }
        super.onResp(baseResp);
    }
}
