package com.syvetor.basis.componentprovider.account;

/** The account server's user and bind info (parsed from its JSON). */
public class ResponseParser {
    public String bindTip;
    public String obtainedIcon;
    public String defaultIcon;
}
