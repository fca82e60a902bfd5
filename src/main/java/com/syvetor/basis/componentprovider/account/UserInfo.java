package com.syvetor.basis.componentprovider.account;

/** The signed-in user (parsed from the account server's JSON); empty when nobody is signed in. */
public class UserInfo extends ResponseParser {
    public String userId = "";
    public long installTime;
}
