package com.telmeno.core.contentsdk.base;

/** The kind of ad shown inside a content page. */
public enum ContentAdType {
}
