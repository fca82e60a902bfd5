package com.telmeno.core.adcore.ad.loader.cache;

/** What a cache of loaded ads is: AdLoaderCache, the cache of one control id (position). */
public interface ICacheOperate {
}
