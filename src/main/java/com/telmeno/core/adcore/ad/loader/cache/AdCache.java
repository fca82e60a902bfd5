package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.controller.AdScheduler;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The position configs fetched from the server, by position id, for the requests that follow; and the ids of the
 * ad SDKs (by platform) and the global ad settings that the server handed out.
 */
public class AdCache {
    private static final Map<String, PositionConfigBean> CONFIGS = new ConcurrentHashMap<>();

    private static final Map<String, AdSourceIDConfig> SOURCE_ID_CONFIGS = new ConcurrentHashMap<>();

    private static volatile GlobalConfigBean globalConfig;

    private AdCache() {
    }

    public static PositionConfigBean get(String positionId) {
        return positionId == null ? null : CONFIGS.get(positionId);
    }

    public static void put(String positionId, PositionConfigBean bean) {
        if (positionId != null && bean != null) {
            CONFIGS.put(positionId, bean);
            AdScheduler.getInstance().onConfigReady();
        }
    }

    public static void evict(String positionId) {
        if (positionId != null) {
            CONFIGS.remove(positionId);
        }
    }

    /** Whether any position config has been fetched yet. */
    public static boolean isReady() {
        return !CONFIGS.isEmpty();
    }

    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        return new HashMap<>(SOURCE_ID_CONFIGS);
    }

    public static GlobalConfigBean getGlobalConfig() {
        return globalConfig;
    }

    public static void putGlobalConfig(GlobalConfigBean config) {
        globalConfig = config;
    }
}
