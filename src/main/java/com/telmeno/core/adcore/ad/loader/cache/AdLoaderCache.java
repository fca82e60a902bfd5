/*
 * Declares the operations of an ad-loader cache addressed by control id: storing a loader outright
 * or only when absent, reading, peeking, resolving, counting, checking availability and removing.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 对应一个ControlId的广告缓存
 */
public interface AdLoaderCache extends ICacheOperate {
    String CACHE_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    AdLoader getLoader(String controlId);

    /**
     * excludeLoader is marked nullable, so implementations of this and resolveLoader must accept
     * null for it.
     */
    AdLoader[] getLoaders(String controlId, @Nullable AdLoader excludeLoader, boolean isCheckCacheValid);

    AdLoader peekLoader(String controlId);

    void remove(String controlId);

    AdLoader resolveLoader(String controlId, @Nullable AdLoader excludeLoader, boolean isCheckCacheValid);

    boolean isAvailable(String controlId, boolean isCheckCacheValid);

    void putLoader(String controlId, AdLoader loader);

    int getLoaderCount(String controlId, boolean isCheckCacheValid);

    void putLoaderIfAbsent(String controlId, AdLoader loader);

}
