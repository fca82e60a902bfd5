/*
 * Orders ValidCache entries by their score field, for use in sorting or in ordered collections.
 * compare is the raw Comparator entry point: it casts both arguments and defers to compareCaches.
 * compareCaches returns early when both arguments are the same object and otherwise hands the two
 * scores to compareValues from AbstractCacheComparator.
 */
package com.telmeno.core.adcore.ad.cache;

import com.syvetor.vipgift.StringDecoder;

import java.util.Comparator;

public class CacheComparator
        extends AbstractCacheComparator implements Comparator {
    /**
     * 调用 compareCaches
     */
    @Override
    public int compare(Object first, Object second) {
        long start = System.currentTimeMillis();
        // With the raw Comparator type, passing an argument that is not a ValidCache throws
        // ClassCastException at this cast.
        int result = this.compareCaches((ValidCache)first, (ValidCache)second);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449529L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    /**
     * 比较两个ValidCache对象的score的大小
     *
     * @param validCache 第一个ValidCache对象
     * @param validCache2 第二个ValidCache对象
     * @return 比较结果, 同一对象时为0
     */
    public int compareCaches(ValidCache validCache, ValidCache validCache2) {
        int result;
        long start = System.currentTimeMillis();
        // Both scores are read before the identity check, so a null argument throws
        // NullPointerException, even when both arguments are null.
        double score = validCache.score;
        double otherScore = validCache2.score;
        // The same object yields 0 without comparing scores, so compare(x, x) is 0 whatever value
        // compareValues would give for that score.
        if (validCache == validCache2) {
            result = 0;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1700735449529L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return result;
        }
        result = compareValues(score, otherScore);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449529L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }
}
