/*
 * Holds the mutable statistics of one ad load: its timestamps, error code, request count, source,
 * ad bean, slot index and state flags. Each getter, each setter except setUsed, and equals,
 * hashCode, toString and canEqual copy through a local, measure the wall-clock time the work took,
 * and print only when that time exceeds a fixed constant. equals and hashCode cover the same ten
 * fields through the getters, follow the canEqual pattern so subclasses can opt out of equality
 * with the base type, and leave out used. The loading flag is volatile, so a thread polling
 * isLoading sees the latest setLoading write without locking; no other field is volatile.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

import com.syvetor.vipgift.StringDecoder;

/**
 * Every method measures its own run time and prints it once it passes a fixed threshold.
 */
public class AdStatisticsRecord {

    //广告过期时间
    private long expireTime;
    //广告加载成功时间
    private long loadTime;
    //广告加载失败错误码
    private int errorCode;
    //请求次数
    private int count;
    /**
     * Compared with String.equals and hashed with String.hashCode; null is allowed and counts as
     * equal only to null.
     */
    private String sourceName;
    //广告bean
    private StatisticsAdBean adBean;
    //广告是否正在加载
    private volatile boolean loading;
    /**
     * Stored independently of expireTime; no method here derives one from the other, so callers
     * set both.
     */
    private boolean expired;
    /**
     * Like expired, changed only through its setter; errorCode is not cleared or checked against
     * it here.
     */
    private boolean success;
    //广告位索引
    private int index;

    public void setIndex(int index) {
        // Wall-clock start time; currentTimeMillis can jump when the system clock is changed, so
        // elapsed is not a reliable duration.
        long start = System.currentTimeMillis();
        this.index = index;
        // If the clock steps backward, elapsed is negative and the print branch is skipped; a
        // print needs elapsed above the constant, as in every timed method here.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public boolean isLoading() {
        long start = System.currentTimeMillis();
        // loading is volatile; reading it once into a local makes the timed read and the returned
        // value the same snapshot, even if another thread writes meanwhile.
        boolean loading = this.loading;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return loading;
    }

    public void setSourceName(String sourceName) {
        long start = System.currentTimeMillis();
        // Stores the reference as given; null is accepted and is later treated by equals and
        // hashCode as its own value, hashing to 43.
        this.sourceName = sourceName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public void setExpired(boolean expired) {
        long start = System.currentTimeMillis();
        this.expired = expired;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public boolean equals(Object o) {
        long start = System.currentTimeMillis();
        // Identity short-circuit: the same instance is equal without reading any field.
        if (o == this) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false here.
        if (!(o instanceof AdStatisticsRecord)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        AdStatisticsRecord other = (AdStatisticsRecord) o;
        // Asks the other object's canEqual, so a subclass that overrides canEqual to require its
        // own type makes base.equals(sub) false, keeping equals symmetric.
        if (!other.canEqual(this)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        // Primitive fields are compared first, through getters, and the first mismatch returns
        // false; a subclass that overrides a getter changes what is compared.
        if (getExpireTime() != other.getExpireTime()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        if (getLoadTime() != other.getLoadTime()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        if (getErrorCode() != other.getErrorCode()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        if (getCount() != other.getCount()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        // Each side's volatile loading flag is read separately, so if another thread calls
        // setLoading the result can differ between two calls on the same pair.
        if (isLoading() != other.isLoading()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        if (isExpired() != other.isExpired()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        if (isSuccess() != other.isSuccess()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        if (getIndex() != other.getIndex()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        String sourceName = getSourceName();
        String otherSourceName = other.getSourceName();
        // Null-safe comparison: two nulls match, null against a value does not, otherwise
        // String.equals decides.
        if (sourceName == null ? otherSourceName != null : !sourceName.equals(otherSourceName)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        StatisticsAdBean bean = getAdBean();
        StatisticsAdBean otherBean = other.getAdBean();
        // Same null rule; for two non-null beans the result depends on StatisticsAdBean.equals.
        if (bean == null ? otherBean != null : !bean.equals(otherBean)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449674L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return false;
        }
        // All ten fields matched; used is not compared, so records that differ only in it are
        // equal.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return true;
    }

    @Override
    public int hashCode() {
        long start = System.currentTimeMillis();
        // Each long is folded to an int by xoring its high and low halves; >>> binds tighter than
        // ^, so this is x ^ (x >>> 32).
        long expireTime = getExpireTime();
        long loadTime = getLoadTime();
        // Lombok-style chain: start at 1, then result = result*59 + fieldHash for each field in
        // equals order; booleans hash to 79 for true and 97 for false, so the success term matches
        // the others despite its inverted test. Example: expireTime 2^32+3 folds to 3 ^ 1 = 2,
        // giving 1*59 + 2 = 61 before loadTime is added; int overflow wraps silently.
        int result = ((((((((int) (expireTime ^ expireTime >>> 32) + 59) * 59 + (int) (loadTime >>> 32 ^ loadTime)) * 59 + getErrorCode()) * 59
                + getCount()) * 59 + (isLoading() ? 79 : 97)) * 59 + (isExpired() ? 79 : 97)) * 59 + (!isSuccess() ? 97 : 79))
                * 59 + getIndex();
        String sourceName = getSourceName();
        // Null reference fields contribute 43, which keeps the hash consistent with equals
        // treating two nulls as equal.
        int withSource = result * 59 + (sourceName == null ? 43 : sourceName.hashCode());
        StatisticsAdBean bean = getAdBean();
        // Delegates to StatisticsAdBean.hashCode for non-null beans; that must agree with its
        // equals for this class's equals/hashCode contract to hold.
        int withBean = withSource * 59 + (bean != null ? bean.hashCode() : 43);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return withBean;
    }

    public boolean isExpired() {
        long start = System.currentTimeMillis();
        // Returns the stored flag only; it does not compare expireTime with the current time.
        boolean expired = this.expired;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return expired;
    }

    public long getExpireTime() {
        long start = System.currentTimeMillis();
        long expireTime = this.expireTime;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return expireTime;
    }

    public void setSuccess(boolean success) {
        long start = System.currentTimeMillis();
        this.success = success;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public int getErrorCode() {
        long start = System.currentTimeMillis();
        int errorCode = this.errorCode;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return errorCode;
    }

    public long getLoadTime() {
        long start = System.currentTimeMillis();
        long loadTime = this.loadTime;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return loadTime;
    }

    public void setAdBean(StatisticsAdBean adBean) {
        long start = System.currentTimeMillis();
        // Stores the bean reference itself, so later changes to that bean alter this record's
        // equals and hashCode results.
        this.adBean = adBean;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public int getIndex() {
        long start = System.currentTimeMillis();
        // Any int passed to setIndex is returned unchanged, with no range check.
        int index = this.index;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return index;
    }

    public void setErrorCode(int errorCode) {
        long start = System.currentTimeMillis();
        this.errorCode = errorCode;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public void setCount(int count) {
        long start = System.currentTimeMillis();
        // No range check: any int, including a negative one, is stored as is.
        this.count = count;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public boolean isSuccess() {
        long start = System.currentTimeMillis();
        boolean success = this.success;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return success;
    }

    public void setLoading(boolean loading) {
        long start = System.currentTimeMillis();
        // Volatile write, visible to other threads' isLoading without further synchronization; a
        // caller's check-then-set sequence is still not atomic.
        this.loading = loading;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public StatisticsAdBean getAdBean() {
        long start = System.currentTimeMillis();
        // Returns the held reference, not a copy, so callers can change the bean this record
        // holds.
        StatisticsAdBean adBean = this.adBean;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return adBean;
    }

    public String getSourceName() {
        long start = System.currentTimeMillis();
        String sourceName = this.sourceName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return sourceName;
    }

    protected boolean canEqual(Object o) {
        long start = System.currentTimeMillis();
        // True for any AdStatisticsRecord, including subclasses; a subclass that adds fields to
        // equals should override this to test for its own type.
        boolean result = o instanceof AdStatisticsRecord;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    public void setExpireTime(long expireTime) {
        long start = System.currentTimeMillis();
        this.expireTime = expireTime;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public int getCount() {
        long start = System.currentTimeMillis();
        int count = this.count;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return count;
    }

    public void setLoadTime(long loadTime) {
        long start = System.currentTimeMillis();
        // Stored as given; nothing here relates it to expireTime or success.
        this.loadTime = loadTime;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        // Builds the text by concatenation in the order expireTime, loadTime, errorCode, count,
        // sourceName, adBean, loading, expired, success, index; a null sourceName or adBean
        // appears as null, and a non-null adBean uses its own toString.
        String s = StringDecoder.decode(new byte[]{},
                new byte[]{}) + getExpireTime()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + getLoadTime() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getCount()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdBean()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + isLoading()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + isExpired()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + isSuccess()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getIndex()
                + StringDecoder.decode(new byte[]{},
                new byte[]{});
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449674L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return s;
    }

    //广告记录是否已被取用
    private boolean used;

    /**
     * Unlike every other setter here it has no timing wrapper, and the flag takes no part in
     * equals, hashCode or toString.
     */
    public void setUsed(boolean used) {
        this.used = used;
    }
}
