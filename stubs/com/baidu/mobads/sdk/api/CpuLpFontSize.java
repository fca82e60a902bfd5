/*
 * Stand-in for the Baidu content (CPU news) API of com.baidu.mobads.sdk.api (GUIDE decision 9, a working replacement
 * over the content catalogue, com.bytedance.sdk.dp.ContentCatalogue): the font size of news pages.
 */
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL, REGULAR, LARGE
}
