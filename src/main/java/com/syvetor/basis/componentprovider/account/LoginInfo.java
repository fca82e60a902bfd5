package com.syvetor.basis.componentprovider.account;

// The login info that the account server gives for this device: the token that the web pages carry.
public class LoginInfo {
    public String token;
}
