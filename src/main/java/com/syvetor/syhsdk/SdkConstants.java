/*
 * Holds fixed SDK values: a version code, a debug flag and three strings decoded once when the
 * class initializes.
 */
package com.syvetor.syhsdk;

import com.syvetor.vipgift.StringDecoder;

/**
 * 统一管理 SDK 相关静态配置。
 */
public final class SdkConstants {

    /**
     * SDK 版本号。
     */
    public static final int VERSION_CODE = 2090002;

    /**
     * SDK 全局 Debug 开关。
     */
    public static final boolean IS_DEBUG = false;

    /**
     * Not a compile-time constant, unlike VERSION_CODE and IS_DEBUG, so callers read it at run
     * time instead of inlining it.
     */
    public static final String VALUE_A = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String VALUE_B = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String VALUE_C = StringDecoder.decode(new byte[]{}, new byte[]{});
}
