/*
 * Holds eight request strings that are set through a chained Builder and read back only after each
 * one passes through a PlatformKeyStore lookup. Callers get a Builder from newBuilder, chain
 * setters, then call build, which copies every builder field into a new instance; after that, the
 * instance has no setters. Each getter fetches the key store instance on every call and passes it
 * two decoded strings plus the stored field, so callers receive the lookup result, not the raw
 * value. Every method times itself with System.currentTimeMillis and prints the elapsed
 * milliseconds with a decoded suffix when a fixed limit is exceeded.
 */
package com.telmeno.core.contentsdk.base;

import com.syvetor.vipgift.StringDecoder;

/**
 * Request parameters whose getters resolve the stored values through {@link PlatformKeyStore}.
 * Every method measures its own run time and prints a decoded message if it exceeds a fixed threshold.
 */
public final class RequestParams {
    /**
     * Raw values copied in by Builder.build; they are never returned directly, only passed as the
     * third argument of a key store lookup, and they stay null when the matching setter was never
     * called.
     */
    private String appId;
    private String userId;
    private String channelId;
    private String sign;
    private String token;
    private String deviceId;
    private String sessionId;
    private String timestamp;

    /**
     * This is the only way to obtain a Builder, because the Builder constructor is private.
     */
    public static Builder newBuilder() {
        long start = System.currentTimeMillis();
        Builder builder = new Builder();
        long elapsed = System.currentTimeMillis() - start;
        // The same timing check ends every method: elapsed is the difference of two millisecond
        // readings taken around the body, and the message prints only when it is larger than the
        // constant; otherwise nothing is written.
        if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return builder;
    }

    /**
     * Not a plain accessor: the result comes from getAppSecureKey, the same lookup that
     * getTimestamp and getSign use, with userId as its input.
     */
    public String getUserId() {
        long start = System.currentTimeMillis();
        String value = PlatformKeyStore.getInstance().getAppSecureKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return value;
    }
    /**
     * This is the only getter that resolves through getAppPartner.
     */
    public String getAppId() {
        long start = System.currentTimeMillis();
        String value = PlatformKeyStore.getInstance().getAppPartner(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), appId);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return value;
    }
    public String getTimestamp() {
        long start = System.currentTimeMillis();
        String value = PlatformKeyStore.getInstance().getAppSecureKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return value;
    }
    /**
     * The token, sessionId and deviceId getters all resolve through getAppKey and differ only in
     * the field they pass.
     */
    public String getToken() {
        long start = System.currentTimeMillis();
        String value = PlatformKeyStore.getInstance().getAppKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return value;
    }
    public String getSessionId() {
        long start = System.currentTimeMillis();
        String value = PlatformKeyStore.getInstance().getAppKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return value;
    }
    public String getDeviceId() {
        long start = System.currentTimeMillis();
        String value = PlatformKeyStore.getInstance().getAppKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return value;
    }
    /**
     * Resolved with the key store's getAppId method, while this class's own getAppId uses
     * getAppPartner; keep the two apart when editing either getter.
     */
    public String getChannelId() {
        long start = System.currentTimeMillis();
        String value = PlatformKeyStore.getInstance().getAppId(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), channelId);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return value;
    }
    public String getSign() {
        long start = System.currentTimeMillis();
        String value = PlatformKeyStore.getInstance().getAppSecureKey(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return value;
    }

    /**
     * Mutable staging area for the eight values: each setter assigns one field and returns this so
     * calls can chain, and setting the same field twice keeps the last value.
     */
    public static class Builder {
        private String appId;
        private String userId;
        private String channelId;
        private String timestamp;
        private String token;
        private String deviceId;
        private String sessionId;
        private String sign;

        public Builder setDeviceId(String deviceId) {
            long start = System.currentTimeMillis();
            this.deviceId = deviceId;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return this;
        }
        public Builder setChannelId(String channelId) {
            long start = System.currentTimeMillis();
            this.channelId = channelId;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return this;
        }
        public Builder setSessionId(String sessionId) {
            long start = System.currentTimeMillis();
            this.sessionId = sessionId;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return this;
        }
        public Builder setTimestamp(String timestamp) {
            long start = System.currentTimeMillis();
            this.timestamp = timestamp;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return this;
        }
        public Builder setUserId(String userId) {
            long start = System.currentTimeMillis();
            this.userId = userId;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return this;
        }
        public Builder setAppId(String appId) {
            long start = System.currentTimeMillis();
            this.appId = appId;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return this;
        }
        public Builder setSign(String sign) {
            long start = System.currentTimeMillis();
            this.sign = sign;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return this;
        }

        /**
         * Copies all eight fields into a fresh instance. The builder keeps its values, so calling
         * build again yields a second instance with the same references, and later setter calls
         * reassign only builder fields, leaving objects already built unchanged.
         */
        public RequestParams build() {
            long start = System.currentTimeMillis();
            RequestParams params = new RequestParams();
            params.sessionId = sessionId;
            params.userId = userId;
            params.token = token;
            params.sign = sign;
            params.appId = appId;
            params.channelId = channelId;
            params.timestamp = timestamp;
            params.deviceId = deviceId;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return params;
        }

        /**
         * Behaves like the other setters; its place after build has no effect on chaining order.
         */
        public Builder setToken(String token) {
            long start = System.currentTimeMillis();
            this.token = token;
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1700735455703L){System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return this;
        }

        /**
         * Private, so instances come only from RequestParams.newBuilder.
         */
        private Builder() {
        }
    }

    /**
     * Private, so Builder.build is the only code that creates instances and writes their fields.
     */
    private RequestParams() {
    }
}
