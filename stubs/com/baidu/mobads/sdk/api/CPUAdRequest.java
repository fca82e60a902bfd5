/*
 * Stand-in for the Baidu content (CPU news) API of com.baidu.mobads.sdk.api (GUIDE decision 9, a working replacement
 * over the content catalogue, com.bytedance.sdk.dp.ContentCatalogue): the options of a news list request.
 */
package com.baidu.mobads.sdk.api;

/**
 * Holds a news list request's options: each Builder setter stores its value unchecked, and build
 * copies every field into package-private finals; the font size starts at REGULAR.
 */
public class CPUAdRequest {
    final String customUserId;
    final CpuLpFontSize lpFontSize;
    final boolean lpDarkMode;
    final String city;
    final int listScene;
    final String subChannelId;

    CPUAdRequest(Builder b) {
        customUserId = b.customUserId;
        lpFontSize = b.lpFontSize;
        lpDarkMode = b.lpDarkMode;
        city = b.city;
        listScene = b.listScene;
        subChannelId = b.subChannelId;
    }

    public static class Builder {
        private String customUserId;
        private CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
        private boolean lpDarkMode;
        private String city;
        private int listScene;
        private String subChannelId;

        public Builder setCustomUserId(String id) {
            customUserId = id;
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize size) {
            lpFontSize = size;
            return this;
        }

        public Builder setLpDarkMode(boolean dark) {
            lpDarkMode = dark;
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            this.city = city;
            return this;
        }

        public Builder setListScene(int scene) {
            listScene = scene;
            return this;
        }

        public Builder setSubChannelId(String id) {
            subChannelId = id;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
