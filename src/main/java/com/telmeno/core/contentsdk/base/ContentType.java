/*
 * The content source a content page reports: Baidu news, or unknown.
 */
package com.telmeno.core.contentsdk.base;

public enum ContentType {
    INFO_BAIDU,
    UNKNOWN
}
