package com.telmeno.core.base.common;

import com.blankj.utilcode.util.Utils;

import java.io.File;

// Settings of the core that may be left unset.
public final class NullableConfig {
    private NullableConfig() {
    }

    public static final class Config {
        // The file that AppLog appends its file entries to.
        public static String logDir = new File(Utils.getApp().getCacheDir(), "core.log").getPath();

        private Config() {
        }
    }
}
