/*
 * Answers a user-info request with the parsed account info, typed as ResponseParser, or a failure
 * text.
 */
package com.syvetor.basis.componentprovider.account;

public interface UserInfoCallback {
    void onSuccess(ResponseParser info);

    void onFailure(String error);
}
