/*
 * Three sizes for news text, from small to large.
 */
package com.telmeno.core.contentsdk.base.info;

public enum InfoTextSize {
    SMALL,
    NORMAL,
    LARGE
}
