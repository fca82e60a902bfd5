package com.telmeno.core.adcore.ad.cache;

/** The order of cached ads: the higher score (price) first. */
public abstract class AbstractCacheComparator {
    protected int compareValues(double score, double otherScore) {
        return Double.compare(otherScore, score);
    }
}
