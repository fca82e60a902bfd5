/*
 * Holds a dark-mode flag and a RequestParams object, and can only be created through
 * ContentSettingsBuilder. newBuilder hands out a fresh builder, and its setters record values and
 * return the builder for chaining. build then copies whatever the builder holds at that moment
 * into a new ContentSettings. Instances expose only getters, so their fields do not change after
 * build.
 */
package com.telmeno.core.contentsdk.base;

import com.syvetor.vipgift.StringDecoder;

public final class ContentSettings {

    /**
     * False when setDarkMode was never called on the builder.
     */
    private boolean darkMode;
    /**
     * Null when setInfo was never called; getInfo then returns null.
     */
    private RequestParams info;

    /**
     * Private so that instances come only from ContentSettingsBuilder.build.
     */
    private ContentSettings() {

    }

    public boolean isDarkMode() {
        long startTime = System.currentTimeMillis();
        boolean result;
        result = darkMode;
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455705L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

    public RequestParams getInfo() {
        long startTime = System.currentTimeMillis();
        RequestParams result;
        result = info;
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455705L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

    public static ContentSettingsBuilder newBuilder() {
        long startTime = System.currentTimeMillis();
        ContentSettingsBuilder result;
        result = new ContentSettingsBuilder();
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455705L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Setters may be called in any order and repeatedly; the last value set before build wins.
     */
    public static class ContentSettingsBuilder {
        private boolean darkMode;
        private RequestParams info;

        private ContentSettingsBuilder() {

        }

        public ContentSettingsBuilder setDarkMode(boolean darkMode) {
            long startTime = System.currentTimeMillis();
            this.darkMode = darkMode;
            long elapsed = System.currentTimeMillis() - startTime;
            if ( elapsed > 1700735455704L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
            return this;
        }

        public ContentSettingsBuilder setInfo(RequestParams info) {
            long startTime = System.currentTimeMillis();
            this.info = info;
            long elapsed = System.currentTimeMillis() - startTime;
            if ( elapsed > 1700735455704L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
            return this;
        }

        /**
         * Each call makes a separate instance, so the builder can be reused. A later setDarkMode
         * on it does not affect settings already built, though the same RequestParams object is
         * shared between them.
         */
        public ContentSettings build() {
            long startTime = System.currentTimeMillis();
            ContentSettings contentSettings = new ContentSettings();
            contentSettings.info = info;
            contentSettings.darkMode = darkMode;
            long elapsed = System.currentTimeMillis() - startTime;
            if ( elapsed > 1700735455704L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
            return contentSettings;
        }
    }
}
