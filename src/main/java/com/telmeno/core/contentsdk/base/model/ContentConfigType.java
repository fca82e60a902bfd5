package com.telmeno.core.contentsdk.base.model;

/** The kinds of content page a content config (its type) names. */
public enum ContentConfigType {
    INFO,
    HOT_SEARCH;

    public String getType() {
        return name();
    }
}
