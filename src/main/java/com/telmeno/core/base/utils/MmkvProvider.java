package com.telmeno.core.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * Opens the core's MMKV stores by name; MMKV itself is initialised by the app at start
 * ({@code MmkvHolder.init()}).
 */
public final class MmkvProvider {

    private MmkvProvider() {
    }

    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name);
    }
}
