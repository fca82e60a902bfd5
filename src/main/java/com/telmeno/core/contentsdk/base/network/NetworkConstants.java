/*
 * Shared constants for the network layer: a header name, a default log tag and five error codes.
 */
package com.telmeno.core.contentsdk.base.network;

import com.syvetor.vipgift.StringDecoder;

/**
 * 网络层常量定义
 */
public interface NetworkConstants {
    
    /**
     * HTTP请求相关常量
     */
    interface HeaderNames {
        String NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 日志标签
     */
    String DEFAULT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 错误码常量
     */
    interface ErrorCodes {
        /**
         * The codes run consecutively from -11110001 to -11110005, so each one is distinct.
         */
        int UNKNOWN_ERROR = -11110001;
        int PARSE_ERROR = -11110002;
        int NETWORK_ERROR = -11110003;
        int TIMEOUT_ERROR = -11110004;
        int UNREACHABLE_ERROR = -11110005;
    }
}
