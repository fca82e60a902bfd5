/*
 * Answers an account bind request: the parsed bind info on success, or an error message.
 */
package com.syvetor.basis.componentprovider.account;

public interface BindInfoCallback {
    void onSuccess(ResponseParser response);

    void onError(String message);
}
