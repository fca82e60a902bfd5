package com.jalrerex.yyjk.wxapi;

/**
 * 微信回调的入口类
 */
public class WXEntryActivity extends com.syvetor.basis.wx.WXEntryActivity {
}
