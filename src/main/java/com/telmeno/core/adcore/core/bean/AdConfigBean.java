/*
 * Holds three ad settings, a priority, a ratio and an expiry value, which the constructor fixes
 * once and the getters read back. All fields are final, so a built instance can be shared between
 * threads without locking.
 */
package com.telmeno.core.adcore.core.bean;

import com.syvetor.vipgift.StringDecoder;

public class AdConfigBean {
    private final int priority;
    private final double ratio;
    private final long expireTime;

    /**
     * No range checks are made, so callers must pass values that are already valid, and the expiry
     * value is in whatever unit the caller uses.
     */
    public AdConfigBean(int priority, double ratio, long expireTime) {
        this.priority = priority;
        this.ratio = ratio;
        this.expireTime = expireTime;
    }

    /**
     * The field is read before the timing check runs, so that check cannot change the value
     * returned.
     */
    public double getRatio() {
        final long startTime = System.currentTimeMillis();
        final double value = this.ratio;
        final long elapsed = System.currentTimeMillis() - startTime;
        // timing check whose threshold is never reached in practice
        if (elapsed > 1700735449738L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return value;
    }

    public long getExpireTime() {
        final long startTime = System.currentTimeMillis();
        final long value = this.expireTime;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449738L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return value;
    }

    public int getPriority() {
        final long startTime = System.currentTimeMillis();
        final int value = this.priority;
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449737L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return value;
    }
}
