/*
 * Answers a login-info request: a LoginInfo carrying its token, or a failure text.
 */
package com.syvetor.basis.componentprovider.account;

public interface LoginInfoCallback {
    void onSuccess(LoginInfo loginInfo);

    void onFailure(String error);
}
