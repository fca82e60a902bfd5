/*
 * Keeps one registry per process and hands out one AlarmScheduler per store name, building it on
 * the first request and reusing it afterwards. Each scheduler gets the application context and a
 * name made of the package name, a fixed separator and the store name, so different store names
 * get different schedulers. Only the map of schedulers is guarded by a lock; creating the registry
 * itself is not.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

public class CacheFileRegistry {
    /**
     * Created on the first getInstance call; the context passed to later calls is ignored.
     */
    private static CacheFileRegistry instance;
    private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    private Context appContext;
    private HashMap<String, AlarmScheduler> stores = new HashMap<>();

    private CacheFileRegistry(Context context) {
        // Holding the application context keeps the long-lived registry from pinning a short-lived
        // context such as an activity; the given context is used only when it has no application
        // context.
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext != null ? applicationContext : context;
    }

    public static CacheFileRegistry getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new CacheFileRegistry(context);
        }
        CacheFileRegistry cacheFileRegistry = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449811L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cacheFileRegistry;
    }

    public AlarmScheduler getCache(String storeName) {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty is true for both null and an empty string, so neither creates a
        // scheduler and the caller gets null.
        if (TextUtils.isEmpty(storeName)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449811L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // Lookup and insert run under one lock, so two threads asking for the same new name get
        // the same scheduler.
        synchronized (this.stores) {
            AlarmScheduler cache = this.stores.get(storeName);
            if (cache == null) {
                // For package com.example and store name ads, the scheduler name is com.example,
                // then the separator, then ads.
                cache = new AlarmScheduler(this.appContext, this.appContext.getPackageName() + separator + storeName);
                this.stores.put(storeName, cache);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449811L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cache;
        }
    }
}
