/*
 * Holds display settings for an info entry identified by a key, and can only be created through
 * the nested Builder from newBuilder or toBuilder. The builder collects values through chained
 * setters, and build copies every field into a new instance. toBuilder seeds a builder from an
 * existing config, so a variant can be made without touching the original. Style is the only field
 * with a setter on the config itself; changing anything else means building a new config.
 */
package com.telmeno.core.contentsdk.base.info;

import com.syvetor.vipgift.StringDecoder;

public final class InfoConfig {
    private final String key;
    private String title;
    private InfoListener listener;
    private InfoStyle style;
    private String description;
    private boolean visible;
    private int maxItems;
    private int maxLines;
    private InfoTextSize textSize;
    private boolean enabled;

    /**
     * Private, so instances come only from Builder.build, which fills every other field after
     * construction.
     */
    private InfoConfig(String key) {
        this.key = key;
    }

    public static class Builder {
        private final String key;
        /**
         * These are the defaults a builder from newBuilder starts with: 10 lines, 10000 items,
         * disabled, invisible, NORMAL text size, and a null listener, style and title.
         */
        private int maxLines = 10;
        private int maxItems = 10000;
        private boolean enabled = false;
        private InfoListener listener;
        private InfoStyle style;
        private String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        private boolean visible;
        private InfoTextSize textSize = InfoTextSize.NORMAL;
        private String title;

        private Builder(String key) {
            this.key = key;
        }

        // enabled 不随旧配置复制，保持默认值
        Builder(InfoConfig config) {
            // Fields are copied by reference, so the old config and anything built from this
            // builder share the same listener and style objects.
            this.key = config.key;
            this.listener = config.listener;
            this.style = config.style;
            this.visible = config.visible;
            this.description = config.description;
            this.maxLines = config.maxLines;
            this.maxItems = config.maxItems;
            this.textSize = config.textSize;
            this.title = config.title;
        }

        public Builder setStyle(InfoStyle style) {
            this.style = style;
            return this;
        }

        public Builder setListener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * No range check is made, so zero or negative values are stored as given.
         */
        public Builder setMaxItems(int maxItems) {
            this.maxItems = maxItems;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call makes a fresh instance from the builder's current values. One builder can
         * therefore produce several configs, and later setter calls don't affect configs already
         * built.
         */
        public InfoConfig build() {
            InfoConfig config = new InfoConfig(this.key);
            config.listener = this.listener;
            config.visible = visible;
            config.description = description;
            config.maxLines = maxLines;
            config.maxItems = maxItems;
            config.textSize = textSize;
            config.enabled = enabled;
            config.style = style;
            config.title = title;
            return config;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * Like setMaxItems, this accepts any int without validation.
         */
        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        /**
         * 已废弃，参数不再生效
         */
        @Deprecated
        public Builder setLegacyLineCount(int legacyLineCount) {

            return this;
        }

        public Builder setTextSize(InfoTextSize textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }
    }

    public InfoStyle getStyle() {
        return style;
    }

    public InfoListener getListener() {
        return listener;
    }

    public static Builder newBuilder(String key) {
        return new Builder(key);
    }

    /**
     * Since enabled is not carried over, config.toBuilder().build() returns a disabled copy even
     * when config is enabled, unless setEnabled(true) is called on the builder.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public InfoTextSize getTextSize() {
        return textSize;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public String getDescription() {
        return description;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * This is the only mutator after build. It changes this instance alone, not builders already
     * made from it.
     */
    public void setStyle(InfoStyle mStyle) {
        this.style = mStyle;
    }
}
