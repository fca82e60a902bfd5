package com.syvetor.basis.utils;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/** The phone maker as this app numbers it, and what its notification bar wants. */
public class DeviceUtils {

    /** Makers by type code (the first commit gives no numbering; this build's is the index + 1); others are 0. */
    private static final List<String> MAKERS = Arrays.asList("huawei", "xiaomi", "oppo", "vivo", "honor", "meizu", "samsung");

    public static int getDeviceType() {
        return MAKERS.indexOf(Build.MANUFACTURER.toLowerCase()) + 1;
    }

    /** Xiaomi's and Meizu's bars keep the small icon's colours; others draw it as a white mask. */
    public static boolean useColoredSmallIcon() {
        int type = getDeviceType();
        return type == 2 || type == 6;
    }
}
