package com.syvetor.basis.componentprovider.account.alipay;

// An Alipay authorisation's result: the user's open id and user id, which the account server binds.
public class AlipayAuthBean {
    public String aliOpenId;
    public String aliUserId;

    public AlipayAuthBean(String aliOpenId, String aliUserId) {
        this.aliOpenId = aliOpenId;
        this.aliUserId = aliUserId;
    }
}
