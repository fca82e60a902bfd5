package com.syvetor.basis.componentprovider.account.alipay;

// The answer of an Alipay authorisation.
public interface AlipayCallback {
    void onSuccess(AlipayAuthBean authBean);

    void onError(String message);

    void onCancel();
}
