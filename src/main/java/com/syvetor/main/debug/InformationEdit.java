package com.syvetor.main.debug;

import com.telmeno.core.debug.DebugConfigStore;

// The debug settings' price entry: the price that a debug build records in place of the ad's (empty: none).
public final class InformationEdit {
    private static final String DEBUG_PRICE = "debug_price";

    private InformationEdit() {
    }

    public static String getDebugPrice() {
        return DebugConfigStore.getInstance().getValue(DEBUG_PRICE, "");
    }
}
