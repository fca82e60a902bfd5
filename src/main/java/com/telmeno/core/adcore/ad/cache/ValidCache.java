package com.telmeno.core.adcore.ad.cache;

/** A loaded ad of a position's cache pool that may still be shown: its id and its price (score). */
public class ValidCache {
    public final String id;
    public final double score;

    public ValidCache(String id, double score) {
        this.id = id;
        this.score = score;
    }
}
