package com.syvetor.basis.utils;

import com.tencent.mmkv.MMKV;

/**
 * The app's MMKV stores: {@link #init()} once at start, then {@link #getMmkv(String)} opens a store by name.
 */
public final class MmkvHolder {

    private static final MmkvHolder INSTANCE = new MmkvHolder();

    private MmkvHolder() {
    }

    public static MmkvHolder getInstance() {
        return INSTANCE;
    }

    public void init() {
        MMKV.initialize(AppContext.getContext());
    }

    public MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name);
    }
}
