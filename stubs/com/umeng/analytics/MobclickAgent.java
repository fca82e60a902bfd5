/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), beside the UMConfigure stand-in: records nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
