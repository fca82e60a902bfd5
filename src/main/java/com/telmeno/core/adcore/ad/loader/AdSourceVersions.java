/*
 * Holds two static tables keyed by SDK source key: one for the highest version this core supports,
 * one for the version in the app. Each has a static getter that returns null for a key with no
 * entry.
 */
package com.telmeno.core.adcore.ad.loader;

import java.util.HashMap;
import java.util.Map;

/** The SDK versions of each source key: the highest this core supports and the one in the app. */
public class AdSourceVersions {
    private static final Map<String, VersionInfo> MAX_VERSIONS = new HashMap<>();
    private static final Map<String, VersionInfo> CURRENT_VERSIONS = new HashMap<>();

    private AdSourceVersions() {
    }

    public static VersionInfo getMaxVersion(String key) {
        return MAX_VERSIONS.get(key);
    }

    public static VersionInfo getCurrentVersion(String key) {
        return CURRENT_VERSIONS.get(key);
    }

    /**
     * Pairs an integer version, readable as the public final field or through getVersion, with a
     * description.
     */
    public static class VersionInfo {
        public final int version;
        private final String description;

        public VersionInfo(int version, String description) {
            this.version = version;
            this.description = description;
        }

        public int getVersion() {
            return version;
        }

        public String getDescription() {
            return description;
        }
    }
}
