package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.source.AdSource;

/**
 * Makes the AdSource of an SDK key from its class, found by the key the way the SDK packages are named
 * (key "GDT" → com.telmeno.core.gdtcore.GDTSource, "Sigmob" → com.telmeno.core.sigmobcore.SigmobSource).
 */
public class AdSourceFactory {
    private AdSourceFactory() {
    }

    public static AdSource create(String sourceKey) {
        if (sourceKey == null || sourceKey.isEmpty()) {
            return null;
        }
        String className = "com.telmeno.core." + sourceKey.toLowerCase() + "core." + sourceKey + "Source";
        try {
            Class<?> cls = Class.forName(className);
            if (AdSource.class.isAssignableFrom(cls)) {
                return (AdSource) cls.newInstance();
            }
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // no source class for this key
        }
        return null;
    }
}
