/*
 * Stand-in for the Pangle drama/news content SDK (com.bytedance.sdk.dp; GUIDE decision 9): a news item handed to like/favour callbacks.
 */
package com.bytedance.sdk.dp;

public interface IDPNativeData {
}
