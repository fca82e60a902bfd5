/*
 * Provides a deprecated singleton with the same double-checked creation as the other managers. Its
 * constructor keeps nothing from the context. refresh and preload only measure their own elapsed
 * time, so calling them has no effect on ad state.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

@Deprecated
public class LegacyAdManager {

    private static volatile LegacyAdManager instance;
    /**
     * The context parameter is accepted to match getInstance but is not stored.
     */
    private LegacyAdManager(Context context) {

    }
    public static LegacyAdManager getInstance(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            synchronized (LegacyAdManager.class) {
                // The re-check under the lock means concurrent first calls create only one
                // instance.
                if (instance == null) {
                    instance = new LegacyAdManager(context);
                }
            }
        }
        LegacyAdManager result = instance;
        // prints the elapsed time when a call took unusually long
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449544L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void refresh() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449544L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * scene is not read by this body.
     */
    public void preload(String scene) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449544L) {
            System.out.println(l + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
    }
}
