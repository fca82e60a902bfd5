/*
 * Immutable holder of one boolean that is fixed in the constructor. getEnabled returns it
 * unchanged, so an instance keeps the same value for its whole life.
 */
package com.telmeno.core.adcore.ad.cacheNoty;

import com.syvetor.vipgift.StringDecoder;

/**
 * CacheNotifyFlag 类用于表示缓存通知标志。
 */
public class CacheNotifyFlag {

    private final boolean enabled;

    /**
     * 构造一个 CacheNotifyFlag 对象，并设置其是否启用缓存通知。
     *
     * @param enabled 是否启用缓存通知
     */
    public CacheNotifyFlag(boolean enabled) {
        // The field is final, so this is the only place the value is ever set.
        this.enabled = enabled;
    }

    /**
     * 获取当前缓存通知标志的值。
     *
     * @return 当前缓存通知标志的值
     */
    public boolean getEnabled() {
        long start = System.currentTimeMillis();
        boolean value = this.enabled;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449531L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }
}
