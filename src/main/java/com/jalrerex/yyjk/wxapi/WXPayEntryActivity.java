package com.jalrerex.yyjk.wxapi;

/**
 * 微信支付的入口类
 */
public class WXPayEntryActivity extends com.telmeno.core.support.commonsdk.wxapi.WXEntryActivity {
}
