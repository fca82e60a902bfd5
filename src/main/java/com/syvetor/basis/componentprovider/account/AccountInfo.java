package com.syvetor.basis.componentprovider.account;

/** The account session: its token signs requests; empty when nobody is signed in. */
public class AccountInfo {
    public String token = "";

    public String getUserToken() {
        return token;
    }
}
