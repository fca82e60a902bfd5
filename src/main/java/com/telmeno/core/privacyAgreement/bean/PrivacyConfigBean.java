package com.telmeno.core.privacyAgreement.bean;

/** One entry of the privacy config file: a category, the category it maps to, and its text. */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
