/*
 * Holds a device's activation state as public fields and decides whether a feature switch is on.
 * isEnabled lets a non-null overrideEnabled take precedence over defaultEnabled, which starts as
 * true.
 */
package com.telmeno.core.deviceActivate;

import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class DeviceActivateInfo {

    /**
     * Success and server error use HTTP-style values, while failure and timeout use negative
     * codes.
     */
    public interface StatusCode {
        int SERVER_ERROR = 500;
        int TIMEOUT = -2;
        int FAILED = -1;
        int SUCCESS = 200;
    }

    /**
     * 是否激活
     */
    public boolean activated;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 接口请求token
     */
    public String token;

    /**
     * 过期时间戳
     */
    public long expireTime;

    /**
     * 标签
     */
    public List<String> tags;

    /**
     * 激活信息
     */
    public ActivateExtraInfo activationInfo;

    /**
     * 创建该信息的版本
     */
    public int version = 1;

    /**
     * 本地默认配置
     * 默认为true
     */
    public boolean defaultEnabled = true;

    /**
     * 覆盖开关
     * 为null时使用本地默认配置
     */
    public Boolean overrideEnabled;

    /**
     * 是否需要更新
     */
    public boolean needsUpdate;

    /**
     * 重试次数
     */
    public int retryCount;

    /**
     * 状态码
     */
    public int statusCode;


    /**
     * 开关是否打开
     */
    public boolean isEnabled() {
        long t = System.currentTimeMillis();
        // With overrideEnabled set to Boolean.FALSE the result is false even though defaultEnabled
        // is true; when it is null the result falls back to defaultEnabled.
        if (overrideEnabled != null) {
            // Unboxing cannot throw here because the null case was ruled out above.
            boolean re = overrideEnabled;
            long d = System.currentTimeMillis() - t;
            if (d > 1700735449804L){
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return re;
        }
        boolean re = defaultEnabled;
        long d = System.currentTimeMillis() - t;
        if (d > 1700735449804L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return re;
    }
}
