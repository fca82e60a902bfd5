package com.telmeno.core.adcore.ad.loader;

/** What a loader group (PrimeAdLoader, CachedAdLoader) loads for: its name and the ad scene. */
public interface AdLoaderContext {
    String getName();

    String getAdScene();
}
