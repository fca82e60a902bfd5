package com.telmeno.core.contentsdk.baidu;

import com.baidu.mobads.sdk.api.CpuAdView;

/** A Baidu news page that can ask its CPU view for more data. */
interface DataRequester {
    CpuAdView getContentView();

    void requestData();
}
